/*
 * Feeds the pages of a ViewPager2: each PwrTemplate in the list becomes one page whose frame
 * receives a template view chosen by the item's module code and filled with its module data. Every
 * bind records its holder under its position in a shared map, which the owning tab view reads to
 * find a page's content and measure it. The list is set in the constructor and replaced wholesale
 * by refreshData, which redraws all pages.
 */
package com.selmelia.android.powersdk.page.template.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrTemplate;
import com.selmelia.android.powersdk.page.template.PwrBaseTemplateView;
import com.selmelia.android.powersdk.page.template.grid.PwrTemplateGridView;
import com.selmelia.android.powersdk.page.template.tabgrid.PwrTemplateTabGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwrTabAdapter extends RecyclerView.Adapter<PwrTabAdapter.Holder> {

    private final Context context;

    /**
     * Handed to each template view created in onBindViewHolder as its parent.
     */
    private final WeakReference<PwrBaseTemplateView> parent;

    private List<PwrTemplate> datas;

    /**
     * Maps a position to the holder most recently bound there; the owning view reads it through
     * getHolderMap.
     */
    private Map<Integer, Holder> holderMap = new HashMap<>();

    public PwrTabAdapter(Context context, WeakReference<PwrBaseTemplateView> parent,
                         List<PwrTemplate> data) {
        this.context = context;
        this.parent = parent;
        this.datas = data;
        holderMap.clear();
    }

    /**
     * Replaces the current list with a copy of the given one.
     */
    public void refreshData(List<PwrTemplate> data) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; the
        // constructor, by contrast, keeps the list it is given.
        datas = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public Map<Integer, Holder> getHolderMap() {
        return holderMap;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pwr_template_tab_page_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Recorded before the null check, so a null entry's page is still registered and is then
        // found with an empty frame.
        holderMap.put(position, holder);
        PwrTemplate data = datas.get(position);
        holder.frameLayout.removeAllViews();
        if (data == null) {
            return;
        }

        Context context = holder.itemView.getContext();
        PwrBaseTemplateView templateView = null;
        String moduleCode = data.getModuleCode();
        // Only these two module codes produce a view; any other code leaves the page frame empty.
        switch (moduleCode) {
            case "public-tab-list-1" :
                templateView = new PwrTemplateTabGridView(context, parent);
                break;
            case "public-tab-list-2" :
                templateView = new PwrTemplateGridView(context, parent);
                break;
        }
        if (templateView != null) {
            templateView.setData(data.getModuleData());
            holder.frameLayout.addView(templateView);
        }

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        FrameLayout frameLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frameLayout);
        }
    }
}
