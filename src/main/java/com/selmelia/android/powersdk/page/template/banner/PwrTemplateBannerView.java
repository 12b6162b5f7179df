/*
 * Template view that shows a banner of images. setData(JSONObject) turns the "list" array into
 * PwrBanner items and hands them to refreshBanner. On the first non-empty data, refreshBanner
 * creates the adapter, indicator and click handler; after that it only replaces the adapter's
 * list. The constructor clears any children, sets padding and adds the single Banner child.
 */
package com.selmelia.android.powersdk.page.template.banner;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.bean.PwrBanner;
import com.selmelia.android.powersdk.page.bean.PwrTemplateBanner;
import com.selmelia.android.powersdk.page.table.CustomRectangleIndicator;
import com.selmelia.android.powersdk.page.template.PwrBaseTemplateView;
import com.selmelia.android.powersdk.page.template.PwrTemplateModel;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板（运营位） 列表
 */
public class PwrTemplateBannerView extends PwrBaseTemplateView {
    private Banner<PwrBanner, PwrTemplateBannerAdapter> bannerView;
    private PwrTemplateBannerAdapter bannerAdapter;
    // 数据 非空校验
    private PwrTemplateBanner data;

    private int dp10;

    public PwrTemplateBannerView(Context context) {
        super(context);
        init();
    }

    @Override
    public void setData(JSONObject dataObject) {
        // A null object or a missing "list" stores null data. refreshBanner then returns early, so
        // the banner keeps whatever it already shows.
        if (dataObject == null) {
            setData((PwrTemplateBanner) null);
            return;
        }

        JSONArray bannerArray = dataObject.getJSONArray("list");
        if (bannerArray == null) {
            setData((PwrTemplateBanner) null);
            return;
        }

        PwrTemplateBanner bannerData = new PwrTemplateBanner();
        // fastjson's getLongValue yields 0 when "time" is absent.
        long time = dataObject.getLongValue("time");
        bannerData.setTime(time);
        List<PwrBanner> bannerList = new ArrayList<>();
        // Null entries in the array are skipped, so the banner may hold fewer items than the JSON
        // array.
        for (int i = 0; i < bannerArray.size(); i++) {
            JSONObject obj = bannerArray.getJSONObject(i);
            if (obj != null) {
                PwrBanner item = new PwrBanner();
                item.setImgUrl(PwrJsonUtil.getNotNullString(obj, "imgUrl"));
                item.setToUrl(PwrJsonUtil.getNotNullString(obj, "toUrl"));
                bannerList.add(item);
            }
        }
        bannerData.setBannerList(bannerList);
        setData(bannerData);
    }

    public void setData(PwrTemplateBanner data) {
        this.data = data;
        refreshBanner();
    }

    @Override
    public void refresh() {
        refreshBanner();
    }

    private void init() {
        initResource();
        resetView();
        initView();
    }

    private void initResource() {
        dp10 = PWRUiUtil.dp2px(10);
    }

    private void resetView() {
        removeAllViews();
    }

    private void initView() {
        setPadding(dp10, 0, dp10, dp10);

        // The Banner is created only once, and later refreshes reuse it.
        if (bannerView == null) {
            bannerView = new Banner<>(getContext());
        }
        // During construction data is still null, so this call returns without doing anything.
        // Items appear only after setData.
        refreshBanner();

        addView(bannerView);
    }

    /**
     * Returns early for null data or an empty list. Nothing is cleared, so an empty update leaves
     * the earlier items in place.
     */
    private void refreshBanner() {
        if (data == null || PwrValidateUtil.isEmpty(data.getBannerList())) {
            return;
        }

        // The adapter, indicator and click listener are attached only once. Later updates just
        // swap the list through setDatas.
        if (bannerAdapter == null) {
            CustomRectangleIndicator indicator = new CustomRectangleIndicator(getContext());
            bannerAdapter = new PwrTemplateBannerAdapter(data.getBannerList());
            // A tap does nothing when the item's toUrl is blank. Otherwise it builds an open-url
            // object and passes it to PwrTemplateModel.openWindow.
            bannerAdapter.setOnBannerListener((item, position) -> {
                String url = item.getToUrl();
                if (PwrValidateUtil.isBlank(url)) {
                    return;
                }

                JSONObject jsonObject = PwrTemplateModel.createOpenUrlObj(1, url);
                PwrTemplateModel.openWindow(jsonObject, null);
            });

            bannerView.setAdapter(bannerAdapter).setIndicator(indicator);
        } else {
            bannerAdapter.setDatas(data.getBannerList());
        }
    }

    @Override
    public boolean focusable() {
        return false;
    }
}
