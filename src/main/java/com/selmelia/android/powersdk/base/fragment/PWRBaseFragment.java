/*
 * Abstract base fragment that inflates a layout, binds ButterKnife views, builds a ViewModel and
 * ties it to the data binding and the fragment lifecycle. onCreateView builds the root view once
 * and reuses it later. onViewCreated then sets up the ViewModel and registers the finish and back
 * observers. Next, it either calls initView and initData, or, when login is required and no user
 * is logged in, shows the logged-out view and opens the login route. The logged-in user and the
 * user cache are static and shared by every subclass. Subclasses supply the layout id and binding
 * variable id and override the empty hooks.
 */
package com.selmelia.android.powersdk.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.selmelia.android.powersdk.base.R;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.activity.PWRIBaseView;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.interfaces.PWRCallByActivityListener;
import com.selmelia.android.powersdk.base.interfaces.PWRCallByFragmentListener;
import com.selmelia.android.powersdk.base.interfaces.PWRWebBackEventDelegate;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.ui.error.ErrorView;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrUserCache;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class PWRBaseFragment<V extends ViewDataBinding, VM extends PWRBaseViewModel> extends Fragment implements PWRIBaseView, PWRCallByActivityListener {

    protected V binding;

    protected VM viewModel;

    /**
     * Binding variable id from initVariableId; initViewDataBinding and refreshLayout both use it
     * to put the ViewModel into the binding.
     */
    private int viewModelId;

    /**
     * Kept after the view is destroyed so a later onCreateView reuses it instead of inflating
     * again.
     */
    protected View rootView;
    /**
     * 0.所有客户端用户 1。未登录用户
     */
    protected int visitMode = 0;

    /**
     * Shared by all fragment instances; getLoginedUser loads it lazily and setLoginedUser replaces
     * and persists it.
     */
    protected static volatile PwrLoginedUser loginedUser;

    protected PwrPreferenceModel preferenceModel;

    /**
     * Built for the user id in effect at its first request and then returned for every later call
     * until clearUserCache resets it, so it must be cleared when the user changes.
     */
    protected static PwrUserCache userCache;

    protected PWRWebBackEventDelegate backEventDelegate;

    protected static Handler sHandler = new Handler(Looper.getMainLooper());

    protected ImmersionBar immersionBar;
    protected ErrorView errorView;
    private ViewGroup errorViewContainer;

    /**
     * Default status bar: white with dark icons and fitted to system windows; subclasses can
     * override it, and onCreateView builds it only once.
     */
    protected ImmersionBar initImmersionBar() {
        return ImmersionBar.with(this).statusBarColor(R.color.pwr_white).statusBarDarkFont(true).fitsSystemWindows(true);
    }

    private Unbinder unbinder;

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int initVariableId();

    public VM initViewModel() {
        //由子类自定义
        return null;
    }

    /**
     * 切换到当前页面
     **/
    public boolean tabSelected() {
        // When login is needed, it starts the login route and returns false.
        if(needLogin()) {
            requestLogin();
            return false;
        }
        return true;
    };

    public int getVisitMode() {
        return visitMode;
    }

    public void setVisitMode(int visitMode) {
        this.visitMode = visitMode;
    }

    private boolean needLogin() {
        PwrLoginedUser loginedUser = getLoginedUser();
        // Only visitMode 0 demands a login; with visitMode 1 this returns false even when no user
        // is stored.
        return visitMode == 0 && (loginedUser == null || !loginedUser.isLogin());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // initContentView is called a second time below when no binding is produced; the plain
            // inflate then leaves binding null, and no ViewModel is created later.
            binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
            if (binding == null){
                rootView = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
            }else {
                rootView = binding.getRoot();
            }
        } else {
            // A reused view may still be attached to its old container, and a view with a parent
            // cannot be added again, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every call, including reuse, and is paired with unbinder.unbind in
        // onDestroyView.
        unbinder = ButterKnife.bind(this,rootView);
        errorViewContainer = initErrorViewContainer();
        // The bar object is created once but init is applied on every view creation.
        if (isImmersionBarEnabled()) {
            if (immersionBar == null) {
                immersionBar = initImmersionBar();
            }
            immersionBar.init();
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverses the RxBus registration and lifecycle observer added in initViewDataBinding.
        if (viewModel!=null) {
            viewModel.removeRxBus();
            getLifecycle().removeObserver(viewModel);
        }
        if (binding != null) {
            binding.unbind();
        }
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //私有的初始化Databinding和ViewModel方法
        initViewDataBinding();
        //私有的ViewModel与View的契约事件回调逻辑
        registorUIChangeLiveDataCallBack();
        if(needLogin()) {
            unLoginView();
            requestLogin();
        } else {
            initView();
            initData();
        }
        initViewObservable();
        // The host activity must implement PWRCallByFragmentListener or this cast throws
        // ClassCastException; callActivity relies on this field being set.
        callByFragmentListener = (PWRCallByFragmentListener) getActivity();
    }

    /**
     * Opens the route for a result through the host activity, passing this fragment's tag so the
     * result can be matched to this tab.
     */
    private void requestLogin() {
        // 17: 登录页面的requestCode
        ARouter.getInstance().build("/login/login").withBoolean("requestLogin", true)
                .withString("tabTag", getTag())
                .navigation(getActivity(), 17);
    }

    private void initViewDataBinding() {
        // With no binding, viewModel stays null, so the observer registration and refreshLayout do
        // nothing.
        if(binding == null) {
            return;
        }
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            // Reads the second type argument of the direct superclass: for Foo extends
            // PWRBaseFragment<FooBinding, FooViewModel> this gives FooViewModel. A superclass
            // without type arguments falls back to PWRBaseViewModel.
            Type type = getClass().getGenericSuperclass();
            Class modelClass;
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                modelClass = PWRBaseViewModel.class;
            }
            viewModel = (VM) createViewModel(this, modelClass);
        }
        binding.setVariable(viewModelId, viewModel);
        //让ViewModel拥有View的生命周期感应
        getLifecycle().addObserver(viewModel);
        //注入RxLifecycle生命周期
        viewModel.injectLifecycleOwner(this);
        //注入RxBus
        viewModel.registerRxBus();
    }

    /**
     * ====================================================================
     * 注册ViewModel与View的契约UI回调事件
     * ====================================================================
     **/
    protected void registorUIChangeLiveDataCallBack() {
        if(viewModel == null) {
            return;
        }
        //关闭界面
        viewModel.getUC().getFinishEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                getActivity().finish();
            }
        });
        //关闭上一层
        viewModel.getUC().getOnBackPressedEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Sets the same ViewModel again to make the binding re-read it; it needs a non-null binding,
     * which a ViewModel always implies here.
     */
    public void refreshLayout(){
        if (viewModel != null) {
            binding.setVariable(viewModelId, viewModel);
        }
    }

    /**
     * Loads from storage only while the cached value is null, so a null result is retried on the
     * next call.
     */
    public PwrLoginedUser getLoginedUser() {
        if (loginedUser == null) {
            loginedUser = LoginedUserUtils.getLoginedUser(getContext());
        }
        return loginedUser;
    }

    /**
     * Updates the shared field for all fragments and persists the user through the application
     * context.
     */
    public static void setLoginedUser(PwrLoginedUser user) {
        loginedUser = user;
        LoginedUserUtils.setLoginedUser(PWRContextUtil.getApplication(), user);
    }

    public PwrPreferenceModel getPreferenceModel() {
        if (preferenceModel == null) {
            preferenceModel = PwrPreferenceModel.instance(PWRUiUtil.getApplicationContext());
        }
        return preferenceModel;
    }

    /**
     * getLoginedUser must return a user here, since its id is read without a null check.
     */
    public PwrUserCache getUserCache() {
        if(userCache == null) {
            userCache = new PwrUserCache(getContext(), getLoginedUser().getUserId());
        }
        return userCache;
    }

    public static void clearUserCache(){
        userCache = null;
    }

    @Override
    public void initParam() {
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    @Override
    public void initViewObservable() {
    }

    public void onViewResume() {

    }

    /**
     * 重新登录
     * @param isLogin 是否登录成功
     */
    public void reLogin(boolean isLogin) {
        // Shows either the normal content or the logged-out view, matching the two branches taken
        // in onViewCreated.
        if(isLogin) {
            initView();
            initData();
        } else {
            unLoginView();
        }
    }

    /**
     * 切换tab或点击选中item时调用
     * @param pos
     * @param param
     */
    public void switchTabBar(int pos, JSONObject param) {

    }

    public void unLoginView() {

    }

    protected void setBackEventDelegate(PWRWebBackEventDelegate backEventDelegate) {
        this.backEventDelegate = backEventDelegate;
    }

    public PWRWebBackEventDelegate getBackEventDelegate() {
        return backEventDelegate;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 创建ViewModel
     *
     * @param cls
     * @param <T>
     * @return
     */
    public <T extends ViewModel> T createViewModel(Fragment fragment, Class<T> cls) {
        // Creates a new instance directly from the factory instead of going through a
        // ViewModelStore, so each call returns a fresh ViewModel.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(PWRContextUtil.getApplication()).create(cls);
    }

    private PWRCallByFragmentListener callByFragmentListener;

    protected void callActivity(int command, Object... objects) {
        // Valid only after onViewCreated has stored the listener; before that the field is null.
        callByFragmentListener.callByFragment(command, objects);
    }

    /**
     * Returning null turns the error view off: getSpecialView then returns null.
     */
    protected ViewGroup initErrorViewContainer() {
        return null;
    }

    /**
     * Creates the error view lazily and only once; in a LinearLayout it goes in as the first
     * child, and in other containers it is added last so it draws over the existing children.
     */
    protected ErrorView getSpecialView() {
        if(errorViewContainer == null) {
            return null;
        }
        if(errorView == null) {
            errorView = new ErrorView(getContext());
            if(errorViewContainer instanceof LinearLayout) {
                errorViewContainer.addView(errorView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                errorViewContainer.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return errorView;
    }

    @Override
    public boolean callByActivity(int command, Object... objects) {
        return false;
    }
}
