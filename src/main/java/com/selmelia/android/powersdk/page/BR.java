/*
 * Holds one unique int id per data binding variable name used in this package's layouts, numbered
 * 0 through 36.
 */
package com.selmelia.android.powersdk.page;

public class BR {
  /**
   * Apart from _all, ids follow the character order of the names. Uppercase sorts before
   * lowercase, so PwrTemplateVM takes 1, aboutInfo takes 2, and so on up to vcodeViewModel at 36.
   */
  public static final int PwrTemplateVM = 1;

  /**
   * Id 0 is the data binding value that stands for all variables at once, for example when
   * notifying that every property changed.
   */
  public static final int _all = 0;

  public static final int aboutInfo = 2;

  public static final int account = 3;

  public static final int accountViewModel = 4;

  public static final int chatSetVM = 5;

  public static final int className = 6;

  public static final int clickListener = 7;

  public static final int contactFragmentViewModel = 8;

  public static final int dept = 9;

  public static final int deptName = 10;

  public static final int duty = 11;

  public static final int email = 12;

  public static final int emailViewModel = 13;

  public static final int handles = 14;

  public static final int keyValueDto = 15;

  public static final int meViewModel = 16;

  public static final int modifyPwd = 17;

  public static final int msg = 18;

  public static final int name = 19;

  public static final int notice = 20;

  public static final int noticeViewModel = 21;

  public static final int onClickListener = 22;

  public static final int phone = 23;

  public static final int picUrl = 24;

  public static final int searchViewModel = 25;

  public static final int setPhone = 26;

  public static final int setting = 27;

  public static final int splashViewModel = 28;

  public static final int studentName = 29;

  public static final int tableVM = 30;

  public static final int unitInfo = 31;

  public static final int unitName = 32;

  public static final int unsubscribe = 33;

  public static final int user = 34;

  public static final int userinfo = 35;

  public static final int vcodeViewModel = 36;
}
