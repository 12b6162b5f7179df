/*
 * Maps the seven layouts of this module to their binding classes. A layout resource id is first
 * turned into a local code through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag must then
 * match the expected string before a binding is built. getLayoutId does the reverse lookup from
 * tag to resource id, and convertBrIdToString turns a BR id into its property name.
 * collectDependencies lists the mappers of other modules that the binding runtime also consults.
 * Lookups that find nothing return null or 0, which leaves the layout for another mapper.
 */
package com.selmelia.android.powersdk.contact;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.contact.databinding.PwrAcSearchBindingImpl;
import com.selmelia.android.powersdk.contact.databinding.PwrAcUserDetailBindingImpl;
import com.selmelia.android.powersdk.contact.databinding.PwrBelowAddressBookBindingImpl;
import com.selmelia.android.powersdk.contact.databinding.PwrContactFragmentBindingImpl;
import com.selmelia.android.powersdk.contact.databinding.PwrFmContactHomeBindingImpl;
import com.selmelia.android.powersdk.contact.databinding.PwrItemUserDetailBindingImpl;
import com.selmelia.android.powersdk.contact.databinding.PwrUserDetailHeadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the layout
   * is not one of these.
   */
  private static final int LAYOUT_PWRACSEARCH = 1;

  private static final int LAYOUT_PWRACUSERDETAIL = 2;

  private static final int LAYOUT_PWRBELOWADDRESSBOOK = 3;

  private static final int LAYOUT_PWRCONTACTFRAGMENT = 4;

  private static final int LAYOUT_PWRFMCONTACTHOME = 5;

  private static final int LAYOUT_PWRITEMUSERDETAIL = 6;

  private static final int LAYOUT_PWRUSERDETAILHEAD = 7;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // The keys are resource ids from the component module's R class, not from this package.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmelia.android.powersdk.component.R.layout.pwr_ac_search, LAYOUT_PWRACSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmelia.android.powersdk.component.R.layout.pwr_ac_user_detail, LAYOUT_PWRACUSERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmelia.android.powersdk.component.R.layout.pwr_below_address_book, LAYOUT_PWRBELOWADDRESSBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmelia.android.powersdk.component.R.layout.pwr_contact_fragment, LAYOUT_PWRCONTACTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmelia.android.powersdk.component.R.layout.pwr_fm_contact_home, LAYOUT_PWRFMCONTACTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmelia.android.powersdk.component.R.layout.pwr_item_user_detail, LAYOUT_PWRITEMUSERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selmelia.android.powersdk.component.R.layout.pwr_user_detail_head, LAYOUT_PWRUSERDETAILHEAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, which skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag raises RuntimeException, while a tag that does not match the layout raises
      // IllegalArgumentException in the case below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PWRACSEARCH: {
          // The tag must equal this exact string; any other value, even for the same layout, is
          // rejected.
          if("layout/pwr_ac_search_0".equals(tag)) {
            return new PwrAcSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_search is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACUSERDETAIL: {
          if("layout/pwr_ac_user_detail_0".equals(tag)) {
            return new PwrAcUserDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_user_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRBELOWADDRESSBOOK: {
          if("layout/pwr_below_address_book_0".equals(tag)) {
            return new PwrBelowAddressBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_below_address_book is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRCONTACTFRAGMENT: {
          if("layout/pwr_contact_fragment_0".equals(tag)) {
            return new PwrContactFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_contact_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRFMCONTACTHOME: {
          if("layout/pwr_fm_contact_home_0".equals(tag)) {
            return new PwrFmContactHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_fm_contact_home is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRITEMUSERDETAIL: {
          if("layout/pwr_item_user_detail_0".equals(tag)) {
            return new PwrItemUserDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_item_user_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRUSERDETAILHEAD: {
          if("layout/pwr_user_detail_head_0".equals(tag)) {
            return new PwrUserDetailHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_user_detail_head is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of this module's layouts uses the multi-view form, so the switch has no cases. After
    // the tag check, this method always ends with null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or a tag missing from the table both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids not in InnerBrLookup, for example BR.account, which is 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powersdk.base.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powersdk.component.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds only four entries, with 0 standing for _all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(BR.contactFragmentViewModel, "contactFragmentViewModel");
      sKeys.put(BR.keyValueDto, "keyValueDto");
      sKeys.put(BR.searchViewModel, "searchViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The inverse of the switch in getDataBinder: each tag string maps to its component R.layout
     * id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/pwr_ac_search_0", com.selmelia.android.powersdk.component.R.layout.pwr_ac_search);
      sKeys.put("layout/pwr_ac_user_detail_0", com.selmelia.android.powersdk.component.R.layout.pwr_ac_user_detail);
      sKeys.put("layout/pwr_below_address_book_0", com.selmelia.android.powersdk.component.R.layout.pwr_below_address_book);
      sKeys.put("layout/pwr_contact_fragment_0", com.selmelia.android.powersdk.component.R.layout.pwr_contact_fragment);
      sKeys.put("layout/pwr_fm_contact_home_0", com.selmelia.android.powersdk.component.R.layout.pwr_fm_contact_home);
      sKeys.put("layout/pwr_item_user_detail_0", com.selmelia.android.powersdk.component.R.layout.pwr_item_user_detail);
      sKeys.put("layout/pwr_user_detail_head_0", com.selmelia.android.powersdk.component.R.layout.pwr_user_detail_head);
    }
  }
}
