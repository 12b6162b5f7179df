/*
 * Receives a JSON array of commands that an H5 page sends to the app and carries each one out by
 * its actionType. The commands can open an image viewer, check whether an app is installed, close
 * the hosting Activity, copy text, open the QR scan route, report device model and ROM, or start
 * another Activity through an Intent. Replies for the install check and the device info go to the
 * callback when one is given. Without a callback, the reply is returned by calling a JavaScript
 * function in the WebView, so setWebView must be called before those commands arrive.
 */
package com.selmelia.android.powersdk.page.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRAppUtil;
import com.selmelia.android.powersdk.component.util.PWRCommonUtils;
import com.selmelia.android.powersdk.component.util.PWRRomUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powesdk.album.PwrViewImageHelper;
import com.selmelia.android.powesdk.album.entity.PwrPhotoImg;

import java.util.ArrayList;
import java.util.List;

/**
 * webView的JavaScript接口
 *
 */
public class WeikeJs {

    public static final String WEBVIEW_COMMAND = "weikescheme://__WEIKEJB_QUEUE_MESSAGE__";
    /**
     * Command names, matched against each entry's actionType in onReceiveValue.
     */
    public static final String WEBVIEW_COMMAND_VIEWIMAGE = "viewImage";// 图片展示
    public static final String WEBVIEW_COMMAND_CHECKINSTALL = "isSoftInstalled";// 检查是否安装APP
    public static final String WEBVIEW_COMMAND_QUICKPAYSERVER = "quickPayServer";
    public static final String WEBVIEW_COMMAND_WINDOWCLOSE = "windowClose";// 关闭当前窗口
    public static final String WEBVIEW_COMMAND_COPYURL = "copyUrl";
    public static final String WEBVIEW_COMMAND_SHARE = "share";
    public static final String WEBVIEW_COMMAND_REQUEST_MOBILE_INFO = "requestMobileInfo";
    public static final String WEBVIEW_COMMAND_START_QRCODE_SCAN = "startQrcodeScan";// 启动扫一扫
    public static final String WEBVIEW_COMMAND_REQUEST_START_OUTER_APP = "startOuterApp";// 启动外部App
    public static final String WEBVIEW_COMMAND_GOTO_APP_DETAIL = "appDetail";//跳转到具体的应用详情
    public static final String PARAM_COMMENT_TYPE = "param.comment.type";// 评论类型参数
    public static final String PARAM_AUDIO_FORMAT = "param.audio.format";// 音频格式

    public static final String ACTION_WEBVIEW_SCAN_QRCODE = "wk.action.webview.scan.qrcode";

    private static final String TAG = "JsInterface";
    /**
     * Holds the WebView set by setWebView; the reply paths that have no callback call loadUrl on
     * it.
     */
    private WebView webView;

    //创建一个handler用于webview加载
    private Handler handler = new Handler();

    /**
     * Used only by windowClose, which finishes this Activity.
     */
    private Activity activity;
    /**
     * Used for the image viewer, the package lookup, starting external Activities and showing
     * toasts.
     */
    private Context context;

