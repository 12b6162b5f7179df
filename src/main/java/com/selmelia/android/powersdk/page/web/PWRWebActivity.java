/*
 * Hosts a general-purpose web page. Routing injection fills url, header JSON and menu flags from
 * the launch Intent. initView then reads the URL, builds the header bar, the PWRWeb WebView and a
 * scan-result receiver, and initData loads url. Back presses and the right header button go
 * through iHeaderEvent, and the more menu reloads, copies or opens the URL externally.
 * File-chooser requests from PwrWebChrome park the page's callback in mUploadMessage and launch a
 * camera, gallery, video or file picker with request code 2; onActivityResult or a denial or
 * cancel path answers that callback and resets it.
 */
package com.selmelia.android.powersdk.page.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.util.PwrPopupWindowUtils;
import com.selmelia.android.powersdk.component.interfaces.PWRCommonCallBack;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrConfirmUtil;
import com.selmelia.android.powersdk.component.ui.web.PwrWebMore;
import com.selmelia.android.powersdk.component.util.PWRAppUtil;
import com.selmelia.android.powersdk.component.util.PWRCommonUtils;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRProviderUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.web.PWRWeb;
import com.selmelia.android.powersdk.web.header.HeaderEventImpl;
import com.selmelia.android.powersdk.web.interfaces.IHeaderEvent;
import com.selmelia.android.powersdk.web.interfaces.IHeaderView;
import com.selmelia.android.powersdk.web.interfaces.IWebLayout;
import com.selmelia.android.powersdk.web.nav.NavStyleEnum;
import com.selmelia.android.powersdk.web.nav.NavTypeOption;
import com.selmelia.android.powersdk.web.utils.WebLogUtils;
import com.selmelia.android.powersdk.web.view.AgentWebHeader;
import com.selmelia.android.powersdk.web.view.RefreshWebLayout;
import com.selmelia.android.powersdk.web.view.WebCenterIndicatorLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * webView加载页面通用
 */
@Route(path = "/page/web")
public class PWRWebActivity extends PWRBaseActivity implements PwrWebMore.MoreClickCallBack, PwrWebChrome.FileChooseListener {

    private static final String TAG = "PWRWebActivity";

    private LinearLayout mLinearLayout;
    protected IHeaderView iHeaderView;

    /**
     * Built in initWeb during initView. Apart from onBack, the methods that use it do not check it
     * for null, so they rely on initView having run first.
     */
    protected PWRWeb.PreAgentWeb mAgentWeb;

    /* 构造参数 */
    String url;
    boolean hideNavigationBar;
    /**
     * Can also be set by the URL's customReturn query parameter, which analysisUrlParam applies
     * after injection and which therefore overrides the extra.
     */
    boolean customBack;
    /**
     * JSON object text whose entries getHeaderMap turns into extra HTTP headers for url.
     */
    String headers = "";
    /**
     * When true, initHeader adds the right header button, which opens the more menu.
     */
    boolean hasMore;
    /* 菜单中的‘刷新’选项 */
    int refresh;
    /* 菜单中的‘打开’选项 */
    int open;
    /* 菜单中的‘复制’选项 */
    int copy;

    /* 是否需要gif_loading页面 */
    boolean needGifLoading = true;

    /* js接口服务 */
    private WebJsInterface webJsInterface;
    private OldWebJsInterface oldJsInterface;
    private IWebLayout iWebLayout;
    /**
     * Pending WebView file-chooser callback, set by onShowFileChooser. It is answered with the
     * chosen Uri array or with null, then set back to null so a later chooser request does not
     * reuse it.
     */
    private ValueCallback mUploadMessage;
    private PwrWebChrome pwrWebChrome;

    /* 拍照 */
    private Uri cameraResult;

