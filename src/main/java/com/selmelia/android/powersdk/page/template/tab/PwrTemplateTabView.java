/*
 * Shows a card with a scrollable row of custom tabs above a fixed-height horizontal ViewPager2,
 * whose pages PwrTabAdapter builds from a list of PwrTemplate entries. Data arrives either as
 * JSON, converted entry by entry into templates, or as a ready list; both routes end in
 * refreshView, which rebuilds the tabs, refreshes or creates the adapter and re-registers the page
 * callback. Selecting a tab moves the pager and restyles the tabs, while a page change asks that
 * page's template view to recompute its height and selects the matching tab. The pager's height
 * can be set from outside through setChildHeight.
 */
package com.selmelia.android.powersdk.page.template.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTemplate;
import com.selmelia.android.powersdk.page.template.PwrBaseTemplateView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对应 模板 tab
 */
public class PwrTemplateTabView extends PwrBaseTemplateView implements TabLayout.OnTabSelectedListener {

    private static final String TAG = "PwrTemplateTabView";

    private List<PwrTemplate> data;

    private LinearLayout linearLayout;

    private TabLayout tabLayout;

    private ViewPager2 viewPager;

    private PwrTabAdapter tabAdapter;

    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * 12f
     */
    private int dp12;
    /**
     *  16f
     */
    private int dp16;

    /**
     * 48f
     */
    private int dp48;
    /**
     * 8f
     */
    private int dp8;
    /**
     * 4f
     */
    private int dp4;
    /**
     * 10f
     */
    private int dp10;
    /**
     * 298dp
     */
    private int dp298;

    /**
     * Text and indicator gradient colours, read once in initResource; createView and
     * createTabTitle depend on them being set first.
     */
    private int tabNormalColor;
    private int tabSelectedColor;
    private int indicatorStartColor;
    private int indicatorEndColor;
    private int whiteBg;

    public PwrTemplateTabView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * 设置数据
     *
     * @param jsonObject 数据
     */
    @Override
    public void setData(JSONObject jsonObject) {
        // A null object, a missing group array or an empty one all clear the data, which hides the
        // pager.
        if (jsonObject == null) {
            setData((List<PwrTemplate>) null);
            return;
        }
        JSONArray group = jsonObject.getJSONArray("group");
        if (PwrValidateUtil.isEmpty(group)) {
            setData((List<PwrTemplate>) null);
            return;
        }
        List<PwrTemplate> array = new ArrayList<>();
        // Each non-null entry's type becomes the module code and its options object the module
        // data; null entries are dropped here, so they never reach the list.
        for (int i = 0; i < group.size(); i ++) {
            JSONObject option = group.getJSONObject(i);
            if (option == null) {
                continue;
            }
            PwrTemplate pwrTemplate = new PwrTemplate();
            pwrTemplate.setModuleCode(PwrJsonUtil.getNotNullString(option, "type"));
            pwrTemplate.setModuleData(option.getJSONObject("options"));
            array.add(pwrTemplate);
        }
        setData(array);
    }

