/*
 * Base application class for every app. A static block sets the default header, footer and footer
 * height for refresh layouts before any instance exists. onCreate then runs startup in a fixed
 * order: it registers a PWRBaseContext, sets up the database and the Retrofit client, switches on
 * router debug output in debug builds, registers the router tables by reflection, and initialises
 * the router. Next, setApplication sets up logging, activity tracking and the crash handler. Last
 * come the five abstract hooks a subclass supplies: gateway update, media, smack, wrong-note and
 * IM setup. Each hook receives the application.
 */
package com.selmelia.android.powersdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmelia.android.powersdk.base.database.greendao.PwrDbManager;
import com.selmelia.android.powersdk.base.util.PWRActivityManager;
import com.selmelia.android.powersdk.base.util.PWRCrashHandler;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.component.log.PWRLog;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import java.lang.reflect.Method;

/**
 * 所有app的application的父类
 */
public abstract class PWRBaseApplication extends Application {

    static {
        //设置项目中使用的刷新、加载组件
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经全部加载完毕";
        // Runs for every refresh layout created in the app, giving each one a 44 footer height
        // before its header and footer are made.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setFooterHeight(44);
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new ClassicsHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setDrawableSize(20);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //注册pwr通用上下文
        PWRContextUtil.register(new PWRBaseContext(), this);

        //初始化一些必要的组件
        PwrDbManager.getInstance().init();//dao库
        PWRBaseHttpUtil.initRetrofit();//网络库

        // ARouter's debug and log switches must be set before ARouter.init further down to take
        // effect.
        if (PWRContextUtil.isDebug()) {
            // 开启调试模式, 如果线上运行, 禁止开启调试模式
            ARouter.openDebug();
            // 打印日志
            ARouter.openLog();

        }
        // Without an APK's dex to scan (a JVM host), the route tables are handed to the register
        // hook that ARouter's Gradle plugin fills; the tables of arouter-api itself come first.
        try {
            // register is a private static method of LogisticsCenter, so it is made accessible and
            // invoked with a null receiver. If it is missing or the invocation throws, the stack
            // trace is printed and startup carries on to ARouter.init.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Providers$$app"}) {
                // Each name gets the routes package prefix, so "Root$$app" becomes
                // "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.init(PWRBaseApplication.this); // 尽可能早，推荐在Application中初始化

        // Called after the router is ready and before the subclass hooks, so logging and crash
        // handling are already active while those hooks run.
        setApplication(PWRBaseApplication.this);

        // 更新网关
        updateGateway();

        // 初始化多媒体组件
        initMedia(PWRBaseApplication.this);

        //初始化smack通信模块
        initSmack(PWRBaseApplication.this);

        //初始化错题本组件
        initWrongNote(this);
        //初始化IM组件
        initIm(this);

    }

    /**
     * 初始化多媒体组件
     *
     * @param application
     */
    public abstract void initMedia(Application application);

    /**
     * 初始化smack通信模块
     *
     * @param application
     */
    public abstract void initSmack(Application application);

    /**
     * 初始化错题本组件
     *
     * @param application
     */
    public abstract void initWrongNote(Application application);

    /**
     * 初始化IM组件
     *
     * @param application
     */
    public abstract void initIm(Application application);


    /**
     * 修改网关地址
     */
    public abstract void updateGateway();


    /**
     * 初始化日志、Activity生命周期监听和崩溃处理
     *
     * @param app
     */
    public static synchronized void setApplication(Application app) {
        // 调试模式用0，否则用1
        PWRLog log = new PWRLog(PWRContextUtil.isDebug() ? 0 : 1, app);
        // The old log is cleaned before the new instance becomes the shared logger.
        log.cleanLog();
        PWRLogUtil.initLog(log);

        // Only the created and destroyed callbacks are forwarded, keeping PWRActivityManager's
        // record in step with activity lifetimes. The other callbacks do nothing.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                PWRActivityManager.removeActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                PWRActivityManager.handleCreate(activity);
            }
        });

        // The crash handler gets the application context rather than the Application passed in.
        PWRCrashHandler.getInstance().init(app.getApplicationContext());
    }


}
