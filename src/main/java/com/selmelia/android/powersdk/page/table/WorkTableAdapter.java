/*
 * Binds a multi-type list of dashboard cards, one PwrTableBean per row, whose item type from 0 to
 * 9 picks both the layout registered in the constructor and the covert* binder that convert
 * dispatches to. Each binder casts the row's option bean to the OptionsBean class for that card
 * type, then sets the title and the "more" arrow. It fills a nested RecyclerView or Banner with a
 * freshly built child adapter and calls dealEmpty to show or hide the shared empty placeholder.
 * The adapter shares state across rows in three ways: the dividerItemDecoration field reused by
 * news rows, the owerType string handed to common-app grids, and a TabLayoutMediator stored as a
 * tag on each TabLayout so rebinding can detach the previous one. owerType is read only at bind
 * time, so setOwerType must run before the rows that need it are bound.
 */
package com.selmelia.android.powersdk.page.table;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.ui.DividerItemDecoration;
import com.selmelia.android.powersdk.component.ui.GridSpaceItemDecoration;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrCarouselBean;
import com.selmelia.android.powersdk.page.bean.PwrCourseBean;
import com.selmelia.android.powersdk.page.bean.PwrDigitalBean;
import com.selmelia.android.powersdk.page.bean.PwrImageTextBean;
import com.selmelia.android.powersdk.page.bean.PwrMyAppBean;
import com.selmelia.android.powersdk.page.bean.PwrQuickEnteryBean;
import com.selmelia.android.powersdk.page.bean.PwrTableBean;
import com.selmelia.android.powersdk.page.bean.PwrTimetableABean;
import com.selmelia.android.powersdk.page.bean.PwrTimetableBBean;
import com.selmelia.android.powersdk.page.table.adapter.AppAdapter;
import com.selmelia.android.powersdk.page.table.adapter.DataServiceAdapter;
import com.selmelia.android.powersdk.page.table.adapter.HotClassAdapter;
import com.selmelia.android.powersdk.page.table.adapter.InfoAdapter;
import com.selmelia.android.powersdk.page.table.adapter.MyAppAdapter;
import com.selmelia.android.powersdk.page.table.adapter.NoticeAdapter;
import com.selmelia.android.powersdk.page.table.adapter.QuickAppAdapter;
import com.selmelia.android.powersdk.page.table.adapter.TeaDataBannerAdapter;
import com.selmelia.android.powersdk.page.table.adapter.TimetableBannerAdapter;
import com.selmelia.android.powersdk.page.table.adapter.TimetableSchoolBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.indicator.RoundLinesIndicator;

import java.util.List;

public class WorkTableAdapter extends BaseMultiItemQuickAdapter<PwrTableBean, BaseViewHolder> {

    /**
     * Holds the decoration most recently added by covertInfo, so the next bind can remove it
     * before adding a new one instead of stacking dividers on a recycled list.
     */
    private DividerItemDecoration dividerItemDecoration;

    /**
     * Passed unchanged to every AppAdapter built for type 8 rows. A later change reaches only rows
     * bound after it, not grids already on screen.
     */
    private String owerType;

    public void setOwerType(String owerType) {
        this.owerType = owerType;
    }

    /**
     * Item types 0, 2, 4, 5, 8 and 9 share pwr_item_list, so their binders depend on the same view
     * ids: tv_title, iv_arrow, rv_item_list and ll_empty. Types 6 and 7 share pwr_item_timetable.
     * Any type added here also needs a branch in convert, or its rows are inflated but never
     * filled.
     */
    public WorkTableAdapter(List<PwrTableBean> data) {
        super(data);
        addItemType(0, R.layout.pwr_item_list);
        addItemType(1, R.layout.pwr_item_notice);
        addItemType(2, R.layout.pwr_item_list);
        addItemType(3, R.layout.pwr_item_tea_data);
        addItemType(4, R.layout.pwr_item_list);
        addItemType(5, R.layout.pwr_item_list);
        addItemType(6, R.layout.pwr_item_timetable);
        addItemType(7, R.layout.pwr_item_timetable);

        addItemType(8, R.layout.pwr_item_list);
        addItemType(9, R.layout.pwr_item_list);
    }


