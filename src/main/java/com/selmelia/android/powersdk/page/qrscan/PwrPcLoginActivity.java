/*
 * Confirms a PC login after a QR scan. The route supplies the request url, the token and the
 * showSyncMsg flag. The screen asks for confirmation, with an optional sync-messages toggle, and
 * on confirm sends the login through PwrPcLoginViewModel. Success opens the main page; failure
 * swaps in an error view whose button just closes the activity, because isSuccess is then false.
 * syncMsg counts toggle taps and is shared by the tap handler, the icon refresh and login.
 */
package com.selmelia.android.powersdk.page.qrscan;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;

@Route(path = "/page/pcLogin")
public class PwrPcLoginActivity extends PWRBaseActivity<ViewDataBinding, PwrPcLoginViewModel> {

    private static final String TAG = "PwrPcLoginActivity";
    private Drawable enableSyncDrawable;
    private Drawable disableSyncDrawable;
    /**
     * Starts true; showErrorPage sets it false, which turns the login button from sending a login
     * into closing the screen.
     */
    private boolean isSuccess = true;
    /**
     * Tap counter for the sync toggle: 0 when the toggle is shown, null when it is hidden; the
     * model sends only its parity.
     */
    private Integer syncMsg;


    @BindView(R2.id.loginLayout)
    LinearLayout loginLayout;
    @BindView(R2.id.errorLl)
    LinearLayout errorLl;
    @BindView(R2.id.errorMsgTv)
    TextView errorMsgTv;
    @BindView(R2.id.cancelBtn)
    Button cancelBtn;
    @BindView(R2.id.loginBtn)
    Button loginBtn;
    @BindView(R2.id.syncMsgTv)
    TextView syncMsgTv;

    @Autowired(name = "url")
    String url;
    @Autowired(name = "token")
    String token;
    @Autowired(name = "showSyncMsg")
    boolean showSyncMsg;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_pc_login;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        initResource();
        refreshSyncMsgView();
        initEvent();
    }

    /**
     * A blank url or token shows a toast and finishes; the return leaves only this method, so
     * initView still runs refreshSyncMsgView and initEvent.
     */
    private void initResource() {
        enableSyncDrawable = getResources().getDrawable(R.mipmap.pwr_icon_select_dan_sel);
        disableSyncDrawable = getResources().getDrawable(R.mipmap.pwr_icon_select_dan_unsel);

        if (PwrValidateUtil.isBlank(url)) {
            PWRLogUtil.error(TAG, "请求地址为空");
            showToastLong("请求地址为空");
            finish();
            return;
        }
        if (PwrValidateUtil.isBlank(token)) {
            PWRLogUtil.error(TAG, "token为空");
            showToastLong("token为空");
            finish();
            return;
        }
        // A null value makes the model leave isSyncMsg out of the request.
        syncMsg = showSyncMsg ? 0 : null;
    }

    private void refreshSyncMsgView() {
        syncMsgTv.setVisibility(showSyncMsg ? View.VISIBLE : View.GONE);

    }

    private void initEvent() {
        loginBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (isSuccess) {
                    login();
                } else {
                    finish();
                }
            }
        });
        syncMsgTv.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // odd count means sync is selected
                syncMsg = syncMsg + 1;
                // The toggle is visible only when syncMsg was set to 0. One tap makes it 1, which
                // is odd, so the selected icon shows and login sends isSyncMsg 1.
                refreshSyncMsgBtn();
            }
        });
        cancelBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                finish();
            }
        });
    }

    private void login() {
        // The logged-in user's mobile cookie is sent as the authorization value.
        viewModel.login(getLoginedUser().getMobileCookie(), url, token, syncMsg, new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults results) {
                ARouter.getInstance().build("/page/main").navigation();
            }

            @Override
            public void onFailed(PwrResults results) {
                // A null result gives an empty message, which showErrorPage replaces with its
                // default text.
                showErrorPage(results != null ? results.getMessage() : "");
            }
        });
    }

    private void refreshSyncMsgBtn() {
        if (syncMsg % 2 == 1) {
            syncMsgTv.setCompoundDrawablesWithIntrinsicBounds(enableSyncDrawable, null, null, null);
        } else {
            syncMsgTv.setCompoundDrawablesWithIntrinsicBounds(disableSyncDrawable, null, null, null);
        }
    }

    /**
     * A blank message gets a fixed retry-later text. The view then becomes final: cancel is hidden
     * and the relabelled login button finishes the activity.
     */
    private void showErrorPage(String msg) {
        if (PwrValidateUtil.isBlank(msg)) {
            msg = "请求超时，请稍后再试";
        }
        this.isSuccess = false;
        loginLayout.setVisibility(View.GONE);
        errorLl.setVisibility(View.VISIBLE);
        errorMsgTv.setText(msg);
        loginBtn.setText("重新扫描");
        cancelBtn.setVisibility(View.GONE);
    }
}
