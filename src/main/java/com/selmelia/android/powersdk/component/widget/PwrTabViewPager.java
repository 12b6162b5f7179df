/*
 * A RelativeLayout that inflates a layout holding a MagicIndicator tab strip, a divider line and a
 * ViewPager, and links the strip to the pager. Styled attributes are read once in the constructor
 * into fields that later configure each tab title and the line indicator. Callers chain
 * setTabTitleList, setPagerAdapter and optionally setPageChangeListener, then call initViewPager,
 * which sets the adapter, builds the navigator and binds it to the pager. refreshTitleList needs
 * initViewPager to have run first, because navigatorAdapter is created there. Swipes and taps on
 * the already selected tab both reach OnPageChangeListener, told apart by isClicked.
 */
package com.selmelia.android.powersdk.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 带指示器的TabViewPager
 */
public class PwrTabViewPager extends RelativeLayout {
    private static final String TAG = PwrTabViewPager.class.getSimpleName();
    private Context context;
    /**
     * Read by the navigator adapter's getCount and getTitleView and by the clamp in
     * setCurrentItem; the setters store the caller's list itself.
     */
    private List<String> tabTitleList = new ArrayList<>();
    private PagerAdapter pagerAdapter;

    private RelativeLayout contentLayout;
    private RelativeLayout topLayout;
    private View line;
    private MagicIndicator magicIndicator;
    /**
     * Starts as the pager from the inflated layout; setViewPager swaps the reference that
     * initViewPager, the binding and the tab clicks use.
     */
    private ViewPager viewPager;

    //tab 属性
    private float selectSize;//选中大小
    private int selectColor;//选种颜色
    private float unSelectSize;//未选中大小
    private int unSelectColor;//未选中颜色
    private float tabWidth;//每个tab的宽度
    private float tabHeight;//tab高度
    private int textGravity;//tab内容居中
    private float indicatorWidth;//指示器宽度
    private float indicatorHeight;//指示器高度
    private float indicatorRadius;//指示器左右圆角
    private int indicatorColor;
    /**
     * Passed unchanged to LinePagerIndicator.setMode; 0 when the attribute is absent.
     */
    private int indicatorMode;
    private boolean adjustMode;

    /**
     * Outer padding of the whole navigator, in whole pixels after the int cast.
     */
    private int leftPadding;
    private int rightPadding;
    /**
     * Horizontal padding applied inside every tab title view.
     */
    private int innerLeftPadding;
    private int innerRightPadding;

    private OnPageChangeListener pageChangeListener;

    /**
     * Both stay null until initMagicIndicator runs.
     */
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;

    public PwrTabViewPager(Context context) {
        this(context, null);
    }

    public PwrTabViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before inflation so every field is set before any view exists.
     */
    public PwrTabViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
        initResource();

        // Inflated without a parent; child views are looked up on rootView, and the whole root is
        // then added as this layout's child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.pwr_tab_viewpager, null);

        contentLayout = rootView.findViewById(R.id.contentLayout);
        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        line = rootView.findViewById(R.id.line);
        viewPager = rootView.findViewById(R.id.viewPager);
        topLayout = rootView.findViewById(R.id.topLayout);

