/*
 * Sets up a data-bound screen: onCreate applies the status bar style, then calls initParam,
 * injects ARouter extras, and inflates the layout through data binding. It then obtains the view
 * model, binds ButterKnife, wires the view model's finish and back events, and asks for the error
 * view container before the initView, initData and initViewObservable hooks run. The logged-in
 * user and the user cache are static, so every activity built on this class shares them until they
 * are replaced or cleared. onDestroy releases the binders, the view model's bus subscriptions and
 * any loading dialog that onCreate or later calls created.
 */
package com.selmelia.android.powersdk.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.selmelia.android.powersdk.base.R;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.interfaces.PWRCallByActivityListener;
import com.selmelia.android.powersdk.base.interfaces.PWRCallByFragmentListener;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrLoadingUtil;
import com.selmelia.android.powersdk.component.ui.error.ErrorView;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrUserCache;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 基础Activity
 *
 * @param <V>
 * @param <VM>
 */
public abstract class PWRBaseActivity<V extends ViewDataBinding, VM extends PWRBaseViewModel> extends AppCompatActivity implements PWRIBaseView, PWRCallByFragmentListener {

    private static final String TAG           = "PWRBaseActivity";
    /**
     * 当前用户
     */
    protected static volatile  PwrLoginedUser loginedUser = null;
    /**
     * 用户缓存
     */
    protected static           PwrUserCache   userCache   = null;
    /**
     * 当前Activity渲染的视图View
     **/
    protected V                             binding;
    /**
     * ViewDataBinding中的变量
     */
    private   int                           viewModelId;
    /**
     * ViewModel
     */
    protected VM                            viewModel;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread even when posted
     * from a background thread.
     */
    protected Handler                       handler    = new Handler(Looper.getMainLooper());

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; it stays null if onCreate
     * stopped before binding.
     */
    private Unbinder unbinder;

    /**
     * 沉浸式状态栏
     * @return
     */
    protected ImmersionBar initImmersionBar(){
        // Default style is a white status bar with dark icons, and fitsSystemWindows keeps the
        // content below the bar; subclasses override this to change the style.
        return ImmersionBar.with(this).statusBarColor(R.color.pwr_white)
                .statusBarDarkFont(true).fitsSystemWindows(true);
    }


    /** 是否使能沉浸式状态栏 */
    protected boolean isImmersionBarEnabled() {
        // Returning false skips the whole ImmersionBar setup in onCreate, so immersionBar stays
        // null unless a subclass sets it.
        return true;
    }

