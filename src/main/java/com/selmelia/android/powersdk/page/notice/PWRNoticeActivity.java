/*
 * Shows the notification settings screen: a bar-notification row that opens an external setting,
 * plus sound and shake switches saved in preferences and pushed to PwrEnvConfigManager. initView
 * reads the stored switch values and asks the "/im/checkNotificationEnable" route service whether
 * bar notifications are enabled. Only after that answer does it build the NoticeBean, bind it and
 * attach the switch listeners. Each resume after the first asks again, then updates the bar flag
 * and the visibility of the sound-and-shake block. isFirst is shared by onResume and the shake
 * listener.
 */
package com.selmelia.android.powersdk.page.notice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.bean.NoticeBean;
import com.selmelia.android.powersdk.page.databinding.PwrAcNoticeBinding;

/**
 * ARouter path under which other modules open this screen.
 */
@Route(path = "/page/settings/notice")
public class PWRNoticeActivity extends PWRBaseActivity<PwrAcNoticeBinding, PWRNoticeViewModel> {

    /**
     * True until the first onResume clears it; it gates both the resume refresh and the shake
     * vibration.
     */
    private boolean isFirst = true;
    private Vibrator vibrator;
    private NoticeBean noticeBean;
    /**
     * Resolved once in initView and reused by onResume; it is null when nothing is registered
     * under the path, and then resumes do no re-query.
     */
    private PwrRouteService enableService;

    @BindView(R2.id.tv_notice_voice)
    PWRSettingItem voiceItem;
    @BindView(R2.id.tv_notice_shake)
    PWRSettingItem shakeItem;
    @BindView(R2.id.soundAndShakeLl)
    LinearLayout soundAndShakeLl;


    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_notice;
    }

    @Override
    protected int initVariableId() {
        return BR.noticeViewModel;
    }

    @Override
    public void initView() {
        super.initView();
        // Used only for the test buzz played when shake is switched on.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Both switches default to on when never saved; these are the same keys the listeners in
        // initEvent write.
        final boolean voice = getPreferenceModel().getBoolean("new_msg_sound", true);
        final boolean shake = getPreferenceModel().getBoolean("new_msg_shake", true);

        enableService = (PwrRouteService) ARouter.getInstance().build("/im/checkNotificationEnable").navigation();
        // One-element array so the anonymous callback can write the result; it starts true, so
        // with no service the bar row shows as enabled.
        final boolean[] bar = new boolean[]{true};
        if (enableService != null) {
            // The view is built only inside onSuccess with a non-null result; on failure or a null
            // result refreshView is not called and no switch listeners get attached.
            enableService.run(PWRNoticeActivity.this, "", null, new PwrCommonCallBack() {
                @Override
                public void onSuccess(PwrResults results) {
                    if (results != null) {
                        bar[0] = (boolean) results.getObject();
                        refreshView(shake,voice,bar[0]);
                    }
                }

                @Override
                public void onFailed(PwrResults results) {

                }
            });
        } else {
            refreshView(shake,voice,bar[0]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows initView, which already queried the service, so it only flips
        // isFirst and returns.
        if (isFirst) {
            isFirst = false;
            return;
        }
        final boolean[] bar = new boolean[]{false};
        if (enableService != null) {
            enableService.run(PWRNoticeActivity.this, "", null, new PwrCommonCallBack() {
                @Override
                public void onSuccess(PwrResults results) {
                    if (results != null) {
                        bar[0] = (boolean) results.getObject();
                        // Only the bar flag on the existing bean changes before it is rebound;
                        // sound and shake keep the values refreshView set.
                        noticeBean.isBarNotice.set(bar[0]);
                        binding.setNotice(noticeBean);
                        // The sound and shake block is hidden while bar notifications are off.
                        soundAndShakeLl.setVisibility(bar[0] ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onFailed(PwrResults results) {

                }
            });
        }
    }

    /**
     * Each call replaces noticeBean, which onResume later mutates in place.
     */
    private void refreshView(boolean shake,boolean voice,boolean bar) {
        noticeBean = new NoticeBean();
        noticeBean.isShakeNotice.set(shake);
        noticeBean.isVoiceNotice.set(voice);
        noticeBean.isBarNotice.set(bar);
        binding.setNotice(noticeBean);
        initEvent();
    }

    /**
     * Tapping the bar row hands off to the "/im/notificationSet" route service; nothing happens if
     * that service is not registered.
     */
    @OnClick({R2.id.tv_bar_notice})
    public void goSetting(View view) {
        PwrRouteService service = (PwrRouteService) ARouter.getInstance().build("/im/notificationSet").navigation();
        if (service != null) {
            service.run(PWRNoticeActivity.this, "", null, null);
        }
    }

    private void initEvent() {
        voiceItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved under the key initView reads and is applied to
                // PwrEnvConfigManager at once.
                getPreferenceModel().putBoolean("new_msg_sound", isChecked);
                PwrEnvConfigManager.getInstance().setSoundEnable(isChecked);
            }
        });
        shakeItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPreferenceModel().putBoolean("new_msg_shake", isChecked);
                PwrEnvConfigManager.getInstance().setShakeEnable(isChecked);
                // No vibration while isFirst is still true, that is before the first onResume has
                // run; afterwards switching shake on gives a 400 ms buzz.
                if (!isFirst) {
                    if (isChecked) {
                        vibrator.vibrate(400);
                    }
                }
            }
        });
    }
}
