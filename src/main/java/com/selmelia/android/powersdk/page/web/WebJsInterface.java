/*
 * Bridges page JavaScript to native features of the app. Pages either call the
 * @JavascriptInterface methods directly with plain arguments, or send one JSON string to
 * postMessage, whose "method" field names a public one-String method of this class that is called
 * by reflection. Those JSON handlers read their arguments from a "data" object and reply through
 * callBack, which answers the page's callbackId on the stored webView. setWebView must run before
 * any call that touches webView. Chat, course-package and wrong-note features are reached through
 * PwrRouteService instances looked up by ARouter path, and tab switching and login requests are
 * posted on the default EventBus.
 */
package com.selmelia.android.powersdk.page.web;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.media.PicturePick;
import com.selmelia.android.powersdk.base.activity.PWRBaseModel;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.enums.SessionTypeEnum;
import com.selmelia.android.powersdk.base.event.PwrRequestLoginMsg;
import com.selmelia.android.powersdk.base.event.PwrSwitchTabBarMsg;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.web.interfaces.IHeaderView;
import com.selmelia.android.powersdk.web.utils.AgentWebUtils;
import com.selmelia.android.powersdk.web.utils.WebLogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 网页和原生的交互
 * <p>
 * 需要回调给h5的采用 callBack
 * 未处理
 * loadDistCurrent
 * loadDistNewPage
 * openOutBrowser
 * startOutApp
 */
public class WebJsInterface {
  private static final String TAG = "WebJsInterface";
  /**
   * Supplies the context, the UI-thread queue and the target for callbacks; only closeWindow
   * checks it for null.
   */
  private WebView webView;
  /**
   * May be null, in which case showHeader changes nothing.
   */
  private IHeaderView iHeaderView;
  /**
   * Cached on first use by getChatService.
   */
  private PwrRouteService chatService;
  /**
   * Looked up by createWxbService and reused by runWxbService for every start request.
   */
  private PwrRouteService wxbService;// 微课包extService
  /**
   * Created on the first action in dealByAction and kept for later actions.
   */
  private WeikeJs weikeJs; // js方法集合

  public void setWebView(WebView webView) {
    this.webView = webView;
  }

  /**
   * 获取单聊、群聊服务 TODO 待统一调整
   */
  public PwrRouteService getChatService() {
    // A null lookup result is not cached, so the next call tries the path again.
    if (chatService == null) {
      chatService = (PwrRouteService) ARouter.getInstance().build("/im/chat/jump").navigation();
    }
    return chatService;
  }

  /**
   * The WebView is not set here; setWebView has to follow before the page starts calling.
   */
  public WebJsInterface(IHeaderView iHeaderView) {
    this.iHeaderView = iHeaderView;
  }

  /**
   * postMessage，按method字段反射调用同名方法
   *
   * @param content json
   */
  @JavascriptInterface
  public void postMessage(String content) {
    WebLogUtils.e(TAG, ">>>>" + content);
    try {
      // Parse errors, a blank method, an unknown name, or an exception thrown by the called method
      // all end in the catch below and are only logged.
      JSONObject jsb = JSONObject.parseObject(content);
      String methodName = jsb.getString("method");
      if (PwrValidateUtil.isBlank(methodName)) {
        WebLogUtils.e(TAG, ">>>>桥接调用的方法名为空！");
        return;
      }

      // getMethod finds only public methods, so private helpers such as callBack and dealByAction
      // can't be reached this way. The target must take exactly one String, and it receives the
      // full JSON text, not just data. For example, {"method":"toast","data":{"msg":"hi"}} calls
      // toast with that whole string.
      Method method = WebJsInterface.this.getClass().getMethod(methodName, String.class);
      method.invoke(this, content);

    } catch (Exception e) {
      e.printStackTrace();
      WebLogUtils.e(TAG, ">>>>invoke" + e.getMessage());

    }

  }

