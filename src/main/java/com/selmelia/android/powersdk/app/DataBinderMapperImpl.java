/*
 * Data binding mapper for this module, which has no binding layouts of its own. Both layout lookup
 * tables are empty, so getDataBinder returns null and getLayoutId returns 0 for every input.
 * convertBrIdToString maps BR ids back to names. collectDependencies lists the twelve library
 * mappers that data binding consults for their own layouts.
 */
package com.selmelia.android.powersdk.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns the default 0 for every layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP =
      new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // 0 never passes the > 0 test, so the tag check is skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray gives null for an id with no name, for example 36.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the twelve mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powersdk.base.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powersdk.component.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powersdk.contact.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powersdk.im.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powersdk.login.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powersdk.page.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powesdk.album.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds ids 0 to 35, matching BR; SparseArray keeps its keys sorted, so putting 1 before 0
     * does not matter.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(36);

    static {
      sKeys.put(1, "PwrTemplateVM");
      sKeys.put(0, "_all");
      sKeys.put(2, "aboutInfo");
      sKeys.put(3, "account");
      sKeys.put(4, "accountViewModel");
      sKeys.put(5, "className");
      sKeys.put(6, "clickListener");
      sKeys.put(7, "contactFragmentViewModel");
      sKeys.put(8, "dept");
      sKeys.put(9, "deptName");
      sKeys.put(10, "duty");
      sKeys.put(11, "email");
      sKeys.put(12, "emailViewModel");
      sKeys.put(13, "handles");
      sKeys.put(14, "keyValueDto");
      sKeys.put(15, "meViewModel");
      sKeys.put(16, "modifyPwd");
      sKeys.put(17, "msg");
      sKeys.put(18, "name");
      sKeys.put(19, "notice");
      sKeys.put(20, "noticeViewModel");
      sKeys.put(21, "onClickListener");
      sKeys.put(22, "phone");
      sKeys.put(23, "picUrl");
      sKeys.put(24, "searchViewModel");
      sKeys.put(25, "setPhone");
      sKeys.put(26, "setting");
      sKeys.put(27, "splashViewModel");
      sKeys.put(28, "studentName");
      sKeys.put(29, "tableVM");
      sKeys.put(30, "unitInfo");
      sKeys.put(31, "unitName");
      sKeys.put(32, "unsubscribe");
      sKeys.put(33, "user");
      sKeys.put(34, "userinfo");
      sKeys.put(35, "vcodeViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Stays empty; nothing is ever added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
