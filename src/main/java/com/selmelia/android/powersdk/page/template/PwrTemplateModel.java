/*
 * Turns template item settings into "open" actions and loads the home page's template modules from
 * the server. Callers build a JSON open object with createOpenObj or createOpenUrlObj, and
 * openWindow reads the same keys back. openWindow checks login, can first resolve the address
 * through requestFullUrl, and then hands off to dealOpenWin, which either opens a web view or
 * posts a tab-switch event. getDataFromServer fetches a JSON array and converts it with
 * handleTemplateData, and the fixed-data builders return lists of the same PwrTemplate shape.
 * Every method is static and the class keeps no fields, so results flow only through return
 * values, callbacks and EventBus posts.
 */
package com.selmelia.android.powersdk.page.template;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrCommonApi;
import com.selmelia.android.powersdk.base.activity.PWRBaseModel;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.event.PwrRequestLoginMsg;
import com.selmelia.android.powersdk.base.event.PwrSwitchTabBarMsg;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.PWRApiService;
import com.selmelia.android.powersdk.page.bean.PwrTemplate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 模版相关
 */
public class PwrTemplateModel extends PWRBaseModel {

    /**
     * 创建打开链接参数
     *
     * @param openWin 打开方式
     * @param url     链接地址
     * @return 打开参数
     */
    public static JSONObject createOpenUrlObj(int openWin, String url) {
        // urlType and tabId are left absent, so openWindow reads both as 0 and opens the url
        // directly. needLogin is a non-null false, so the key is stored as false. For example,
        // openWin 2 with a url gives {"openWin":2,"toUrl":url,"needLogin":false}.
        return createOpenObj(openWin, null, false, url, null, null);
    }

    /**
     * 创建打开参数
     *
     * @param openWin   打开方式
     * @param urlType   链接类型
     * @param needLogin 是否需要登录
     * @param url       链接地址
     * @param tabId     tab页面的id
     * @param appId     应用id
     * @return 打开参数
     */
    public static JSONObject createOpenObj(int openWin, Integer urlType, Boolean needLogin, String url, Integer tabId, String appId) {
        // Keys match exactly what openWindow reads: openWin, toUrl, tabId, urlType, appId and
        // needLogin.
        JSONObject obj = new JSONObject();
        // openWin is always written, even when it is 0; dealOpenWin later rejects any value other
        // than 1, 2 or 3.
        obj.put("openWin", openWin);
        // A blank url is left out entirely, unlike appId below, which is dropped only when it is
        // null.
        if (!PwrValidateUtil.isBlank(url)) {
            obj.put("toUrl", url);
        }
        // Null wrappers are skipped rather than stored, so openWindow's fastjson getIntValue and
        // getBooleanValue see missing keys and fall back to 0 or false.
        if (null != tabId) {
            obj.put("tabId", tabId);
        }
        if (null != urlType) {
            obj.put("urlType", urlType);
        }
        // An empty appId string is still stored here, but requestFullUrl later drops it because it
        // checks for blank values.
        if (null != appId) {
            obj.put("appId", appId);
        }
        if (null != needLogin) {
            obj.put("needLogin", needLogin);
        }

        return obj;
    }

