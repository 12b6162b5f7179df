/*
 * Holds int ids for bindable property names, with values 0 to 35 following the ASCII order of the
 * names, so PwrTemplateVM comes before aboutInfo. Inserting a name into that order shifts every
 * later id. DataBinderMapperImpl maps a few of these ids back to their names.
 */
package com.selmelia.android.powersdk.contact;

/**
 * Data-binding property ids for this module, numbered from 0, with _all meaning every property.
 */
public class BR {
  /**
   * Id 0 is reserved and stands for a change to every property at once.
   */
  public static final int _all = 0;

  public static final int PwrTemplateVM = 1;

  public static final int aboutInfo = 2;

  public static final int account = 3;

  public static final int accountViewModel = 4;

  public static final int className = 5;

  public static final int clickListener = 6;

  /**
   * One of the three named ids, besides _all, that this module's InnerBrLookup can turn back into
   * a string.
   */
  public static final int contactFragmentViewModel = 7;

  public static final int dept = 8;

  public static final int deptName = 9;

  public static final int duty = 10;

  public static final int email = 11;

  public static final int emailViewModel = 12;

  public static final int handles = 13;

  public static final int keyValueDto = 14;

  public static final int meViewModel = 15;

  public static final int modifyPwd = 16;

  public static final int msg = 17;

  public static final int name = 18;

  public static final int notice = 19;

  public static final int noticeViewModel = 20;

  public static final int onClickListener = 21;

  public static final int phone = 22;

  public static final int picUrl = 23;

  public static final int searchViewModel = 24;

  public static final int setPhone = 25;

  public static final int setting = 26;

  public static final int splashViewModel = 27;

  public static final int studentName = 28;

  public static final int tableVM = 29;

  public static final int unitInfo = 30;

  public static final int unitName = 31;

  public static final int unsubscribe = 32;

  public static final int user = 33;

  public static final int userinfo = 34;

  public static final int vcodeViewModel = 35;
}
