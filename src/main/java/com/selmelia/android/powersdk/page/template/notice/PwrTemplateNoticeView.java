/*
 * Shows a one-line rotating notice bar: an icon, a ViewFlipper of notice texts and a right arrow,
 * built once in code. JSON is mapped into a PwrTemplateNotice holding notice entries and a flip
 * interval, and refreshView rebuilds the flipper's text views from it each time setData or refresh
 * runs. Tapping a text opens that notice's URL through PwrTemplateModel, and the arrow forwards
 * its tap to whichever text is showing. With no data or no notices the arrow is hidden and the
 * flipper stays empty.
 */
package com.selmelia.android.powersdk.page.template.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrNotice;
import com.selmelia.android.powersdk.page.bean.PwrTemplateNotice;
import com.selmelia.android.powersdk.page.template.PwrBaseTemplateView;
import com.selmelia.android.powersdk.page.template.PwrTemplateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知模版view
 **/
public class PwrTemplateNoticeView extends PwrBaseTemplateView {
    private static final String TAG = "PwrTemplateNoticeView";

    /**
     * init runs initResource first because createView sizes every child from the dp fields.
     */
    public PwrTemplateNoticeView(Context context) {
        super(context);
        init();
    }

    private RelativeLayout relativeLayout;
    private ImageView iconIv;
    private ImageView rightArrow;
    private ViewFlipper viewFlipper;
    /**
     * Null or an empty notice list leaves the flipper empty and hides the arrow.
     */
    private PwrTemplateNotice data;


    private int dp6;
    private int dp8;
    private int dp9;
    private int dp10;
    private int dp13;
    private int dp16;
    private int dp18;

    @Override
    public boolean focusable() {
        return false;
    }

    @Override
    public void setData(JSONObject jsonObject) {
        if (jsonObject == null) {
            setData((PwrTemplateNotice) null);
            return;
        }

        PwrTemplateNotice templateNotice = new PwrTemplateNotice();

        JSONArray jsonArray = jsonObject.getJSONArray("list");
        if (!PwrValidateUtil.isEmpty(jsonArray)) {

            List<PwrNotice> noticeList = new ArrayList<>();
            // Null entries are skipped, so the notice list can be shorter than the JSON array; a
            // missing openWin reads as 0.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject knoticeObj = jsonArray.getJSONObject(i);
                if (knoticeObj == null) {
                    continue;
                }
                PwrNotice notice = new PwrNotice();
                String name = PwrJsonUtil.getNotNullString(knoticeObj, "name");
                notice.setName(name);
                String toUrl = PwrJsonUtil.getNotNullString(knoticeObj, "toUrl");
                notice.setToUrl(toUrl);

                int openWin = knoticeObj.getIntValue("openWin");
                notice.setOpenWin(openWin);
                noticeList.add(notice);
            }

            templateNotice.setNoticeList(noticeList);
        }
        // A missing time reads as 0. A positive value is later used as the flip interval in
        // milliseconds; otherwise the flipper keeps its current interval.
        long time = jsonObject.getLongValue("time");
        templateNotice.setTime(time);

