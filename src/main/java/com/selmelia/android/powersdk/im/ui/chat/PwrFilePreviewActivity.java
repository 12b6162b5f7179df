/*
 * Shows a preview screen for one file message and lets the user open or share that file. The
 * launching intent carries a serialized message detail under the key "msgDetail". initView reads
 * it into fields first, then builds the header, labels and type icon from those fields, then wires
 * the open button. The header's second right button shares the file, and the open button passes
 * the stored path to the file utility. The view fields are filled by the generated binding class,
 * from ids in the layout returned by initContentView.
 */
package com.selmelia.android.powersdk.im.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrMsgDetail;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.R2;

/**
 * 文件预览页面
 *
 */
public class PwrFilePreviewActivity extends PWRBaseActivity {
    private static final String TAG = PwrFilePreviewActivity.class.getSimpleName();

    /**
     * Set by the binding class from the matching layout id; it is null after unbind.
     */
    @BindView(R2.id.headerView)
    PwrPageHeaderView headerView;
    @BindView(R2.id.fileTypeIv)
    ImageView fileTypeIv;
    @BindView(R2.id.fileNameTv)
    TextView fileNameTv;
    @BindView(R2.id.fileSizeTv)
    TextView fileSizeTv;
    @BindView(R2.id.openFileBtn)
    Button openFileBtn;

    /**
     * The five fields below are copied from this object once in getIntentData and then only read
     * by the header and button handlers.
     */
    private PwrMsgDetail msgDetail;
    private String filePath;
    private String fileType;
    private String fileName;
    private String fileSize;
    private long realFileSize;

    private int blueColor;
    private int dp4;

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_file_preview;
    }

    /**
     * Returns silently when there is no activity, or when it is already destroyed, so no launch is
     * attempted from a dead screen.
     */
    public static void startActivityForResult(Activity context, PwrMsgDetail msgDetail, int requestCode) {
        if (context == null) {
            return;
        }
        if (context.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(context, PwrFilePreviewActivity.class);
        // The key must match the one read in getIntentData, or the screen finds no data and
        // finishes.
        intent.putExtra("msgDetail", msgDetail);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initParam() {
        super.initParam();

        // Pixel corner radius and brand colour used later to style the open button's rectangle
        // background.
        dp4 = PWRUiUtil.dp2px(4.0f);
        blueColor = getResources().getColor(R.color.pwr_main);
    }

    @Override
    public void initView() {
        super.initView();

        // The order matters because initTheView and initEvent read the fields that getIntentData
        // fills.
        getIntentData();
        initTheView();
        initEvent();
    }

    private void getIntentData() {
        msgDetail = (PwrMsgDetail) getIntent().getSerializableExtra("msgDetail");

        // With no detail the screen logs and calls finish(), but initView still goes on to the
        // next steps.
        if (msgDetail == null) {
            PWRLogUtil.error(TAG, "数据为空");
            finish();
            return;
        }

        PWRLogUtil.info(TAG,"文件数据对象："+ JSON.toJSONString(msgDetail));

        filePath = msgDetail.getContent();
        fileType = msgDetail.getFileType();
        fileName = msgDetail.getFileName();
        fileSize = msgDetail.getFileSize();
        realFileSize = msgDetail.getRealFileSize();
    }

    private void initTheView() {
        headerView.createTitle(fileName);
        // Adds the share icon as the second right button; its click is handled in
        // onRightBtnTwoClick below.
        headerView.createRightImgBtnTwo(getResources().getDrawable(R.mipmap.pwr_icon_file_share));
        headerView.setPageHeaderEvent(new PwrPageHeaderView.PageHeaderEvent() {
            @Override
            public void onNavBackClick() {
                finish();
            }

            @Override
            public void onRightBtnClick() {

            }

            @Override
            public void onRightBtnTwoClick() {
                // Sharing uses the name, path and byte size taken from the message detail.
                PWRFileUtil.shareFile(PwrFilePreviewActivity.this, fileName, filePath, realFileSize);
            }

            @Override
            public void onRightTextClick() {

            }
        });

        fileNameTv.setText(fileName);
        // The size is shown exactly as the message text gives it, after a fixed label.
        fileSizeTv.setText("文件大小：" + fileSize);

        PWRLogUtil.debug(TAG, "原文件类型：" + fileType);
        String reExtName = PWRFileUtil.getReExtName(fileType);
        PWRLogUtil.debug(TAG, "转换后的文件类型：" + reExtName);

        int identifier = 0;
        try {
            // Builds a mipmap name from the converted type, so a type converted to "pdf" looks up
            // pwr_icon_pdf. getIdentifier returns 0 when no such resource exists.
            identifier = getResources().getIdentifier("pwr_icon_" + reExtName, "mipmap", this.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any type without its own icon, or a failed lookup, falls back to the generic icon.
        if (identifier == 0) {
            // 0表示找不到
            identifier = R.mipmap.pwr_icon_other;
        }

        fileTypeIv.setImageResource(identifier);
        PwrShapeUtils.setRectangleShape(openFileBtn, blueColor, dp4);
    }

    private void initEvent() {
        openFileBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A blank path only logs an error, so nothing happens on screen.
                if (PwrValidateUtil.isBlank(filePath)) {
                    PWRLogUtil.error(TAG, "文件地址为空，无法打开");
                    return;
                }

                PWRFileUtil.openDocument(PwrFilePreviewActivity.this, fileName, filePath);
            }
        });
    }


}