  /**
   * 函数的回调
   *
   * @param jsonObject 浏览器参数
   * @param data       返回数据data
   */
  private void callBack(JSONObject jsonObject, JSONObject data) {
    if (jsonObject == null) {
      return;
    }

    // Without a callbackId the result is dropped; data may be null, as toast and openWindow pass.
    String callbackId = jsonObject.getString("callbackId");
    if (!TextUtils.isEmpty(callbackId)) {
      AgentWebUtils.jsBridgeCallBack(webView, callbackId, data);
    }
  }

  /**
   * toast
   *
   * @param content json
   */
  public void toast(String content) {
    try {
      JSONObject jsonObject = JSONObject.parseObject(content);
      JSONObject data = jsonObject.getJSONObject("data");

      // A missing data object throws here and is caught, so no callback is sent.
      String msg = data.getString("msg");
      if (!TextUtils.isEmpty(msg)) {
        PWRToastUtil.showToastLong(webView.getContext(), msg);
      }

      // Called whether or not a message was shown.
      callBack(jsonObject, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 关闭当前窗口
   *
   * @param content json
   */
  public void closeWindow(String content) {
    // Finishes only when the WebView's context is an Activity; content is ignored, which lets
    // windowClose pass null.
    if (webView != null && webView.getContext() instanceof Activity) {
      ((Activity) webView.getContext()).finish();
    }

  }

  /**
   * 打开窗口
   *
   * @param content json
   */
  public void openWindow(String content) {
    try {
      JSONObject jsonObject = JSON.parseObject(content);
      JSONObject data = jsonObject.getJSONObject("data");
      // Without data there is no navigation and no callback.
      if (data == null) {
        return;
      }

      String url = PwrJsonUtil.getNotNullString(data, "url");

      // Missing flags read as false or 0 under fastjson's getBooleanValue and getIntValue.
      PwrRouteUtil.jumpWebView(url, data.getBooleanValue("hideNavigationBar")
          , data.getIntValue("refresh")
          , data.getIntValue("copy"), data.getIntValue("open"));

      callBack(jsonObject, null);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 启动微课包（VIZPOWER.LOGIN）
   *
   * @param content json
   */
  public void startVizpower(String content) {
    try {
      JSONObject jsonObject = JSONObject.parseObject(content);
      JSONObject data = jsonObject.getJSONObject("data");
      // Must run before runWxbService. If the lookup fails, runWxbService returns without calling
      // back, and the page gets no answer.
      createWxbService();

      runWxbService("android.intent.category.VIZPOWER.LOGIN", data, new PwrCommonCallBack() {
        @Override
        public void onSuccess(PwrResults results) {
          // The result object is cast to JSONObject; the failure branch sends nothing back.
          JSONObject object = results != null ? (JSONObject) results.getObject() : null;
          callBack(jsonObject, object);
        }

        @Override
        public void onFailed(PwrResults results) {

        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 启动微课包（VIZPOWER.RUN）
   *
   * @param content json
   */
  public void startVizpowerRun(String content) {
    try {
      JSONObject jsonObject = JSONObject.parseObject(content);
      JSONObject data = jsonObject.getJSONObject("data");
      createWxbService();
      runWxbService("android.intent.category.VIZPOWER.RUN", data, new PwrCommonCallBack() {
        @Override
        public void onSuccess(PwrResults results) {
          JSONObject object = results != null ? (JSONObject) results.getObject() : null;
          callBack(jsonObject, object);
        }

        @Override
        public void onFailed(PwrResults results) {

        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 启动微课包（同样使用VIZPOWER.RUN）
   *
   * @param content json
   */
  public void startVizpowerWrf(String content) {
    try {
      JSONObject jsonObject = JSONObject.parseObject(content);
      JSONObject data = jsonObject.getJSONObject("data");
      createWxbService();
      // Uses the same protocol string as startVizpowerRun.
      runWxbService("android.intent.category.VIZPOWER.RUN", data, new PwrCommonCallBack() {
        @Override
        public void onSuccess(PwrResults results) {
          JSONObject object = results != null ? (JSONObject) results.getObject() : null;
          callBack(jsonObject, object);
        }

        @Override
        public void onFailed(PwrResults results) {

        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 启动微课包（VIZPOWER.UND）
   *
   * @param content json
   */
  public void startVizpowerUnd(String content) {
    // Differs from the other starters only in the protocol string passed to runWxbService.
    try {
      JSONObject jsonObject = JSONObject.parseObject(content);
      JSONObject data = jsonObject.getJSONObject("data");
      createWxbService();
      runWxbService("android.intent.category.VIZPOWER.UND", data, new PwrCommonCallBack() {
        @Override
        public void onSuccess(PwrResults results) {
          JSONObject object = results != null ? (JSONObject) results.getObject() : null;
          callBack(jsonObject, object);
        }

        @Override
        public void onFailed(PwrResults results) {

        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 切换tabbar
   *
   * @param content json，data中含tabId和param
   */
  @JavascriptInterface
  public void switchTabbar(String content) {
    try {
      JSONObject jsonObject = JSONObject.parseObject(content);
      JSONObject data = jsonObject.getJSONObject("data");
      // tabId reads as 0 when absent and param may be null. The message only reaches subscribers
      // of PwrSwitchTabBarMsg, and no callback is sent.
      int tabId = data.getIntValue("tabId");
      JSONObject jobj = data.getJSONObject("param");
      PwrSwitchTabBarMsg msg = new PwrSwitchTabBarMsg(tabId, jobj);
      EventBus.getDefault().post(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 登录(用户主动去登录）
   *
   * @param content json
   */
  public void doLogin(String content) {
    try {
      // content is ignored; the request is only broadcast and nothing is sent back to the page.
      EventBus.getDefault().post(new PwrRequestLoginMsg());
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 获取登录token
   *
   * @param content json
   */
  public void getLoginToken(String content) {
    JSONObject jsonObject = null;
    try {
      // Parse errors are swallowed, leaving jsonObject null, so callBack returns and the page gets
      // no answer.
      jsonObject = JSON.parseObject(content);
    } catch (Exception e) {
    }

    String cookie = "";
    // The token is the mobile cookie only for a logged-in user; otherwise it stays empty.
    PwrLoginedUser pwrLoginedUser = LoginedUserUtils.getLoginedUser(null);
    if (pwrLoginedUser != null) {
      if (pwrLoginedUser.isLogin()) {
        cookie = pwrLoginedUser.getMobileCookie();
      }
    }
    JSONObject data = new JSONObject();
    data.put("token", cookie);

    String status = "success";
    // A logged-out user gets token "" and status fail; a logged-in user with a non-blank cookie
    // gets status success.
    if (PwrValidateUtil.isBlank(cookie)) {
      status = "fail";
    }
    data.put("status", status);
    callBack(jsonObject, data);

  }

  /**
   * 刷新登录状态后获取登录token
   *
   * @param content json
   */
  public void getLoginTokenAfterRefresh(String content) {
    JSONObject jsonObject = null;
    try {
      jsonObject = JSON.parseObject(content);
    } catch (Exception e) {
    }

    JSONObject data = new JSONObject();
    String cookie = "";
    PwrLoginedUser pwrLoginedUser = LoginedUserUtils.getLoginedUser(null);
    if (pwrLoginedUser != null) {
      if (pwrLoginedUser.isLogin()) {
        cookie = pwrLoginedUser.getMobileCookie();
      }
    }
    // These defaults are what the fail and error paths send: the current cookie with status fail,
    // even when that cookie is non-blank.
    data.put("token", cookie);
    data.put("status", "fail");

    //调用这个接口刷新登录状态
    PWRBaseModel pwrViewModel = new PWRBaseModel();
    Map<String, Object> param = new HashMap<>();
    param.put("isLanding", 1);
    String refreshCookie = "";
    if (pwrLoginedUser != null) {
      if (pwrLoginedUser.isLogin()) {
        refreshCookie = pwrLoginedUser.getRefreshCookie();
      }
    }
    Map<String, Object> header = new HashMap<>();
    // The refresh cookie goes in the Authorization header; for a logged-out user it is empty.
    header.put("Authorization", refreshCookie);
    // An effectively final copy so the anonymous listener can capture it.
    JSONObject finalJsonObject = jsonObject;
    pwrViewModel.refreshToken(new PWRUcApiListener<PwrLoginedUser>() {
      @Override
      public void onSuccess(PwrLoginedUser data_) {
        //刷新成功得到的授权码
        if (data_ != null) {
          // data is shared with the fail paths; on success, token and status are overwritten
          // before calling back.
          data.put("token", data_.getMobileCookie());
        }
        String status = "success";
        // Success needs a non-null user with a non-blank new cookie; otherwise the token is kept
        // and status is fail.
        if (data_ == null || PwrValidateUtil.isBlank(data_.getMobileCookie())) {
          status = "fail";
        }
        data.put("status", status);
        callBack(finalJsonObject, data);
      }

      @Override
      public void onFail(String msg) {
        //刷新失败
        callBack(finalJsonObject, data);
      }

      @Override
      public void onError(PWRHttpExceptionHandle.ResponseException e) {
        //请求发生异常
        PWRLogUtil.error("WebJsInterface", e.getMessage());
        callBack(finalJsonObject, data);
      }
    }, param, header);

  }

  /**
   * 处理js与native 交互
   *
   * @param content json 所有action 统一处理
   */
  @JavascriptInterface
  public void onReceiveValue(String content) {
    try {
      JSONObject jsonObject = JSONObject.parseObject(content);
      // The "data" field is read as a string. When it is present, only that string goes to WeikeJs
      // and the result comes back through callBack. When it is absent, the whole content is passed
      // with no callback, so the page gets no answer.
      String action = jsonObject.getString("data");
      if (action != null) {
        dealByAction(action, new PwrCommonCallBack() {
          @Override
          public void onSuccess(PwrResults results) {
            JSONObject object = results != null ? (JSONObject) results.getObject() : null;
            callBack(jsonObject, object);
          }

          @Override
          public void onFailed(PwrResults results) {

          }
        });
      } else {
        dealByAction(content, null);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 交给WeikeJs处理
   *
   * @param action   action
   * @param callBack callBack
   */
  private void dealByAction(String action, PwrCommonCallBack callBack) {
    if (weikeJs == null) {
      // The cast throws unless the WebView's context is an Activity.
      weikeJs = new WeikeJs((Activity) webView.getContext(), webView.getContext());
      weikeJs.setWebView(webView);
    }
    weikeJs.onReceiveValue(action, callBack);
  }

  /**
   * 页面的跳转
   *
   * @param url                页面地址
   * @param hideNavigationBar “1”：隐藏标题栏；其他:展示标题栏
   */
  @JavascriptInterface
  public void navigateTo(String url, String hideNavigationBar) {
    if (PwrValidateUtil.isBlank(url)) {
      PWRLogUtil.debug(TAG, "跳转地址为空");
      return;
    }

    int hideNavigationBarInt = 0;
    try {
      // Any value other than text that parses to 1, including null or non-numeric text, leaves the
      // navigation bar shown.
      hideNavigationBarInt = Integer.parseInt(hideNavigationBar);
    } catch (Exception e) {
      e.printStackTrace();
    }

    PwrRouteUtil.jumpWebView(url, hideNavigationBarInt == 1);

  }

  /**
   * 关闭当前窗口
   */
  @JavascriptInterface
  public void windowClose() {
    closeWindow(null);
  }

  /**
   * 显示网络图片
   *
   * @param json json，含index（当前位置）和urls（图片地址数组）
   */
  @JavascriptInterface
  public void viewImages(String json) {
    if (PwrValidateUtil.isBlank(json)) {
      PWRLogUtil.debug(TAG, "json串为空");
      return;
    }

    JSONObject js = null;
    try {
      js = JSON.parseObject(json);
    } catch (Exception e) {
      e.printStackTrace();
      PWRLogUtil.debug(TAG, "json转换出错");
      return;
    }
    if (js == null) {
      PWRLogUtil.debug(TAG, "json对象为空");
      return;
    }

    JSONArray urls = js.getJSONArray("urls");
    if (PwrValidateUtil.isEmpty(urls)) {
      PWRLogUtil.debug(TAG, "图片urls为空");
      return;
    }

    // Turns the JSON array into a string list for the picker; an empty result stops here like a
    // missing array.
    ArrayList<String> srcList = (ArrayList<String>) JSONArray
            .parseArray(urls.toJSONString(), String.class);
    if (PwrValidateUtil.isEmpty(srcList)) {
      PWRLogUtil.debug(TAG, "图片urls为空");
      return;
    }

    // A missing index reads as 0, and the index is clamped into range: with three urls, -2 becomes
    // 0 and 7 becomes 2.
    int position = js.getIntValue("index");
    if (position < 0) {
      position = 0;
    } else if (position > srcList.size() - 1) {
      position = srcList.size() - 1;
    }
    PicturePick.with(webView.getContext()).setMediaType(3).
            setCurrentItem(position)
            .setArrayListWeakReference(srcList)
            .pick(0);

  }

  /**
   * 进入单聊
   *
   * @param apUserId 对方个人的appUserId
   * @param userName 对方个人的名字
   * @param mapType  必须大于0
   */
  @JavascriptInterface
  public void singleChat(String apUserId, String userName, String userAvatar, String mapType) {
    if (PwrValidateUtil.isBlank(apUserId)) {
      PWRLogUtil.debug(TAG, "跳转单聊失败，原因：appUserId为空");
      return;
    }

    int imageType = 0;
    try {
      // mapType is only checked: it must parse to a positive int, so "0", "abc" or null stop the
      // call, and the value itself is not put in the payload.
      imageType = Integer.parseInt(mapType);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (imageType <= 0) {
      PWRLogUtil.debug(TAG, "跳转单聊失败，原因：mapType必须大于0");
      return;
    }

    JSONObject jsonData = new JSONObject();
    jsonData.put("sessionType", SessionTypeEnum.SINGLE.getValue());
    jsonData.put("sessionId", apUserId);
    jsonData.put("channelId", "");
    jsonData.put("name", userName);
    jsonData.put("avatar", userAvatar);
    jsonData.put("goBack", true);
    jsonData.put("isFromList", false);
    jsonData.put("unreadNum", 0);
    jsonData.put("showPop", false);

    PwrRouteService chatService = getChatService();
    // Passes an empty second argument and no callback, so nothing is returned to the page.
    chatService.run(webView.getContext(), "", jsonData, null);
  }

  /**
   * 进入群聊
   *
   * @param apGroupType 群组的类型
   * @param apGroupId   群组的id
   * @param groupName   群组名称
   * @param mapType     必须大于0
   */
  @JavascriptInterface
  public void groupChat(String apGroupType, String apGroupId, String groupName, String groupAvatar,
      String mapType) {
    if (PwrValidateUtil.isBlank(apGroupId)) {
      PWRLogUtil.debug(TAG, "跳转群聊失败，原因：apGroupId为空");
      return;
    }

    int imageType = 0;
    try {
      imageType = Integer.parseInt(mapType);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (imageType <= 0) {
      PWRLogUtil.debug(TAG, "跳转群聊失败，原因：mapType必须大于0");
      return;
    }

    JSONObject jsonData = new JSONObject();
    // Same payload shape as singleChat, but with the GROUP session type and the group id as
    // sessionId.
    jsonData.put("sessionType", SessionTypeEnum.GROUP.getValue());
    jsonData.put("sessionId", apGroupId);
    jsonData.put("channelId", "");
    jsonData.put("name", groupName);
    jsonData.put("avatar", groupAvatar);
    jsonData.put("goBack", true);
    jsonData.put("isFromList", false);
    jsonData.put("unreadNum", 0);
    jsonData.put("showPop", false);

    PwrRouteService chatService = getChatService();
    chatService.run(webView.getContext(), "", jsonData, null);
  }

  /**
   * 显示/隐藏 头部
   *
   * @param show 是否显示
   */
  @JavascriptInterface
  public void showHeader(boolean show) {
    WebLogUtils.e(TAG, ">>>>show" + show);
    // JavaScript interface calls arrive off the UI thread, so the header change is posted to it.
    AgentWebUtils.runInUiThread(() -> {
      if (iHeaderView != null) {
        iHeaderView.changeHeaderStatus(show ? View.VISIBLE : View.GONE);
      }
    });

  }

  /**
   * 制作错题（创建错题模式）
   *
   * @param pathFormat  路径模版
   * @param gradeCode   年级代码
   * @param subjectCode 学科代码
   * @param fn          成功回调的方法名
   */
  @JavascriptInterface
  public void createWrongNotePicture(String pathFormat, String gradeCode, String subjectCode,
      String fn) {
    // Posted through the WebView so the lookup and launch run on the UI thread. The WebView and
    // the callback name fn go into the payload, nothing is returned from here, and an empty lookup
    // does nothing.
    webView.post(() -> {
      PwrRouteService service = (PwrRouteService) ARouter.getInstance().build("/wrongNote/createPic").navigation();
      if (service != null) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("webView", webView);
        jsonData.put("pathFormat", pathFormat);
        jsonData.put("gradeCode", gradeCode);
        jsonData.put("subjectCode", subjectCode);
        jsonData.put("fn", fn);

        service.run(webView.getContext(), "", jsonData, null);
      }
    });
  }

  /**
   * 制作错题（添加错题模式）
   *
   * @param pathFormat 路径模版
   * @param fn         成功回调的方法名
   */
  @JavascriptInterface
  public void addWrongNotePicture(String pathFormat, String fn) {
    webView.post(() -> {
      PwrRouteService service = (PwrRouteService) ARouter.getInstance().build("/wrongNote/addPic").navigation();
      if (service != null) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("webView", webView);
        jsonData.put("pathFormat", pathFormat);
        jsonData.put("fn", fn);

        service.run(webView.getContext(), "", jsonData, null);
      }
    });
  }

  /**
   * 制作错题（编辑错题模式）
   *
   * @param jsonData 错题数据
   * @param fn       成功回调的方法名
   */
  @JavascriptInterface
  public void editWrongNotePicture(String jsonData, String fn) {
    webView.post(() -> {
      PwrRouteService service = (PwrRouteService) ARouter.getInstance().build("/wrongNote/editPic").navigation();
      if (service != null) {
        JSONObject fnData = new JSONObject();
        fnData.put("webView", webView);
        // The edit data is forwarded as raw text without parsing.
        fnData.put("jsonData", jsonData);
        fnData.put("fn", fn);

        service.run(webView.getContext(), "", fnData, null);
      }
    });
  }

  /**
   * 创建微课包service
   */
  private void createWxbService() {
    // A failed lookup leaves the field null, so the next start request retries it.
    if (wxbService != null) {
      return;
    }
    wxbService = (PwrRouteService) ARouter.getInstance().build("/vizpower/start").navigation();
  }

  /**
   * 启动微课包
   *
   * @param type 微课包协议
   * @param data 传递参数
   */
  private void runWxbService(String type, JSONObject data, PwrCommonCallBack callBack) {
    // Without a service, the request is dropped and the callback never runs.
    if (wxbService == null) {
      return;
    }
    JSONObject obj = new JSONObject();
    obj.put("param", data);
    obj.put("wxbProtocol", type);
    // A null context is passed; the page's data is nested under "param" beside the protocol
    // string.
    wxbService.run(null, "", obj, callBack);
  }

  /**
   * 加载当前bundle资源页面，暂未实现
   */
  public void loadDistCurrent(String content) {

  }

  /**
   * 加载新bundle资源页面，暂未实现
   */
  public void loadDistNewPage(String content) {

  }

  /**
   * 启动外部浏览器，暂未实现
   */
  public void openOutBrowser(String url) {
  }

  /**
   * 打开已安装的app，暂未实现
   */
  public void startOutApp(String packageName) {
  }

}