    @Override
    protected void convert(BaseViewHolder helper, PwrTableBean item) {
        // The case numbers must match the addItemType registrations above. A row with an
        // unregistered type reaches the default branch and is left exactly as the recycled view
        // holder had it.
        switch (item.getItemType()) {
            case 0://我的应用
                covertApps(helper, item);
                break;
            case 1://通知公告
                covertNotices(helper, item);
                break;
            case 2://新闻动态
                covertInfo(helper, item);
                break;
            case 3://数值统计
                covertTeaData(helper, item);
                break;
            case 4://快速入口
                covertEnters(helper, item);
                break;
            case 5://最热课程
                covertClasses(helper, item);
                break;
            case 6://学校课程表
                covertSchool(helper, item);
                break;
            case 7://课程表
                covertTimeTable(helper, item);
                break;

            case 8://我常用的
                covertCommonUseApps(helper, item);
                break;

            case 9://数据服务
                covertDataService(helper, item);
                break;
            default:
                break;
        }
    }


    /**
     * Uses a fixed title with the arrow hidden, and builds a new four-column AppAdapter on each
     * bind from the row's favorite-app list. No dealEmpty call is made, so the empty view keeps
     * whatever state the layout or an earlier bind left it in.
     */
    private void covertCommonUseApps(BaseViewHolder holder, PwrTableBean item) {
        holder.setText(R.id.tv_title, "我常用的");
        holder.setGone(R.id.iv_arrow, true);
        RecyclerView rv_item_list = holder.getView(R.id.rv_item_list);
        rv_item_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        AppAdapter appAdapter = new AppAdapter(R.layout.pwr_item_app, item.getWbFavoriteAppList());
        appAdapter.setOwerType(owerType);
        rv_item_list.setAdapter(appAdapter);
    }

    /**
     * Unlike the other list cards, this one also shows tv_desc with the group introduction. Its
     * column count comes from the group bean rather than a constant.
     */
    private void covertDataService(BaseViewHolder holder, PwrTableBean item) {
        holder.setText(R.id.tv_title, item.getGroupBean().getGroupName());
        holder.setText(R.id.tv_desc, item.getGroupBean().getGroupIntroduce());
        holder.setVisible(R.id.tv_desc, true);
        holder.setGone(R.id.iv_arrow, true);
        RecyclerView rv_item_list = holder.getView(R.id.rv_item_list);
        // A groupParam of 0 falls back to 4 columns, and any other value is used as is. For
        // example, a groupParam of 3 gives a three-column grid and a matching three-column spacing
        // decoration. The value must not be negative, since GridLayoutManager rejects span counts
        // below 1.
        final int spanCount = 0 == item.getGroupBean().getGroupParam() ? 4 : item.getGroupBean().getGroupParam();
        rv_item_list.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // Each row gets its own GridSpaceItemDecoration, so one row's column count never changes
        // another row's spacing. Any earlier one on this list is removed first so a rebound list
        // never carries two.
        for (int i = rv_item_list.getItemDecorationCount() - 1; i >= 0; i--) {
            if (rv_item_list.getItemDecorationAt(i) instanceof GridSpaceItemDecoration) {
                rv_item_list.removeItemDecorationAt(i);
            }
        }
        // The 12 dp gap is converted to pixels on each bind, and the decoration is given the same
        // spanCount as the layout manager so the spacing lines up with the columns.
        rv_item_list.addItemDecoration(new GridSpaceItemDecoration(spanCount, PWRUiUtil.dp2px(12.0F), false));
        rv_item_list.setAdapter(new DataServiceAdapter(R.layout.pwr_item_app, item.getGroupBean()));
    }

