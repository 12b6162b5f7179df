/*
 * Binds a list of apps to title-and-icon rows and, on a tap, asks the server for the app's launch
 * URL before opening it in the web view. The last row is kept as an entry to the manage-apps page,
 * which receives the owner type set through setOwerType. For any other row, the click builds a
 * parameter map from the app id and sends it with the logged-in user's mobile cookie on an IO
 * thread. The reply is handled on the main thread: it navigates on success and shows a toast on
 * error.
 */
package com.selmelia.android.powersdk.page.table.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.selmelia.android.powersdk.page.bean.PwrAppBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单个应用适配器
 *
 */
public class AppAdapter extends BaseQuickAdapter<PwrAppBean, BaseViewHolder> implements OnItemClickListener {

    /**
     * Used only as the "owerType" extra when the manage page opens; it stays null until
     * setOwerType is called, and null is then passed through.
     */
    private String owerType;
    /**
     * Read once in the constructor and reused for every click, so the cookie comes from the user
     * who was logged in when the adapter was built; it may be null.
     */
    private PwrLoginedUser loginedUser;

    public void setOwerType(String owerType) {
        this.owerType = owerType;
    }

    public AppAdapter(int layoutResId, List<PwrAppBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(this);
        loginedUser = LoginedUserUtils.getLoginedUser(PWRContextUtil.getApplication());
    }


    @Override
    protected void convert(BaseViewHolder helper, PwrAppBean item) {
        helper.setText(R.id.tv_title, item.getFormatAppName());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_icon);
        imageView.setBackgroundResource(R.mipmap.pwr_bg_enter);
        PWRGlideLoader.loadPic(getContext(), item.getIconUrl(), R.mipmap.pwr_icon_app_add, imageView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The last position is always treated as the manage entry, whatever bean it holds. With
        // five items, a tap on position 4 opens the manage page and sends no request.
        if (position == getItemCount() - 1) {
            ARouter.getInstance().build("/page/manageApp").withString("owerType", owerType).navigation();

            return;
        }

        final PwrAppBean pwrAppBean = getItem(position);
        if (pwrAppBean == null) {
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        // appId is sent only when it is not blank, while type is always 3. With no logged-in user
        // the cookie is an empty string.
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

                        // Passes true unless the bean's showHeadNaviBar equals 1, so any other
                        // value also gives true. An empty data object returns above without
                        // navigating.
                        PwrRouteUtil.jumpWebView(data.getString("url"), pwrAppBean.getShowHeadNaviBar() != 1);
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        // Failures are both logged and shown as a long toast with the server's
                        // message.
                        PWRLogUtil.error(e.getMessage());
                        PWRToastUtil.showToastLong(AppAdapter.this.getContext(), e.message);
                    }
                });


    }
}