    /**
     * Created lazily by showWebMore, reused on later taps, and dismissed and released in
     * onDestroy.
     */
    private PwrWebMore pwrWebMore;
    /**
     * Registered in initReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver scanQrReceiver;

    private IHeaderEvent iHeaderEvent = new HeaderEventImpl() {

        @Override
        public boolean onBack() {
            WebLogUtils.e(">>>>", "on back~~~~~");
            // Returns true only when the web view has no history to go back to, after finishing
            // the activity. It returns false when the web view stepped back within its history or
            // when mAgentWeb is still null.
            if (mAgentWeb != null && !mAgentWeb.get().back()) {
                finish();
                return true;
            }
            return false;
        }

        @Override
        public void onRightClick() {
            showWebMore();
        }
    };

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_web;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        mLinearLayout = (LinearLayout) this.findViewById(R.id.ll_container);
        // The order matters. analysisUrlParam must run before initWeb because setCustomBack reads
        // the final customBack. initHeader must run before initWeb because both JS interfaces and
        // PwrWebChrome are given iHeaderView.
        analysisUrlParam();
        initHeader();
        initWeb();
        initReceiver();
    }

    @Override
    public void initData() {
        super.initData();
        // Assumes initView already created mAgentWeb. The load uses the extra headers that initWeb
        // registered for this url.
        mAgentWeb.go(url);
    }

    private void initReceiver() {
        scanQrReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only intents carrying scanValue are handled. The value is posted to the
                // WebView's UI thread and passed to the page's doAfterScan function.
                if (intent != null && intent.hasExtra("scanValue")) {
                    final String value = intent.getStringExtra("scanValue");
                    if (mAgentWeb.get().getWebCreator().getWebView() != null) {
                        mAgentWeb.get().getWebCreator().getWebView().post(() -> {
                            // 扫码结果作为转义后的JS字符串传入页面
                            String url = "javascript:doAfterScan(" + JSON.toJSONString(value) + ");";
                            mAgentWeb.get().getWebCreator().getWebView().loadUrl(url);
                        });
                    }
                }
            }
        };
        // The receiver stays registered for the activity's lifetime; onDestroy removes it.
        registerReceiver(scanQrReceiver, new IntentFilter("wk.action.webview.scan.qrcode"));
    }

    private void analysisUrlParam() {
        PWRLogUtil.debug(TAG, "url地址：" + url);
        try {
            // For example, ?customReturn=1 sets customBack to true, customReturn=0 sets it to
            // false, and an absent or blank parameter keeps the injected value. Any exception
            // while parsing is logged, and customBack is left unchanged.
            String customReturn = Uri.parse(url).getQueryParameter("customReturn");
            if (!PwrValidateUtil.isBlank(customReturn)) {
                customBack = customReturn.equals("1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error(TAG, "webView getParam from url error");
        }
    }

    private void initHeader() {
        // The nav type is a bit mask that ORs the back, title and close options together. The
        // header is built into the same container that initWeb later fills with the web view.
        iHeaderView = AgentWebHeader.with(this)
                .setParentView(mLinearLayout)
                .setNavStyle(NavStyleEnum.White)
                .setNavType(NavTypeOption.Phone_Back.getValue() | NavTypeOption.Phone_Title.getValue()
                        | NavTypeOption.Phone_Close.getValue())
                .setUrl(url)
                .setHeaderEvent(iHeaderEvent)
                .buildHeader().getHeaderView();
        if (hasMore) {
            iHeaderView.createHeaderRightBtn(R.mipmap.pwr_icon_navigation);
        }

        // GONE removes the header from the layout entirely instead of only hiding it.
        iHeaderView.changeHeaderStatus(hideNavigationBar ? View.GONE : View.VISIBLE);
    }


    /**
     * Converts the headers JSON object into a string map, stringifying each value. For example,
     * {"token":"x","v":1} gives token→"x" and v→"1". Text that fails to parse, or that parses to
     * null, yields an empty map.
     */
    private Map<String, String> getHeaderMap() {
        Map<String, String> map = new ArrayMap<>();
        JSONObject jsonObject = null;
        try {
            // A parse failure is swallowed, so malformed header text loads the page without extra
            // headers instead of aborting.
            jsonObject = JSON.parseObject(headers);
        } catch (Exception ignored) {
        }

        if (jsonObject == null) {
            return map;
        }

        Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
        for (Map.Entry<String, Object> p : entrySet) {
            map.put(p.getKey(), String.valueOf(p.getValue()));
        }
        return map;
    }

