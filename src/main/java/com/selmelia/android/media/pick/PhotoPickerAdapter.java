/*
 * Binds a list of image paths to grid cells, loading each with Glide and showing selection state
 * held in the shared Selection singleton. Tapping a cell's check view toggles its path in
 * Selection, applying an image-validity check and the max-select limit, then redraws the affected
 * cells and calls the SelectedListener. Tapping the cell body either asks the listener to preview
 * that position or, when preview is off, adds the path and reports the check at once. The listener
 * must be set before any tap, since both handlers call it without a null check.
 */
package com.selmelia.android.media.pick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selmelia.android.media.R;
import com.selmelia.android.media.seletion.SelectedNode;
import com.selmelia.android.media.seletion.Selection;
import com.selmelia.android.media.utils.MediaToast;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.monitor.PWRMonitorUtil;
import com.selmelia.android.powersdk.component.util.PWRBitmapUtil;

import java.util.ArrayList;

/**
 * description :  列表适配器
 */
public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.MyViewHolder> {
    /**
     * Paths shown by position, held as the given list object rather than a copy; the item count is
     * its size.
     */
    private ArrayList<String> images;
    /**
     * Limit on entries in the Selection map, compared with >=, so with 3 already selected a fourth
     * check shows a toast instead of adding.
     */
    private int maxSelect;
    private SelectedListener listener;
    /**
     * Taken from the parent in onCreateViewHolder, so image loading and toasts rely on a holder
     * having been created first.
     */
    private Context mContext;
    /**
     * When false the check view is hidden and a tap on the cell selects directly.
     */
    private boolean needPreview;

    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setNeedPreview(boolean needPreview) {
        this.needPreview = needPreview;
    }

    public void setListener(SelectedListener listener) {
        this.listener = listener;
    }

    /**
     * description 删除某个元素后重新标记该元素后面的元素
     *
     * @param newIndex 删除的元素的选中序号
     */
    public void notifyDataSetChangedByRange(int newIndex) {
        // Walks every selected node and redraws those whose selection number is at or after the
        // removed one; node.getIndex() is the adapter position stored when the path was added.
        for (SelectedNode node : Selection.getInstance().getSelectedMap().values()) {
            if (node.getSelectedIndex() >= newIndex) {
                notifyItemChanged(node.getIndex());
            }
        }
    }

    public PhotoPickerAdapter(ArrayList<String> images, int maxSelect) {
        this.images = images;
        this.maxSelect = maxSelect;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        mContext = viewGroup.getContext();
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pwr_media_photo_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        PWRLogUtil.debug("PhotoPickerAdapter", images.get(position));
        Glide.with(mContext).load(images.get(position)).into(holder.iv);
        //选中按钮点击事件
        holder.cb.setVisibility(needPreview ? View.VISIBLE : View.GONE);
        holder.cb.setOnClickListener((v) -> {
            // The map is keyed by path, so a present key means this tap unchecks.
            if (Selection.getInstance().getSelectedMap().containsKey(images.get(position))) {
                //已经选中了就做反选操作
                SelectedNode node = (SelectedNode) Selection.getInstance().getSelectedMap().get(images.get(position));
                // The selection number is read before removal so the redraw starts there, e.g.
                // removing number 2 redraws the nodes numbered 2 and above.
                int index = node.getSelectedIndex();
                Selection.getInstance().remove(images.get(position));
                notifyDataSetChangedByRange(index);
            } else {
                //如果没有被选中的话，添加到被选中集合中
                boolean normalPic = PWRBitmapUtil.isNormalPic(images.get(position));
                if (!normalPic) {
                    MediaToast.showToast(mContext, "无法选择此图片");
                    return;
                }
                if (Selection.getInstance().getSelectedMap().size() >= maxSelect) {
                    MediaToast.showToast(mContext, String.format("本次最多能够选择%s张图片", maxSelect));
                    return;
                }
                // Stores the adapter position with the path; notifyDataSetChangedByRange later
                // uses it to find the cell to redraw.
                Selection.getInstance().add(images.get(position), position);
            }
            //回调选中状态变化
            PWRMonitorUtil.write("-->select image position " + position);
            listener.onChecked();
            // Redraws only this cell; other selected cells are refreshed only by the range redraw
            // on removal.
            notifyItemChanged(position);
        });

        //根据当前图片是否被选中情况做出相应的UI变化
        SelectedNode node = (SelectedNode) Selection.getInstance().getSelectedMap().get(images.get(position));
        // Unselected cells pass Integer.MIN_VALUE in place of a selection number.
        holder.cb.setCheckedNum(node == null ? Integer.MIN_VALUE : node.getSelectedIndex());
        holder.iv.setAlpha(Selection.getInstance().getSelectedMap().containsKey(images.get(position)) ? 0.5f : 1.0f);
        //图片点击事件
        holder.itemView.setOnClickListener((v) -> {
            if (needPreview) {
                listener.onPreview(position);
            } else {
                // This path adds without the validity and limit checks used by the check view.
                Selection.getInstance().add(images.get(position), position);
                listener.onChecked();
            }
            PWRMonitorUtil.write("-->click item position " + position);
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public CheckView cb;

        public MyViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            cb = view.findViewById(R.id.cb);
        }
    }

}
