/*
 * Shows tab cards in a two-column grid inside a template page and reports the grid's total height
 * to a parent template view. Data arrives either as JSON, which setData(JSONObject) turns into
 * PwrTemplateTabGrid beans, or as a ready list. Both paths end in refreshView, which builds the
 * PwrTabGridAdapter once and afterwards only replaces its list. Item size is fixed at construction
 * from the screen width, so the layout manager, decoration and sizes must exist before the first
 * refreshView.
 */
package com.selmelia.android.powersdk.page.template.tabgrid;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.ui.GridSpaceItemDecoration;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTemplateTabGrid;
import com.selmelia.android.powersdk.page.template.PwrBaseTemplateView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PwrTemplateTabGridView extends PwrBaseTemplateView {

    private RecyclerView recyclerView;
    private List<PwrTemplateTabGrid> data;

    private final int spaceWidth= PWRUiUtil.dp2px(8);//间距px
    private final int colNum=2;//列数量

    private GridLayoutManager gridLayoutManager;
    private GridSpaceItemDecoration gridSpaceItemDecoration;
    private PwrTabGridAdapter gridAdapter;
    private int itemWidth;
    private int itemHeight;
    /**
     * Held weakly. It is null when the one-argument constructor is used, and then no height is
     * reported.
     */
    private WeakReference<PwrBaseTemplateView> parent;

    public PwrTemplateTabGridView(Context context, WeakReference<PwrBaseTemplateView> parent) {
        super(context);
        this.parent=parent;
        init();
    }

    public PwrTemplateTabGridView(Context context) {
        this(context,null);
    }


    @Override
    public void setData(JSONObject object) {
        if(object==null){
            // The cast picks the list overload, which hides the grid.
            setData((List<PwrTemplateTabGrid>)null);
            return;
        }
        List<PwrTemplateTabGrid> list=new ArrayList<>();
        JSONArray jsonArray=object.getJSONArray("list");
        if(PwrValidateUtil.isEmpty(jsonArray)){
            setData((List<PwrTemplateTabGrid>)null);
            return;
        }
        // openWin and tabId are read once from the outer object and copied onto every bean. The
        // loop then reuses the object variable for each entry.
        int openWin=object.getIntValue("openWin");
        int tabId=object.getIntValue("tabId");
        for(int i=0;i<jsonArray.size();i++){
            object=jsonArray.getJSONObject(i);
            // Null entries are skipped, so the bean list can be shorter than the array.
            if(object==null){
                continue;
            }
            PwrTemplateTabGrid bean=new PwrTemplateTabGrid();
            bean.setName(PwrJsonUtil.getNotNullString(object,"name"));
            bean.setTabId(tabId);
            bean.setOpenWin(openWin);
            bean.setDataList(object.getJSONArray("dataList"));
            list.add(bean);
        }

        setData(list);
    }

    @Override
    public void refresh() {
        refreshView();
    }

    @Override
    public boolean focusable() {
        return false;
    }

    @Override
    public void calculateHeight2Parent() {
        if(parent==null||parent.get()==null){
            return;
        }
        if(PwrValidateUtil.isEmpty(data)){
            return;
        }
        // Rows are rounded up for two columns: 5 cards give 5/2 + 5%2 = 3 rows.
        int rowNum=data.size()/colNum+data.size()%colNum;

        // Gaps fall only between rows: 3 rows give 3*itemHeight + 2*spaceWidth.
        int height=rowNum*itemHeight+(rowNum-1)*spaceWidth;
        parent.get().setChildHeight(height);
    }

    public void setData(List<PwrTemplateTabGrid> data) {
        this.data = data;
        refreshView();
    }

    private void init(){
        // Resources come first because refreshView, called from initView, needs the layout
        // manager, the decoration and the item sizes.
        initResource();
        resetView();
        initView();
    }

    private void initResource() {
        int dp10=PWRUiUtil.dp2px(10);
        int dp16=PWRUiUtil.dp2px(16);
        gridLayoutManager=new GridLayoutManager(getContext(), colNum);
        gridSpaceItemDecoration=new GridSpaceItemDecoration(colNum,spaceWidth,false);
        // Subtracts 10dp and 16dp margins on both sides and one 8dp gap from the screen width,
        // then halves it. At 1080px and 3x density this gives (1080 - 156 - 24) / 2 = 450px.
        itemWidth= (int) ((PWRUiUtil.getScreenWidth()-(dp10+dp16)*2-spaceWidth*(colNum-1))/Double.valueOf(colNum));
        itemHeight=PWRUiUtil.dp2px(145);
    }

    private void resetView() {
        removeAllViews();
    }

    private void initView() {
        if(recyclerView==null){
            recyclerView=new RecyclerView(getContext());
        }
        // Runs before addView, so the grid is already hidden or filled when it joins the layout.
        refreshView();
        addView(recyclerView);
    }

    private void refreshView() {
        // Empty data only hides the grid; the adapter keeps its old list.
        if(PwrValidateUtil.isEmpty(data)){
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);

        if(gridAdapter==null){
            gridAdapter=new PwrTabGridAdapter(R.layout.pwr_item_template_tab_grid,data,itemWidth,itemHeight);
            recyclerView.setLayoutManager(gridLayoutManager);
            //清楚一遍，避免重复添加
            recyclerView.removeItemDecoration(gridSpaceItemDecoration);
            recyclerView.addItemDecoration(gridSpaceItemDecoration);
            recyclerView.setAdapter(gridAdapter);
        }else{
            gridAdapter.setList(data);
        }
        // The height is reported again after every non-empty refresh.
        calculateHeight2Parent();
    }
}