    /**
     * Built lazily in onCreate only when it is still null, so a subclass may assign its own bar
     * before super.onCreate to bypass initImmersionBar.
     */
    protected ImmersionBar immersionBar;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before inject, because ARouter reads the extras from getIntent();
        // otherwise fields would keep the values from the first launch.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(isImmersionBarEnabled()){
            if (immersionBar == null) {
                immersionBar = initImmersionBar();
            }
            immersionBar.init();
        }

        // initParam runs before injection and before the layout exists, so binding and viewModel
        // are still null inside it.
        initParam();
        // ARouter参数注入
        ARouter.getInstance().inject(this);
        // Creates binding and viewModel; the ButterKnife binding and the event registration below
        // depend on the content view and view model made here.
        initViewDataBinding(savedInstanceState);

        // 绑定到butterknife
        unbinder = ButterKnife.bind(this);
        // 注册UI事件
        registorUIChangeLiveDataCallBack();
        // 错误视图
        errorViewContainer = initErrorViewContainer();
        // 初始化视图
        initView();
        // Hooks run last, so subclasses can rely on the binding, the view model, the observers and
        // the error container being ready.
        initData();
        initViewObservable();
    }

    @Override
    protected void onDestroy() {
        // Each release is null-checked because onCreate may have stopped early, for example when
        // the view model could not be created.
        if(unbinder != null){
            unbinder.unbind();
        }

        if(viewModel != null){
            // Pairs with registerRxBus, which only ran when a view model existed.
            viewModel.removeRxBus();
        }

        if(binding != null){
            binding.unbind();
        }

        // A showing dialog is dismissed before the activity goes away, so its window is not left
        // attached to a dead activity.
        if(loading != null){
            loading.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses are consumed and routed to the onBackPress hook, which finishes by
            // default; every other key returns false and is reported as unhandled.
            onBackPress();
            return true;
        }
        return false;
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    protected abstract int initContentView(Bundle savedInstanceState);
    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    protected abstract int initVariableId();
    /**
     * 初始化ViewModel
     *
     * @return 继承BaseViewModel的ViewModel
     */
    protected VM initViewModel() {
        return null;
    }

    /**
     * 初始化根布局
     */
    private void initViewDataBinding(Bundle savedInstanceState) {
        // The returned binding may be null, which is why the later null check returns before the
        // variable is set on it.
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            Class modelClass;
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // For a class declared as extending PWRBaseActivity<ActivityXBinding, XViewModel>,
                // the arguments are [ActivityXBinding, XViewModel], and index 1 gives XViewModel.
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                modelClass = PWRBaseViewModel.class;
            }
            // Null when the activity is already finishing, which leaves viewModel null and makes
            // the event registration return early.
            viewModel = (VM) createViewModel(this, modelClass);
        }
        if (viewModel == null) {
            return;
        }
        //绑定ViewModel
        getLifecycle().addObserver(viewModel);
        //让ViewModel拥有View的生命周期感应
        viewModel.injectLifecycleOwner(this);
        if(binding == null){
            return;
        }
        // viewModelId is the binding variable id from initVariableId, and it must name a variable
        // declared in the layout.
        binding.setVariable(viewModelId, viewModel);
        //支持LiveData绑定xml，数据改变，UI自动会更新
        binding.setLifecycleOwner(this);
    }

    // 注册UI事件
    protected void registorUIChangeLiveDataCallBack() {
        // Without a view model there is nothing to observe and no bus to register.
        if(viewModel == null){
            return;
        }

        //关闭界面
        viewModel.getUC().getFinishEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                // The finish event closes the activity directly and does not go through
                // onBackPress.
                finish();
            }
        });
        //关闭上一层
        viewModel.getUC().getOnBackPressedEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                // Calls the framework's onBackPressed, not the onBackPress hook used for the back
                // key.
                onBackPressed();
            }
        });

        // Balanced by removeRxBus in onDestroy.
        viewModel.registerRxBus();
    }

    /**
     * 发出通知给fragment
     *
     * @param tag     fragment标签
     * @param command 命令
     * @param data    数据
     * @return 命令处理结果
     */
    protected boolean callFragment(String tag, int command, Object... data) {
        Fragment fragMent = this.getSupportFragmentManager().findFragmentByTag(tag);
        Log.d(TAG, "tag = " + tag + ",command = " + command);

        if (fragMent == null) {
            Log.i(TAG, "没有这个Fragment." + tag + " command." + command);
            return false;
        }
        // Returns false when no fragment has the tag; a fragment that exists must implement
        // PWRCallByActivityListener, or the cast throws ClassCastException.
        return ((PWRCallByActivityListener) fragMent).callByActivity(command, data);
    }

    /**
     * 通过class创建ViewModel
     *
     * @param activity
     * @param cls
     * @param <VM>
     *
     * @return
     */
    public <VM extends ViewModel> VM createViewModel(FragmentActivity activity, Class<VM> cls) {
        if(activity == null){
            return null;
        }

        if(activity.isFinishing()){
            return null;
        }

        // The factory's create builds a new instance each call instead of looking one up through
        // ViewModelProvider.get.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())
                .create(cls);
    }

    /**
     * 获取当前用户
     *
     * @return
     */
    public PwrLoginedUser getLoginedUser() {
        // Loaded from LoginedUserUtils only on the first call; the volatile static value is then
        // shared by every activity until setLoginedUser replaces it.
        if (loginedUser == null) {
            loginedUser = LoginedUserUtils.getLoginedUser(this);
        }
        return loginedUser;
    }

    /**
     * 设置当前登录用户
     *
     * @param loginedUser
     */
    public static void setLoginedUser(PwrLoginedUser loginedUser) {
        // Static and using the application context, so it can be called without an activity; it
        // updates both the shared field and the persisted copy.
        PWRBaseActivity.loginedUser = loginedUser;
        LoginedUserUtils.setLoginedUser(PWRContextUtil.getApplication(), loginedUser);
    }

    /**
     * 取得PreferenceModel
     *
     * @return
     */
    public PwrPreferenceModel getPreferenceModel() {
        // Cached per activity instance, unlike the static user cache.
        if (preferenceModel == null) {
            preferenceModel = PwrPreferenceModel.instance(getApplicationContext());
        }
        return preferenceModel;
    }
    protected PwrPreferenceModel preferenceModel;
    /**
     * 取得UserCache对象
     *
     * @return UserCache对象
     */
    public PwrUserCache getUserCache() {
        // Built once for the user current at that time and shared statically; it needs
        // getLoginedUser to return a non-null user, and clearUserCache must be called for a
        // different user to get a fresh cache.
        if (userCache == null) {
            userCache = new PwrUserCache(this, getLoginedUser().getUserId());
        }
        return userCache;
    }

    /**
     * 清除用户缓存信息
     */
    public static void clearUserCache() {
        userCache = null;
    }


    /**
     * 隐藏键盘
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                // Flag 0 hides the keyboard without any extra hide conditions.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
    @Override
    public void initParam() {}
    @Override
    public void initView() {}
    @Override
    public void initData() {}
    @Override
    public void initViewObservable() {}
    /**
     * Default reaction to the back key; override it to confirm or intercept before finishing.
     */
    protected void onBackPress() {
        finish();
    }


    /**
     * 短吐司
     *
     * @param value 内容
     */
    protected void showToastShort(String value) {
        // Null or blank text shows nothing.
        if (PwrValidateUtil.isBlank(value)) {
            return;
        }

        PWRToastUtil.showToastShort(this, value);
    }
    /**
     * 长吐司
     *
     * @param value 内容
     */
    protected void showToastLong(String value) {
        if (PwrValidateUtil.isBlank(value)) {
            return;
        }

        PWRToastUtil.showToastLong(this, value);
    }

    /**
     * 错误视图父容器
     * */
    private ViewGroup errorViewContainer;

    /**
     * 错误视图
     * */
    private ErrorView errorView;

    /**
     * 错误视图父容器
     * @return
     * */
    protected ViewGroup initErrorViewContainer(){
        // The default null turns off the error view, so getErrorView returns null and showEmpty
        // does nothing.
        return null;
    }

    /**
     * 空页面
     *
     * @param errTxt 错误内容
     */
    protected void showEmpty(String errTxt,int imgRes) {
        if(getErrorView() == null){
            return;
        }

        getErrorView().showEmpty(false,errTxt,imgRes);
    }
    /**
     * 错误视图
     * @return
     * */
    protected ErrorView getErrorView() {
        // Created once and added on first use; later calls reuse the same view.
        if(errorViewContainer == null){
            return null;
        }

        if(errorView == null){
            errorView = new ErrorView(this);
            if(errorViewContainer instanceof LinearLayout){
                // In a LinearLayout it is inserted at index 0 so it comes first; other containers
                // get it appended. -1 means MATCH_PARENT in both directions.
                errorViewContainer.addView(errorView,0,new ViewGroup.LayoutParams(-1, -1));
            } else {
                errorViewContainer.addView(errorView,new ViewGroup.LayoutParams(-1, -1));
            }
        }

        return errorView;
    }

    /**
     * loading参数
     */
    protected Dialog loading;
    /**
     * 开始loading
     */
    protected void startLoading() {
        // Shows a dialog with an empty message and keeps it so endLoading and onDestroy can
        // dismiss it.
        loading = PwrLoadingUtil.showLoading(PWRBaseActivity.this,"");
    }
    /**
     * 结束loading
     */
    protected void endLoading() {
        if(loading != null){
            loading.dismiss();
        }
    }

    @Override
    public void callByFragment(int command, Object... data) {
        // Default ignores fragment commands; activities that take them override this.
        return;
    }
}