    /**
     * Wires the header, JS bridges, chrome client and pull-to-refresh layout into one web
     * instance. The JS bridges are exposed to the page as JsBridge and androidInterface, and the
     * extra headers apply only to url.
     */
    private void initWeb() {
        long start = System.currentTimeMillis();
        webJsInterface = new WebJsInterface(iHeaderView);
        oldJsInterface = new OldWebJsInterface(iHeaderView);
        // Must stay a RefreshWebLayout, because the layout is cast back to that type after the
        // build to attach the URL loader.
        iWebLayout = new RefreshWebLayout(this, false);
        pwrWebChrome = new PwrWebChrome(iHeaderView, null, this, this);
        // The loading indicator shows a gif only when needGifLoading and the environment config
        // both allow it.
        mAgentWeb = PWRWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .setCustomIndicator(new WebCenterIndicatorLayout(this).setGif(needGifLoading && (PwrEnvConfigManager.getInstance()).isWebLoadingBookGif()))
                .setWebChromeClient(pwrWebChrome)
                .setWebViewClient(new PwrWebClient())
                .setWebLayout(iWebLayout)
                .additionalHttpHeader(url, getHeaderMap())
                .addJavascriptInterface("JsBridge", webJsInterface)
                .addJavascriptInterface("androidInterface", oldJsInterface)
                .setCustomBack(customBack)
                .createAgentWeb()
                .ready();

        ((RefreshWebLayout) iWebLayout).setUrlLoader(mAgentWeb.get().getUrlLoader());
        // Both bridges take the WebView from mAgentWeb, which exists only once the builder chain
        // above has finished.
        webJsInterface.setWebView(mAgentWeb.get().getWebCreator().getWebView());
        oldJsInterface.setWebView(mAgentWeb.get().getWebCreator().getWebView());
        long end = System.currentTimeMillis();
        // Logs how many milliseconds setup took.
        WebLogUtils.i(">>>>Agent", "init used time:" + (end - start));
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the web view first; the activity handles a key only if the web view did
        // not consume it.
        if (mAgentWeb.get().handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the base activity's onPause runs.
        mAgentWeb.get().getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The web view is resumed before the base activity's onResume runs.
        mAgentWeb.get().getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every picker in this class is launched with request code 2, so camera, gallery, video
        // and file results all arrive here.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                PWRLogUtil.debug(TAG, "22");
                if (null == mUploadMessage)
                    return;

                PWRLogUtil.debug(TAG, "33:" + mUploadMessage + ";data:" + data + ";code:" + resultCode);
                Uri result = data == null ? null : data.getData();
                PWRLogUtil.debug(TAG, "44:" + result + ";" + cameraResult);
                // A camera capture using EXTRA_OUTPUT can return no data Uri. In that case the Uri
                // created before launch is handed back and cleared, so a later pick does not reuse
                // it.
                if (result == null && cameraResult != null) {
                    String path = cameraResult.getPath();
                    PWRLogUtil.debug(TAG, "441:" + new File(path));
                    PWRLogUtil.debug(TAG, "4411");
                    mUploadMessage.onReceiveValue(new Uri[] { cameraResult });
                    mUploadMessage = null;
                    cameraResult = null;
                } else if (result == null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(new Uri[] { result });
                    mUploadMessage = null;
                }
                PWRLogUtil.debug(TAG, "55");
            } else {
                PWRLogUtil.debug(TAG, "一一一");
                if (null != mUploadMessage) {
                    PWRLogUtil.debug(TAG, "二二二");
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the web view after the base activity's onDestroy. The menu and receiver are
        // released afterwards.
        mAgentWeb.get().getWebLifeCycle().onDestroy();
        if (pwrWebMore != null) {
            pwrWebMore.doDismiss();
            pwrWebMore = null;
        }
        if (scanQrReceiver != null) {
            unregisterReceiver(scanQrReceiver);
            scanQrReceiver = null;
        }
    }

    /* 右上角更多菜单 */
    private void showWebMore() {
        // The menu is built once with the refresh, copy and open flags; later taps show the same
        // instance again.
        if (pwrWebMore == null) {
            //通过 with 方法进行构建
            pwrWebMore = PwrWebMore.with(this, refresh, copy, open)
                    .setMoreClickCallBack(this)
                    .show(true);
        } else {
            pwrWebMore.show(true);
        }
    }

    @Override
    public void webMoreRefresh() {
        mAgentWeb.get().getUrlLoader().reload();
    }

    @Override
    public void webMoreCopy() {
        // A blank url shows an error toast instead of copying.
        if (PwrValidateUtil.isBlank(url)) {
            PWRToastUtil.showToastLong(this, "链接错误");
            return;
        }
        PWRCommonUtils.copy(url);
        PWRToastUtil.showToastLong(this, "已复制链接");
    }

    @Override
    public void webMoreBrowse() {
        if (PwrValidateUtil.isBlank(url)) {
            PWRToastUtil.showToastLong(this, "链接错误");
            return;
        }

        // The external app is launched with url only after the user confirms the dialog.
        PwrConfirmUtil.showConfirm(this, "", "是否要打开外部浏览器", view -> PWRAppUtil.launchAPK(PWRWebActivity.this, url));

    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Any earlier pending callback is answered with null before being replaced, so that
        // request does not stay open.
        clearFileUploadMsg();
        mUploadMessage = filePathCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        String acceptType = acceptTypes == null ? "image/*" : acceptTypes[0];
        PWRLogUtil.debug(TAG, "onShowFileChooser--> acceptType：" + acceptType);
        dealFileUpload(acceptType);
    }

    /**
     * 清除数据
     */
    private void clearFileUploadMsg() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * 处理文件选择的情况
     *
     * @param acceptType 支持的类型
     */
    private void dealFileUpload(String acceptType) {
        // 图片
        if ("image/*".equals(acceptType)) {
            // Matching is by exact string. For example, image/png does not match and goes to the
            // generic file chooser.
            showAlbumDialog(acceptType);
        }
        // 视频
        else if ("video/*".equals(acceptType) || "video/webank".equals(acceptType)) {
            openVideoChooser();
        } else {
            openFileChooser();
        }
    }

    /**
     * 显示相册或者拍照弹框
     *
     * @param acceptType
     */
    private void showAlbumDialog(final String acceptType) {
        // The labels are matched to clickCallBacks by position, so the callbacks must be added in
        // the same order: camera first, then album.
        String[] textArr = { "拍照", "从相册选择" };
        List<PwrPopupWindowUtils.OnPopupItemClick> clickCallBacks = new ArrayList<>();
        //跳转摄像头
        clickCallBacks.add(new PwrPopupWindowUtils.OnPopupItemClick() {

            @Override
            public void onClick() {
                // Taking a photo needs mounted external storage, then storage permission, then
                // camera permission. Each failure clears the pending callback and shows a toast.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    clearFileUploadMsg();
                    PWRToastUtil.showToastShort(PWRWebActivity.this, "SD卡不存在");
                    return;
                }
                PWRPermissionUtil.storagePermission(PWRWebActivity.this, new PWRCommonCallBack() {
                    @Override
                    public void back(String resultCode, View v) {
                        if ("ok".equalsIgnoreCase(resultCode)) {
                            PWRPermissionUtil.cameraPermission(PWRWebActivity.this, new PWRCommonCallBack() {
                                @Override
                                public void back(String resultCode, View v) {
                                    if ("ok".equalsIgnoreCase(resultCode)) {
                                        String dir = PWRFileUtil.getTempImageDir();
                                        File pictureDir = new File(dir);
                                        if (!pictureDir.exists()) {
                                            pictureDir.mkdirs();
                                        }
                                        // The unique file name is appended directly to dir, so it
                                        // is placed under whatever prefix getTempImageDir returns.
                                        String imgPath = dir + PWRUiUtil.guid() + ".jpg";
                                        // Saved so onActivityResult can return this Uri when the
                                        // camera sends back no data.
                                        cameraResult = PWRProviderUtil.file2Uri(PWRWebActivity.this, new File(imgPath));
                                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // 判断版本 N 及以上给 Uri 临时授权
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            // From Android N on, the capture app needs these
                                            // grants to write to the provider Uri passed as
                                            // EXTRA_OUTPUT.
                                            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        }
                                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraResult);
                                        startActivityForResult(openCameraIntent, 2);
                                    } else {
                                        clearFileUploadMsg();
                                        PWRToastUtil.showToastShort(PWRWebActivity.this, "没有相机权限，无法正常使用拍照");
                                    }
                                }
                            });
                        } else {
                            clearFileUploadMsg();
                            PWRToastUtil.showToastShort(PWRWebActivity.this, "没有文件读写权限，无法正常使用拍照");
                        }
                    }
                });
            }});

