package com.selmelia.android.powersdk.fileselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.selmelia.android.powersdk.fileselector.utils.PwrLogUtils;

import java.lang.ref.WeakReference;

/**
 * Builder that lets the user pick a file and returns it to the calling Activity's
 * onActivityResult with the request code given here:
 * {@code PwrFileSelector.from(activity).isSingle().setSortType(0).requestCode(11113).start();}
 * <p>
 * There is no picker screen of our own, so start() opens the system file chooser
 * (ACTION_GET_CONTENT, any type, openable files only). The result comes back as the system
 * delivers it: the chosen file's content URI in {@code data.getData()}, or, for a multiple
 * selection, in {@code data.getClipData()}; resultCode is RESULT_CANCELED when nothing was
 * picked. PWRProviderUtil.uri2Path turns the URI into a readable path.
 * The sort type is kept for a picker screen; the system chooser has its own sorting.
 */
public final class PwrFileSelector {

    /**
     * Sort types for setSortType.
     */
    public static final int SORT_BY_NAME = 0;
    public static final int SORT_BY_TIME = 1;
    public static final int SORT_BY_SIZE = 2;

    private static final int DEFAULT_REQUEST_CODE = 10000;

    private final WeakReference<Activity> activityRef;
    private boolean single = false;
    private int sortType = SORT_BY_NAME;
    private int requestCode = DEFAULT_REQUEST_CODE;

    private PwrFileSelector(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public static PwrFileSelector from(Activity activity) {
        return new PwrFileSelector(activity);
    }

    /**
     * Lets the user pick only one file (the default allows several).
     */
    public PwrFileSelector isSingle() {
        this.single = true;
        return this;
    }

    public PwrFileSelector setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    public PwrFileSelector requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Opens the chooser for a result. Does nothing when the Activity is gone; logs when the
     * device has no file chooser.
     */
    public void start() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        PwrLogUtils.debug("start file chooser, single=" + single + ", sortType=" + sortType
                + ", requestCode=" + requestCode);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("FilePicker", "no file chooser on this device", e);
        }
    }
}
