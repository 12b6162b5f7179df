/*
 * Binds one group's apps to grid cells, with an optional unread badge and one of four icon
 * layouts, and opens an app's launch URL on a tap. The group bean supplies both the item list and
 * groupParam, so every cell in one adapter uses the same icon style. For each item, convert first
 * decides the badge (dot, number or none) and adjusts top and left margins to match. It then shows
 * exactly one of the four icon views. Clicks request the URL with the app id and the mobile cookie
 * captured at construction, then route to the web view on the main thread.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.PwrCommonApi;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PwrBadgeView;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrAppBean;
import com.selmelia.android.powersdk.page.bean.PwrAppGroupBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的应用-单个应用适配器
 *
 */
public class DataServiceAdapter extends BaseQuickAdapter<PwrAppBean, BaseViewHolder> implements OnItemClickListener {
    /**
     * Its appVoList is handed to the base adapter as the data, and its groupParam picks one icon
     * style for every row.
     */
    private PwrAppGroupBean pwrAppGroupBean; //分组信息


    /**
     * These are converted to pixels once per adapter. dp5 is the top margin while a badge shows,
     * and dp30 and dp34 are the badge's left margin for long and short counts.
     */
    private int dp5 = PWRUiUtil.dp2px(5.0F);
    private int dp30 = PWRUiUtil.dp2px(30.0F);
    private int dp34 = PWRUiUtil.dp2px(34.0F);


    /**
     * Fetched once at construction; when it is null, requests carry an empty cookie.
     */
    private PwrLoginedUser loginedUser;

    public DataServiceAdapter(int layoutResId, PwrAppGroupBean pwrAppGroupBean) {
        super(layoutResId, pwrAppGroupBean.getAppVoList());
        this.pwrAppGroupBean = pwrAppGroupBean;
        setOnItemClickListener(this);

        loginedUser = LoginedUserUtils.getLoginedUser(PWRContextUtil.getApplication());

    }

