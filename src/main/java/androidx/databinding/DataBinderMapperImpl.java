/*
 * Merges one mapper, the powersdk app package's DataBinderMapperImpl, added on construction.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selmelia.android.powersdk.app.DataBinderMapperImpl());
  }
}
