/*
 * Builds and launches this package's media screens. A static with() call wraps the host Activity
 * or Fragment in weak references, and chained setters fill option fields. pick(requestCode) then
 * dispatches on mediaType to one of four start methods. The camera, preview and picker modes first
 * ask PWRPermissionUtil for permission and start their activity only when the callback reports
 * "ok", passing options as intent extras. Callers read the returned paths from the result Intent
 * with obtainResult or obtainResultPath.
 */
package com.selmelia.android.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selmelia.android.media.R;
import com.selmelia.android.media.camera.activity.MediaCameraActivity;
import com.selmelia.android.media.common.MediaConstants;
import com.selmelia.android.media.gallery.GalleryActivity;
import com.selmelia.android.media.pick.PickerActivity;
import com.selmelia.android.media.preview.PreviewActivity;
import com.selmelia.android.powersdk.component.interfaces.PWRCommonCallBack;
import com.selmelia.android.powersdk.component.permission.PWRPermissionUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PicturePick {

    private String TAG = "PicturePick";
    /**
     * Every start method dereferences this with get(), so the host must still be alive both when
     * pick runs and when the permission callback fires.
     */
    private WeakReference<Activity> activity;
    private WeakReference<Fragment> fragment;

    private int spanCount = 3;
    /**
     * Defaults to the camera. pick does nothing for values outside the four TYPE_ constants.
     */
    private int mediaType = TYPE_CAMERA;
    private int currentItem = 0;
    private int maxCount = 20;
    private int currentCount = 0;


    private boolean bottomIn = false;
    private boolean isCompress = true;
    private boolean needPreview = true;
    private boolean scanable = false;

    /**
     * Holds the paths shown by the check mode only weakly, so the caller must keep its own
     * reference to the list until startCheck has run.
     */
    private WeakReference<ArrayList<String>> arrayListWeakReference;

    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_SELECT = 1;
    public static final int TYPE_PREVIEW = 2;
    public static final int TYPE_CHECK = 3;


    private PicturePick(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    private PicturePick(Fragment fragment) {
        // The host Activity is read from the Fragment now, so the Fragment must already be
        // attached or the later permission call receives null.
        this.activity = new WeakReference<Activity>(fragment.getActivity());
        this.fragment = new WeakReference<Fragment>(fragment);
    }

    public PicturePick setNeedPreview(boolean needPreview) {
        this.needPreview = needPreview;
        return this;
    }

    public PicturePick setBottomIn(boolean bottomIn) {
        this.bottomIn = bottomIn;
        return this;
    }

    public PicturePick isCompress(boolean compress) {
        this.isCompress = compress;
        return this;
    }


    public PicturePick isScanable(boolean scanable) {
        this.scanable = scanable;
        return this;
    }
    public PicturePick setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PicturePick setCurrentCount(int count) {
        this.currentCount = count;
        return this;
    }

    public PicturePick setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        return this;
    }

    public PicturePick setArrayListWeakReference(ArrayList<String> arrayListWeakReference) {
        this.arrayListWeakReference = new WeakReference<>(arrayListWeakReference);
        return this;
    }

    public PicturePick setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PicturePick setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }


    /**
     * Reads a string list stored under "media_selection". Returns null for a null Intent or when
     * that extra is absent.
     */
    public static List<String> obtainResult(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringArrayListExtra("media_selection");
    }

    /**
     * Reads the single path that MediaCameraActivity puts under the same "media_selection" key on
     * success. Returns null for a null Intent.
     */
    public static String obtainResultPath(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringExtra("media_selection");
    }

    /**
     * Only an Activity is accepted because results come back through startActivityForResult. Any
     * other Context throws here.
     */
    public static PicturePick with(Context context) {
        if (!(context instanceof Activity))
            throw new RuntimeException("context must be Activity");
        return new PicturePick((Activity) context);
    }

    public static PicturePick with(Activity activity) {
        if(PWRContextUtil.isDebug()) {
            Log.e("Tag", "PicturePick--with(): context:" + activity.getClass().getName());
        }
        return new PicturePick(activity);
    }

    public static PicturePick with(Fragment fragment) {
        return new PicturePick(fragment);
    }

    /**
     * requestCode is unused by TYPE_CHECK, which starts its screen without asking for a result.
     */
    public void pick(int requestCode){
        switch (mediaType){
            case TYPE_CAMERA:
                startCamera(requestCode);
                break;
            case TYPE_PREVIEW:
                startPreViewWithCamera(requestCode);
                break;
            case TYPE_SELECT:
                startPicker(requestCode);
                break;
            case TYPE_CHECK:
                startCheck();
                break;
        }
    }

    private void startCamera(final int requestCode){
        PWRPermissionUtil.cameraPermission(activity.get(), new PWRCommonCallBack() {
            @Override
            public void back(String result, View view) {
                if("ok".equalsIgnoreCase(result)){
                    Intent intent = new Intent(activity.get(), MediaCameraActivity.class);
                    // Starting through the Fragment delivers the result to the Fragment's
                    // onActivityResult instead of the host Activity's.
                    if(fragment!=null){
                        fragment.get().startActivityForResult(intent, requestCode);
                    }else{
                        activity.get().startActivityForResult(intent, requestCode);
                    }
                }
            }
        });
    }

    private void startPreViewWithCamera(final int requestCode){
        PWRPermissionUtil.cameraPermission(activity.get(), new PWRCommonCallBack() {
            @Override
            public void back(String result, View view) {
                if("ok".equalsIgnoreCase(result)){
                    // The shared static picture list is emptied first so the preview screen does
                    // not open with paths left over from an earlier run.
                    if(MediaConstants.picList!=null && MediaConstants.picList.get()!=null) {
                        MediaConstants.picList.get().clear();
                    }
                    Intent intent = new Intent(activity.get(), PreviewActivity.class);
                    intent.putExtra("intent_flag", TYPE_PREVIEW);
                    intent.putExtra("maxCount", maxCount);
                    if(fragment!=null){
                        fragment.get().startActivityForResult(intent, requestCode);
                    }else{
                        activity.get().startActivityForResult(intent, requestCode);
                    }
                }
            }
        });
    }
    private void startPicker(final int requestCode) {
        PWRPermissionUtil.storagePermission(activity.get(), new PWRCommonCallBack() {
            @Override
            public void back(String result, View view) {
                if("ok".equalsIgnoreCase(result)){
                    Intent intent = new Intent(activity.get(), PickerActivity.class);
                    intent.putExtra("spanCount", spanCount);
                    intent.putExtra("maxCount", maxCount);
                    intent.putExtra("bottomIn", bottomIn);
                    intent.putExtra("isCompress", isCompress);
                    intent.putExtra("currentCount",currentCount);
                    intent.putExtra("needPreview", needPreview);
                    if(fragment!=null){
                        fragment.get().startActivityForResult(intent, requestCode);
                    }else{
                        activity.get().startActivityForResult(intent, requestCode);
                    }
                    // The transition override follows the start call so it replaces the default
                    // animation for this launch.
                    if(bottomIn){
                        activity.get().overridePendingTransition(R.anim.pwr_media_bottom_in, R.anim.pwr_media_silent);
                    }
                }
            }
        });
    }

    private void startCheck(){
        // setArrayListWeakReference must have been called before this, otherwise
        // arrayListWeakReference is null here.
        GalleryActivity.startGalleryActivity(activity.get(), currentItem, arrayListWeakReference.get(), scanable);
    }
}