    @Override
    public void refresh() {
        refreshView();
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setData(List<PwrTemplate> data) {
        // Keeps the given list itself; the adapter copies it only when an existing adapter is
        // refreshed.
        this.data = data;
        refreshView();
    }

    /**
     * 设置高度
     *
     * @param height 子view的高度
     */
    @Override
    public void setChildHeight(int height) {
        // Zero is ignored, leaving the last height in place, at first the 298dp set in createView.
        if (height == 0) {
            return;
        }
        PWRLogUtil.debug(TAG, "setChildHeight---height：" + height);
        viewPager.getLayoutParams().height = height;
    }

    /**
     * Order matters: colours and sizes must exist before views are styled, and the container is
     * emptied before the single LinearLayout is added.
     */
    private void init() {
        initResource();
        resetView();
        initView();
    }

    private void initResource() {
        whiteBg = getContext().getResources().getColor(R.color.pwr_white);
        tabNormalColor = getContext().getResources().getColor(R.color.pwr_666666);
        tabSelectedColor = getContext().getResources().getColor(R.color.pwr_color_222222);
        indicatorStartColor = getContext().getResources().getColor(R.color.pwr_197dff);
        indicatorEndColor = getContext().getResources().getColor(R.color.pwr_0036b4ff);

        dp4 = PWRUiUtil.dp2px(4f);
        dp8 = PWRUiUtil.dp2px(8f);
        dp10 = PWRUiUtil.dp2px(10f);
        dp12 = PWRUiUtil.dp2px(12f);
        dp16 = PWRUiUtil.dp2px(16f);
        dp48 = PWRUiUtil.dp2px(48f);
        dp298 = PWRUiUtil.dp2px(298f);
    }

    private void resetView() {
        removeAllViews();
    }

    private void initView() {
        //背景圆角
        PwrShapeUtils.setRectangleShape(this, whiteBg, dp8);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        params.setMargins(dp10, 0, dp10, dp10);
        setLayoutParams(params);
        createView();
        // At construction the data is still null, so this only clears the tabs, hides the pager
        // and returns before any adapter is made.
        refreshView();
        addView(linearLayout);
    }

    private void createView() {
        // Built only once; the fields it sets are used by every later refresh.
        if (linearLayout == null) {
            linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(dp16, dp16, dp16, dp16);

            tabLayout = new TabLayout(getContext());

            // The built-in indicator is hidden; each tab carries its own gradient bar instead,
            // toggled in refreshTabView.
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setTabTextColors(tabNormalColor, tabSelectedColor);
            tabLayout.setTabRippleColorResource(R.color.pwr_transparent);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            //加载tab
            linearLayout.addView(tabLayout);

            //加载view page
            viewPager = new ViewPager2(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp298
            );
            layoutParams.setMargins(0, dp12, 0, 0);
            //设置滑动方式：0--水平，1--竖直
            viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            linearLayout.addView(viewPager, layoutParams);
        }
    }

    private void refreshView() {
        // Tabs are cleared first, so with empty data the tab row ends up empty as well as the
        // pager hidden.
        tabLayout.removeAllTabs();
        if (PwrValidateUtil.isEmpty(data)) {
            viewPager.setVisibility(GONE);
            return;
        } else {
            viewPager.setVisibility(VISIBLE);
        }
        createTabTitle();
        createViewPager();
        tabLayout.addOnTabSelectedListener(this);
        // Unregistering the previous callback keeps one page callback on the pager however often
        // the data is refreshed.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Runs for page changes from swiping and from setCurrentItem, so tab taps also
                // trigger the height recalculation.
                calculateHeight(position);

                super.onPageSelected(position);

                PWRLogUtil.debug(TAG,"viewPager.onPageSelected--" + position);
                if (tabLayout != null) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(position);
                    if (tabAt != null) {
                        // When this position's tab is already selected, TabLayout reports a
                        // reselection, which is ignored, so the tab and pager callbacks do not
                        // keep calling each other.
                        tabAt.select();
                    }
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Styles the first tab as selected to match setCurrentItem(0) in createViewPager.
        refreshTabView(0);
    }

    //计算当前页面view的高度
    private void calculateHeight(int position) {
        // Looks up the holder last bound at this position; if the page has not been bound, or its
        // frame is empty or holds some other view, nothing is measured.
        Map<Integer, PwrTabAdapter.Holder> holderMap = tabAdapter.getHolderMap();

        if (holderMap == null || holderMap.isEmpty()) {
            return;
        }

        PwrTabAdapter.Holder viewHolder = holderMap.get(position);
        if (viewHolder == null) {
            return;
        }

        FrameLayout frameLayout = viewHolder.frameLayout;
        if (frameLayout == null) {
            return;
        }

        View childAt = frameLayout.getChildAt(0);
        if (childAt == null) {
            return;
        }
        PwrBaseTemplateView pwrChlidView = null;
        if (childAt instanceof PwrBaseTemplateView) {
            pwrChlidView = (PwrBaseTemplateView) childAt;
        }
        if (pwrChlidView == null) {
            return;
        }

        // Measuring is delegated to the page's own template view.
        pwrChlidView.calculateHeight2Parent();
    }

    private void createTabTitle() {
        // Null entries get no tab, while the adapter still gives them a page. Tab index equals
        // page index only when no entry is null.
        for (PwrTemplate datum : data) {
            if (datum == null) {
                continue;
            }
            JSONObject moduleData = datum.getModuleData();
            if (moduleData == null) {
                // An entry without module data still gets a tab, labelled by whatever
                // getNotNullString yields for a missing name.
                moduleData = new JSONObject();
            }
            String name = PwrJsonUtil.getNotNullString(moduleData, "name");
            TabLayout.Tab tab = tabLayout.newTab();

            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            TextView textView = new TextView(getContext());
            textView.setTextColor(tabNormalColor);
            textView.setTextSize(14);
            textView.setText(name);
            textView.setId(R.id.pwr_template_tab_text);
            relativeLayout.addView(textView);

            View vIndicator = new View(getContext());
            vIndicator.setId(R.id.pwr_template_tab_indicator);
            RelativeLayout.LayoutParams lpIndi = new RelativeLayout.LayoutParams(
                    dp48,
                    dp8);
            // The bar is 48dp by 8dp, its bottom edge aligned with the text's bottom edge.
            lpIndi.addRule(RelativeLayout.ALIGN_BOTTOM, textView.getId());

            // Gradient from the start colour to the end colour, top-left to bottom-right, with 4dp
            // corners and full alpha.
            int[] colors = {indicatorStartColor, indicatorEndColor};
            PwrShapeUtils.setRectGradientShape(
                    vIndicator,
                    dp4,
                    0, 0,
                    255,
                    colors,
                    GradientDrawable.Orientation.TL_BR
            );
            relativeLayout.addView(vIndicator, lpIndi);
            tab.setCustomView(relativeLayout);
            tabLayout.addTab(tab);
        }
    }

    private void createViewPager() {
        if (tabAdapter != null) {
            // After the first call the adapter is only refreshed. refreshData replaces its list.
            tabAdapter.refreshData(data);
        } else {
            tabAdapter = new PwrTabAdapter(getContext(), new WeakReference<>(this), data);
            viewPager.setAdapter(tabAdapter);
        }
        // Every refresh returns to the first page; one neighbouring page on each side is kept
        // built.
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(1);
    }

    private void refreshTabView(int position) {
        if (tabLayout == null) {
            return;
        }

        // A position outside the tab range, such as -1 from a null tab or any position when there
        // are no tabs, leaves styling unchanged; with three tabs, 3 is rejected since 3 > 2.
        if (position < 0 || position > tabLayout.getTabCount() - 1) {
            return;
        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab currTab = tabLayout.getTabAt(i);
            if (currTab == null) {
                continue;
            }
            View customView = currTab.getCustomView();
            if (customView == null) {
                continue;
            }

            TextView textView = customView.findViewById(R.id.pwr_template_tab_text);
            // Selected tab gets 18sp bold text and a visible indicator; every other tab gets 14sp
            // regular text and its indicator removed from layout.
            boolean isSelected = position == i;
            if (isSelected) {
                // 选中
                textView.setTextSize(18);
                //设置粗体字体
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // 不选中
                textView.setTextSize(14);
                //设置常规字体
                textView.setTypeface(Typeface.DEFAULT);
            }

            View indicator = customView.findViewById(R.id.pwr_template_tab_indicator);
            indicator.setVisibility(isSelected ? VISIBLE : GONE);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab yields -1, which refreshTabView rejects.
        int position = -1;
        if (tab != null) {
            position = tab.getPosition();
        }
        PWRLogUtil.debug(TAG,"tabLayout.onTabSelected--" + position);

        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        refreshTabView(position);
    }

    /**
     * Nothing to do on unselect, because refreshTabView restyles every tab, including the one
     * previously selected.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean focusable() {
        return false;
    }
}
