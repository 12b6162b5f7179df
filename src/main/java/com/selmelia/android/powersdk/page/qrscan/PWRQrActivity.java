/*
 * Drives the scan screen. onResume asks for camera permission, and on "ok" calls startCamera.
 * startCamera opens PWRCameraManager, attaches the TextureView's surface either at once or when it
 * becomes available, and passes preview frames to PWRQrDecoder. onPause releases the camera. A
 * picked picture goes through onActivityResult, loadBitmap and PWRQrDecoder inside
 * PWRThreadUtils.schedule. Both paths end in handleResult, whose handled flag lets only the first
 * text through and keeps the camera from starting again.
 */
package com.selmelia.android.powersdk.page.qrscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.media.common.MediaUriUtil;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.constant.PwrRequestCodeInfo;
import com.selmelia.android.powersdk.base.constant.RouterConstant;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.enums.QRCodeEnum;
import com.selmelia.android.powersdk.page.qrscan.camera.PWRCameraManager;
import com.selmelia.android.powersdk.page.qrscan.view.PWRAutoFitTextureView;
import com.selmelia.android.powersdk.page.qrscan.view.PWRViewfinderView;
import com.selmelia.android.powersdk.page.web.WeikeJs;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 扫一扫: reads a QR code from the camera preview or from a picture of the gallery.
 * <p>
 * The text is handled by where the scan came from: opened from a web page (isFromWeb) it is
 * broadcast to the web screen; otherwise a PC-login code ({"type":1,"url":..,"token":..,
 * "showSyncMsg":..}, type = QRCodeEnum.PCLOGIN) opens the PC-login confirmation unless the caller
 * handles the result itself (outHandle); any other text is handed back under
 * PwrRequestCodeInfo.SCAN_RESULT to a caller that asked for a result, else a URL is opened and
 * other text copied, as the gallery's QR sheet does.
 */
@Route(path = "/base/qrScan")
public class PWRQrActivity extends PWRBaseActivity<ViewDataBinding, PWRBaseViewModel> implements PWROnLayoutCallback {

    private static final String TAG = "PWRQrActivity";
    /**
     * Request code that marks the gallery pick in onActivityResult. Results with any other code
     * are ignored there.
     */
    private static final int REQUEST_CODE_ALBUM = 0x11;

    @BindView(R2.id.viewfinder_view)
    PWRViewfinderView viewfinderView;
    @BindView(R2.id.ib_back)
    ImageButton mButtonBack;
    @BindView(R2.id.flashLightTv)
    TextView flashLightTv;
    @BindView(R2.id.albumTv)
    TextView albumTv;
    @BindView(R2.id.preview_view)
    PWRAutoFitTextureView textureView;

    /**
     * Set from the launching Intent's extras by PWRQrActivity$$ARouter$$Autowired.
     */
    @Autowired(name = "outHandle")
    boolean outHandle;
    @Autowired(name = "isFromWeb")
    boolean isFromWeb;

