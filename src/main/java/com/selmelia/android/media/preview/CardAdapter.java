/*
 * onCreateViewHolder makes a match-parent ImageView and hands it with its parent to
 * CardAdapterHelper. Each bind lets the helper adjust the view for its position, then sets the
 * tag, and Glide loads the path from the list. The list is kept as passed in, so changes to it
 * must be followed by the adapter's notify calls.
 */
package com.selmelia.android.media.preview;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selmelia.android.media.preview.gallery.CardAdapterHelper;

import java.util.List;

/**
 * The preview's pages: one full-size picture each. Every page view carries its list index as an
 * Integer tag, which PreviewActivity reads when a page attaches.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private final List<String> mList;
    /**
     * One helper per adapter, shared by every holder it creates.
     */
    private final CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    public CardAdapter(List<String> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mCardAdapterHelper.onCreateViewHolder(parent, imageView);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Runs before Glide loads, with the position and the current item count.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        // Set again on each bind, because recycled views get new positions.
        holder.itemView.setTag(position);
        // Loading into a recycled view replaces the request it had before.
        Glide.with(holder.imageView.getContext()).load(mList.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list shows no pages rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