        addView(rootView);
    }

    /**
     * A default passed to getDimension is returned as given, with no unit conversion. For example,
     * without pwrIndicatorHeight the indicator is 3 pixels tall, not 3dp.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PwrTabViewPager);

        selectSize = typedArray.getFloat(R.styleable.PwrTabViewPager_pwrSelectSize, 17f);
        selectColor = typedArray.getColor(R.styleable.PwrTabViewPager_pwrSelectColor, context.getResources().getColor(R.color.pwr_color_333));
        unSelectSize = typedArray.getFloat(R.styleable.PwrTabViewPager_pwrUnSelectSize, 15f);
        unSelectColor = typedArray.getColor(R.styleable.PwrTabViewPager_pwrUnSelectColor, context.getResources().getColor(R.color.pwr_third_title));

        tabWidth = typedArray.getDimension(R.styleable.PwrTabViewPager_pwrTabWidth, 62.666668f);
        tabHeight = typedArray.getDimension(R.styleable.PwrTabViewPager_pwrTabHeight, 50f);

        textGravity = typedArray.getInt(R.styleable.PwrTabViewPager_pwrTextGravity, Gravity.CENTER);

        indicatorWidth = typedArray.getDimension(R.styleable.PwrTabViewPager_pwrIndicatorWidth, 17f);
        indicatorHeight = typedArray.getDimension(R.styleable.PwrTabViewPager_pwrIndicatorHeight, 3f);
        indicatorRadius = typedArray.getDimension(R.styleable.PwrTabViewPager_pwrIndicatorRadius, 2f);
        indicatorColor = typedArray.getColor(R.styleable.PwrTabViewPager_pwrIndicatorColor, context.getResources().getColor(R.color.pwr_main));
        indicatorMode = typedArray.getInt(R.styleable.PwrTabViewPager_pwrIndicatorMode, 0);
        adjustMode = typedArray.getBoolean(R.styleable.PwrTabViewPager_pwrAdjustMode, true);

        leftPadding = (int) typedArray.getDimension(R.styleable.PwrTabViewPager_pwrLeftPadding, 0);
        rightPadding = (int) typedArray.getDimension(R.styleable.PwrTabViewPager_pwrRightPadding, 0);
        innerLeftPadding = (int) typedArray.getDimension(R.styleable.PwrTabViewPager_pwrInnerLeftPadding, 0);
        innerRightPadding = (int) typedArray.getDimension(R.styleable.PwrTabViewPager_pwrInnerRightPadding, 0);

        // Must come after the last read, since a recycled TypedArray cannot be used again.
        typedArray.recycle();
    }

    public PwrTabViewPager setTabTitleList(List<String> tabTitleList) {
        this.tabTitleList = tabTitleList;
        return this;
    }

    public PwrTabViewPager setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public PwrTabViewPager setPagerAdapter(PagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
        return this;
    }

    public PwrTabViewPager setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }

    /**
     * Returns without doing anything when pagerAdapter is null or PwrValidateUtil.isEmpty reports
     * no titles. The adapter is set before the navigator is built and bound.
     */
    public void initViewPager() {
        if (pagerAdapter == null || PwrValidateUtil.isEmpty(tabTitleList)) {
            return;
        }

        viewPager.setAdapter(pagerAdapter);

        initMagicIndicator();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PWRLogUtil.debug(TAG, "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                PWRLogUtil.debug(TAG, "onPageSelected：" + position);
                if (null != pageChangeListener) {
                    pageChangeListener.onPageSelected(position, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                PWRLogUtil.debug(TAG, "onPageScrollStateChanged");
            }
        });

        // Keeps every page alive. For example, with 4 titles the limit is 4, which covers the 3
        // other pages on either side.
        viewPager.setOffscreenPageLimit(tabTitleList.size());
    }

    /**
     * The adapter below reads the style fields and tabTitleList each time a title view is created,
     * not when this method runs.
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(context);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list passed through setTabTitleList or refreshTitleList.
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title is wrapped in a BadgePagerTitleView so a badge can be attached to the
                // tab.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                PwrPagerTitleView titleView = new PwrPagerTitleView(context);
                titleView.setNormalColor(unSelectColor);
                titleView.setSelectedColor(selectColor);
                titleView.setNormalSize(unSelectSize);
                titleView.setSelectedSize(selectSize);
                titleView.setText(tabTitleList.get(index));
                titleView.setHeight((int) tabHeight);
                titleView.setTextSize(selectSize);
                titleView.setPadding(innerLeftPadding, 0, innerRightPadding, 0);

                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the current tab changes no page and reports the index with
                        // isClicked true. A tap on any other tab moves the pager, which then
                        // reports through onPageSelected with false.
                        if (viewPager.getCurrentItem() == index) {
                            if (null != pageChangeListener) {
                                pageChangeListener.onPageSelected(index, true);
                            }
                        }
                        else {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });

                badgePagerTitleView.setInnerPagerTitleView(titleView);
                // A badge is not removed when its tab becomes selected.
                badgePagerTitleView.setAutoCancelBadge(false);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(indicatorMode);
                indicator.setLineHeight(indicatorHeight);
                indicator.setLineWidth(indicatorWidth);
                indicator.setRoundRadius(indicatorRadius);
                // The start edge accelerates and the end edge decelerates with factor 2, so the
                // line stretches and then shrinks while moving between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(indicatorColor);
                return indicator;
            }
        };

        // Set before setAdapter, together with the paddings, so the titles are laid out with these
        // settings.
        commonNavigator.setAdjustMode(adjustMode);

        commonNavigator.setLeftPadding(leftPadding);
        commonNavigator.setRightPadding(rightPadding);

        commonNavigator.setAdapter(navigatorAdapter);
        commonNavigator.setSkimOver(true);
        magicIndicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator so the strip follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Only the tab strip is rebuilt from the new list; the pager adapter and the offscreen limit
     * stay as initViewPager left them.
     */
    public void refreshTitleList(List<String> tabTitleList) {
        this.tabTitleList = tabTitleList;
        navigatorAdapter.notifyDataSetChanged();
    }

    /**
     * Clamps the index into the title range. For example, with 3 titles, 5 becomes 2 and -1
     * becomes 0. With no titles, only negative values are clamped.
     */
    public void setCurrentItem(int position) {
        if (position < 0) {
            position = 0;
        }
        else if (!PwrValidateUtil.isEmpty(tabTitleList) && position > tabTitleList.size() - 1) {
            position = tabTitleList.size() - 1;
        }

        if (null != viewPager) {
            viewPager.setCurrentItem(position);
        }
    }

    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    public View getLine() {
        return line;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public List<String> getTabTitleList() {
        return tabTitleList;
    }

    public OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    public RelativeLayout getTopLayout() {
        return topLayout;
    }

    private void initResource() {
    }

    public interface OnLoadCompleteListener {
        void onLoadComplete();
    }

    /**
     * isClicked is true only when the already selected tab is tapped.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position, boolean isClicked);
    }
}
