/*
 * Drives the workbench page as an Android ViewModel that loads data step by step and publishes it
 * through LiveData. getWorkbenchTopInfo loads the top bean, then the layout for its owner type. A
 * layout with isShow true sends one request per counted widget and rebuilds the page only after
 * every response has arrived. Otherwise a custom page is built from app groups, banners and
 * workbench info. The LiveData getters must run before any fetch, because callbacks write to the
 * lazily created fields directly. getUserView and getOrgView build popup rows that report a choice
 * through PopSelectListener.
 */
package com.selmelia.android.powersdk.page.table;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrAppBean;
import com.selmelia.android.powersdk.page.bean.PwrAppGroupBean;
import com.selmelia.android.powersdk.page.bean.PwrAppListBean;
import com.selmelia.android.powersdk.page.bean.PwrBannerBean;
import com.selmelia.android.powersdk.page.bean.PwrCarouselBean;
import com.selmelia.android.powersdk.page.bean.PwrCourseBean;
import com.selmelia.android.powersdk.page.bean.PwrDigitalBean;
import com.selmelia.android.powersdk.page.bean.PwrImageTextBean;
import com.selmelia.android.powersdk.page.bean.PwrLayoutBean;
import com.selmelia.android.powersdk.page.bean.PwrMyAppBean;
import com.selmelia.android.powersdk.page.bean.PwrOrgBean;
import com.selmelia.android.powersdk.page.bean.PwrQuickEnteryBean;
import com.selmelia.android.powersdk.page.bean.PwrTableBean;
import com.selmelia.android.powersdk.page.bean.PwrTimetableABean;
import com.selmelia.android.powersdk.page.bean.PwrTimetableBBean;
import com.selmelia.android.powersdk.page.bean.PwrWorkbenchBean;
import com.selmelia.android.powersdk.page.bean.PwrWorkbenchTopBean;
import com.selmelia.android.powersdk.page.bean.PwrWorkbenchUserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 工作台viewModel，管理LiveData<br/>
 * 通过布局信息，获取接口，存放到bean，然后hashMap，然后加入list
 */
public class PWRWorkTableVM extends PWRBaseViewModel {

    public static final int LOADING = 0;//加载中...
    public static final int REFRESHING = 1;//刷新
    public static final int SUCCESS = 2;//成功，页面展示内容
    public static final int FAIL = 3;//失败，页面展示加载失败

    /**
     * Set only when the top info request succeeds; getLayoutInfo and updateMyApp read its base
     * user id and owner type, so a top info load must finish before either runs.
     */
    public PwrWorkbenchTopBean workbenchTopBean;
    public PwrWorkbenchBean workbenchBean;
    public List<PwrOrgBean> orgListBean;
    /**
     * Layout from the latest layout response; widget callbacks compare their captured layout with
     * it by reference, and updateMap walks it again when rebuilding.
     */
    private PwrLayoutBean pwrLayoutBeanTotal;
    /**
     * Message shown once after the app group list loads; cleared at that point so a later reload
     * does not show it again.
     */
    private String toastMsg;
    /**
     * Number of business and myapp widget requests sent for the current layout, counted in
     * getLayoutInfo and compared with updateLayoutCount in updateMap.
     */
    private int layoutCount = 0;
    private int updateLayoutCount = 0;

    private MutableLiveData<List<PwrBannerBean>> bannerBeans = new MutableLiveData<>();//banner数据
    private MutableLiveData<Integer> loadingStatus;//获取某模块的加载状态，成功，失败，刷新，加载
    private MutableLiveData<List<PwrTableBean>> pwrTableBeanMutableLiveData;//工作台数据
    /**
     * One list instance is cleared, refilled and posted again on each rebuild, so observers
     * receive the same reference each time.
     */
    private List<PwrTableBean> tableBeans = new ArrayList<>();
    private MutableLiveData<PwrWorkbenchTopBean> pwrWorkbenchTopBeanMutableLiveData;//顶部数据
    /**
     * Widget results keyed by widget id; myapp is keyed by its type.
     */
    private HashMap<String, Object> hashMap = new HashMap<>();


    public PWRWorkTableVM(Application application) {
        super(application);
    }

    //更新bannerBeans数据源
    public MutableLiveData<List<PwrBannerBean>> getBannerBeans() {
        // A null or empty value is swapped for a new empty list each time the getter runs, but
        // updatePloyBanner can still post null later.
        if (PwrValidateUtil.isEmpty(bannerBeans.getValue()))
            bannerBeans.setValue(new ArrayList<>());
        return bannerBeans;
    }

