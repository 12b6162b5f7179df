/*
 * A RecyclerView adapter for a list of WeiXinImg entries that mixes header rows with emoji cells,
 * and every row is inflated from one layout. At bind time the entry's type decides how that single
 * layout is shaped. A header stretches to full width, wraps its height and shows the entry's name.
 * An emoji cell is a square one seventh of the shorter screen side, shows the entry's drawable and
 * reports clicks through OnItemClickCallback with the bound position and entry. The screen size is
 * read once, when the adapter is built.
 */
package com.selmelia.android.powersdk.im.widget.inputbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;

import java.util.List;

public class WeixinImageAdapter extends RecyclerView.Adapter<WeixinImageAdapter.ViewHolder> {
    /**
     * Matched against WeiXinImg.getType() in setItemBindData to pick how a row is shaped, not
     * returned as RecyclerView view types.
     */
    public final static int HEAD_TYPE = 0;
    public final static int IMG_TYPE = 1;

    private List<WeiXinImg> weiXinImgs;
    private LayoutInflater mLayoutInflater;
    private OnItemClickCallback onItemClickCallback;
    // 屏幕尺寸，宽或高
    private int screenWidth;
    /**
     * Only the smaller of the two sizes is used, so emoji cells come out the same size in portrait
     * and landscape.
     */
    private int screenHeight;

    public WeixinImageAdapter(Context context, List<WeiXinImg> weiXinImgs, OnItemClickCallback clickCallback) {
        this.weiXinImgs = weiXinImgs;
        this.onItemClickCallback = clickCallback;
        this.mLayoutInflater = LayoutInflater.from(context);
        screenWidth = PWRUiUtil.getScreenWidth();
        screenHeight = PWRUiUtil.getScreenHeight();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.pwr_weixin_emoji_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        setItemBindData(holder, position, weiXinImgs.get(position));
    }

    @Override
    public int getItemCount() {
        // Reports zero instead of calling size() whenever PwrValidateUtil.isEmpty flags the list,
        // so no bind is requested for such a list.
        return PwrValidateUtil.isEmpty(weiXinImgs) ? 0 : weiXinImgs.size();
    }

    private void setItemBindData(ViewHolder holder, final int position, final WeiXinImg data) {
        if (holder == null) {
            return;
        }
        // A null entry hides the whole row and drops its click listener, so a recycled holder
        // cannot fire the callback of an earlier entry.
        if (data == null) {
            holder.textView.setVisibility(View.GONE);
            holder.itemRl.setVisibility(View.GONE);
            holder.itemRl.setOnClickListener(null);
            return;
        }
        // 复用的条目可能之前被隐藏过
        holder.itemRl.setVisibility(View.VISIBLE);
        // A type other than the two constants falls to default and leaves the holder's earlier
        // size, visibility and listener untouched.
        switch (data.getType()) {
        case HEAD_TYPE:
            // -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and WRAP_CONTENT, so a
            // header spans the row and is as tall as its text.
            holder.itemRl.getLayoutParams().width = -1;
            holder.itemRl.getLayoutParams().height = -2;
            holder.textView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setText(data.getName());
            // Headers are not clickable, and clearing the listener also removes one left over from
            // an emoji cell that used this holder before.
            holder.itemRl.setOnClickListener(null);
            break;
        case IMG_TYPE:
            // 每行7个表情
            int validWidth = Math.min(screenWidth, screenHeight) / 7;
            holder.itemRl.getLayoutParams().width = validWidth;
            holder.itemRl.getLayoutParams().height = validWidth;
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            final int resId = data.getResId();
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            try {
                holder.imageView.setImageResource(resId);
            } catch (Exception e) {
                // 资源不存在时会抛异常
                e.printStackTrace();
            }
            // The position is captured when the row is bound, so the callback reports the index
            // the entry had at that time.
            holder.itemRl.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (onItemClickCallback != null) {
                        onItemClickCallback.onItemClick(position, data);
                    }
                }
            });
            break;
        default:
            break;
        }
    }

    /**
     * Looks up the row's container, icon and label once per inflated view, so binding only sets
     * values on them.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemRl;
        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRl = itemView.findViewById(R.id.itemRl);
            imageView = itemView.findViewById(R.id.weixin_tool_image);
            textView = itemView.findViewById(R.id.weixin_tool_text);
        }
    }

    public interface OnItemClickCallback {
        void onItemClick(int position, WeiXinImg weiXinImg);
    }
}
