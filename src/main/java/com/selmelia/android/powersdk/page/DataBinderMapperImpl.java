/*
 * Resolves Android data binding between layout resource ids, root-view tag strings and
 * binding-adapter property names for the 21 layouts of this package. A layout id is first reduced
 * to a local index through INTERNAL_LAYOUT_ID_LOOKUP, and that index then picks the binding class
 * whose root tag must match exactly. getLayoutId runs the reverse path, from a tag string back to
 * the layout id, through InnerLayoutIdLookup. convertBrIdToString turns a numeric BR id into its
 * property name. collectDependencies lists the mappers of other modules so that layouts not
 * handled here can still be resolved. All tables are static and are filled once in static
 * initializers.
 */
package com.selmelia.android.powersdk.page;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.page.databinding.PwrAcAboutBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcCheckPwdBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcManageAppBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcModifyPwdBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcNoticeBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcPageSearchBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcSetEmailBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcSetPhoneBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcSetPwdBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcSettingAccountBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcSettingBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcSplashBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcUnsubscribeBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrAcUserinfoLayoutBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrFmMeBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrFmTemplateBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrFmWebBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrFmWorkTableBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrHeadUserInfoBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrHeaderTableBindingImpl;
import com.selmelia.android.powersdk.page.databinding.PwrItemUnitInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout handled here must be added in four places that are kept in step by hand: a LAYOUT_
 * constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and an
 * entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 21 and must be distinct and above zero, because getDataBinder
   * reads 0 from the lookup as "layout not in this mapper".
   */
  private static final int LAYOUT_PWRACABOUT = 1;

  private static final int LAYOUT_PWRACCHECKPWD = 2;

  private static final int LAYOUT_PWRACMANAGEAPP = 3;

  private static final int LAYOUT_PWRACMODIFYPWD = 4;

  private static final int LAYOUT_PWRACNOTICE = 5;

  private static final int LAYOUT_PWRACPAGESEARCH = 6;

  private static final int LAYOUT_PWRACSETEMAIL = 7;

  private static final int LAYOUT_PWRACSETPHONE = 8;

  private static final int LAYOUT_PWRACSETPWD = 9;

  private static final int LAYOUT_PWRACSETTING = 10;

  private static final int LAYOUT_PWRACSETTINGACCOUNT = 11;

  private static final int LAYOUT_PWRACSPLASH = 12;

  private static final int LAYOUT_PWRACUNSUBSCRIBE = 13;

  private static final int LAYOUT_PWRACUSERINFOLAYOUT = 14;

  private static final int LAYOUT_PWRFMME = 15;

  private static final int LAYOUT_PWRFMTEMPLATE = 16;

  private static final int LAYOUT_PWRFMWEB = 17;

  private static final int LAYOUT_PWRFMWORKTABLE = 18;

  /**
   * The values of this constant and the next one are swapped relative to their declaration order;
   * the switch matches on value, so only uniqueness matters.
   */
  private static final int LAYOUT_PWRHEADERTABLE = 20;

  private static final int LAYOUT_PWRHEADUSERINFO = 19;

  private static final int LAYOUT_PWRITEMUNITINFO = 21;

  /**
   * The capacity of 21 is one slot for each layout put below; the keys are R.layout resource ids
   * and the values are the LAYOUT_ indices above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each put links a platform resource id to a small local index, so the switch in getDataBinder
    // can use compact constant cases instead of resource ids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_about, LAYOUT_PWRACABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_check_pwd, LAYOUT_PWRACCHECKPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_manage_app, LAYOUT_PWRACMANAGEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_modify_pwd, LAYOUT_PWRACMODIFYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_notice, LAYOUT_PWRACNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_page_search, LAYOUT_PWRACPAGESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_set_email, LAYOUT_PWRACSETEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_set_phone, LAYOUT_PWRACSETPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_set_pwd, LAYOUT_PWRACSETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_setting, LAYOUT_PWRACSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_setting_account, LAYOUT_PWRACSETTINGACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_splash, LAYOUT_PWRACSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_unsubscribe, LAYOUT_PWRACUNSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_ac_userinfo_layout, LAYOUT_PWRACUSERINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_fm_me, LAYOUT_PWRFMME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_fm_template, LAYOUT_PWRFMTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_fm_web, LAYOUT_PWRFMWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_fm_work_table, LAYOUT_PWRFMWORKTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_head_user_info, LAYOUT_PWRHEADUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_header_table, LAYOUT_PWRHEADERTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pwr_item_unit_info, LAYOUT_PWRITEMUNITINFO);
  }

  /**
   * Builds the binding for a single-root layout: known layout id, then non-null tag, then the
   * exact tag string, then a new binding built on the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so a layout id from another
    // module comes out as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an unknown id the whole block is skipped and null is returned, which tells the caller
    // this mapper does not handle the layout.
    if(localizedLayoutId > 0) {
      // The tag on the root view carries the layout name plus a "_0" suffix; it is checked before
      // the switch so that a missing tag fails with its own message.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local index from 1 to 21 has a case, so a positive index always either returns a
      // binding or throws; control reaches the final null only for unknown ids.
      switch(localizedLayoutId) {
        case  LAYOUT_PWRACABOUT: {
          // Example: for layoutId R.layout.pwr_ac_about the lookup gives 1, and the tag must equal
          // "layout/pwr_ac_about_0"; any other tag, for example one from a different layout reused
          // by mistake, reaches the throw below.
          if("layout/pwr_ac_about_0".equals(tag)) {
            return new PwrAcAboutBindingImpl(component, view);
          }
          // A wrong tag means the view was not inflated from this layout, so binding fails loudly
          // instead of attaching fields to the wrong views.
          throw new IllegalArgumentException("The tag for pwr_ac_about is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACCHECKPWD: {
          if("layout/pwr_ac_check_pwd_0".equals(tag)) {
            return new PwrAcCheckPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_check_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACMANAGEAPP: {
          if("layout/pwr_ac_manage_app_0".equals(tag)) {
            return new PwrAcManageAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_manage_app is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACMODIFYPWD: {
          if("layout/pwr_ac_modify_pwd_0".equals(tag)) {
            return new PwrAcModifyPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_modify_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACNOTICE: {
          if("layout/pwr_ac_notice_0".equals(tag)) {
            return new PwrAcNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACPAGESEARCH: {
          if("layout/pwr_ac_page_search_0".equals(tag)) {
            return new PwrAcPageSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_page_search is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACSETEMAIL: {
          if("layout/pwr_ac_set_email_0".equals(tag)) {
            return new PwrAcSetEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_set_email is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACSETPHONE: {
          if("layout/pwr_ac_set_phone_0".equals(tag)) {
            return new PwrAcSetPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_set_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACSETPWD: {
          if("layout/pwr_ac_set_pwd_0".equals(tag)) {
            return new PwrAcSetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_set_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACSETTING: {
          if("layout/pwr_ac_setting_0".equals(tag)) {
            return new PwrAcSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACSETTINGACCOUNT: {
          if("layout/pwr_ac_setting_account_0".equals(tag)) {
            return new PwrAcSettingAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_setting_account is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACSPLASH: {
          if("layout/pwr_ac_splash_0".equals(tag)) {
            return new PwrAcSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACUNSUBSCRIBE: {
          if("layout/pwr_ac_unsubscribe_0".equals(tag)) {
            return new PwrAcUnsubscribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_unsubscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRACUSERINFOLAYOUT: {
          if("layout/pwr_ac_userinfo_layout_0".equals(tag)) {
            return new PwrAcUserinfoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_ac_userinfo_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRFMME: {
          if("layout/pwr_fm_me_0".equals(tag)) {
            return new PwrFmMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_fm_me is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRFMTEMPLATE: {
          if("layout/pwr_fm_template_0".equals(tag)) {
            return new PwrFmTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_fm_template is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRFMWEB: {
          if("layout/pwr_fm_web_0".equals(tag)) {
            return new PwrFmWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_fm_web is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRFMWORKTABLE: {
          if("layout/pwr_fm_work_table_0".equals(tag)) {
            return new PwrFmWorkTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_fm_work_table is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRHEADUSERINFO: {
          if("layout/pwr_head_user_info_0".equals(tag)) {
            return new PwrHeadUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_head_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PWRHEADERTABLE: {
          if("layout/pwr_header_table_0".equals(tag)) {
            return new PwrHeaderTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_header_table is invalid. Received: " + tag);
        }
        // Highest local index, 21; a new layout would take 22 and also need its own case here.
        case  LAYOUT_PWRITEMUNITINFO: {
          if("layout/pwr_item_unit_info_0".equals(tag)) {
            return new PwrItemUnitInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pwr_item_unit_info is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root overload. None of this package's layouts is built from a view array, so no binding
   * is ever returned here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for a known layout id a null tag still throws, which
      // matches the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown ids and for known ids whose first view has a tag, since no case
    // builds a multi-root binding.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout resource id. Example:
   * "layout/pwr_fm_web_0" gives R.layout.pwr_fm_web, and passing that id to getDataBinder yields
   * local index 17 and a PwrFmWebBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once and does not touch the map, so InnerLayoutIdLookup is not
    // loaded for it.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so the map is built
    // lazily on the first non-null lookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag missing from the map, including any tag without the exact "_0" suffix, returns 0, the
    // same result as for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR field id to its property name; the first call loads InnerBrLookup and fills its
   * table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so an unknown id yields null
    // rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call with the mappers of the other modules and libraries this
   * package's layouts rely on; a caller that merges mappers can then resolve layouts and BR ids
   * from those modules too.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 8 equals the number of mappers added below, so the list does not
    // grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powersdk.base.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powersdk.component.DataBinderMapperImpl());
    result.add(new com.selmelia.android.powesdk.album.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 31 equals the number of names put in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(31);

    static {
      // Keys are ids from BR and values are the matching property names; if two names shared an
      // id, the later put would replace the earlier one.
      sKeys.put(BR.PwrTemplateVM, "PwrTemplateVM");
      // "_all" is pinned to id 0; the other names take their ids from BR.
      sKeys.put(0, "_all");
      sKeys.put(BR.aboutInfo, "aboutInfo");
      sKeys.put(BR.account, "account");
      sKeys.put(BR.accountViewModel, "accountViewModel");
      sKeys.put(BR.className, "className");
      sKeys.put(BR.clickListener, "clickListener");
      sKeys.put(BR.dept, "dept");
      sKeys.put(BR.deptName, "deptName");
      sKeys.put(BR.duty, "duty");
      sKeys.put(BR.email, "email");
      sKeys.put(BR.emailViewModel, "emailViewModel");
      sKeys.put(BR.handles, "handles");
      sKeys.put(BR.meViewModel, "meViewModel");
      sKeys.put(BR.modifyPwd, "modifyPwd");
      sKeys.put(BR.name, "name");
      sKeys.put(BR.notice, "notice");
      sKeys.put(BR.noticeViewModel, "noticeViewModel");
      sKeys.put(BR.onClickListener, "onClickListener");
      sKeys.put(BR.phone, "phone");
      sKeys.put(BR.picUrl, "picUrl");
      sKeys.put(BR.setPhone, "setPhone");
      sKeys.put(BR.setting, "setting");
      sKeys.put(BR.splashViewModel, "splashViewModel");
      sKeys.put(BR.studentName, "studentName");
      sKeys.put(BR.tableVM, "tableVM");
      sKeys.put(BR.unitInfo, "unitInfo");
      sKeys.put(BR.unitName, "unitName");
      sKeys.put(BR.unsubscribe, "unsubscribe");
      sKeys.put(BR.user, "user");
      sKeys.put(BR.userinfo, "userinfo");
    }
  }

  /**
   * Kept in a nested holder class so that its HashMap is built only when getLayoutId first needs
   * it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 21 keys here are the same tag strings that the switch in getDataBinder compares against,
     * so a renamed tag must be changed in both places.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, which
      // closes the loop from tag to layout id to local index.
      sKeys.put("layout/pwr_ac_about_0", R.layout.pwr_ac_about);
      sKeys.put("layout/pwr_ac_check_pwd_0", R.layout.pwr_ac_check_pwd);
      sKeys.put("layout/pwr_ac_manage_app_0", R.layout.pwr_ac_manage_app);
      sKeys.put("layout/pwr_ac_modify_pwd_0", R.layout.pwr_ac_modify_pwd);
      sKeys.put("layout/pwr_ac_notice_0", R.layout.pwr_ac_notice);
      sKeys.put("layout/pwr_ac_page_search_0", R.layout.pwr_ac_page_search);
      sKeys.put("layout/pwr_ac_set_email_0", R.layout.pwr_ac_set_email);
      sKeys.put("layout/pwr_ac_set_phone_0", R.layout.pwr_ac_set_phone);
      sKeys.put("layout/pwr_ac_set_pwd_0", R.layout.pwr_ac_set_pwd);
      sKeys.put("layout/pwr_ac_setting_0", R.layout.pwr_ac_setting);
      sKeys.put("layout/pwr_ac_setting_account_0", R.layout.pwr_ac_setting_account);
      sKeys.put("layout/pwr_ac_splash_0", R.layout.pwr_ac_splash);
      sKeys.put("layout/pwr_ac_unsubscribe_0", R.layout.pwr_ac_unsubscribe);
      sKeys.put("layout/pwr_ac_userinfo_layout_0", R.layout.pwr_ac_userinfo_layout);
      sKeys.put("layout/pwr_fm_me_0", R.layout.pwr_fm_me);
      sKeys.put("layout/pwr_fm_template_0", R.layout.pwr_fm_template);
      sKeys.put("layout/pwr_fm_web_0", R.layout.pwr_fm_web);
      sKeys.put("layout/pwr_fm_work_table_0", R.layout.pwr_fm_work_table);
      sKeys.put("layout/pwr_head_user_info_0", R.layout.pwr_head_user_info);
      sKeys.put("layout/pwr_header_table_0", R.layout.pwr_header_table);
      sKeys.put("layout/pwr_item_unit_info_0", R.layout.pwr_item_unit_info);
    }
  }
}
