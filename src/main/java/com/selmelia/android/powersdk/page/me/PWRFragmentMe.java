/*
 * Shows the logged-in user's profile tab. initView sizes two header backgrounds to the screen
 * width, binds a User built from the logged-in user into the layout and draws the avatar. As the
 * app bar collapses, the toolbar background, title text and scan button fade in with the scroll
 * offset. Clicks route through ARouter to settings, user info and the QR scanner. Command 17 from
 * the host activity triggers a re-login.
 */
package com.selmelia.android.powersdk.page.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.bean.User;
import com.selmelia.android.powersdk.page.databinding.PwrFmMeBinding;

public class PWRFragmentMe extends PWRBaseFragment<PwrFmMeBinding, PWRFragmentMeViewModel> {


    private static final String TAG = "PWRFragmentMe";
    /**
     * The width and height pairs give the aspect ratios of the two header images in design units;
     * initView scales the heights from them.
     */
    private static final int BG_W_ONE = 750;
    private static final int BG_W_TWO = 750;
    private static final int BG_H_ONE = 128;
    private static final int BG_H_TWO = 312;

    @BindView(R2.id.frame_container)
    FrameLayout frameLayout;

    @BindView(R2.id.iv_bg)
    ImageView bgIv;

    @BindView(R2.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R2.id.fixedToolBar)
    Toolbar fixedToolBar;

    @BindView(R2.id.titleTv)
    TextView titleTv;

    @BindView(R2.id.scanBtn)
    ImageButton scanBtn;

    @BindView(R2.id.flexIvBg)
    ImageView flexIvBg;

    @BindView(R2.id.iv_icon)
    ImageView iconIv;

    public static PWRFragmentMe newInstance() {
        return new PWRFragmentMe();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pwr_fm_me;
    }

    @Override
    public int initVariableId() {
        return BR.meViewModel;
    }

    @Override
    public boolean tabSelected() {
        // Reports true exactly when the base class does.
        if (!super.tabSelected()) {
            return false;
        }
        return true;
    }

    @Override
    public void reLogin(boolean unbindSuccess) {
        super.reLogin(unbindSuccess);
    }

    @Override
    public void unLoginView() {
        super.unLoginView();
        // Hiding the content container is the only extra step on the logged-out view.
        frameLayout.setVisibility(View.GONE);
    }


    @Override
    public void initView() {
        frameLayout.setVisibility(View.VISIBLE);

        flexIvBg.getLayoutParams().width = PWRUiUtil.getScreenWidth();
        // On a 1080-pixel-wide screen this gives 1080 × 128 / 750 = 184.32, truncated to 184.
        flexIvBg.getLayoutParams().height = (int) (flexIvBg.getLayoutParams().width * 1.0 * BG_H_ONE / BG_W_ONE);

        bgIv.getLayoutParams().width = PWRUiUtil.getScreenWidth();
        // Same scaling for the larger header: 1080 × 312 / 750 = 449.28, so 449.
        bgIv.getLayoutParams().height = (int) (bgIv.getLayoutParams().width * 1.0 * BG_H_TWO / BG_W_TWO);
        User user = new User();
        PwrLoginedUser loginedUser = getLoginedUser();
        // The bound User copies the real name, unit name and head icon URL from the logged-in
        // user.
        user.setName(loginedUser.getRealName());
        user.setUnit(loginedUser.getUnitName());
        user.setUrl(loginedUser.getHeadIcon());
        binding.setUser(user);

        int dp = PWRUiUtil.dp2px(48);
        int color = getResources().getColor(R.color.pwr_75b1ff);
        // Passes a 48 dp size, the user's URL and name, a default image resource and a resource
        // color to the icon helper.
        PwrIconUtil.setUserIconImage(getContext(), iconIv, dp, 1, user.getUrl(), user.getName(), 5f, R.mipmap.pwr_img_list_user_default, false,color);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int appBarLayoutHeight = appBarLayout.getTotalScrollRange();
                PWRLogUtil.debug(TAG, "onOffsetChanged----verticalOffset：" + verticalOffset + "，TotalScrollRange：" + appBarLayoutHeight);
                // verticalOffset runs from 0 down to minus the scroll range, so alpha climbs from
                // 0 to 255; with a range of 200 and an offset of -100 it is 127.5, cast to 127.
                float mAlpha = Math.abs((255f / appBarLayoutHeight) * verticalOffset);//透明度变化规则
                PWRLogUtil.debug(TAG, "mAlpha：" + (int) mAlpha);

                //设置toolbar跟着变色，透明度由0-255
                fixedToolBar.setBackgroundColor(Color.argb((int) mAlpha, 255, 255, 255));
                titleTv.setTextColor(Color.argb((int) mAlpha, 34, 34, 34));
                scanBtn.setImageAlpha((int) mAlpha);
            }
        });
    }


    @OnClick(R2.id.ll_set)
    public void jumpSetting(View view) {
        ARouter.getInstance().build("/page/settings")
                .navigation();
    }

    @OnClick(R2.id.tv_name)
    public void jumpUserInfo(View view) {
        ARouter.getInstance().build("/pwr/page/userinfo")
                .navigation();
    }

    @OnClick({R2.id.flex_ib_scan, R2.id.scanBtn})
    public void scanQrCode(View v) {
        ARouter.getInstance().build("/base/qrScan").navigation();
    }

    @Override
    public boolean callByActivity(int cmd, Object... args) {
        if (17 == cmd) {
            // Missing arguments count as false; a first argument that is not a Boolean throws
            // ClassCastException.
            boolean needUpdate = args != null && args.length > 0 && (boolean) args[0];
            reLogin(needUpdate);
        }

        // The command is always forwarded to the base class, including after a re-login.
        return super.callByActivity(cmd, args);
    }
}