    /**
     * Starts by hiding both the list and the placeholder, so a recycled holder never shows the
     * previous row's apps. Only the branch that finds a non-empty list makes the grid visible
     * again.
     */
    private void covertApps(BaseViewHolder holder, PwrTableBean item) {
        RecyclerView rv_item_list = holder.getView(R.id.rv_item_list);
        rv_item_list.setVisibility(View.GONE);

        // With isGone true, dealEmpty only hides ll_empty, and the text and image arguments are
        // ignored.
        dealEmpty(holder, true, true, "",0);
        //优先判断老版本接口
        PwrMyAppBean myAppBean = item.getMyAppBean();
        // When there is neither a PwrMyAppBean nor an option bean, the card shows the default
        // title and the text-plus-image placeholder. In that case the arrow and its click listener
        // are left untouched.
        if (myAppBean == null) {
            if (item.getOptionBean() == null) {
                holder.setText(R.id.tv_title, "我的应用");
                dealEmpty(holder, false, false, "本平台支持多种应用，请去拓展业务吧", R.mipmap.pwr_img_empty_apps);
            } else {
                // For type 0 rows, the option bean must be a PwrMyAppBean.OptionsBean, or this
                // cast throws ClassCastException.
                PwrMyAppBean.OptionsBean optionBean = (PwrMyAppBean.OptionsBean) item.getOptionBean();
                holder.setText(R.id.tv_title, !PwrValidateUtil.isBlank(optionBean.getTitle()) ? optionBean.getTitle() : "我的应用");
                // The arrow is hidden when the "more" link is blank. The click listener checks the
                // link again at click time, because it is attached whether or not the arrow ends
                // up visible.
                holder.setGone(R.id.iv_arrow, PwrValidateUtil.isBlank(optionBean.getMore()));
                holder.getView(R.id.iv_arrow).setOnClickListener(v -> {
                    if (!PwrValidateUtil.isBlank(optionBean.getMore())) {
                        PwrRouteUtil.jumpWebView(optionBean.getMore());
                    }
                });

                if (PwrValidateUtil.isEmpty(optionBean.getList())) {
                    dealEmpty(holder, false, false, "本平台支持多种应用，请去拓展业务吧", R.mipmap.pwr_img_empty_apps);
                } else {
                    rv_item_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    // The grid is fed getListWithMore() rather than the plain list checked above,
                    // so the list checked for emptiness is not necessarily the exact list
                    // displayed.
                    rv_item_list.setAdapter(new MyAppAdapter(R.layout.pwr_item_app, optionBean.getListWithMore()));
                    rv_item_list.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // This branch calls getOptions() repeatedly without a null check, so it relies on a
            // PwrMyAppBean always carrying non-null options.
            holder.setText(R.id.tv_title, !PwrValidateUtil.isBlank(item.getMyAppBean().getOptions().getTitle()) ?
                    item.getMyAppBean().getOptions().getTitle() : "我的应用");
            holder.setGone(R.id.iv_arrow, PwrValidateUtil.isBlank(item.getMyAppBean().getOptions().getMore()));
            holder.getView(R.id.iv_arrow).setOnClickListener(v -> {
                if (!PwrValidateUtil.isBlank(item.getMyAppBean().getOptions().getMore())) {
                    PwrRouteUtil.jumpWebView(item.getMyAppBean().getOptions().getMore());
                }
            });

            if (PwrValidateUtil.isEmpty(item.getMyAppBean().getOptions().getList())) {
                dealEmpty(holder, false, false, "本平台支持多种应用，请去拓展业务吧", R.mipmap.pwr_img_empty_apps);
            } else {
                rv_item_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
                rv_item_list.setAdapter(new MyAppAdapter(R.layout.pwr_item_app, item.getMyAppBean().getOptions().getListWithMore()));
                rv_item_list.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets no title and no arrow, and shows notices in a Banner with a rectangle indicator. Both
     * empty cases pass res 0, so dealEmpty shows only the text and hides iv_empty.
     */
    private void covertNotices(BaseViewHolder holder, PwrTableBean item) {
        PwrCarouselBean.OptionsBean optionBean = (PwrCarouselBean.OptionsBean) item.getOptionBean();
        if (optionBean != null) {
            if (!PwrValidateUtil.isEmpty(optionBean.getList())) {
                Banner banner = holder.getView(R.id.item_banner);
                banner.setAdapter(new NoticeAdapter(optionBean.getList())).setIndicator(new RectangleIndicator(getContext()));
                dealEmpty(holder, true, true, "", 0);
            } else {
                dealEmpty(holder, false, false, "还没发布公告呢～", 0);
            }
        } else {
            dealEmpty(holder, false, false, "还没发布公告呢～", 0);
        }
    }

    /**
     * Lists news items vertically with a divider between them. A null option bean and an empty
     * list end the same way: list hidden and a text-only placeholder, since res is 0.
     */
    private void covertInfo(BaseViewHolder holder, PwrTableBean item) {
        PwrImageTextBean.OptionsBean optionBean = (PwrImageTextBean.OptionsBean) item.getOptionBean();
        if (optionBean != null) {
            holder.setText(R.id.tv_title, PwrValidateUtil.isBlank(optionBean.getTitle()) ? "新闻动态" : optionBean.getTitle());
            if (!PwrValidateUtil.isEmpty(optionBean.getList())) {
                RecyclerView rv_item_list = holder.getView(R.id.rv_item_list);
                rv_item_list.setLayoutManager(new LinearLayoutManager(getContext()));
                // The divider is removed from this list before a new one is added, so rebinding
                // the same recycled list does not draw two dividers. Only the decoration created
                // by the latest covertInfo call is tracked.
                if (dividerItemDecoration != null) {
                    rv_item_list.removeItemDecoration(dividerItemDecoration);
                }
                dividerItemDecoration = new DividerItemDecoration(getContext());
                rv_item_list.addItemDecoration(dividerItemDecoration);
                rv_item_list.setAdapter(new InfoAdapter(R.layout.pwr_item_info, optionBean.getList()));
                rv_item_list.setVisibility(View.VISIBLE);
                dealEmpty(holder, true, true, "", 0);
            } else {
                holder.setGone(R.id.rv_item_list, true);
                dealEmpty(holder, false, false, "当前无信息展示", 0);
            }
        } else {
            holder.setGone(R.id.rv_item_list, true);
            dealEmpty(holder, false, false, "当前无信息展示", 0);
        }
    }

    /**
     * Shows statistic groups as pages of a Banner, with one tab per group named from that group's
     * getName(). When the option bean is null, the card still renders tabs and pages from the list
     * returned by MockList.getTeaDataEmptyList(), under the default title.
     */
    private void covertTeaData(BaseViewHolder holder, PwrTableBean item) {
        PwrDigitalBean.OptionsBean optionBean = (PwrDigitalBean.OptionsBean) item.getOptionBean();
        if (optionBean != null) {
            holder.setText(R.id.tv_title, !PwrValidateUtil.isBlank(optionBean.getTitle()) ? optionBean.getTitle() : "数值统计");
            holder.setGone(R.id.iv_arrow, PwrValidateUtil.isBlank(optionBean.getMore()));
            holder.getView(R.id.iv_arrow).setOnClickListener(v -> {
                if (!PwrValidateUtil.isBlank(optionBean.getMore())) {
                    PwrRouteUtil.jumpWebView(optionBean.getMore());
                }
            });
            TabLayout tabLayout = holder.getView(R.id.item_header_tab);
            Banner viewGrid = holder.getView(R.id.item_banner);
            viewGrid.setAdapter(new TeaDataBannerAdapter(optionBean.getGroup()))
                    .setIndicator(new CircleIndicator(getContext()), false);

            // Passing false as autoRefresh means the tabs are built when the mediator attaches and
            // are not rebuilt on later adapter data changes. The tab name is looked up by position
            // in the same group list that feeds the banner adapter.
            attachMediator(tabLayout, new TabLayoutMediator(tabLayout, viewGrid.getViewPager2(), false, (tab, position) -> {
                PWRLogUtil.info("******position=" + position);
                tab.setText(((PwrDigitalBean.OptionsBean.GroupBean) optionBean.getGroup().get(position)).getName());
            }));
        } else {
            holder.setText(R.id.tv_title, "数值统计");

            TabLayout tabLayout = holder.getView(R.id.item_header_tab);
            Banner viewGrid = holder.getView(R.id.item_banner);
            viewGrid.setAdapter(new TeaDataBannerAdapter(MockList.getTeaDataEmptyList()))
                    .setIndicator(new CircleIndicator(getContext()), false);

            attachMediator(tabLayout, new TabLayoutMediator(tabLayout, viewGrid.getViewPager2(), false, (tab, position) -> {
                PWRLogUtil.info("******position=" + position);
                // The list from MockList.getTeaDataEmptyList() is fetched again for each tab, so
                // every call must return groups in the same order as the list given to the banner
                // adapter above.
                tab.setText(((PwrDigitalBean.OptionsBean.GroupBean) MockList.getTeaDataEmptyList().get(position)).getName());
            }));
        }
    }

    /**
     * Quick entries use a four-column grid. The empty cases call dealEmpty with isOnlyPic true, so
     * the hint text passed along is dropped, and pwr_img_empty_enter becomes the background of
     * ll_empty.
     */
    private void covertEnters(BaseViewHolder holder, PwrTableBean item) {
        PwrQuickEnteryBean.OptionsBean optionBean = (PwrQuickEnteryBean.OptionsBean) item.getOptionBean();
        if (optionBean != null) {
            holder.setText(R.id.tv_title, !PwrValidateUtil.isBlank(optionBean.getTitle()) ? optionBean.getTitle() : "快速入口");
            holder.setGone(R.id.iv_arrow, PwrValidateUtil.isBlank(optionBean.getMore()));
            holder.getView(R.id.iv_arrow).setOnClickListener(v -> {
                if (!PwrValidateUtil.isBlank(optionBean.getMore())) {
                    PwrRouteUtil.jumpWebView(optionBean.getMore());
                }
            });
            if (!PwrValidateUtil.isEmpty(optionBean.getList())) {
                RecyclerView rv_item_list = holder.getView(R.id.rv_item_list);
                rv_item_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
                rv_item_list.setAdapter(new QuickAppAdapter(R.layout.pwr_item_app, optionBean.getList()));
                rv_item_list.setVisibility(View.VISIBLE);
                dealEmpty(holder, true, true, "", 0);
            } else {
                holder.setGone(R.id.rv_item_list, true);
                dealEmpty(holder, false, true, "未设置快速入口，去添加吧", R.mipmap.pwr_img_empty_enter);
            }
        } else {
            holder.setText(R.id.tv_title, "快速入口");
            holder.setGone(R.id.rv_item_list, true);
            dealEmpty(holder, false, true, "未设置快速入口，去添加吧", R.mipmap.pwr_img_empty_enter);
        }
    }

    /**
     * Unlike the other cards, this one reads its link from getMoreUrl() instead of getMore(). When
     * the option bean is null or its list is empty, it shows only the pwr_img_empty_class
     * background, since the text passed is empty and isOnlyPic hides the text anyway.
     */
    private void covertClasses(BaseViewHolder holder, PwrTableBean item) {
        PwrCourseBean.OptionsBean optionBean = (PwrCourseBean.OptionsBean) item.getOptionBean();
        if (optionBean != null) {
            holder.setText(R.id.tv_title, !PwrValidateUtil.isBlank(optionBean.getTitle()) ? optionBean.getTitle() : "最热课程");
            holder.setGone(R.id.iv_arrow, PwrValidateUtil.isBlank(optionBean.getMoreUrl()));
            holder.getView(R.id.iv_arrow).setOnClickListener(v -> {
                if (!PwrValidateUtil.isBlank(optionBean.getMoreUrl())) {
                    PwrRouteUtil.jumpWebView(optionBean.getMoreUrl());
                }
            });
            if (!PwrValidateUtil.isEmpty(optionBean.getList())) {
                RecyclerView rv_item_list = holder.getView(R.id.rv_item_list);
                rv_item_list.setLayoutManager(new LinearLayoutManager(getContext()));
                rv_item_list.setAdapter(new HotClassAdapter(R.layout.pwr_item_class_info, optionBean.getList()));
                rv_item_list.setVisibility(View.VISIBLE);
                dealEmpty(holder, true, true, "", 0);
            } else {
                holder.setGone(R.id.rv_item_list, true);
                dealEmpty(holder, false, true, "", R.mipmap.pwr_img_empty_class);
            }
        } else {
            holder.setText(R.id.tv_title, "最热课程");
            holder.setGone(R.id.rv_item_list, true);
            dealEmpty(holder, false, true, "", R.mipmap.pwr_img_empty_class);
        }
    }

    /**
     * Only the first grade is displayed: its data entries become the banner pages, and each tab is
     * named after the entry at the same position. The arrow's visibility is not changed here, but
     * its click still opens the link only when getMoreUrl() is non-blank.
     */
    private void covertSchool(BaseViewHolder holder, PwrTableBean item) {
        PwrTimetableBBean.OptionsBean optionBean = (PwrTimetableBBean.OptionsBean) item.getOptionBean();
        if (optionBean != null) {
            holder.setText(R.id.tv_title, PwrValidateUtil.isBlank(optionBean.getTitle()) ? "学校课程表" : optionBean.getTitle());
            holder.getView(R.id.iv_arrow).setOnClickListener(v -> {
                if (!PwrValidateUtil.isBlank(optionBean.getMoreUrl())) {
                    PwrRouteUtil.jumpWebView(optionBean.getMoreUrl());
                }
            });
            if (!PwrValidateUtil.isEmpty(optionBean.getGrade())) {
                TabLayout tabLayout = holder.getView(R.id.item_header_tab);
                Banner viewGrid = holder.getView(R.id.item_banner);

                viewGrid.setAdapter(new TimetableSchoolBannerAdapter(((PwrTimetableBBean.OptionsBean.GradeBean) optionBean.getGrade().get(0)).getData()))
                        .setIndicator(new RoundLinesIndicator(getContext()), false);

                attachMediator(tabLayout, new TabLayoutMediator(tabLayout, viewGrid.getViewPager2(), false, (tab, position) -> {
                    PWRLogUtil.info("******school=" + position);
                    tab.setText(((PwrTimetableBBean.OptionsBean.GradeBean.DataBean) ((PwrTimetableBBean.OptionsBean.GradeBean) optionBean.getGrade().get(0))
                            .getData().get(position)).getName());
                }));
            } else {
                // An option bean whose grade list is empty also resets the title to the default,
                // overriding any title set just above. The placeholder then shows text with the
                // school image.
                holder.setText(R.id.tv_title, "学校课程表");
                dealEmpty(holder, false, false, "暂无排课，轻松一下", R.mipmap.pwr_img_empty_school);
            }
        } else {
            holder.setText(R.id.tv_title, "学校课程表");
            dealEmpty(holder, false, false, "暂无排课，轻松一下", R.mipmap.pwr_img_empty_school);
        }
    }

    /**
     * Shows one banner page and one tab per entry of getDay(). The daytime value is handed to the
     * adapter before the banner receives it, so the adapter already has it when its first pages
     * are bound.
     */
    private void covertTimeTable(BaseViewHolder holder, PwrTableBean item) {
        PwrTimetableABean.OptionsBean optionBean = (PwrTimetableABean.OptionsBean) item.getOptionBean();
        if (optionBean != null) {
            holder.setText(R.id.tv_title, PwrValidateUtil.isBlank(optionBean.getTitle()) ? "课程表" : optionBean.getTitle());
            holder.getView(R.id.iv_arrow).setOnClickListener(v -> {
                if (!PwrValidateUtil.isBlank(optionBean.getMoreUrl())) {
                    PwrRouteUtil.jumpWebView(optionBean.getMoreUrl());
                }
            });
            if (!PwrValidateUtil.isEmpty(optionBean.getDay())) {
                TabLayout tabLayout = holder.getView(R.id.item_header_tab);
                Banner viewGrid = holder.getView(R.id.item_banner);

                TimetableBannerAdapter timeTableBannerAdapter = new TimetableBannerAdapter(optionBean.getDay());
                timeTableBannerAdapter.setDaytime(optionBean.getDaytime());
                viewGrid.setAdapter(timeTableBannerAdapter)
                        .setIndicator(new RoundLinesIndicator(getContext()), false);

                // Tab names come from the same getDay() list as the pages, so tab i always labels
                // page i.
                attachMediator(tabLayout, new TabLayoutMediator(tabLayout, viewGrid.getViewPager2(), false, (tab, position) ->
                        tab.setText(((PwrTimetableABean.OptionsBean.DayBean) optionBean.getDay().get(position)).getName())));

            } else {
                holder.setText(R.id.tv_title, "课程表");
                dealEmpty(holder, false, false, "暂无排课，轻松一下", R.mipmap.pwr_img_empty);
            }
        } else {
            holder.setText(R.id.tv_title, "课程表");
            dealEmpty(holder, false, false, "暂无排课，轻松一下", R.mipmap.pwr_img_empty);
        }
    }

    /**
     * Keeps at most one live mediator per TabLayout by storing it as a view tag keyed by
     * R.id.item_header_tab. The previous mediator is detached first. Without that step it would
     * stay registered on the old ViewPager2, and two mediators would drive the same tabs after a
     * recycled holder is rebound.
     */
    private void attachMediator(TabLayout tabLayout, TabLayoutMediator mediator) {
        Object old = tabLayout.getTag(R.id.item_header_tab);
        if (old instanceof TabLayoutMediator) {
            ((TabLayoutMediator) old).detach();
        }
        tabLayout.setTag(R.id.item_header_tab, mediator);
        mediator.attach();
    }

    /**
     * Covers three placeholder modes. If isGone is true, ll_empty is hidden and the other
     * arguments are ignored. If isOnlyPic is true, ll_empty is shown with res as its background
     * and with both tv_empty and iv_empty hidden, for example the class card with
     * pwr_img_empty_class. Otherwise desc is shown in tv_empty, and iv_empty displays res only
     * when res is above 0; notices pass 0 and so get text alone.
     */
    private void dealEmpty(BaseViewHolder holder, boolean isGone, boolean isOnlyPic, String desc, int res) {
        if (isGone) {
            holder.setGone(R.id.ll_empty, true);
        } else {
            holder.setVisible(R.id.ll_empty, true);
            if (isOnlyPic) {
                holder.setGone(R.id.tv_empty, true);
                holder.setGone(R.id.iv_empty, true);
                // The image here is applied as the background of the container, not through
                // iv_empty, so callers using this mode must pass a real drawable id rather than 0.
                holder.setBackgroundResource(R.id.ll_empty, res);
            } else {
                holder.setVisible(R.id.tv_empty, true);
                holder.setVisible(R.id.iv_empty, true);
                holder.setText(R.id.tv_empty, desc);
                if (res <= 0) {
                    holder.setGone(R.id.iv_empty, true);
                } else {
                    holder.setImageResource(R.id.iv_empty, res);
                }
            }
        }
    }
}
