/*
 * Full-screen camera that captures one photo, saves it as a JPEG, compresses it and returns its
 * path under "media_selection" with RESULT_OK. onResume opens the CameraView and onStop closes it
 * after a short delay. A capture tap shows a loading dialog, and the view's callback hands the
 * JPEG bytes to a scheduled task that rotates, saves and compresses them. The compress callback
 * then dismisses the dialog and finishes. An accelerometer listener feeds angles to a Handler that
 * switches the requested screen orientation. The orientation read in onCreate decides both the
 * button bar and whether the photo is rotated.
 */
package com.selmelia.android.media.camera.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selmelia.android.media.R;
import com.selmelia.android.media.camera.view.CameraView;
import com.selmelia.android.media.common.MediaBitmapUtil;
import com.selmelia.android.media.compress.ImageCompressCallBack;
import com.selmelia.android.media.compress.LubanCompressUtils;
import com.selmelia.android.media.utils.MediaToast;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.monitor.PWRMonitorUtil;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;

import java.io.File;
import java.util.ArrayList;

public class MediaCameraActivity extends AppCompatActivity {
    private ImageButton ibCapture;
    private ImageButton ibClose;
    private ImageButton ibCaptureRight;
    private ImageButton ibCloseRight;
    private ImageButton ibFlash;
    private FrameLayout flBottom;
    private FrameLayout flRight;
    private CameraView mCameraView;
    private Dialog dialog;
    /**
     * Set in onStop and cleared in onResume. The delayed stop in onStop checks it, so a quick
     * return to the screen keeps the camera open.
     */
    private boolean mIsBackground;

    /**
     * Configuration orientation read once in onCreate. It picks the visible button bar and decides
     * the rotation of every saved photo.
     */
    private int mOrientation;
    /**
     * Becomes true after the first start() that does not throw and is never reset. A capture needs
     * it together with isCameraOpened().
     */
    private boolean cameraStarted = false;
    private SensorManager mSensorManager;
    private OrientationSensorListener mSensorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrientation = getResources().getConfiguration().orientation;
        setContentView(R.layout.pwr_media_activity_my_camera);
        init();