    //更新LoadingStatus数据源
    public MutableLiveData<Integer> getLoadingStatus() {
        // Created only here, so this getter must be called before any fetch method sets a status.
        if (null == loadingStatus)
            loadingStatus = new MutableLiveData<>();
        return loadingStatus;
    }

    //更新pwrTableBeanMutableLiveData数据源
    public MutableLiveData<List<PwrTableBean>> getPwrTableBeanMutableLiveData() {
        // Starts with an empty list so an observer sees an empty page rather than null before the
        // first load.
        if (null == pwrTableBeanMutableLiveData) {
            pwrTableBeanMutableLiveData = new MutableLiveData<>();
            pwrTableBeanMutableLiveData.setValue(new ArrayList<>());
        }
        return pwrTableBeanMutableLiveData;
    }

    //更新PwrWorkbenchTopBeanMutableLiveData数据源
    public MutableLiveData<PwrWorkbenchTopBean> getPwrWorkbenchTopBeanMutableLiveData() {
        if (null == pwrWorkbenchTopBeanMutableLiveData) {
            pwrWorkbenchTopBeanMutableLiveData = new MutableLiveData<>();
        }
        return pwrWorkbenchTopBeanMutableLiveData;
    }

    //获取顶部会话信息
    public void getWorkbenchTopInfo(boolean isRefresh) {
        getWorkbenchTopInfo(isRefresh, null);
    }

    //获取顶部会话信息
    public void getWorkbenchTopInfo(boolean isRefresh, String msg) {
        toastMsg = msg;
        // A refresh and a first load differ only in this status; both take the same request path
        // below.
        loadingStatus.setValue(isRefresh ? REFRESHING : LOADING);
        WorkTableTopModel.getWorkbenchTopInfo(new PWRBaseApiListener<PwrWorkbenchTopBean>() {
            @Override
            public void onSuccess(PwrWorkbenchTopBean data) {
                workbenchTopBean = data;
                pwrWorkbenchTopBeanMutableLiveData.setValue(workbenchTopBean);
                // The org list request runs alongside the layout request, and its failure also
                // sets FAIL.
                getReadyLoginOrgList();
                // The owner type is turned into a string for the layout and app requests, for
                // example 2 becomes "2".
                showWorkbench(data.getOwnerType() + "");
            }

            @Override
            public void onFail(String msg) {
                PWRLogUtil.error(msg);
                loadingStatus.setValue(FAIL);
            }
        });
    }

    public void showWorkbench(String ownerType) {
        getLayoutInfo(ownerType);
    }

    //布局管理
    public void getLayoutInfo(String ownerType) {
        // Reads workbenchTopBean, so this works only after a top info load has set it.
        WorkTablePolyModel.getLayoutInfo(ownerType, workbenchTopBean.getBaseUserId(), new PWRBaseApiListener<PwrLayoutBean>() {
            @Override
            public void onSuccess(PwrLayoutBean data) {
                if (data == null) {
                    loadingStatus.setValue(FAIL);
                    PWRLogUtil.error("data is null");
                    return;
                }

                // Server-driven layout: each counted widget gets its own request, and updateMap
                // gathers the responses into rows.
                if (data.isShow()) {
                    // Both counters and the row list are reset before any request goes out, so a
                    // late response from an earlier layout cannot add to this round.
                    layoutCount = 0;
                    updateLayoutCount = 0;
                    tableBeans.clear();
                    pwrLayoutBeanTotal = data;
                    for (PwrLayoutBean.LayoutBean layoutBean : data.getLayout()) {
                        if (PwrValidateUtil.isEmpty(layoutBean.getWidgets()))
                            continue;
                        // Only the first widget of each layout entry is used; entries with no
                        // widgets are skipped above.
                        PwrLayoutBean.LayoutBean.WidgetsBean widgetsBean = layoutBean.getWidgets().get(0);

                        // Banner layouts are never counted in layoutCount; their data goes to
                        // bannerBeans on its own, whether or not the other widgets have arrived.
                        if (0 == layoutBean.getLayout()) {//banner
                            if (widgetsBean.isShow()) {
                                getPloyBanner(ownerType, widgetsBean.getType());
                            } else
                                updatePloyBanner(null);
                        } else {
                            // Only widgets with wStatus 1 are requested and counted. Example:
                            // quickentry with status 1 and digital with status 0 give layoutCount
                            // 1.
                            if (widgetsBean.getwStatus() == 1) {
                                layoutCount++;
                                if ("myapp".equals(widgetsBean.getType())) {
                                    getPloyApps(ownerType, widgetsBean.getType());
                                } else {
                                    getPloyBusiness(widgetsBean.getType(), widgetsBean.getwId());
                                }
                            }
                        }
                    }
                    // No widget was counted, so updateMap will never run and the empty list is
                    // posted with SUCCESS here.
                    if (layoutCount == 0) {
                        pwrTableBeanMutableLiveData.setValue(tableBeans);
                        loadingStatus.setValue(SUCCESS);
                    }
                } else {//自定义
                    // Custom page: three requests run in parallel, and only the app group response
                    // sets SUCCESS and fills the rows.
                    pwrLayoutBeanTotal = data;
                    getWorkbenchInfo();
                    getBannerPicAndInfo();
                    getMyApp(ownerType);
                }
            }

            @Override
            public void onFail(String msg) {
                loadingStatus.setValue(FAIL);
                PWRLogUtil.error(msg);
            }
        });
    }

