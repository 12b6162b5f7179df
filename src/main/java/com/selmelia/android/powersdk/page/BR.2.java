package com.selmelia.android.powersdk.page;

/**
 * Ids for bindable variables and properties. setVariable compares against these values, so two
 * names sharing one value could not be told apart.
 */
public class BR {
  /**
   * The constant _all
   */
  public static final int _all = 0;

  /**
   * The constant about info
   */
  public static final int aboutInfo = 2;

  /**
   * The constant account
   */
  public static final int account = 3;

  /**
   * The constant account view model
   */
  public static final int accountViewModel = 4;

  /**
   * The constant class name
   */
  public static final int className = 5;

  /**
   * The constant clickListener
   */
  public static final int clickListener = 6;

  /**
   * The constant contact fragment view model
   */
  public static final int contactFragmentViewModel = 7;

  /**
   * The constant dept
   */
  public static final int dept = 8;

  /**
   * The constant dept name
   */
  public static final int deptName = 9;

  /**
   * The constant duty
   */
  public static final int duty = 10;

  /**
   * The constant email
   */
  public static final int email = 11;

  /**
   * The constant email view model
   */
  public static final int emailViewModel = 12;

  /**
   * The constant handles
   */
  public static final int handles = 13;

  /**
   * The constant key value dto
   */
  public static final int keyValueDto = 14;

  /**
   * The constant me view model
   */
  public static final int meViewModel = 15;

  /**
   * The constant modify pwd
   */
  public static final int modifyPwd = 16;

  /**
   * The constant msg
   */
  public static final int msg = 17;

  /**
   * The constant name
   */
  public static final int name = 18;

  /**
   * The constant notice
   */
  public static final int notice = 19;

  /**
   * The constant notice view model
   */
  public static final int noticeViewModel = 20;

  /**
   * The constant onClickListener
   */
  public static final int onClickListener = 21;

  /**
   * The constant phone
   */
  public static final int phone = 22;

  /**
   * The constant pic url
   */
  public static final int picUrl = 23;

  /**
   * The constant PwrTemplateVM
   */
  public static final int PwrTemplateVM = 1;

  /**
   * The constant search view model
   */
  public static final int searchViewModel = 24;

  /**
   * The constant set phone
   */
  public static final int setPhone = 25;

  /**
   * The constant setting
   */
  public static final int setting = 26;

  /**
   * The constant splash view model
   */
  public static final int splashViewModel = 27;

  /**
   * The constant student name
   */
  public static final int studentName = 28;

  /**
   * The constant table vm
   */
  public static final int tableVM = 29;

  /**
   * The constant unit info
   */
  public static final int unitInfo = 30;

  /**
   * The constant unit name
   */
  public static final int unitName = 31;

  /**
   * The constant unsubscribe
   */
  public static final int unsubscribe = 32;

  /**
   * The constant user
   */
  public static final int user = 33;

  /**
   * The constant userinfo
   */
  public static final int userinfo = 34;

  /**
   * The constant vcode view model
   */
  public static final int vcodeViewModel = 35;
}
