/*
 * Holds the string and int constants shared by the template code: module codes, field-name strings
 * and numeric option values.
 */
package com.selmelia.android.powersdk.page.template;

public class PwrTemplateConstant {

    /**
     * Key name for the list of modules.
     */
    public static final String MODULE_LIST = "moduleList";

    /**
     * The six module codes matched in PwrFragmentTemplate.getTemplateView; each one selects a
     * single template view class.
     */
    public static final String PUBLIC_HEAD_ONE = "public-head-1";
    public static final String PUBLIC_CAROUSEL_C = "public-carousel-c";
    public static final String PUBLIC_MIX_TAB_LIST = "public-mix-tab-list";
    public static final String PUBLIC_QUICKENTRY = "public-quickentry";
    public static final String PUBLIC_TEXT_LIST = "public-text-list";
    public static final String PUBLIC_IMAGE_TEXT_LIST = "public-image-text-list";


    /**
     * These two codes are not among those getTemplateView turns into a view.
     */
    public static final String PUBLIC_TAB_LIST_ONE = "public-tab-list-1";
    public static final String PUBLIC_TAB_LIST_TWO = "public-tab-list-2";

    /**
     * Field names as strings, for reading values out of the module JSON objects the template views
     * receive.
     */
    public static final String DATA_LIST = "dataList";
    public static final String URL_TYPE = "urlType";
    public static final String OPEN_WIN = "openWin";
    public static final String NEED_LOGIN = "needLogin";


    public static final String TO_URL = "toUrl";
    public static final String APP_ID = "appId";

    public static final String IMG_URL = "imgUrl";
    public static final String TITLE = "title";
    public static final String TIP = "tip";

    public static final String CORNER = "corner";

    public static final String OPTIONS = "options";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String SEARCH_TYPE = "searchType";
    public static final String ICON = "icon";
    public static final String TAB_ID = "tabId";

    public static final String MORE = "more";
    public static final String MORE_OPEN_WIN = "moreOpenWin";
    public static final String MORE_TAB_ID = "moreTabId";

    public static final String IMG_HEIGHT = "imgHeight";

    public static final String LIST = "list";
    public static final String TIME = "time";
    public static final String GROUP = "group";



    public static final int OPEN_NORMAL = 1;// 默认
    public static final int OPEN_CUSTOM_NAVIGATION = 2;//定制导航栏
    public static final int OPEN_BY_TAB = 3;//跳应用内自带的某个tab模块

    public static final int URL_DIRECT = 0;//直达
    public static final int URL_GET_FULL = 1;//获取全路径

    public static final int SEARCH_TYPE_H5 = 1;//h5
    public static final int SEARCH_TYPE_APP = 2;//应用程序
}
