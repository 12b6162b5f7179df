package com.selmelia.android.media.gallery;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The gallery's pages: one picture (URL or path) each, fitted to the screen. Every page view
 * carries its position as an Integer tag. With a scan callback set, a long press hands the shown
 * picture to it (null when the picture is not a plain bitmap yet).
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private final List mList;
    private final Context mContext;
    private QrScanCallback qrScanCallback;

    public GalleryAdapter(List list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setQrScanCallback(QrScanCallback qrScanCallback) {
        this.qrScanCallback = qrScanCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        Glide.with(mContext).load(mList.get(position)).into(holder.imageView);
        if (qrScanCallback != null) {
            holder.imageView.setOnLongClickListener(v -> {
                Drawable drawable = holder.imageView.getDrawable();
                qrScanCallback.onShowScan(drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null);
                return true;
            });
        } else {
            holder.imageView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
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