        setData(templateNotice);
    }

    @Override
    public void refresh() {
        refreshView();
    }

    /**
     * 刷新数据
     */
    public void setData(PwrTemplateNotice data) {
        this.data = data;
        refreshView();
    }

    private void init() {
        initResource();
        resetView();
        initView();
    }

    private void initResource() {
        dp6 = PWRUiUtil.dp2px(6);
        dp8 = PWRUiUtil.dp2px(8);
        dp9 = PWRUiUtil.dp2px(9);
        dp10 = PWRUiUtil.dp2px(10);
        dp13 = PWRUiUtil.dp2px(13);
        dp16 = PWRUiUtil.dp2px(16);
        dp18 = PWRUiUtil.dp2px(18);

    }

    private void resetView() {
        removeAllViews();
    }

    private void initView() {

        this.setPadding(dp16, 0, dp16, 0);

        // Child views are created only on the first call; refreshView below depends on viewFlipper
        // and rightArrow existing.
        if (relativeLayout == null) {
            createView();
        }

        // At construction data is still null, so this hides the arrow and leaves the flipper
        // empty.
        refreshView();

        addView(relativeLayout);

    }

    private void createView() {
        relativeLayout = new RelativeLayout(getContext());
        iconIv = new ImageView(getContext());
        iconIv.setId(R.id.pwr_notice_icon);
        iconIv.setImageResource(R.mipmap.pwr_icon_template_number);
        // A 20dp square icon (dp10 * 2), with 10dp above, 6dp to its right and 18dp below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp10 * 2, dp10 * 2);
        layoutParams.setMargins(0, dp10, dp6, dp18);
        relativeLayout.addView(iconIv, layoutParams);

        viewFlipper = new ViewFlipper(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp9, PWRUiUtil.dp2px(30), dp16);
        // Placed right of the icon, which needs the id set on iconIv above; the 30dp right margin
        // keeps the text clear of the 8dp-wide arrow pinned to the right edge.
        params.addRule(RelativeLayout.RIGHT_OF,iconIv.getId());

        // With autoStart the flipper begins flipping when attached to a window.
        viewFlipper.setAutoStart(true);
        viewFlipper.setInAnimation(getContext(), R.anim.pwr_template_notice_in);
        viewFlipper.setOutAnimation(getContext(), R.anim.pwr_template_notice_out);

        relativeLayout.addView(viewFlipper, params);

        rightArrow = new ImageView(getContext());
        rightArrow.setImageResource(R.mipmap.pwr_icon_arrowright);
        RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(dp8, dp13);
        arrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowLp.setMargins(0, PWRUiUtil.dp2px(14), 0, PWRUiUtil.dp2px(21));
        relativeLayout.addView(rightArrow, arrowLp);
    }

    private void refreshView() {
        // Stops and empties the flipper first so each refresh builds the texts from scratch
        // instead of appending to the previous ones.
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        List<PwrNotice> noticeList = data != null ? data.getNoticeList() : null;
        if (data == null || PwrValidateUtil.isEmpty(noticeList)) {
            rightArrow.setVisibility(View.GONE);
            relativeLayout.setOnClickListener(null);
            return;
        }
        rightArrow.setVisibility(View.VISIBLE);

        if (data.getTime() > 0) {
            // For example, a time of 3000 flips to the next notice every 3000 ms.
            viewFlipper.setFlipInterval((int) data.getTime());
        }
        for (PwrNotice notice : noticeList) {
            // Null notices, possible through the typed setData, get no text view.
            if (notice == null) {
                continue;
            }

            TextView textView = new TextView(getContext());
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(getContext().getResources().getColor(R.color.pwr_color_222222));
            textView.setTextSize(16);
            textView.setText(notice.getName());
            textView.setSingleLine();
            // Each listener holds its own notice, so a tap opens that notice's toUrl with its
            // openWin; a blank URL is only logged.
            textView.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    String toUrl = notice.getToUrl();
                    if (PwrValidateUtil.isBlank(toUrl)) {
                        PWRLogUtil.info(TAG, "跳转地址为空");
                        return;
                    }
                    PwrTemplateModel.openWindow(PwrTemplateModel.createOpenUrlObj(notice.getOpenWin(), toUrl), null);
                }
            });
            viewFlipper.addView(textView);
        }

        // The arrow has no target of its own: it clicks the text the flipper is currently showing,
        // opening that notice.
        rightArrow.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (viewFlipper == null) {
                    return;
                }
                if (viewFlipper.getCurrentView() == null) {
                    return;
                }
                viewFlipper.getCurrentView().performClick();
            }
        });
        // startFlipping is called only for two or more entries, and the count includes any null
        // entries skipped above; an empty list already returned earlier.
        if (noticeList.size() > 1) {
            viewFlipper.startFlipping();
        }

    }
}