    //获取当前拥有组织列表
    public void getReadyLoginOrgList() {
        WorkTableTopModel.getReadyLoginOrgList("1", new PWRBaseApiListener<List<PwrOrgBean>>() {
            @Override
            public void onSuccess(List<PwrOrgBean> data) {
                // Replaced only on success; after a failure orgListBean keeps whatever it held
                // before.
                orgListBean = data;
            }

            @Override
            public void onFail(String msg) {
                PWRLogUtil.error(msg);
                loadingStatus.setValue(FAIL);
            }
        });
    }

    //切换用户所有类型
    public void switchUserOwnerType(String userId) {
        WorkTableTopModel.switchUserOwnerType(userId, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String data) {
                // A successful switch reloads the whole page, passing the server text, or a
                // default when that is blank, as the toast to show after the reload.
                getWorkbenchTopInfo(false, PwrValidateUtil.isBlank(data) ? "切换成功" : data);
            }

            @Override
            public void onFail(String msg) {
                // A failed switch only shows a toast; the loading status and page data stay as
                // they were.
                PWRToastUtil.showToastShort(getApplication(), PwrValidateUtil.isBlank(msg) ? "切换失败" : msg);
            }
        });
    }

    //选择登录组织
    public void selectOrgForLogin(String orgId) {
        WorkTableTopModel.selectOrgForLogin(orgId, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String data) {
                getWorkbenchTopInfo(false, PwrValidateUtil.isBlank(data) ? "切换成功" : data);
            }

            @Override
            public void onFail(String msg) {
                PWRToastUtil.showToastShort(getApplication(), PwrValidateUtil.isBlank(msg) ? "切换失败" : msg);
            }
        });
    }

    //工作台自定义
    public void getWorkbenchInfo() {
        WorkTableModel.getWorkbenchInfo(new PWRBaseApiListener<PwrWorkbenchBean>() {
            @Override
            public void onSuccess(PwrWorkbenchBean data) {
                workbenchBean = data;
            }

            @Override
            public void onFail(String msg) {
                PWRLogUtil.error(msg);
                loadingStatus.setValue(FAIL);
            }
        });
    }

    //获取banner图片和详情链接
    public void getBannerPicAndInfo() {
        WorkTableModel.getBannerPicAndInfo(new PWRBaseApiListener<List<PwrBannerBean>>() {
            @Override
            public void onSuccess(List<PwrBannerBean> data) {
                bannerBeans.setValue(data);
            }

            @Override
            public void onFail(String msg) {
                PWRLogUtil.error(msg);
            }
        });
    }

    //更新自定义工作台
    public void updateMyApp() {
        // Reloads only the app rows of the custom page, using the owner type from the last top
        // info load.
        loadingStatus.setValue(LOADING);
        getMyApp(workbenchTopBean.getOwnerType() + "");
    }

    //获取自定义工作台信息
    public void getMyApp(String ownerType) {
        // Clears rows before the request so the response below rebuilds the list from empty.
        tableBeans.clear();
        getMyAppGroup(ownerType);
    }

    //获取应用组
    public void getMyAppGroup(String ownerType) {
        WorkTableModel.getMyAppGroup(ownerType, new PWRBaseApiListener<PwrAppListBean>() {
            @Override
            public void onSuccess(PwrAppListBean data) {
                //添加收藏应用
                PwrTableBean favoriteTableBean = new PwrTableBean(8);
                List<PwrAppBean> appList = new ArrayList<>();
                if (null != data && !PwrValidateUtil.isEmpty(data.getWbFavoriteAppList()))
                    appList.addAll(data.getWbFavoriteAppList());
                PwrAppBean appBean = new PwrAppBean();
                appBean.setAppName("添加");
                appList.add(appBean);
                favoriteTableBean.setWbFavoriteAppList(appList);
                tableBeans.add(0, favoriteTableBean);
                // Each app group becomes its own row with item type 9, placed after the favorite
                // row in server order.
                if (null != data && !PwrValidateUtil.isEmpty(data.getWbGroupFrontVoList())) {
                    for (PwrAppGroupBean pwrAppGroupBean : data.getWbGroupFrontVoList()) {
                        PwrTableBean appItemTableBean = new PwrTableBean(9);
                        appItemTableBean.setGroupBean(pwrAppGroupBean);
                        tableBeans.add(appItemTableBean);
                    }
                }
                pwrTableBeanMutableLiveData.setValue(tableBeans);
                loadingStatus.setValue(SUCCESS);
                // The pending message is shown only after the rows are posted, then dropped.
                if (!PwrValidateUtil.isBlank(toastMsg))
                    PWRToastUtil.showToastShort(getApplication(), toastMsg);
                toastMsg = null;
            }

            @Override
            public void onFail(String msg) {
                loadingStatus.setValue(FAIL);
                PWRLogUtil.error(msg);
            }
        });
    }


    //更新map，按layoutCount数量更新
    private void updateMap(String key, Object data) {
        synchronized (hashMap) {
            // Every widget requested for the current layout reaches updateMap exactly once, on
            // success or failure. Failures pass null so the count still completes.
            updateLayoutCount++;
            PWRLogUtil.info(">>>>updateMap", "updateLayoutCount=" + updateLayoutCount + "***layoutCount=" + layoutCount);
            // Entries are keyed by widget id, except myapp, which is keyed by its type.
            // Entries from earlier loads stay in the map until overwritten.
            hashMap.put(key, data);
            // The page is rebuilt only when the number of responses equals the number of requested
            // widgets. If layoutCount is 0, this method is never called and getLayoutInfo sets
            // SUCCESS itself.
            if (updateLayoutCount == layoutCount) {
                loadingStatus.setValue(SUCCESS);
                tableBeans.clear();
                // Rows follow layout order, not response order, and the skip rules match
                // getLayoutInfo, so each counted widget yields at most one row.
                for (PwrLayoutBean.LayoutBean layoutBean : pwrLayoutBeanTotal.getLayout()) {
                    if (PwrValidateUtil.isEmpty(layoutBean.getWidgets()))
                        continue;
                    PwrLayoutBean.LayoutBean.WidgetsBean widgetsBean = layoutBean.getWidgets().get(0);
                    if (0 == layoutBean.getLayout() || widgetsBean.getwStatus() != 1)
                        continue;
                    // A null or missing entry, left by a failed request or an unknown type, still
                    // gives a row of the right type, only without options.
                    Object object = hashMap.get("myapp".equals(widgetsBean.getType()) ? widgetsBean.getType() : widgetsBean.getwId());
                    // Item types set below: carousel-c 1, image-text-list 2, digital 3, quickentry
                    // 4, course 5, timetable-b 6, timetable-a 7, myapp 0.
                    if ("image-text-list".equals(widgetsBean.getType())) {
                        PwrTableBean pwrTableBean = new PwrTableBean<>();
                        pwrTableBean.setItemType(2);
                        if (object != null)
                            pwrTableBean.setOptionBean(((PwrImageTextBean) object).getOptions());
                        tableBeans.add(pwrTableBean);
                    } else if ("quickentry".equals(widgetsBean.getType())) {
                        PwrTableBean pwrTableBean = new PwrTableBean<>();
                        pwrTableBean.setItemType(4);
                        if (object != null)
                            pwrTableBean.setOptionBean(((PwrQuickEnteryBean) object).getOptions());
                        tableBeans.add(pwrTableBean);
                    } else if ("course".equals(widgetsBean.getType())) {
                        PwrTableBean pwrTableBean = new PwrTableBean<>();
                        pwrTableBean.setItemType(5);
                        if (object != null)
                            pwrTableBean.setOptionBean(((PwrCourseBean) object).getOptions());
                        tableBeans.add(pwrTableBean);
                    } else if ("digital".equals(widgetsBean.getType())) {
                        PwrTableBean pwrTableBean = new PwrTableBean<>();
                        pwrTableBean.setItemType(3);
                        if (object != null)
                            pwrTableBean.setOptionBean(((PwrDigitalBean) object).getOptions());
                        tableBeans.add(pwrTableBean);
                    } else if ("timetable-a".equals(widgetsBean.getType())) {
                        PwrTableBean pwrTableBean = new PwrTableBean<>();
                        pwrTableBean.setItemType(7);
                        if (object != null)
                            pwrTableBean.setOptionBean(((PwrTimetableABean) object).getOptions());
                        tableBeans.add(pwrTableBean);
                    } else if ("timetable-b".equals(widgetsBean.getType())) {
                        PwrTableBean pwrTableBean = new PwrTableBean<>();
                        pwrTableBean.setItemType(6);
                        if (object != null)
                            pwrTableBean.setOptionBean(((PwrTimetableBBean) object).getOptions());
                        tableBeans.add(pwrTableBean);
                    } else if ("carousel-c".equals(widgetsBean.getType())) {
                        PwrTableBean pwrTableBean = new PwrTableBean<>();
                        pwrTableBean.setItemType(1);
                        if (object != null)
                            pwrTableBean.setOptionBean(((PwrCarouselBean) object).getOptions());
                        tableBeans.add(pwrTableBean);
                    } else if ("myapp".equals(widgetsBean.getType())) {
                        PwrTableBean pwrTableBean = new PwrTableBean<>();
                        pwrTableBean.setItemType(0);
                        if (object != null)
                            pwrTableBean.setOptionBean(((PwrMyAppBean) object).getOptions());
                        tableBeans.add(pwrTableBean);
                    }
                }
                // Rows are posted only when the counts match; earlier responses just fill the map.
                pwrTableBeanMutableLiveData.setValue(tableBeans);
            }
            PWRLogUtil.info(">>>>updateMap", key);
        }
    }

    //更新轮播图广告位数据bean
    private void updatePloyBanner(PwrCarouselBean pwrCarouselBean) {
        // A missing bean or an empty item list posts null, so banner observers must accept null
        // even though getBannerBeans replaces it on its next call.
        if (null == pwrCarouselBean || PwrValidateUtil.isEmpty(pwrCarouselBean.getOptions().getList())) {
            bannerBeans.setValue(null);
        } else {
            List<PwrBannerBean> banners = new ArrayList<>();
            // Each carousel item becomes a banner whose path is the image url and whose url is the
            // link target.
            for (PwrCarouselBean.OptionsBean.ListBean listBean : pwrCarouselBean.getOptions().getList()) {
                PwrBannerBean bean = new PwrBannerBean();
                bean.setName(listBean.getName());
                bean.setPath(listBean.getImgUrl());
                bean.setUrl(listBean.getToUrl());
                banners.add(bean);
            }
            bannerBeans.setValue(banners);
        }
    }

    //获取轮播图广告位数据
    private void getPloyBanner(String ownerType, String type) {
        WorkTablePolyModel.getSystemWidgetInfo("2", "3", ownerType, type, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String data) {
                // A null body is treated like a failure and clears the banners.
                if (null == data) {
                    updatePloyBanner(null);
                    return;
                }
                PwrCarouselBean pwrCarouselBean = JSON.parseObject(data, PwrCarouselBean.class);
                updatePloyBanner(pwrCarouselBean);
            }

            @Override
            public void onFail(String msg) {
                updatePloyBanner(null);
            }
        });
    }

    //请求myapp
    private void getPloyApps(String ownerType, String type) {
        // Captures the layout this request belongs to; if a newer layout load replaces
        // pwrLayoutBeanTotal first, the response is dropped and the count is left alone.
        final PwrLayoutBean layout = pwrLayoutBeanTotal;
        WorkTableModel.getMyApp(ownerType, new PWRBaseApiListener<PwrMyAppBean>() {
            @Override
            public void onSuccess(PwrMyAppBean data) {
                if (layout != pwrLayoutBeanTotal)
                    return;
                // Both outcomes report to updateMap, so one myapp request of the current layout
                // always adds one to the count.
                updateMap(type, data);
            }

            @Override
            public void onFail(String msg) {
                if (layout != pwrLayoutBeanTotal)
                    return;
                updateMap(type, null);
            }
        });
    }


    //请求具体的数据信息，内部根据type分别去请求
    private void getPloyBusiness(String type, String wId) {
        final PwrLayoutBean layout = pwrLayoutBeanTotal;
        WorkTablePolyModel.getBusinessWidgetInfo("2", "3", wId, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String data) {
                // Stale responses return before updateMap so they never add to the new layout's
                // count.
                if (layout != pwrLayoutBeanTotal)
                    return;
                // The widget type picks the bean class that fastjson parses the JSON body into;
                // the result is stored under the widget id.
                if ("image-text-list".equals(type)) {
                    PwrImageTextBean pwrImageTextBean = JSON.parseObject(data, PwrImageTextBean.class);
                    updateMap(wId, pwrImageTextBean);
                } else if ("quickentry".equals(type)) {
                    PwrQuickEnteryBean pwrQuickEnteryBean = JSON.parseObject(data, PwrQuickEnteryBean.class);
                    updateMap(wId, pwrQuickEnteryBean);
                } else if ("course".equals(type)) {
                    PwrCourseBean pwrCourseBean = JSON.parseObject(data, PwrCourseBean.class);
                    updateMap(wId, pwrCourseBean);
                } else if ("digital".equals(type)) {
                    PwrDigitalBean pwrDigitalBean = JSON.parseObject(data, PwrDigitalBean.class);
                    updateMap(wId, pwrDigitalBean);
                } else if ("timetable-a".equals(type)) {
                    PwrTimetableABean pwrTimetableABean = JSON.parseObject(data, PwrTimetableABean.class);
                    updateMap(wId, pwrTimetableABean);
                } else if ("timetable-b".equals(type)) {
                    PwrTimetableBBean pwrTimetableBBean = JSON.parseObject(data, PwrTimetableBBean.class);
                    updateMap(wId, pwrTimetableBBean);
                } else if ("carousel-c".equals(type)) {
                    PwrCarouselBean pwrCarouselBean = JSON.parseObject(data, PwrCarouselBean.class);
                    updateMap(wId, pwrCarouselBean);
                } else {
                    // An unknown type still reports null so the count can reach layoutCount;
                    // updateMap adds no row for such a type.
                    updateMap(wId, null);
                }
            }

            @Override
            public void onFail(String msg) {
                if (layout != pwrLayoutBeanTotal)
                    return;
                updateMap(wId, null);
            }
        });
    }

    //获取单个人的item
    public View getUserView(Context context, int currentType, PwrWorkbenchUserBean item, PopSelectListener listener) {
        // Builds one 167x44 dp popup row showing the type name and icon; tapping it reports "user"
        // with the base user id.
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setTextSize(16);
        textView.setText(item.getTypeName());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // setPadding takes raw pixels, so these 16s are not converted from dp as the row size is.
        textView.setPadding(16, 0, 16, 0);
        textView.setCompoundDrawablePadding(16);
        // The check-mark icon on the right marks the row whose owner type equals currentType.
        Drawable right = currentType == item.getOwnerType() ? context.getDrawable(R.mipmap.pwr_icon_pop_select) : null;
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(item.getTypeIcon()), null, right, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PWRUiUtil.dp2px(167), PWRUiUtil.dp2px(44));
        textView.setLayoutParams(params);
        textView.setOnClickListener(view -> {
            if (null != listener)
                listener.onSelected("user", item.getBaseUserId());
        });
        return textView;
    }

    //获取单个组织的item
    public View getOrgView(Context context, String currentId, PwrOrgBean item, PopSelectListener listener) {
        // Builds one full-width 44 dp org row; tapping it reports "org" with the unit id.
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setTextSize(16);
        textView.setText(item.getUnitName());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(16, 0, 16, 0);
        textView.setCompoundDrawablePadding(16);
        // currentId must be non-null because equals is called on it; the matching unit gets the
        // check mark.
        Drawable right = currentId.equals(item.getUnitId()) ? context.getDrawable(R.mipmap.pwr_icon_pop_select) : null;
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        // -1 is LayoutParams.MATCH_PARENT, so the row fills the popup width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, PWRUiUtil.dp2px(44));
        textView.setLayoutParams(params);
        textView.setOnClickListener(view -> {
            if (null != listener)
                listener.onSelected("org", item.getUnitId());
        });
        return textView;
    }
}