    private PWRCameraManager cameraManager;
    /**
     * Gate for preview frames. It becomes true when a frame is taken for decoding and becomes
     * false again only when that frame yields nothing or the camera stops.
     */
    private final AtomicBoolean decoding = new AtomicBoolean(false);
    /**
     * Set by the first result that is handled. It is cleared only when MediaUriUtil.handleQrResult
     * returns false, so that the screen can scan again.
     */
    private boolean handled;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_qr;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        textureView.setOnLayoutCallback(this);
        mButtonBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the camera restarts after a pause. Any result other than "ok",
        // compared ignoring case, leaves the camera closed.
        PWRPermissionUtil.cameraPermission(this, (result, view) -> {
            if ("ok".equalsIgnoreCase(result)) {
                startCamera();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void resetView(int width, int height) {
        viewfinderView.resetFrame(width, height);
    }

    private void startCamera() {
        // Checking handled matters because handleResult stops the camera, and a resume before
        // finish() completes must not reopen it.
        if (handled || isFinishing() || (cameraManager != null && cameraManager.isOpened())) {
            return;
        }
        cameraManager = new PWRCameraManager();
        if (!cameraManager.open()) {
            // Discarding the failed manager keeps the rule that a non-null cameraManager is one
            // that opened successfully.
            cameraManager = null;
            showToastShort("相机打开失败");
            return;
        }
        textureView.setAspectRatio(cameraManager.getPreviewWidth(), cameraManager.getPreviewHeight());
        if (textureView.isAvailable()) {
            // On a later resume the surface may already exist. Otherwise the listener attaches it
            // once the surface is created.
            cameraManager.setPreviewTexture(textureView.getSurfaceTexture());
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // onPause may have released the camera before the surface arrived.
                    if (cameraManager != null) {
                        cameraManager.setPreviewTexture(surface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
        refreshLightView();
        cameraManager.startPreview((data, width, height) -> {
            // one frame at a time; frames that come while one is read are dropped
            if (!decoding.compareAndSet(false, true)) {
                return;
            }
            String text = PWRQrDecoder.decode(data, width, height);
            if (PwrValidateUtil.isBlank(text)) {
                // A frame that yields no text frees the gate for the next frame.
                decoding.set(false);
                return;
            }
            // decoding stays true here, so later frames are dropped until the stopCamera in
            // handleResult clears the gate.
            handler.post(() -> handleResult(text));
        });
    }

    private void stopCamera() {
        if (cameraManager != null) {
            cameraManager.release();
            cameraManager = null;
        }
        // Cleared so that the next startCamera can decode again, even if a hit was still being
        // handed over.
        decoding.set(false);
        refreshLightView();
    }

    @OnClick(R2.id.flashLightTv)
    public void openLight(View view) {
        if (cameraManager == null || !cameraManager.isOpened()) {
            return;
        }
        cameraManager.setTorch(!cameraManager.isTorchOn());
        refreshLightView();
    }

    private void refreshLightView() {
        // Having no manager counts as torch off. For that reason stopCamera refreshes the label
        // after releasing the camera.
        boolean on = cameraManager != null && cameraManager.isTorchOn();
        flashLightTv.setText(on ? "关闭手电筒" : "打开手电筒");
    }

    @OnClick(R2.id.albumTv)
    public void openAlbum(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other requests, cancelled picks and results that carry no picture Uri.
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        PWRThreadUtils.schedule(() -> {
            String text = PWRQrDecoder.decode(loadBitmap(uri));
            runOnUiThread(() -> {
                // A blank text shows the failure toast. handled is left as it is, so a running
                // camera keeps scanning.
                if (PwrValidateUtil.isBlank(text)) {
                    PWRToastUtil.showToastShort(PWRQrActivity.this, "识别二维码失败");
                } else {
                    handleResult(text);
                }
            });
        });
    }

    /**
     * The chosen picture, scaled down to at most about 1024 pixels a side.
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture size, without allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Example: for a 4000 x 3000 picture, the width is 4000 at sample 1 and 2000 at sample
            // 2, then 1000 and 750 at sample 4, so the sample is 4. A size that could not be read
            // (-1) stays at sample 1.
            while (options.outWidth / sample > 1024 || options.outHeight / sample > 1024) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // The stream is opened again because the first pass consumed it.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            PWRLogUtil.error(TAG, "读取图片失败:" + e.getMessage());
            // Any failure to open or decode the picture is logged and gives null.
            return null;
        }
    }

    private void handleResult(String text) {
        // Both the camera path and the album path may call in here; only the first call gets past
        // this check.
        if (handled || isFinishing()) {
            return;
        }
        handled = true;
        // handled is set before the camera is stopped, so no later resume or frame reopens it.
        stopCamera();

        if (isFromWeb) {
            Intent intent = new Intent(WeikeJs.ACTION_WEBVIEW_SCAN_QRCODE);
            intent.putExtra("scanValue", text);
            sendBroadcast(intent);
            finish();
            return;
        }

        if (!outHandle) {
            // Example: {"type":1,"url":"u","token":"t"} routes to the PC-login page with
            // showSyncMsg false, because a missing boolean reads as false.
            JSONObject pcLogin = parsePcLogin(text);
            if (pcLogin != null) {
                ARouter.getInstance().build(RouterConstant.ROUTE_PC_LOGIN)
                        .withString("url", pcLogin.getString("url"))
                        .withString("token", pcLogin.getString("token"))
                        .withBoolean("showSyncMsg", pcLogin.getBooleanValue("showSyncMsg"))
                        .navigation();
                finish();
                return;
            }
        }

        // getCallingActivity is null when this screen was not started for a result.
        if (getCallingActivity() == null) {
            // 没有调用方取结果：同相册的识别图中二维码；打开了网址则关闭扫一扫
            if (MediaUriUtil.handleQrResult(this, text)) {
                finish();
            } else {
                // the scanner stays usable: the album at once, the camera again at the next onResume
                handled = false;
            }
            return;
        }

        Intent result = new Intent();
        result.putExtra(PwrRequestCodeInfo.SCAN_RESULT, text);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The code as a PC-login code, or null when it is none.
     */
    private JSONObject parsePcLogin(String text) {
        String value = text.trim();
        // Text that does not start with a brace is rejected before any parsing.
        if (!value.startsWith("{")) {
            return null;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(value);
            // A missing type reads as 0, and any type other than the PC-login value yields null.
            if (jsonObject != null && jsonObject.getIntValue("type") == QRCodeEnum.PCLOGIN.getValue()) {
                return jsonObject;
            }
        } catch (Exception e) {
            // Malformed JSON is logged and treated as no PC-login code, so the text falls through
            // to the other handlers.
            PWRLogUtil.error(TAG, "二维码内容解析失败:" + e.getMessage());
        }
        return null;
    }
}
