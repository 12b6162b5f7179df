/*
 * Binds the user's own apps to title-and-icon rows and opens an app's launch URL on a tap. The
 * click builds a parameter map from the app id and sends it with the mobile cookie captured at
 * construction on an IO thread. The reply is handled on the main thread: a non-empty data object
 * routes its url field to the web view, and an error is logged and shown as a toast.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.PwrCommonApi;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrMyAppBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的应用-单个应用适配器
 *
 */
public class MyAppAdapter extends BaseQuickAdapter<PwrMyAppBean.OptionsBean.ListBean, BaseViewHolder> implements OnItemClickListener {


    /**
     * Captured once in the constructor; when it is null, the request is sent with an empty cookie.
     */
    private PwrLoginedUser loginedUser;

    public MyAppAdapter(int layoutResId, List<PwrMyAppBean.OptionsBean.ListBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(this);

        loginedUser = LoginedUserUtils.getLoginedUser(PWRContextUtil.getApplication());
    }

    @Override
    protected void convert(BaseViewHolder helper, PwrMyAppBean.OptionsBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getFormatAppName());
        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
        PWRGlideLoader.loadPic(getContext(), item.getIcon(), R.mipmap.pwr_icon_more, iv_icon);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Every row is an app: there is no manage entry, and a null item is ignored.
        final PwrMyAppBean.OptionsBean.ListBean pwrAppBean = getItem(position);
        if (pwrAppBean == null) {
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        // appId is added only when it is not blank; type is always 3, matching the other app
        // adapters.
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

                        // A response with empty data returns above without navigating. Otherwise
                        // the url field opens in the web view, with the flag true for any
                        // showHeadNaviBar other than 1.
                        PwrRouteUtil.jumpWebView(data.getString("url"), pwrAppBean.getShowHeadNaviBar() != 1);
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        PWRLogUtil.error(e.getMessage());
                        // Logs the error and shows its message field as a long toast; nothing is
                        // retried.
                        PWRToastUtil.showToastLong(MyAppAdapter.this.getContext(), e.message);
                    }
                });


    }
}