    /**
     * 打开窗口事件
     *
     * @param object 参数
     */
    public static void openWindow(JSONObject object, PwrCommonCallBack callBack) {
        // A null object fails at once, with no login event and no navigation.
        if (object == null) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "参数为空"));
            }
            return;
        }
        // A missing key reads as false. fastjson also converts a numeric 1, as the card data uses,
        // to true.
        boolean needLogin = object.getBooleanValue("needLogin");
        // A null user counts as logged out, so needLogin with no user always takes the login
        // branch.
        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(null);
        Boolean isLogin = (loginedUser != null && loginedUser.isLogin());
        // The login request event is posted before the failure callback, and navigation is
        // skipped. The caller must call openWindow again after login.
        if (needLogin && (!isLogin)) {
            EventBus.getDefault().post(new PwrRequestLoginMsg());
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "需要登录"));
            }
            return;
        }
        // Missing keys read as 0. An openWin of 0 ends in the "not supported" failure in
        // dealOpenWin, and a tabId of 0 is passed on unchanged for openWin 3.
        int openWin = object.getIntValue("openWin");
        int type = object.getIntValue("urlType");
        int tabId = object.getIntValue("tabId");
        String appId = PwrJsonUtil.getNotNullString(object, "appId");
        String url = PwrJsonUtil.getNotNullString(object, "toUrl");
        // With urlType 1, toUrl is sent as redirectUri and the server's returned address is opened
        // instead. Any other value, including a missing key (0), opens toUrl as stored.
        if (1 == type) {
            // The callback runs on the main thread after the request finishes, so openWindow
            // returns before anything opens in this branch.
            requestFullUrl(url, appId, new PwrCommonCallBack() {
                @Override
                public void onFailed(PwrResults result) {
                    if (callBack != null) {
                        // Only the message is carried over into a new failed result for the outer
                        // callback.
                        callBack.onFailed(new PwrResults(false, result.getMessage()));
                    }
                }

                @Override
                public void onSuccess(PwrResults result) {
                    // This local hides the outer url. A null result opens an empty address rather
                    // than the original toUrl.
                    String url = "";
                    if (result != null) {
                        // The cast expects a String, which is what requestFullUrl places in the
                        // result object from the response's "url" field.
                        url = (String) result.getObject();
                    }
                    // openWin, tabId and callBack are the values captured from the enclosing call.
                    dealOpenWin(openWin, url, tabId, callBack);
                }

            });
        } else {
            dealOpenWin(openWin, url, tabId, callBack);
        }

    }

    /**
     * 处理要打开的窗口
     *
     * @param openWin  事件类型
     * @param url      链接地址
     * @param tabId    tab页面的id
     * @param callBack 回调对象
     */
    private static void dealOpenWin(int openWin, String url, int tabId, PwrCommonCallBack callBack) {
        //两种情况都认为是成功的
        if (1 == openWin || 2 == openWin) {
            // openWin 1 calls jumpWebView(url, false, false) and openWin 2 calls jumpWebView(url,
            // true, true). Both fall through to the success callback below.
            PwrRouteUtil.jumpWebView(url, 2 == openWin, 2 == openWin);
        } else if (3 == openWin) {
            // For openWin 3, success means only that the event was posted without an exception,
            // not that a tab was shown.
            try {
                // The target tab receives the address wrapped as {"url": url} along with tabId.
                // For example, tabId 2 with url "x" posts PwrSwitchTabBarMsg(2, {"url":"x"}).
                JSONObject object = new JSONObject();
                object.put("url", url);
                PwrSwitchTabBarMsg msg = new PwrSwitchTabBarMsg(tabId, object);
                EventBus.getDefault().post(msg);
            } catch (Exception e) {
                // An exception while building or posting reports failure with its message, and the
                // return skips the success callback.
                e.printStackTrace();
                //没有成功的情况
                if (callBack != null) {
                    callBack.onFailed(new PwrResults(false, e.getMessage()));
                }
                return;
            }
        }
        //没有成功的情况
        else {
            // Any other openWin value, including 0 from a missing key, fails with the "not
            // supported" message.
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "暂不支持打开"));

            }
            return;
        }
        //成功的情况
        if (callBack != null) {
            // This point is reached only from openWin 1 or 2, or from openWin 3 without an
            // exception, so each call gives exactly one callback.
            callBack.onSuccess(new PwrResults(true));
        }
    }

    /**
     * 获取外部链接
     *
     * @param redirectUri 重定向地址
     * @param appId       应用id
     * @param callBack    回调对象
     */
    private static void requestFullUrl(String redirectUri, String appId, PwrCommonCallBack callBack) {
        // Request parameters: appId when not blank, a fixed type of 3 and redirectUri when not
        // blank.
        Map<String, Object> params = new HashMap<>();
        if (!PwrValidateUtil.isBlank(appId)) {
            params.put("appId", appId);
        }
        params.put("type", 3);
        if (!PwrValidateUtil.isBlank(redirectUri)) {
            params.put("redirectUri", redirectUri);
        }
        // The mobile cookie of the stored user goes with the request. With no user, an empty
        // cookie string is sent.
        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(PWRContextUtil.getApplication());
        String cookie = "";
        if (loginedUser != null) {
            cookie = loginedUser.getMobileCookie();
        }
        // The request runs on the IO scheduler and both callbacks run on the Android main thread,
        // where dealOpenWin may start navigation.
        PWRBaseHttpUtil.getUcApiService(PwrCommonApi.class).getUri(cookie, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> baseResponse) throws Exception {
                        JSONObject data = baseResponse.getData();
                        // Empty response data counts as a server error, so no address is passed
                        // on.
                        if (PwrValidateUtil.isEmpty(data)) {
                            if (callBack != null) {
                                callBack.onFailed(new PwrResults(false, "服务器错误"));
                            }
                            return;
                        }
                        // The "url" field becomes the result's object, and openWindow casts it
                        // back to String.
                        String url = data.getString("url");
                        if (callBack != null) {
                            callBack.onSuccess(new PwrResults(true, "", url));
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException error) {
                        // The error is logged before it is reported, and its message becomes the
                        // failed result's message.
                        PWRLogUtil.error(error.getMessage());
                        if (callBack != null) {
                            callBack.onFailed(new PwrResults(false, error.getMessage()));
                        }
                    }
                });
    }

    /**
     * 从服务器获取模版数据
     *
     * @param listener 监听器
     */
    public static void getDataFromServer(final PWRBaseApiListener<List<PwrTemplate>> listener) {
        // The home info request takes no parameters. It runs on IO and delivers results on the
        // main thread.
        PWRBaseHttpUtil.getUcApiService(PWRApiService.class).getPublicHomeInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONArray>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONArray> baseResponse) throws Exception {
                        // Only a null response is reported as a failure here. Null data inside a
                        // response still reaches onSuccess.
                        if (baseResponse == null) {
                            if (listener != null) {
                                listener.onFail("服务器错误");
                            }
                            return;
                        }
                        // handleTemplateData returns null for null data, so the listener can
                        // receive onSuccess(null) as well as an empty list.
                        List<PwrTemplate> data = handleTemplateData(baseResponse.getData());
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException error) {
                        if (listener != null) {
                            // The error's message field is passed as the failure text.
                            listener.onFail(error.message);
                        }
                    }
                });
    }

    /**
     * 处理模版数据
     *
     * @param jsonArray 原始模版数据
     * @return 处理完成的模版数据
     */
    private static List<PwrTemplate> handleTemplateData(JSONArray jsonArray) {
        // A null array gives null, while an empty array gives an empty list. Callers must handle
        // both.
        if (jsonArray == null) {
            return null;
        }
        List<PwrTemplate> result = new ArrayList<>();
        // The list keeps the server's order, which sets the order in which modules appear.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject pwrTemplateJson = jsonArray.getJSONObject(i);
            // Null entries are skipped, so the result can be shorter than the array. For example,
            // [{"type":"a","options":{}}, null] yields one template with code "a".
            if (pwrTemplateJson == null) {
                continue;
            }
            PwrTemplate pwrTemplate = new PwrTemplate();
            // The element's "type" becomes the module code and selects how the module is handled.
            pwrTemplate.setModuleCode(PwrJsonUtil.getNotNullString(pwrTemplateJson, "type"));
            // "options" becomes the module data as is. It is null when the key is missing.
            pwrTemplate.setModuleData(pwrTemplateJson.getJSONObject("options"));
            result.add(pwrTemplate);
        }
        return result;
    }

    /**
     * 模拟模版数据
     *
     * @param listener 监听器
     */
    private static void mockTemplateData(final PWRBaseApiListener<List<PwrTemplate>> listener) {
        // Builds six modules in a fixed order: head, notice, tabs, card, banner, news. Card comes
        // before banner here, unlike the order the builders are declared in.
        List<PwrTemplate> data = new ArrayList<>();
        data.add(mockHead());
        data.add(mockNotice());
        data.add(mockTabs());
        data.add(mockCard());
        data.add(mockBanner());
        data.add(mockNews());
        // The listener is called at once on the caller's thread, with no network request.
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    /**
     * Head module: an image, a search type, a link, an image height and a corner flag, parsed from
     * a literal.
     */
    private static PwrTemplate mockHead() {
        PwrTemplate pwrTemplate = new PwrTemplate();
        pwrTemplate.setModuleCode("public-head-1");
        // fastjson parses the literal at call time, so a malformed edit fails only when this
        // method runs.
        pwrTemplate.setModuleData(JSONObject.parseObject("{           \n" +
                "            \"imgUrl\": \"https://www.vendor.example/\",\n" +
                "            \"searchType\": 1,           \n" +
                "            \"toUrl\":\"https://www.vendor.example/\",\n" +
                "            \"imgHeight\":300,\n" +
                "            \"corner\":true\n" +
                "        }"));
        return pwrTemplate;
    }

    /**
     * Text-list module: each item carries name, toUrl and openWin, the keys openWindow reads.
     */
    private static PwrTemplate mockNotice() {
        PwrTemplate pwrTemplate = new PwrTemplate();
        pwrTemplate.setModuleCode("public-text-list");
        // Each list item has openWin 1 and no urlType, so passing an item to openWindow opens its
        // toUrl directly with jumpWebView(url, false, false).
        pwrTemplate.setModuleData(JSONObject.parseObject("{\n" +
                "            \"list\": [\n" +
                "                {\n" +
                "                    \"name\": \"教育部：中考严禁考高中内容,各地将推进省级统一命题\",\n" +
                "                    \"toUrl\": \"http://www.cgksw.com/xinwen/50578.html\",\n" +
                "                    \"openWin\":1\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"出生率持续下降,去年至少9省人口出现自然负增长\",\n" +
                "                    \"toUrl\": \"http://www.cgksw.com/xinwen/49947.html\",\n" +
                "                    \"openWin\":1\n" +
                "                }\n" +
                "            ],\n" +
                "            \"time\": \"3000\"\n" +
                "        }"));
        return pwrTemplate;
    }

    /**
     * Mixed tab module: its data is {"group":[...]}, and each group entry repeats the {type,
     * options} shape that handleTemplateData reads from the server.
     */
    private static PwrTemplate mockTabs() {
        PwrTemplate pwrTemplate = new PwrTemplate();
        // Built by hand rather than from one literal, so each group's options can be set with put
        // calls.
        pwrTemplate.setModuleCode("public-mix-tab-list");
        JSONObject moduleData = new JSONObject();
        JSONArray group = new JSONArray();
        JSONObject public_tab_list_1 = new JSONObject();
        public_tab_list_1.put("type", "public-tab-list-1");
        JSONObject options = new JSONObject();
        // The first group's list holds entries with a name and a dataList of name/toUrl pairs.
        options.put("list", JSONArray.parseArray("[{\n" +
                "                            \"name\": \"教育管理者\",                           \n" +
                "                            \"dataList\": [{\n" +
                "                                \"name\": \"资质认证\",\n" +
                "                                \"toUrl\": \"http://www.cgksw.com/xinwen/47725.html\"\n" +
                "                            }, {\n" +
                "                                \"name\": \"职业认证\",\n" +
                "                                \"toUrl\": \"http://www.cgksw.com/xinwen/47725.html\"\n" +
                "                            }]\n" +
                "                        },\n" +
                "                        {\n" +
                "                            \"name\": \"教师\",                          \n" +
                "                            \"dataList\": [{\n" +
                "                                \"name\": \"教师资格\",\n" +
                "                                \"toUrl\": \"http://www.cgksw.com/xinwen/47725.html\"\n" +
                "                            }, {\n" +
                "                                \"name\": \"招聘引进\",\n" +
                "                                \"toUrl\": \"http://www.cgksw.com/xinwen/47725.html\"\n" +
                "                            }]\n" +
                "                        },\n" +
                "                        {\n" +
                "                            \"name\": \"学生\",\n" +
                "                            \"dataList\": [{\n" +
                "                                \"name\": \"学历学位\",\n" +
                "                                \"toUrl\": \"http://www.cgksw.com/xinwen/47725.html\"\n" +
                "                            }, {\n" +
                "                                \"name\": \"就业服务\",\n" +
                "                                \"toUrl\": \"http://www.cgksw.com/xinwen/47725.html\"\n" +
                "                            }]\n" +
                "                        },\n" +
                "                        {\n" +
                "                            \"name\": \"家长\",\n" +
                "                            \"dataList\": [{\n" +
                "                                \"name\": \"社会考试\",\n" +
                "                                \"toUrl\": \"http://www.cgksw.com/xinwen/47725.html\"\n" +
                "                            }, {\n" +
                "                                \"name\": \"公共服务\",\n" +
                "                                \"toUrl\": \"http://www.cgksw.com/xinwen/47725.html\"\n" +
                "                            }]\n" +
                "                        }\n" +
                "                    ]"));
        // These group-level options carry openWin 3 and tabId 2, so passing them to openWindow
        // posts a tab-switch event for tab 2 with no toUrl set.
        options.put("name", "个人服务");
        options.put("openWin", 3);
        options.put("tabId", 2);
        public_tab_list_1.put("options", options);
        group.add(public_tab_list_1);
        // The second group uses a flat list of icon, name and toUrl items instead of nested
        // dataList entries.
        JSONObject public_tab_list_2 = new JSONObject();
        public_tab_list_2.put("type", "public-tab-list-2");
        JSONObject options2 = new JSONObject();
        // The list is parsed from a literal, like the first group's, and is stored under "list" in
        // that group's options.
        options2.put("list", JSONArray.parseArray("[{\n" +
                "                            \"icon\": \"https://static.vendor.example/file/bigdata/widget/收文办理.png\",\n" +
                "                            \"name\": \"秘书处\",\n" +
                "                            \"toUrl\": \"https://app.vendor.example/\"\n" +
                "                        },\n" +
                "                        {\n" +
                "                            \"icon\": \"https://static.vendor.example/file/bigdata/widget/发文办理.png\",\n" +
                "                            \"name\": \"办公室\",\n" +
                "                            \"toUrl\": \"https://app.vendor.example/\"\n" +
                "                        },\n" +
                "                        {\n" +
                "                            \"icon\": \"https://static.vendor.example/file/bigdata/widget/考勤审批.png\",\n" +
                "                            \"name\": \"组织部\",\n" +
                "                            \"toUrl\": \"https://app.vendor.example/\"\n" +
                "                        },\n" +
                "                        {\n" +
                "                            \"icon\": \"https://static.vendor.example/file/bigdata/widget/办公审批.png\",\n" +
                "                            \"name\": \"宣传部\",\n" +
                "                            \"toUrl\": \"https://app.vendor.example/\"\n" +
                "                        },\n" +
                "                        {\n" +
                "                            \"icon\": \"https://static.vendor.example/file/bigdata/widget/收文办理.png\",\n" +
                "                            \"name\": \"统战部\",\n" +
                "                            \"toUrl\": \"https://app.vendor.example/\"\n" +
                "                        },\n" +
                "                        {\n" +
                "                            \"icon\": \"https://static.vendor.example/file/bigdata/widget/发文办理.png\",\n" +
                "                            \"name\": \"学工部\",\n" +
                "                            \"toUrl\": \"https://app.vendor.example/\"\n" +
                "                        },\n" +
                "                        {\n" +
                "                            \"icon\": \"https://static.vendor.example/file/bigdata/widget/考勤审批.png\",\n" +
                "                            \"name\": \"稳定办\",\n" +
                "                            \"toUrl\": \"https://app.vendor.example/\"\n" +
                "                        },\n" +
                "                        {\n" +
                "                            \"icon\": \"https://static.vendor.example/file/bigdata/widget/办公审批.png\",\n" +
                "                            \"name\": \"人事处\",\n" +
                "                            \"toUrl\": \"https://app.vendor.example/\"\n" +
                "                        }\n" +
                "                    ]"));
        // Same openWin 3 and tabId 2 as the first group, so both groups point at the same tab.
        options2.put("name", "部门服务");
        options2.put("openWin", 3);
        options2.put("tabId", 2);
        public_tab_list_2.put("options", options2);
        group.add(public_tab_list_2);
        // Groups are added in order, so the personal services group comes before the department
        // services group.
        moduleData.put("group", group);
        pwrTemplate.setModuleData(moduleData);
        return pwrTemplate;
    }

    /**
     * Carousel module: a list of toUrl and imgUrl pairs plus a "time" string.
     */
    private static PwrTemplate mockBanner() {
        PwrTemplate pwrTemplate = new PwrTemplate();
        pwrTemplate.setModuleCode("public-carousel-c");
        // Items carry no openWin, so openWindow would read 0 and report "not supported" unless a
        // caller sets openWin, for example with createOpenUrlObj.
        pwrTemplate.setModuleData(JSONObject.parseObject("{\n" +
                "            \"list\": [\n" +
                "                {                   \n" +
                "                    \"toUrl\": \"https://www.vendor.example\",\n" +
                "                    \"imgUrl\": \"https://static.vendor.example/file/bigdata/widget/carousel-c-1-default-1-1.png\"                   \n" +
                "                },\n" +
                "                {                   \n" +
                "                    \"toUrl\": \"https://www.vendor.example\",\n" +
                "                    \"imgUrl\": \"https://static.vendor.example/file/bigdata/widget/carousel-c-1-default-1-2.png\"\n" +
                "                },\n" +
                "                {                   \n" +
                "                    \"toUrl\": \"https://www.vendor.example\",\n" +
                "                    \"imgUrl\": \"https://static.vendor.example/file/bigdata/widget/carousel-c-1-default-1-3.png\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"time\": \"3000\"\n" +
                "        }"));
        return pwrTemplate;
    }

    /**
     * Quick-entry module: each item has an icon, name, toUrl, appId and needLogin 1. The top level
     * adds "more" settings and a title.
     */
    private static PwrTemplate mockCard() {
        PwrTemplate pwrTemplate = new PwrTemplate();
        pwrTemplate.setModuleCode("public-quickentry");
        // Item-level needLogin of 1 means openWindow posts a login request when no user is logged
        // in. Items have no urlType, so appId is never sent to requestFullUrl unless urlType 1 is
        // added. openWindow reads only openWin and tabId, so the moreOpenWin and moreTabId keys
        // are not picked up if this object is passed to it as is.
        pwrTemplate.setModuleData(JSONObject.parseObject("{\n" +
                "            \"list\": [\n" +
                "                {\n" +
                "                    \"icon\": \"https://static.vendor.example/file/bigdata/widget/收文办理.png\",\n" +
                "                    \"name\": \"学位查询\",\n" +
                "                    \"toUrl\": \"https://app.vendor.example/\",\n" +
                "                    \"appId\":\"PUB00000000000000000000000000001\",\n" +
                "                    \"needLogin\":1\n" +
                "                },\n" +
                "                {\n" +
                "                    \"icon\": \"https://static.vendor.example/file/bigdata/widget/发文办理.png\",\n" +
                "                    \"name\": \"学历及编号\",\n" +
                "                    \"toUrl\": \"https://app.vendor.example/\",\n" +
                "                    \"appId\":\"PUB00000000000000000000000000002\",\n" +
                "                    \"needLogin\":1\n" +
                "                },\n" +
                "                {\n" +
                "                    \"icon\": \"https://static.vendor.example/file/bigdata/widget/考勤审批.png\",\n" +
                "                    \"name\": \"中小学学籍\",\n" +
                "                    \"toUrl\": \"https://app.vendor.example/\",\n" +
                "                    \"appId\":\"PUB00000000000000000000000000003\",\n" +
                "                    \"needLogin\":1\n" +
                "                },\n" +
                "                {\n" +
                "                    \"icon\": \"https://static.vendor.example/file/bigdata/widget/办公审批.png\",\n" +
                "                    \"name\": \"高校信息查询\",\n" +
                "                    \"toUrl\": \"https://app.vendor.example/\",\n" +
                "                    \"appId\":\"PUB00000000000000000000000000004\",\n" +
                "                    \"needLogin\":1\n" +
                "                }\n" +
                "            ],\n" +
                "            \"more\": \"https://www.vendor.example/\",\n" +
                "            \"openWin\":1,\n" +
                "            \"moreOpenWin\":3,\n" +
                "            \"moreTabId\": 2,\n" +
                "            \"title\": \"便民服务\"\n" +
                "        }"));
        return pwrTemplate;
    }

    /**
     * Image-text module: six items with name, time, toUrl and imgUrl, plus top-level "more", title
     * and openWin.
     */
    private static PwrTemplate mockNews() {
        PwrTemplate pwrTemplate = new PwrTemplate();
        pwrTemplate.setModuleCode("public-image-text-list");
        // The top-level openWin 2 maps to jumpWebView(url, true, true) in dealOpenWin, while the
        // items have no openWin of their own.
        pwrTemplate.setModuleData(JSONObject.parseObject("{\n" +
                "            \"list\": [\n" +
                "                {\n" +
                "                    \"name\": \"教育部：中考严禁考高中内容,各地将推进省级统一命题\",\n" +
                "                    \"time\": \"2022-04-07 10:00\",\n" +
                "                    \"toUrl\": \"http://www.cgksw.com/xinwen/50578.html\",\n" +
                "                    \"imgUrl\": \"https://static.vendor.example/file/bigdata/widget/image-text-list-1-default-1.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"出生率持续下降,去年至少9省人口出现自然负增长\",\n" +
                "                    \"time\": \"2022-04-01 10:00\",\n" +
                "                    \"toUrl\": \"http://www.cgksw.com/xinwen/49947.html\",\n" +
                "                    \"imgUrl\": \"https://static.vendor.example/file/bigdata/widget/image-text-list-1-default-2.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"教育部：入学报名登记不得利用各类APP、小程序随意反复采集学生相关信息\",\n" +
                "                    \"time\": \"2022-04-01 10:00\",\n" +
                "                    \"toUrl\": \"http://www.cgksw.com/xinwen/49933.html\",\n" +
                "                    \"imgUrl\": \"https://static.vendor.example/file/bigdata/widget/image-text-list-1-default-3.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"教育部：加强普通高等学校在线开放课程教学管理，建立平台“黑白名单”机制\",\n" +
                "                    \"time\": \"2022-04-01 10:00\",\n" +
                "                    \"toUrl\": \"http://www.cgksw.com/xinwen/49932.html\",\n" +
                "                    \"imgUrl\": \"https://static.vendor.example/file/bigdata/widget/image-text-list-1-default-4.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"三部门发文进一步规范网络直播营利行为\",\n" +
                "                    \"time\": \"2022-04-01 10:00\",\n" +
                "                    \"toUrl\": \"http://www.cgksw.com/xinwen/49827.html\",\n" +
                "                    \"imgUrl\": \"https://static.vendor.example/file/bigdata/widget/image-text-list-1-default-5.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"新修订！教育部等4部门印发《面向中小学生的全国性竞赛活动管理办法》\",\n" +
                "                    \"time\": \"2022-03-15 10:00\",\n" +
                "                    \"toUrl\": \"http://www.cgksw.com/xinwen/47725.html\",\n" +
                "                    \"imgUrl\": \"https://static.vendor.example/file/bigdata/widget/image-text-list-1-default-6.png\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"more\": \"https://www.vendor.example/\",\n" +
                "            \"title\": \"图文列表\",\n" +
                "            \"openWin\":2\n" +
                "        }"));
        return pwrTemplate;
    }

}
