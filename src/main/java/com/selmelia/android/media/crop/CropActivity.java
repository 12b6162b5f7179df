/*
 * Crops an image and returns the cropped file's URI to the caller. startCrop passes a source URI
 * and an optional destination URI as extras, and onCreate loads the source into the CropImageView.
 * The user can rotate the image, and finishing saves the crop asynchronously. onCropImageComplete
 * then either returns the saved URI with RESULT_OK or shows a toast and stays open. The completion
 * listener is only attached between onStart and onStop, and cancel or back returns
 * RESULT_CANCELED.
 */
package com.selmelia.android.media.crop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.selmelia.android.media.R;
import com.selmelia.android.media.common.MediaFileUtil;
import com.selmelia.android.media.common.MediaUriUtil;
import com.selmelia.android.media.utils.MediaToast;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;

import java.io.File;
import java.util.UUID;

public class CropActivity extends AppCompatActivity implements CropImageView.OnCropImageCompleteListener {

    private final static String EXTRA_URI =  "extra_uri";

    private final static String OUTPUT_URI =  "output_uri";

    CropImageView mCropImageView;

    private Uri mExtraUri;

    private Uri mOutputUri;


    /**
     * The result arrives in the caller's onActivityResult under requestCode. outUti may be null,
     * in which case finishing writes to a generated temporary file instead.
     */
    public static void startCrop(Activity activity, Uri extraUri, Uri outUti, int requestCode) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(EXTRA_URI, extraUri);
        intent.putExtra(OUTPUT_URI, outUti);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwr_media_activity_crop);
        mCropImageView = findViewById(R.id.cropImageView);
        // 存在源文件Uri
        mExtraUri = getIntent().getExtras().getParcelable(EXTRA_URI);
        // getParcelable yields null when no output URI was passed, which selects the
        // generated-file branch in onMTvFinishClicked.
        mOutputUri = getIntent().getExtras().getParcelable(OUTPUT_URI);
        // 设置需要裁剪的图片位置
        mCropImageView.setImageUriAsync(mExtraUri);
    }


    public void onMTvCancelClicked(View v) {
        onBackPressed();
    }

    /**
     * 旋转90度
     */
    public void onMIbRotateClicked(View v) {
        // Each tap adds -90 degrees, so four taps bring the image back to where it started.
        mCropImageView.rotateImage(-90);
    }

    public void onMTvFinishClicked(View v) {
        if (mOutputUri == null) {
            // The file is named by a random UUID inside temp/compress under PWRFileUtil.BASE_DIR,
            // so repeated crops get distinct names.
            File file = MediaFileUtil.createImageFileNoSuffix(new File(PWRFileUtil.BASE_DIR + "/temp/compress"), UUID.randomUUID().toString());
            mCropImageView.saveCroppedImageAsync(MediaUriUtil.file2Uri(file));
        } else {
            mCropImageView.saveCroppedImageAsync(mOutputUri);
        }
    }


    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // On error the activity stays open, so the user can adjust the crop and press finish
        // again.
        if (result.getError() != null) {
            MediaToast.showToast(this, "裁剪出错了");
            return;
        }
        // The result URI is the target that was handed to saveCroppedImageAsync in
        // onMTvFinishClicked.
        setResultApply(result.getUri());
    }

    private void setResultApply(Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setResultCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is set here and cleared in onStop, so a save that completes while the
        // activity is stopped does not reach onCropImageComplete.
        mCropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        mCropImageView.setOnCropImageCompleteListener(null);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The canceled result is set before super handles the back press.
        setResultCancel();
        super.onBackPressed();
    }
}