        ChangeOrientationHandler mHandler = new ChangeOrientationHandler();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Accelerometer samples at UI rate drive the orientation switching. onDestroy unregisters
        // this listener.
        Sensor aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorListener = new OrientationSensorListener(mHandler);
        mSensorManager.registerListener(mSensorListener, aSensor,
                SensorManager.SENSOR_DELAY_UI);
    }

    private void init() {
        flBottom = (FrameLayout) findViewById(R.id.fl_btn_bottom);
        flRight = (FrameLayout) findViewById(R.id.fl_btn_right);
        mCameraView = (CameraView) findViewById(R.id.cameraView);
        ibCapture = (ImageButton) findViewById(R.id.ib_capture);
        ibClose = (ImageButton) findViewById(R.id.ib_close);
        ibCaptureRight = (ImageButton) findViewById(R.id.ib_capture_r);
        ibCloseRight = (ImageButton) findViewById(R.id.ib_close_r);
        ibFlash = (ImageButton) findViewById(R.id.ib_flash);
        // Landscape shows the right-hand bar and portrait the bottom bar. Both bars get identical
        // capture and close handlers below.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            flBottom.setVisibility(View.GONE);
            flRight.setVisibility(View.VISIBLE);
        } else {
            flBottom.setVisibility(View.VISIBLE);
            flRight.setVisibility(View.GONE);
        }

        // The flash toggle is hidden on devices that lack the camera flash feature.
        ibFlash.setVisibility(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ? View.VISIBLE : View.GONE);
        mCameraView.setAutoFocus(true);
        mCameraView.setFacing(0);
        mCameraView.setFlash(0);
        mCameraView.addCallback(mCallback);
        // A tap first retries opening the camera. The shot is taken only once start() has
        // succeeded and the view reports open. The loading dialog is dismissed by the compress
        // callbacks, by onMountError or when saving fails.
        ibCapture.setOnClickListener(v -> {
            if (mCameraView != null && !mCameraView.isCameraOpened()) {
                openCamera();
            }
            if (cameraStarted && mCameraView.isCameraOpened()) {
                dialog = MediaToast.showLoading(this, "准备中...");
                mCameraView.takePicture();
            }
        });
        ibCaptureRight.setOnClickListener(v -> {
            if (mCameraView != null && !mCameraView.isCameraOpened()) {
                openCamera();
            }
            if (cameraStarted && mCameraView.isCameraOpened()) {
                dialog = MediaToast.showLoading(this, "准备中...");
                mCameraView.takePicture();
            }
        });
        ibClose.setOnClickListener(v -> finish());
        ibCloseRight.setOnClickListener(v -> finish());
        // The button's selected state mirrors the flash setting: selecting passes 2 to setFlash,
        // and deselecting returns to 0, the value set above.
        ibFlash.setOnClickListener(v -> {
            if (v.isSelected()) {
                v.setSelected(false);
                mCameraView.setFlash(0);
            } else {
                v.setSelected(true);
                mCameraView.setFlash(2);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        PWRMonitorUtil.createSession();

        PWRLogUtil.debug("PWRMonitorUtil.useMonitor==" + PWRMonitorUtil.useMonitor);
        monitorWrite("-->MediaCameraActivity onResume");
        monitorWrite("mOrientation==" + mOrientation);
        ibFlash.setEnabled(true);
        mIsBackground = false;
        openCamera();
    }

    private void openCamera() {
        try {
            // start() is skipped when the view is already open, so calls from both onResume and a
            // capture tap never start it twice. A throw leaves cameraStarted unchanged and is only
            // logged.
            if (!mCameraView.isCameraOpened()) {
                monitorWrite("openCamera start");
                mCameraView.start();
                cameraStarted = true;
            }
        } catch (Exception e) {
            PWRLogUtil.error(e.getMessage());
            monitorWrite("openCamera Exception=" + e.getMessage());
        }
    }

    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onPictureTaken(final CameraView cameraView, final byte[] data, final boolean measured) {
            monitorWrite("CameraView.Callback onPictureTaken");
            monitorWrite("measured=" + measured);
            // Decoding, rotating, saving and compressing run in the task given to
            // PWRThreadUtils.schedule rather than in the callback itself. UI work inside that task
            // goes back through runOnUiThread.
            PWRThreadUtils.schedule(() -> {
                boolean saveResult = false;
                File file = new File(LubanCompressUtils.getJpgFileAbsolutePath());
                try {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    int rotate = 0;
                    // Rotates when the bitmap's shape disagrees with the screen. A 4000x3000 frame
                    // taken in portrait (height < width) is turned 90 degrees, while the same
                    // frame taken in landscape is saved unchanged.
                    if (mOrientation == Configuration.ORIENTATION_LANDSCAPE && bitmap.getHeight() > bitmap.getWidth() || mOrientation != Configuration.ORIENTATION_LANDSCAPE && bitmap.getHeight() < bitmap.getWidth()) {
                        rotate = 90;
                    }
                    if (rotate > 0) {
                        bitmap = MediaBitmapUtil.rotateAndCropBitmap(bitmap, 90, 0, 0, bitmap.getWidth(), bitmap.getHeight(), true);
                    }
                    saveResult = MediaBitmapUtil.save(bitmap, file, Bitmap.CompressFormat.JPEG, true);
                } catch (Exception e) {
                    PWRLogUtil.error(e.getMessage());
                    monitorWrite("activity onPictureTaken Exception " + e.getMessage());
                }
                monitorWrite("saveResult " + saveResult);
                // When saving fails, the dialog is closed, a toast is shown and no compression
                // runs. The screen stays open for another try.
                if (!saveResult) {
                    runOnUiThread(() -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(MediaCameraActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    });
                    return;
                }

                // When measured is set, the compressor is given the CameraView's width and height;
                // otherwise compress is called without a size.
                if (measured) {//有测量信息,按照测量后的大小压缩显示
                    LubanCompressUtils.compressBySize(MediaCameraActivity.this, true, cameraView.getWidth(), cameraView.getHeight(), null, file.getAbsolutePath(), imageCompressCallBack);
                } else {
                    LubanCompressUtils.compress(MediaCameraActivity.this, true, null, file.getAbsolutePath(), imageCompressCallBack);
                }
            });
        }

        @Override
        public void onMountError(CameraView cameraView) {
            monitorWrite("onMountError");
            // A mount error only closes the loading dialog. The next capture tap tries openCamera
            // again.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    private ImageCompressCallBack imageCompressCallBack = new ImageCompressCallBack() {
        @Override
        public void onSucceed(final String path) {
            monitorWrite("imageCompressCallBack " + path);
            runOnUiThread(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent = new Intent();
                // The path goes back under the key that PicturePick.obtainResultPath reads.
                intent.putExtra("media_selection", path);
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        @Override
        public void onFailure(final String s) {
            monitorWrite("imageCompressCallBack " + s);
            runOnUiThread(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(MediaCameraActivity.this, s, Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void onListSucceed(ArrayList<String> list) {

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        mIsBackground = true;
        // The 200 ms delay lets an onResume arriving in between clear mIsBackground. The camera is
        // stopped only if the screen is still in the background when the delay ends.
        new Handler().postDelayed(() -> {
            if (!mIsBackground) {
                return;
            }
            try {
                if (mCameraView != null) {
                    mCameraView.stop();
                }
            } catch (Exception e) {
                PWRLogUtil.error(e.getMessage());
            }
        }, 200);
    }

    /**
     * Every entry is posted to the UI thread, so the scheduled capture task can log through this
     * same method.
     */
    private void monitorWrite(String data) {
        runOnUiThread(() -> PWRMonitorUtil.write("-->" + data));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PWRLogUtil.info("http_monitor", PWRMonitorUtil.getMessage());
        PWRMonitorUtil.closeSession();
    }

    @Override
    protected void onDestroy() {
        if (mSensorManager != null && mSensorListener != null) {
            mSensorManager.unregisterListener(mSensorListener);
        }
        super.onDestroy();
    }

    private class OrientationSensorListener implements SensorEventListener {
        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        private Handler rotateHandler;

        public OrientationSensorListener(Handler handler) {
            rotateHandler = handler;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The axes are negated before the angle is computed from the X and Y components.
            float X = -event.values[_DATA_X];
            float Y = -event.values[_DATA_Y];
            float Z = -event.values[_DATA_Z];
            int orientation = ORIENTATION_UNKNOWN;
            float magnitude = X * X + Y * Y;
            // An angle is computed only when the squared in-plane component is at least a quarter
            // of Z squared, i.e. the device is not lying nearly flat. Otherwise
            // ORIENTATION_UNKNOWN (-1) is sent.
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                // Take an upright reading of (0, 9.8, 0): it gives X=0 and Y=-9.8, so atan2(9.8,
                // 0) is 90 degrees and orientation is 0. A reading of (9.8, 0, 0) gives 180
                // degrees and orientation -90, which the loops below normalize to 270.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // Every sample sends message 888 with the angle in arg1, including -1.
            if (rotateHandler != null)
                rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
        }

        @Override
        public void onAccuracyChanged(Sensor arg0, int arg1) {
        }
    }

    private class ChangeOrientationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 888:
                    int orientationCode = msg.arg1;
                    // Only angles within 10 degrees of 90 or 270 (landscape) or of 180 or 0
                    // (portrait) change the requested orientation. Readings between these bands,
                    // an angle of exactly 0, and -1 all keep the current orientation.
                    if (orientationCode > 80 && orientationCode < 100) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (orientationCode > 170 && orientationCode < 190) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (orientationCode > 260 && orientationCode < 280) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (orientationCode > 350 && orientationCode < 360 || orientationCode > 0 && orientationCode < 10) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
