/*
 * An Android image-editing screen that is started with an image Uri, a save path and a business
 * type, decodes a downsampled copy of the image, and forwards toolbar callbacks (mode, undo, clip,
 * rotate, color, text) to mImgView from the base class. onCreated reads the intent extras before
 * calling super.onCreated(), so businessType, savePath and dcimPath are already set when the base
 * class's setup runs. On completion the business type decides the outcome: return at once, save
 * the edited bitmap as PNG, or let a popup choose between sending and also copying the file to
 * dcimPath and scanning it into the gallery.
 */
package com.selmelia.android.powesdk.album.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selmelia.android.powersdk.base.util.PwrPopupWindowUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powesdk.album.decoder.PwrIMGAssetFileDecoder;
import com.selmelia.android.powesdk.album.decoder.PwrIMGDecoder;
import com.selmelia.android.powesdk.album.decoder.PwrIMGFileDecoder;
import com.selmelia.android.powesdk.album.entity.PwrIMGText;
import com.selmelia.android.powesdk.album.enums.PwrIMGMode;
import com.selmelia.android.powesdk.album.util.PwrIMGUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 图片编辑类，使用方式：
 * 1. 直接使用starActivityXXX方法跳转，结果通过onActivityResult返回
 * 2. getBitmap方法返回编辑的原始图片
 * 3. onText方法用来处理文字输入结果
 * </pre>
 */
public class PwrIMGEditActivity extends PwrIMGEditBaseActivity {

    private static final String TAG = "PwrIMGEditActivity";

    /*****专用bus*****/

    /**
     * 回到上个页面
     */
    public static final int BUSINESS_WATCH = 0;

    /**
     * 弹出选择框：发送或保存到手机
     */
    public static final int BUSINESS_CHAT_WATCH = 1;

    /**
     * 从相册开始的编辑，保存图片后回到上个页面
     */
    public static final int BUSINESS_FROM_ALBUM = 2;

    /**
     * 从相机开始的编辑，保存图片后回到上个页面
     */
    public static final int BUSINESS_FROM_CAMERA = 3;

    /**
     * Result codes passed to setResult; the literal 10 used in onDoneClick equals
     * RESULT_SAVE_IMAGE.
     */
    public static final int RESULT_SEND_MSG      = 11;
    public static final int RESULT_SAVE_IMAGE      = 10;
    public static final int RESULT_SAVE_IMAGE_TO_DCIM = 12;

    /**
     * Full output file path, not a directory; when null or empty, saveImage writes nothing.
     */
    private String savePath;
    /**
     * Destination of the gallery copy, read only on the "save to phone" path; it stays null unless
     * the six-argument starter was used.
     */
    private String dcimPath;
    private int businessType = BUSINESS_WATCH;
    private boolean autoSave = true;

    //压缩输出最大尺寸
    private static final int MAX_WIDTH = 1024;
    /**
     * Width and height limits are checked separately in getBitmap, and the larger resulting sample
     * size is kept.
     */
    private static final int MAX_HEIGHT = 1024;

