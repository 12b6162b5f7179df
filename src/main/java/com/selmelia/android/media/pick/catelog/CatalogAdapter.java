/*
 * Binds a list of FileInfo entries to RecyclerView rows. Each row shows a label with the entry's
 * count in parentheses, and a Glide-loaded thumbnail of the entry's first image file. Row taps
 * pass the adapter position to a CatalogClickListener. The list is kept by reference, so a caller
 * that changes it must then notify the adapter.
 */
package com.selmelia.android.media.pick.catelog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selmelia.android.media.R;

import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.MyHolder> {

    private List<FileInfo> fileList;

    private CatalogClickListener listener;

    private Context context;

    /**
     * The list is stored as given, not copied, and the context is kept for Glide loads.
     */
    CatalogAdapter(Context context, List<FileInfo> fileList, CatalogClickListener listener) {
        this.fileList = fileList;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pwr_media_item_catelog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        int count = fileList.get(position).getCount();
        // Row 0 gets a fixed label in place of a folder name, and the other rows use the file's
        // name. For example, a folder named Camera with a count of 12 shows "Camera(12)".
        String format = String.format("%s(%s)", position == 0 ? "全部" : fileList.get(position).getFile().getName(), count);
        holder.mTvAlbumName.setText(format);
        Glide.with(context)
                .load(fileList.get(position).getFirstImageFile())
                .into(holder.mIvAlbum);

        holder.itemView.setOnClickListener(v -> {
            listener.onClickCatalog(position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can exist before data arrives.
        return fileList == null ? 0 : fileList.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        TextView mTvAlbumName;

        ImageView mIvAlbum;

        MyHolder(View itemView) {
            super(itemView);
            mTvAlbumName = itemView.findViewById(R.id.tv_album_name);
            mIvAlbum = itemView.findViewById(R.id.iv_album);
        }

    }
}
