/*
 * Renders each tab card of a two-column grid. It sizes and tints the card, shows its name, and
 * nests a vertical list of at most two entries from the card's data list. Inner adapters are
 * cached per card position in adapterMap, so rebinding a position reuses its adapter and only
 * swaps the list. Tapping an inner entry that has a non-blank toUrl opens a window built from the
 * owning card's openWin and tabId.
 */
package com.selmelia.android.powersdk.page.template.tabgrid;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTemplateTabGrid;
import com.selmelia.android.powersdk.page.template.PwrTemplateModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwrTabGridAdapter  extends BaseQuickAdapter<PwrTemplateTabGrid, BaseViewHolder> {

    /**
     * Inner adapters keyed by card position. An entry is created on the first bind of a position
     * and stays for the life of this adapter.
     */
    private final Map<Integer,PwrGridItemAdapter> adapterMap=new HashMap<>();
    /**
     * Background per card position 0 to 3. Positions past the end fall back to black in convert.
     */
    private final String[] colors={ "#FFFFF3F4", "#FFF5F8FF","#FFFFEFD2","#FFF5F8FF"};

    private final int itemWidth;
    private final int itemHeight;
    private int dp4;

    public PwrTabGridAdapter(int layoutResId, List<PwrTemplateTabGrid> data, int itemWidth, int itemHeight) {
        super(layoutResId, data);
        this.itemWidth=itemWidth;
        this.itemHeight=itemHeight;
        dp4= PWRUiUtil.dp2px(4);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PwrTemplateTabGrid bean) {
        // The position comes from searching the data list, so it is -1 if bean is not in it. That
        // case also ends in the black fallback and a cache key of -1.
        int position=getData().indexOf(bean);
        RelativeLayout contentLayout=viewHolder.findView(R.id.contentRl);
        if(contentLayout!=null){
            contentLayout.getLayoutParams().width=itemWidth;
            contentLayout.getLayoutParams().height=itemHeight;
            String color="#000000";
            // A position of 4 or more throws an index error, which is caught so color stays
            // "#000000".
            try{
                color=colors[position];
            }catch (Exception e){}

            PwrShapeUtils.setRectangleShape(contentLayout,Color.parseColor(color),dp4);
        }
        viewHolder.setText(R.id.nameTv,bean.getName());

        JSONArray array=bean.getDataList();
        List<JSONObject> list=new ArrayList<>();
        if(!PwrValidateUtil.isEmpty(array)){
            // Copies at most the first two entries: a data list of five yields entries 0 and 1. A
            // null or empty array leaves the list empty.
            for(int i=0;i<array.size();i++){
                if(i>=2){
                    break;
                }
                list.add(array.getJSONObject(i));
            }
        }

        RecyclerView itemRecyclerView=viewHolder.findView(R.id.itemRecyclerView);
        if(itemRecyclerView==null){
            return;
        }
        PwrGridItemAdapter adapter=null;
        try{
            adapter=adapterMap.get(position);
        }catch (Exception e){
        }

        // On the first bind of this position, the new adapter is attached to this holder's
        // RecyclerView and then cached.
        if(adapter==null){
            adapter=new PwrGridItemAdapter(R.layout.pwr_item_tab_grid_item,list);
            itemRecyclerView.setAdapter(adapter);
            itemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The listener keeps the position from this first bind and reads the card from
            // getData() at click time. It returns early when the entry, its toUrl, or that
            // position is missing.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    JSONObject object=(JSONObject) baseQuickAdapter.getItem(i);
                    if(object==null){
                        return;
                    }
                    String toUrl=PwrJsonUtil.getNotNullString(object,"toUrl");
                    if(PwrValidateUtil.isBlank(toUrl)){
                        return;
                    }

                    if(position<0||position>=getData().size()){
                        return;
                    }
                    PwrTemplateTabGrid cellBean=getData().get(position);
                    JSONObject openObj=PwrTemplateModel.createOpenObj(cellBean.getOpenWin(),null,null,toUrl,cellBean.getTabId(),null);
                    PwrTemplateModel.openWindow(openObj,null);
                }
            });
            adapterMap.put(position,adapter);
        }else{
            // For a cached adapter, only its list is replaced. The layout manager and adapter are
            // reattached only when this holder's RecyclerView lacks them, because a recycled
            // holder may have shown another position.
            adapter.setList(list);
            if(itemRecyclerView.getLayoutManager()==null){
                itemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            if(itemRecyclerView.getAdapter()!=adapter){
                itemRecyclerView.setAdapter(adapter);
            }
        }
    }
}