    //启动PwrIMGEditActivity，可以指定业务类型
    public static void startActivityForResult(Activity activity, int type, Uri imageUri, String saveDir, int requestCode) {
        // A null activity makes this a silent no-op; the extra keys must match those read in
        // onCreated and getBitmap.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PwrIMGEditActivity.class);
        intent.putExtra("imageUri", imageUri);
        intent.putExtra("imageSavePath", saveDir);
        intent.putExtra("imageBusinessType", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the other starter but also passes dcimPath, which the chat popup's "save to phone"
     * choice needs for its copy.
     */
    public static void startActivityForResult(Activity activity, int type, Uri imageUri, String saveDir, String dcimPath, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PwrIMGEditActivity.class);
        intent.putExtra("imageUri", imageUri);
        intent.putExtra("imageSavePath", saveDir);
        intent.putExtra("imageDcimPath", dcimPath);
        intent.putExtra("imageBusinessType", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreated() {
        // A missing extra falls back to BUSINESS_WATCH, which finishes without saving.
        businessType = getIntent().getIntExtra("imageBusinessType", BUSINESS_WATCH);
        savePath = getIntent().getStringExtra("imageSavePath");
        dcimPath = getIntent().getStringExtra("imageDcimPath");
        super.onCreated();
    }

    /**
     * Returns null when the intent, the Uri or its path is missing, or when the scheme is neither
     * "file" nor "asset"; otherwise it decodes twice, first for bounds and then for pixels.
     */
    @Override
    public Bitmap getBitmap() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        Uri imageUri = intent.getParcelableExtra("imageUri");
        if (imageUri == null) {
            return null;
        }
        PwrIMGDecoder decoder = null;
        if (!TextUtils.isEmpty(imageUri.getPath())) {
            String scheme = imageUri.getScheme();
            // A null scheme is mapped to "" because switching on a null String throws
            // NullPointerException.
            switch (scheme == null ? "" : scheme) {
                case "file":
                    decoder = new PwrIMGFileDecoder(imageUri);
                    break;
                case "asset":
                    decoder = new PwrIMGAssetFileDecoder(this, imageUri);
                    break;
            }
        }
        if (decoder == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // First pass only fills outWidth and outHeight so the sample size can be chosen before
        // pixels are allocated.
        options.inJustDecodeBounds = true;
        decoder.decode(options);
        if (options.outWidth > MAX_WIDTH) {
            // Example: for a 3000x2000 image the width ratio is round(2.93) = 3 and the height
            // ratio is round(1.95) = 2; each goes through PwrIMGUtils.inSampleSize and the larger
            // result is kept.
            options.inSampleSize = PwrIMGUtils.inSampleSize(Math.round(options.outWidth * 1f / MAX_WIDTH));
        }
        if (options.outHeight > MAX_HEIGHT) {
            options.inSampleSize = Math.max(options.inSampleSize, PwrIMGUtils.inSampleSize(Math.round(options.outHeight * 1f / MAX_HEIGHT)));
        }
        // Second pass decodes real pixels with the chosen sample size.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decoder.decode(options);
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    @Override
    public void onText(PwrIMGText pwrIMGText) {
        mImgView.addStickerText(pwrIMGText);
    }

    @Override
    public void onModeClick(PwrIMGMode mode) {
        // Clicking the mode that is already active toggles it off to NONE.
        if (mImgView.getMode() == mode) {
            mode = PwrIMGMode.NONE;
        }
        mImgView.setMode(mode);
        updateModeUI();
        // 切换到裁剪模式后需要设置显示正确的UI
        if(mode == PwrIMGMode.CLIP){
            // Entering CLIP needs the clip operation bar (display 1) shown as well.
            setOpDisplay(1);
        }
    }

    @Override
    public void onUndoClick() {
        // Undo acts only in DOODLE and MOSAIC modes; in any other mode the click does nothing.
        PwrIMGMode mode = mImgView.getMode();
        if (mode == PwrIMGMode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == PwrIMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onDoneClick() {
        // Chat opens the send/save popup; WATCH returns RESULT_OK without saving; ALBUM, CAMERA
        // and any other value save without a gallery copy and return 10 with the launch intent.
        // saveImage catches its own errors, so the result is set even when saving failed.
        if (BUSINESS_CHAT_WATCH == businessType) {
            showDialog();
        } else if (businessType == BUSINESS_WATCH) {
            setResult(RESULT_OK);
            finish();
        } else {
            //保存成功，回到上个页面
            saveImage(false);
            setResult(10,getIntent());
            finish();
        }
    }

    private void showDialog() {
        // Labels read "send" and "save to phone"; their order must match the order of the
        // listeners added below.
        String[] strs = new String[]{"发送", "保存到手机"};
        List<PwrPopupWindowUtils.OnPopupItemClick> itemClicks = new ArrayList<PwrPopupWindowUtils.OnPopupItemClick>();
        PwrPopupWindowUtils.OnPopupItemClick onPopupItemClick1 = () -> {
            // Send saves only to savePath; the second choice also copies to dcimPath and triggers
            // a media scan.
            saveImage(false);
            setResult(RESULT_SEND_MSG, getIntent());
            finish();
        };
        PwrPopupWindowUtils.OnPopupItemClick onPopupItemClick2 = () -> {
            saveImage(true);
            setResult(RESULT_SAVE_IMAGE_TO_DCIM, getIntent());
            finish();
        };
        itemClicks.add(onPopupItemClick1);
        itemClicks.add(onPopupItemClick2);

        PwrPopupWindowUtils.show(PwrIMGEditActivity.this, strs, itemClicks, true, null, false).show();
    }

    /**
     * Creates the parent directory, renders mImgView into a bitmap and writes it as PNG; a null
     * bitmap returns without writing.
     */
    private void saveImage(boolean notifyRefreshAlbum) {
        if(!TextUtils.isEmpty(savePath)){
            try {
                //保存图片
                File file = new File(savePath).getParentFile();
                if (file != null && !file.exists()) {
                    file.mkdirs();
                }

                Bitmap bitmap = mImgView.saveBitmap();
                if (bitmap == null) {
                    return;
                }
                FileOutputStream outputStream = null;
                try {
                     outputStream = new FileOutputStream(savePath);
                    // PNG is lossless, so the quality value of 90 has no effect on the output.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) {
                        Log.d(TAG, "图片保存成功");

                        // The gallery copy is made only after compress reports success, so a
                        // failed write never reaches dcimPath.
                        if (notifyRefreshAlbum){
                            if (copyFile(savePath, dcimPath)){
                                Log.d(TAG, "图片保存到相册成功");
                                notifyRefreshAlbum(this, dcimPath);
                            }else {
                                Log.e(TAG, "图片保存到相册失败");
                            }

                        }
                    } else {
                        Log.e(TAG, "图片保存失败");
                    }
                }catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG, "图片保存失败");
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "图片保存失败--" + e.getMessage());
            }
        }
    }

    /**
     * 扫描保存位置刷新相册
     */
    public static void notifyRefreshAlbum(Context context, String savePath){
        Log.d(TAG, "通知刷新相册");
        // A blank path returns before the null-context check, and neither case starts a scan.
        if (PwrValidateUtil.isBlank(savePath)) {
            Log.d(TAG, "图片地址为空，无法刷新相册");
            return;
        }
        if (context == null) return;
        String filePath = savePath;
        // The callbacks only log; scanning runs asynchronously and this method returns at once.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {}

            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.d(TAG, "扫描保存成功");
            }
        });
    }

    /**
     * Returns true only after the whole source has been copied; a missing source gives false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            File old = new File(oldPath);
            // Example: "/a/b/c.png" gives directory "/a/b". A path without "/" or a null newPath
            // throws, which the outer catch turns into false.
            String path = newPath.substring(0, newPath.lastIndexOf("/"));
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (old.exists()) {
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    // Copies in 1024-byte chunks until read returns -1; try-with-resources closes
                    // both streams.
                    byte[] buffer = new byte[1024];
                    int byteread = 0;
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                    fs.flush();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        // Cancel restores the clip and picks the bar from the resulting mode: 1 while still in
        // CLIP, otherwise 0.
        setOpDisplay(mImgView.getMode() == PwrIMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        // Applies the clip and chooses the bar the same way as cancelling.
        setOpDisplay(mImgView.getMode() == PwrIMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onResetClipClick() {
        // Reset and rotate leave the mode unchanged, so the bar is not updated.
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onColorChanged(int checkedColor) {
        // Forwards the picked color to mImgView as the pen color.
        mImgView.setPenColor(checkedColor);
    }
}