    public WeikeJs(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * 接收H5通过JS调用上来的数据
     */
    public void onReceiveValue(String jsonArrays, PwrCommonCallBack callBack) {
        // 记录读取到的JS回调内容
        PWRLogUtil.debug(WeikeJs.TAG, jsonArrays);

        // Any exception in here, such as malformed JSON, ends the whole batch; entries after the
        // one that failed are not handled.
        try {
            // 将json转化为数组
            JSONArray jsonArray = JSON.parseArray(jsonArrays);
            // Each array entry is one command, and entries run in array order.
            for (int i = 0, size = jsonArray.size(); i < size; i++) {

                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                // 记录读取到的JS回调内容
                PWRLogUtil.info(WeikeJs.TAG, "webView页面请求数据====" + jsonObject.toJSONString());
                // When actionType is missing it is null; every branch compares the constant
                // against it, so an entry with no actionType or an unknown one matches nothing and
                // is skipped.
                final String actionType = jsonObject.getString("actionType");
                // name is only read by the install check, which treats it as the package name to
                // look up.
                final String targetName = jsonObject.getString("name");
                // 图片浏览
                if (WEBVIEW_COMMAND_VIEWIMAGE.equals(actionType)) {

                    JSONArray urlArray = jsonObject.getJSONArray("urls");
                    if (PwrValidateUtil.isEmpty(urlArray)) {
                        PWRLogUtil.debug(WeikeJs.TAG, "图片urls为空");
                    } else {
                        List<String> urls = JSONArray.parseArray(urlArray.toJSONString(), String.class);

                        // getIntValue gives 0 when index is absent; the index is then clamped into
                        // range, e.g. with 3 urls an index of 5 becomes 2 and an index of -1
                        // becomes 0.
                        int currentIndex = jsonObject.getIntValue("index");
                        if (currentIndex < 0) {
                            currentIndex = 0;
                        } else if (currentIndex > urls.size() - 1) {
                            currentIndex = urls.size() - 1;
                        }

                        ArrayList<PwrPhotoImg> imgList = new ArrayList<PwrPhotoImg>();
                        for (String url : urls) {
                            // Only the url is filled in; every other field of the photo entry is
                            // empty, zero or false.
                            PwrPhotoImg photoImg = new PwrPhotoImg("", "", 0, url, "", 0, false, false, "");
                            imgList.add(photoImg);
                        }
                        PwrViewImageHelper.gotoViewImageActivity(context, currentIndex, "", imgList, 0, 0);
                    }
                }
                // 检查应用是否安装
                else if (WEBVIEW_COMMAND_CHECKINSTALL.equals(actionType)) {
                    // When the package is not found, targetInfo is null and the reply carries an
                    // empty JSON object.
                    PackageInfo targetInfo = PWRAppUtil.getPackageInfo(context, targetName);
                    JSONObject characters = new JSONObject();
                    if (targetInfo != null) {
                        characters.put("vCode", targetInfo.versionCode);
                        characters.put("vName", targetInfo.versionName);
                    }
                    // With a callback, the reply is wrapped as status "success" with the version
                    // data as a JSON string in msg; the WebView is not touched.
                    if (callBack != null) {
                        JSONObject result = new JSONObject();
                        result.put("status", "success");
                        result.put("msg", characters.toString());
                        callBack.onSuccess(new PwrResults(true, "", result));
                    } else {
                        // The JSON text is put inside single quotes as the argument of
                        // doAfterCheckInstalled, and the Handler posts the call to the thread that
                        // built this object.
                        handler.post(() -> webView.loadUrl("javascript:doAfterCheckInstalled('" + characters.toString() + "');"));
                    }
                }
                // 快速支付
                else if (WEBVIEW_COMMAND_QUICKPAYSERVER.equals(actionType)) {
                    // Quick pay is only logged as an error and nothing is sent back to the page.
                    PWRLogUtil.error(WeikeJs.TAG, "暂不支持支付宝支付");
                }
                // 关闭当前页面
                else if (WEBVIEW_COMMAND_WINDOWCLOSE.equals(actionType)) {
                    activity.finish();
                }
                // 复制文本
                else if (WEBVIEW_COMMAND_COPYURL.equals(actionType)) {
                    String url = jsonObject.getString("url");
                    PWRCommonUtils.copy(url);
                }
                // 启动扫一扫
                else if (WEBVIEW_COMMAND_START_QRCODE_SCAN.equals(actionType)) {
                    // Opens the "/base/qrScan" route, flagged as coming from the web with
                    // outHandle false.
                    ARouter.getInstance().build("/base/qrScan").withBoolean("outHandle", false).withBoolean("isFromWeb", true).navigation();

                }
                // 获取手机基本信息
                else if (WEBVIEW_COMMAND_REQUEST_MOBILE_INFO.equals(actionType)) {
                    String model = Build.MODEL; // 名称
                    String os = PWRRomUtil.getName();// 手机厂商
                    JSONObject characters = new JSONObject();
                    characters.put("model", model);
                    characters.put("os", os);
                    // The request object itself also gets model and os, so returnMobileInfo
                    // receives the original request fields plus these two.
                    jsonObject.put("model", model);
                    jsonObject.put("os", os);
                    if (callBack != null) {
                        JSONObject result = new JSONObject();
                        result.put("status", "success");
                        result.put("msg", characters.toString());
                        callBack.onSuccess(new PwrResults(true, "", result));
                    } else {
                        final String tempJsonObj = "javascript:returnMobileInfo"
                                + "(" + jsonObject.toJSONString() + ");";
                        WebView tempWebView = this.webView;
                        if (tempWebView != null) {
                            // The call is posted to the WebView, so loadUrl runs on the WebView's
                            // own thread; it is skipped when no WebView has been set.
                            tempWebView.post(() -> webView.loadUrl(tempJsonObj));
                        }
                    }
                }
                // 启动外部app
                else if (WEBVIEW_COMMAND_REQUEST_START_OUTER_APP.equals(actionType)) {
                    // This inner try catches failures of this command only, so a failed launch
                    // shows a toast and the loop moves on to the next entry.
                    try {
                        String action = jsonObject.getString("action");
                        if (PwrValidateUtil.isBlank(action)) {
                            // A blank action skips this entry without a toast.
                            continue;
                        }

                        String category = jsonObject.getString("category");
                        Intent intent = new Intent();
                        intent.setAction(action);
                        if (!PwrValidateUtil.isBlank(category)) {
                            intent.addCategory(category);
                        }
                        // Each urlParams item becomes a String extra, and only when both its key
                        // and value are non-blank.
                        JSONArray array = jsonObject.getJSONArray("urlParams");
                        if (!PwrValidateUtil.isEmpty(array)) {
                            for (int j = 0; j < array.size(); j++) {
                                JSONObject data = array.getJSONObject(j);
                                if (data != null) {
                                    String key = data.getString("key");
                                    String value = data.getString("value");
                                    if (!PwrValidateUtil.isBlank(key) && !PwrValidateUtil.isBlank(value)) {
                                        intent.putExtra(key, value);
                                    }
                                }
                            }
                        }
                        // startActivity throws ActivityNotFoundException when no Activity matches
                        // the Intent; the catch below turns that into a "启动失败" toast.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PWRToastUtil.showToastShort(context, "启动失败");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
