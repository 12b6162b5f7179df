/*
 * A RecyclerView adapter that shows a list of WeixinTool entries, each as an icon above or beside
 * its name. It keeps a reference to the caller's list and reads it on every count and bind. A
 * click on a row reports the bound position and tool through OnItemClickCallback. A null entry
 * hides both views and leaves the row with no click listener.
 */
package com.selmelia.android.powersdk.im.widget.inputbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;

import java.util.List;

public class WeixinToolAdapter extends RecyclerView.Adapter<WeixinToolAdapter.ViewHolder> {
    /**
     * The field holds the caller's list itself, not a copy, so changes to that list show up only
     * after the adapter is notified.
     */
    private final List<WeixinTool> toolList;
    private OnItemClickCallback onItemClickCallback;
    private final LayoutInflater mInflater;

    public WeixinToolAdapter(Context context, List<WeixinTool> toolList, OnItemClickCallback onItemClickCallback) {
        this.toolList = toolList;
        this.onItemClickCallback = onItemClickCallback;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.pwr_weixin_tool_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Needs no null check on the list here, because getItemCount returns zero for an empty or
        // missing list and no position is then bound.
        final WeixinTool weixinTool = toolList.get(position);
        // Clearing the listener stops a recycled row from still reporting the tool it showed
        // before.
        if(weixinTool == null) {
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Both views are made visible again because this holder may have been blanked by a null
        // entry earlier.
        holder.textView.setVisibility(View.VISIBLE);
        holder.textView.setText(weixinTool.getName());
        holder.imageView.setVisibility(View.VISIBLE);
        holder.imageView.setImageResource(weixinTool.getResId());
        holder.itemView.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onItemClickCallback != null) {
                    // The position is the one captured at bind time, not a fresh adapter position
                    // looked up at click time.
                    onItemClickCallback.onItemClick(position, weixinTool);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards size() with PwrValidateUtil.isEmpty, so an empty list gives a count of zero.
        return PwrValidateUtil.isEmpty(toolList) ? 0 : toolList.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.weixin_tool_image);
            textView = itemView.findViewById(R.id.weixin_tool_text);
        }
    }

    public interface OnItemClickCallback {
        void onItemClick(int position, WeixinTool weixinTool);
    }
}
