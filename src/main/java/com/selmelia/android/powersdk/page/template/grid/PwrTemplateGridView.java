/*
 * Renders a four-column grid of icon-and-label cells from a template JSON object and opens an
 * item's link when it is tapped. setData(JSONObject) turns the "list" array into PwrTemplateGrid
 * items, and setData(List) stores them. refreshRecyclerView then either hides the RecyclerView or
 * creates or updates the adapter, and pushes the computed grid height to the parent template view.
 * The adapter, layout manager and spacing decoration are attached once and reused, so later
 * refreshes only swap the list. The click handler reads the data field when a tap happens, so it
 * follows whatever list was set last.
 */
package com.selmelia.android.powersdk.page.template.grid;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.ui.GridSpaceItemDecoration;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTemplateGrid;
import com.selmelia.android.powersdk.page.template.PwrBaseTemplateView;
import com.selmelia.android.powersdk.page.template.PwrTemplateModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PwrTemplateGridView extends PwrBaseTemplateView {
    private List<PwrTemplateGrid> data = new ArrayList<>();

    /**
     * Held weakly. When it is null (the single-argument constructor) or already cleared,
     * calculateHeight2Parent returns without touching any parent.
     */
    private final WeakReference<PwrBaseTemplateView> parent;

    private RecyclerView recyclerView;

    private PwrTemplateGridAdapter gridAdapter;
    private GridLayoutManager gridLayoutManager;
    private GridSpaceItemDecoration gridSpaceItemDecoration;
    private final int colNum=4;
    /**
     * Gap between cells in pixels. The item decoration uses it, and the height calculation uses it
     * again as the space between rows.
     */
    private final int spaceWidth= PWRUiUtil.dp2px(30f);

    public PwrTemplateGridView(Context context, WeakReference<PwrBaseTemplateView> parent) {
        super(context);
        this.parent = parent;

        init();
    }

    public PwrTemplateGridView(Context context) {
        this(context, null);
    }

    @Override
    public void setData(JSONObject bean) {

        if (bean == null) {
            setData((List<PwrTemplateGrid>) null);
            return;
        }

        // A missing "list" array clears the grid the same way a null bean does.
        JSONArray objects = bean.getJSONArray("list");
        if (objects == null) {
            setData((List<PwrTemplateGrid>) null);
            return;
        }
        // tabId and openWin are read once from the outer object (fastjson's getIntValue gives 0
        // when a key is absent) and copied into every item.
        int tabId = bean.getIntValue("tabId");
        int openWin = bean.getIntValue("openWin");

        List<PwrTemplateGrid> list = new ArrayList<>();

        for (int i = 0; i < objects.size(); i++) {

            JSONObject object = objects.getJSONObject(i);

            // Null entries are skipped, so the list can be shorter than the JSON array, and click
            // positions index into this filtered list.
            if (object == null) {
                continue;
            }

            PwrTemplateGrid grid =new PwrTemplateGrid();
            grid.setName(PwrJsonUtil.getNotNullString(object, "name"));
            grid.setIcon(PwrJsonUtil.getNotNullString(object, "icon"));
            grid.setToUrl(PwrJsonUtil.getNotNullString(object, "toUrl"));
            grid.setOpenWin(openWin);
            grid.setTabId(tabId);
            list.add(grid);
        }

        setData(list);
    }

    @Override
    public void refresh() {
        refreshRecyclerView();
    }

    @Override
    public boolean focusable() {
        return false;
    }

    @Override
    public void calculateHeight2Parent() {
        if (parent == null || parent.get() == null) {

            return;
        }

        if (PwrValidateUtil.isEmpty(data)) {

            return;
        }

        // Ceiling division by the column count: 5 items give (5 + 3) / 4 = 2 rows, and 4 items
        // give 1 row.
        int rows = (data.size() + colNum - 1) / colNum;
        // Each row counts 42dp + 6dp + 18dp = 66dp, plus 30dp for each gap between rows. So 2 rows
        // come to 2 × 66 + 30 = 162dp, with each term converted to pixels separately.
        int totalHeight = rows * (PWRUiUtil.dp2px(42f) + PWRUiUtil.dp2px(6f) + PWRUiUtil.dp2px(18f)) + (rows - 1) * spaceWidth;

        parent.get().setChildHeight(totalHeight);
    }

    /**
     * Stores the caller's list reference as the new data and redraws. The click handler later
     * indexes into this same field.
     */
    public void setData(List<PwrTemplateGrid> dataList) {
        this.data = dataList;
        refreshRecyclerView();
    }

    /**
     * Order matters here. The layout manager and decoration must exist before initView's first
     * refresh can attach them, and resetView removes old children before the RecyclerView is
     * added.
     */
    private void init() {
        initResource();
        resetView();
        initView();
    }

    private void initResource() {
        gridLayoutManager=new GridLayoutManager(getContext(),colNum);
        gridSpaceItemDecoration=new GridSpaceItemDecoration(colNum,spaceWidth, false);

    }

    private void initView() {
        if (recyclerView == null) {

            recyclerView = new RecyclerView(getContext());
        }
        // refreshRecyclerView dereferences recyclerView, so the view must be created first. If the
        // starting list counts as empty, this call only hides it and no adapter exists until data
        // arrives.
        refreshRecyclerView();


        addView(recyclerView);
    }

    private void resetView() {
        removeAllViews();
    }

    private void refreshRecyclerView() {

        // Empty data hides the grid and returns before calculateHeight2Parent, so the parent keeps
        // whatever child height it was last given.
        if (PwrValidateUtil.isEmpty(data)) {
            recyclerView.setVisibility(GONE);

            return;
        }

        recyclerView.setVisibility(VISIBLE);

        if (gridAdapter == null) {
            gridAdapter = new PwrTemplateGridAdapter(R.layout.pwr_item_template_grid, data);

            recyclerView.setLayoutManager(gridLayoutManager);
            // Removing the decoration before adding it keeps the spacing from being applied twice.
            recyclerView.removeItemDecoration(gridSpaceItemDecoration);
            recyclerView.addItemDecoration(gridSpaceItemDecoration);
            recyclerView.setAdapter(gridAdapter);

            gridAdapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Items whose toUrl is blank ignore the tap.
                    PwrTemplateGrid gridItem = data.get(position);

                    if (gridItem == null) {
                        return;
                    }

                    String toUrl = gridItem.getToUrl();
                    if (PwrValidateUtil.isBlank(toUrl)) {
                        return;
                    }

                    int tabId = gridItem.getTabId();
                    // The open object carries the item's openWin, toUrl and tabId, with every
                    // other slot passed as null.
                    PwrTemplateModel.openWindow(PwrTemplateModel.createOpenObj(gridItem.getOpenWin(), null, null, toUrl, tabId, null), null);
                }
            });

        } else {
            // Later refreshes reuse the existing adapter, layout manager and decoration, and only
            // hand the adapter the new list.
            gridAdapter.setList(data);
        }

        // Recomputed on every non-empty refresh so the parent's height follows the row count.
        calculateHeight2Parent();
    }

}