        //跳转相册
        clickCallBacks.add(new PwrPopupWindowUtils.OnPopupItemClick() {

            @Override
            public void onClick() {
                PWRPermissionUtil.storagePermission(PWRWebActivity.this, new PWRCommonCallBack() {
                    @Override
                    public void back(String resultCode, View v) {
                        if ("ok".equalsIgnoreCase(resultCode)) {
                            Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            fileIntent.setType(acceptType);
                            Intent chooser = Intent.createChooser(fileIntent, "文件选择");
                            startActivityForResult(chooser, 2);
                        } else {
                            clearFileUploadMsg();
                            PWRToastUtil.showToastShort(PWRWebActivity.this, "没有文件读写权限，无法正常使用相册");
                        }
                    }
                });
            }});
        // The separate click callback passed here clears the pending upload, so the page is
        // answered with null instead of being left waiting.
        PwrPopupWindowUtils.show(this, textArr, clickCallBacks, true,
                new PwrPopupWindowUtils.OnPopupItemClick() {
                    @Override
                    public void onClick() {
                        clearFileUploadMsg();
                    }

                }, false).show();

    }

    /**
     * 打开摄像头进行拍摄
     */
    private void openVideoChooser() {
        // Recording video needs only storage permission. If the capture intent cannot be started,
        // the exception is caught and the pending callback is cleared.
        PWRPermissionUtil.storagePermission(PWRWebActivity.this, new PWRCommonCallBack() {
            @Override
            public void back(String resultCode, View v) {
                if ("ok".equalsIgnoreCase(resultCode)) {
                    try {
                        //摄像头
                        Intent localIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        //0 - low quality ,1-high quality
                        localIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        //前置摄像头
                        localIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                        startActivityForResult(localIntent, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearFileUploadMsg();
                    }
                } else {
                    clearFileUploadMsg();
                    PWRToastUtil.showToastShort(PWRWebActivity.this, "没有文件读写权限，无法选择视频");
                }
            }
        });
    }

    /**
     * 打开文件夹
     */
    private void openFileChooser() {
        // No permission is requested here. Any MIME type can be picked, and the result comes back
        // through onActivityResult with request code 2.
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType("*/*");
        startActivityForResult(Intent.createChooser(fileIntent, "文件选择"), 2);
    }
}