    @Override
    protected void convert(BaseViewHolder helper, PwrAppBean item) {


        boolean msgShow = item.isMsgShow();//是否显示消息
        String msgType = item.getMsgType();//类型: dot:点, digit:数字
        int msgNum = item.getMsgNum(); //消息数量

        // A badge appears only when msgShow is true, msgNum is positive and msgType is exactly
        // "dot" or "digit". For example, msgShow true with msgNum 0, or an unknown type, hides
        // both badge views.
        boolean isShowMsg = msgShow && msgNum > 0;
        boolean isDot = isShowMsg && "dot".equals(msgType);
        boolean isDigit = isShowMsg && "digit".equals(msgType);


        if (isDot || isDigit) {
            updateMarginTop(helper, dp5);

            if (isDot) {
                // setGone(id, true) hides the view, so a dot badge shows the state icon and hides
                // the number view.
                helper.setGone(R.id.unReadNumTv, true);
                helper.setGone(R.id.unReadStateIv, false);

            } else {
                helper.setGone(R.id.unReadNumTv, false);
                helper.setGone(R.id.unReadStateIv, true);

                PwrBadgeView pwrBadgeView = helper.findView(R.id.unReadNumTv);
                // findView returns null when the layout has no such id; in that case only the
                // visibility switch above applies.
                if (pwrBadgeView != null) {
                    String unreadNum = PwrStringUtils.getUnreadNum(msgNum);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pwrBadgeView.getLayoutParams();
                    // Count text longer than two characters moves the badge 4 dp further left,
                    // using dp30 instead of dp34. A three-character string gets dp30 and "9" gets
                    // dp34. The cast requires the badge's parent to be a RelativeLayout.
                    if (!PwrValidateUtil.isBlank(unreadNum) && unreadNum.length() > 2) {
                        layoutParams.setMargins(dp30, 0, 0, 0);

                    } else {
                        layoutParams.setMargins(dp34, 0, 0, 0);

                    }

                    pwrBadgeView.setText(unreadNum);

                }
            }
        } else {
            // Recycled holders keep the margin and visibility from earlier rows, so the no-badge
            // case resets the margin to 0 and hides both views.
            updateMarginTop(helper, 0);
            helper.setGone(R.id.unReadNumTv, true);
            helper.setGone(R.id.unReadStateIv, true);
        }


        helper.setText(R.id.tv_title, item.getFormatAppName());
        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
        ImageView iv_big_icon = (ImageView) helper.getView(R.id.iv_big_icon);
        ImageView iv_big_icon2 = (ImageView) helper.getView(R.id.iv_big_icon2);
        ImageView iv_big_icon3 = (ImageView) helper.getView(R.id.iv_big_icon3);

        // Each branch sets all four icon views and the title explicitly, for the same recycling
        // reason. Values 1, 2 and 3 each show one large icon from its own URL and hide the title;
        // any other value shows the small icon together with the title.
        if (pwrAppGroupBean.getGroupParam() == 1) {//大图标
            iv_big_icon.setVisibility(View.VISIBLE);
            iv_big_icon2.setVisibility(View.GONE);
            iv_big_icon3.setVisibility(View.GONE);
            iv_icon.setVisibility(View.GONE);
            helper.setGone(R.id.tv_title, true);

            PWRGlideLoader.loadPic(getContext(), item.getBigAppIconUrl(), R.mipmap.pwr_icon_more, iv_big_icon);
        } else if (pwrAppGroupBean.getGroupParam() == 2) {//中图标
            iv_big_icon.setVisibility(View.GONE);
            iv_big_icon2.setVisibility(View.VISIBLE);
            iv_big_icon3.setVisibility(View.GONE);
            iv_icon.setVisibility(View.GONE);
            helper.setGone(R.id.tv_title, true);

            PWRGlideLoader.loadPic(getContext(), item.getMediumAppIconUrl(), R.mipmap.pwr_icon_more, iv_big_icon2);
        } else if (pwrAppGroupBean.getGroupParam() == 3) {//正常图标
            iv_big_icon.setVisibility(View.GONE);
            iv_big_icon2.setVisibility(View.GONE);
            iv_big_icon3.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(View.GONE);
            helper.setGone(R.id.tv_title, true);

            PWRGlideLoader.loadPic(getContext(), item.getNormalAppIconUrl(), R.mipmap.pwr_icon_more, iv_big_icon3);
        } else {
            iv_big_icon.setVisibility(View.GONE);
            iv_big_icon2.setVisibility(View.GONE);
            iv_big_icon3.setVisibility(View.GONE);
            iv_icon.setVisibility(View.VISIBLE);
            helper.setGone(R.id.tv_title, false);

            PWRGlideLoader.loadPic(getContext(), item.getIconUrl(), R.mipmap.pwr_icon_more, iv_icon);
        }
    }

    /**
     * 更新距顶部高度（因为，消息样式，按钮位于控制布局顶部，需要控制顶部高度，消息显示为数字的时候需要控制消息的左边高度）
     */
    private void updateMarginTop(BaseViewHolder holder, int marginTop) {
        ConstraintLayout constraintLayout = holder.findView(R.id.constraintLayout);
        if (constraintLayout == null) {
            return;
        }

        // The cast assumes the constraint layout sits inside a RelativeLayout. Only the top margin
        // is meant to change, but the left, right and bottom margins are overwritten with 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) constraintLayout.getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, 0);

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Every position is treated as an app here; there is no trailing manage entry.
        final PwrAppBean pwrAppBean = getItem(position);
        if (pwrAppBean == null) {
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        // Builds the same request as the other app adapters: appId only when it is not blank, and
        // type fixed at 3.
        if (!PwrValidateUtil.isBlank(pwrAppBean.getAppId())) {
            map.put("appId", pwrAppBean.getAppId());
        }
        map.put("type", 3);

        String mobileCookie = loginedUser != null ? loginedUser.getMobileCookie() : "";

        PWRBaseHttpUtil.getUcApiService(PwrCommonApi.class)
                .getUri(mobileCookie, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> value) throws Exception {
                        JSONObject data = value.getData();
                        if(PwrValidateUtil.isEmpty(data)){
                            return;
                        }

                        // The web view flag is true unless showHeadNaviBar is 1. An empty data
                        // object returns above without navigating.
                        PwrRouteUtil.jumpWebView(data.getString("url"), pwrAppBean.getShowHeadNaviBar() != 1);
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        PWRLogUtil.error(e.getMessage());
                        // Logs the error and shows the exception's message field as a long toast;
                        // nothing is retried.
                        PWRToastUtil.showToastLong(DataServiceAdapter.this.getContext(), e.message);
                    }
                });


    }
}
