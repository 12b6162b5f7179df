/*
 * Shows selected media as a horizontal row of center-cropped thumbnails, where each item view is
 * itself an ImageView. A row whose MediaNode index equals the gallery index set by
 * setCurrentAttachIndex gets a red border. That row also reports its row position through
 * scrolledPosition, so binding the highlighted row scrolls the strip to it. A tap reports the
 * node's gallery index through onClickItem. Both setters rebind every row.
 */
package com.selmelia.android.media.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmelia.android.media.R;
import com.selmelia.android.media.seletion.MediaNode;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.MyHolder> {

    Context context;

    List<MediaNode> dataList;

    /**
     * Holds a gallery list index, not a path; it starts at -1 until the activity supplies one.
     */
    int currentAttachPath = -1;
    private BottomScrollListener listener;

    public SelectAdapter(Context context) {
        this.context = context;
    }

    public void setListener(BottomScrollListener listener) {
        this.listener = listener;
    }

    public void setCurrentAttachIndex(int index) {
        currentAttachPath = index;
        notifyDataSetChanged();
    }

    public void setDataList(List<MediaNode> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pwr_media_item_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The inflated root is cast directly to ImageView, so the item layout's root must be an
        // ImageView.
        Glide.with(context).load(dataList.get(position).getPath()).apply(new RequestOptions().centerCrop()).into((ImageView) holder.itemView);
        // For example, if the current page is 5 and the node at row 1 has index 5, row 1 gets the
        // border and the strip is asked to scroll to row 1.
        if (currentAttachPath == dataList.get(position).getIndex()) {
            holder.itemView.setBackgroundResource(R.drawable.pwr_media_bg_border_red);
            if (listener != null)
                listener.scrolledPosition(position);

        } else {
            // Resource 0 clears a border left on a recycled view that was highlighted before.
            holder.itemView.setBackgroundResource(0);
        }
        holder.itemView.setOnClickListener(v -> {
            listener.onClickItem(dataList.get(position).getIndex());
        });

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {
            super(itemView);
        }

    }


}
