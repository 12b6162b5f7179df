package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads. Its generated form adds
 * new com.selmelia.android.powersdk.app.DataBinderMapperImpl(), which merges every module's mapper;
 * that one names the page, login, contact, im and album mappers, which are not all in the build
 * yet. Until they are, the base module's mapper is added (it brings component's and the libraries').
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selmelia.android.powersdk.base.DataBinderMapperImpl());
  }
}
