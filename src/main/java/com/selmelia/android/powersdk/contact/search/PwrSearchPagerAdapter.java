/*
 * Pager adapter in which each page shows one result list, either in a RecyclerView or as a "no
 * results" layout. A page's list is dataList.get(position). instantiateItem records a holder
 * tagged with the page position in viewHolderList, and refreshAdapter finds the holder by that
 * position. The first non-empty fill creates a PwrSearchAdapter; later fills hand the new list to
 * the same adapter. updateDataList only swaps the lists, so refreshData must then be called per
 * page to redraw it. The load-complete listener fires once the number of live page holders equals
 * the page count.
 */
package com.selmelia.android.powersdk.contact.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PwrTabViewPager;
import com.selmelia.android.powersdk.contact.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PwrSearchPagerAdapter extends PagerAdapter {
    private static final String TAG = "PwrSearchPagerAdapter";

    /**
     * Holders of the pages that are currently instantiated: added in instantiateItem, removed in
     * destroyItem, and searched by their recorded position.
     */
    private List<PwrSearchPagerAdapter.ViewHolder> viewHolderList = new ArrayList<PwrSearchPagerAdapter.ViewHolder>();
    private final LayoutInflater mInflater;
    private final Context mContext;

    /**
     * One inner list per page, indexed by page position; a null argument is replaced with an empty
     * list.
     */
    private List<List<PwrEmptyDto>> dataList;
    private final PwrLoginedUser loginedUser;
    private final PwrTabViewPager.OnLoadCompleteListener onLoadCompleteListener;
    private final ClickListener clickListener;

    public PwrSearchPagerAdapter(Context context, List<List<PwrEmptyDto>> dataList, PwrLoginedUser loginedUser, PwrTabViewPager.OnLoadCompleteListener onLoadCompleteListener, ClickListener clickListener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        if (dataList == null) {
            this.dataList = new ArrayList<List<PwrEmptyDto>>();
        }
        this.loginedUser = loginedUser;
        this.onLoadCompleteListener = onLoadCompleteListener;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return PwrValidateUtil.isEmpty(this.dataList) ? 0 : this.dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PWRLogUtil.debug(TAG, "instantiateItem--position：" + position + "");
        // Inflated with a null root and added to the container by hand below.
        View view = this.mInflater.inflate(R.layout.pwr_search_pager_item, null);
        PwrSearchPagerAdapter.ViewHolder holder = findView(view);
        holder.position = position;
        if (viewHolderList == null) {
            viewHolderList = new ArrayList<PwrSearchPagerAdapter.ViewHolder>();
        }
        // The holder must be added before refreshAdapter, which looks it up by page position in
        // viewHolderList. Each holder records its page position for that lookup.
        viewHolderList.add(holder);

        List<PwrEmptyDto> list;
        // A position beyond the data gets an empty list, which shows the empty state instead of
        // throwing.
        if (!PwrValidateUtil.isEmpty(this.dataList) && position <= this.dataList.size() - 1) {
            list = this.dataList.get(position);
        } else {
            list = new ArrayList<PwrEmptyDto>();
        }
        refreshAdapter(list, position, false);

        container.addView(view);

        // Runs after the view is attached, so the completion callback sees this page in place.
        addViews(holder);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PWRLogUtil.debug(TAG, "destroyItem--position：" + position + "");
        // The holder is dropped after the view, so a later refreshData for this position does
        // nothing until the page is created again.
        container.removeView((View) object);

        destroyViews(position);
    }

    /**
     * 添加View。用于判断必须进行的操作
     *
     * @param holder
     */
    private void addViews(PwrSearchPagerAdapter.ViewHolder holder) {
        // With three pages, the callback fires only when the third holder is added. It can fire
        // again whenever a re-created page brings the count back to equal.
        if (viewHolderList.size() == getCount()) {
            //必须全部初始化完成回调
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.onLoadComplete();
            }
        }

    }

    /**
     * 清理View列表
     */
    private void destroyViews(int position) {
        if (PwrValidateUtil.isEmpty(viewHolderList)) {
            return;
        }
        // Removes the holder whose recorded page position matches.
        viewHolderList.remove(findHolder(position));
    }

    /**
     * Linear scan that returns the first holder with the given page position, or null.
     */
    private PwrSearchPagerAdapter.ViewHolder findHolder(int position) {
        for (PwrSearchPagerAdapter.ViewHolder holder : viewHolderList) {
            if (holder != null && holder.position == position) {
                return holder;
            }
        }
        return null;
    }

    /**
     * searchAdapter stays null until refreshAdapter first fills the page with a non-empty list.
     */
    private PwrSearchPagerAdapter.ViewHolder findView(View view) {
        PwrSearchPagerAdapter.ViewHolder tempHolder = new PwrSearchPagerAdapter.ViewHolder();
        tempHolder.recyclerView = view.findViewById(R.id.recyclerView);
        tempHolder.noDataLayout = view.findViewById(R.id.noDataLayout);
        tempHolder.noDataImage = view.findViewById(R.id.noDataImage);
        tempHolder.noDataText = view.findViewById(R.id.noDataText);

        return tempHolder;
    }

    /**
     * Only the reference changes; pages already shown keep their old rows until refreshData is
     * called for their positions.
     */
    public void updateDataList(List<List<PwrEmptyDto>> dataList) {
        this.dataList = dataList;
    }

    /**
     * Uses the same bounds rule as instantiateItem: a missing page index is treated as an empty
     * list.
     */
    public void refreshData(int position, boolean needUpdateUserState) {
        List<PwrEmptyDto> list;
        if (!PwrValidateUtil.isEmpty(this.dataList) && position <= this.dataList.size() - 1) {
            list = this.dataList.get(position);
        } else {
            list = new ArrayList<PwrEmptyDto>();
        }
        refreshAdapter(list, position, needUpdateUserState);
    }

    /**
     * Does nothing for a page that is not instantiated, because there is no holder to find. An
     * empty list shows the no-data layout and hides the list. Otherwise the page's existing
     * adapter is reused and given the new list, so scroll state and the layout manager survive
     * repeated searches.
     */
    private void refreshAdapter(List<PwrEmptyDto> list, int position, boolean needUpdateUserState) {
        if (PwrValidateUtil.isEmpty(viewHolderList)) {
            return;
        }
        PwrSearchPagerAdapter.ViewHolder holder = findHolder(position);
        if (holder == null) {
            return;
        }
        setTabNoDataView(holder);
        if (PwrValidateUtil.isEmpty(list)) {
            holder.noDataLayout.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            holder.noDataLayout.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            PwrSearchAdapter searchAdapter = holder.searchAdapter;
            new HashSet<String>();
            if (searchAdapter == null) {
                searchAdapter = new PwrSearchAdapter(mContext, loginedUser, list, clickListener);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                holder.recyclerView.setLayoutManager(linearLayoutManager);
                holder.recyclerView.setAdapter(searchAdapter);
                holder.searchAdapter = searchAdapter;
            } else {
                searchAdapter.notifyDataSetChanged(list);
            }
        }

    }

    /**
     * Reapplied on every refresh, so the empty-state image and message are always set before the
     * empty layout may be shown.
     */
    private void setTabNoDataView(PwrSearchPagerAdapter.ViewHolder holder) {
        holder.noDataImage.setImageResource(R.mipmap.pwr_img_nodate_sskt);
        holder.noDataImage.setVisibility(View.VISIBLE);
        holder.noDataText.setText("无搜索结果，换个关键词试试~");
    }

    /**
     * position is the page index that findHolder matches on.
     */
    private static class ViewHolder {
        RecyclerView recyclerView;
        LinearLayout noDataLayout;
        ImageView noDataImage;
        TextView noDataText;
        PwrSearchAdapter searchAdapter;
        int position;
    }

    /**
     * The list adapter calls splitClick with a header's type when its "more" area is tapped. It
     * calls itemClick with the row type and the contact object; contact rows pass more as false.
     */
    public interface ClickListener {
        void itemClick(int type, Object obj, boolean more);

        void splitClick(int type);
    }
}
