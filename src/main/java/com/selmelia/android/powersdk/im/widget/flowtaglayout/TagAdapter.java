/*
 * Adapter that supplies tag views from a list of PwrSecondTag entries. Each view shows the tag's
 * name, with text and background colours looked up by the tag's colour id in
 * TagCodeHelper.secondTagColorMap. The data is replaced or extended only through the two add
 * methods, and each of them notifies observers once.
 */
package com.selmelia.android.powersdk.im.widget.flowtaglayout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmelia.android.powersdk.base.bean.PwrSecondTag;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.base.util.TagCodeHelper;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Owned by the adapter; callers change it only through onlyAddAll and clearAndAddAll.
     */
    private final List<PwrSecondTag> mDataList;
    private final int dp1;
    private final int dp4;

    public TagAdapter(final Context context) {
        mContext = context;
        mDataList = new ArrayList<PwrSecondTag>();
        dp1 = PWRUiUtil.dp2px(1);
        dp4 = PWRUiUtil.dp2px(4);
    }

    @Override
    public int getCount() {
        return !PwrValidateUtil.isEmpty(mDataList) ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pwr_tag_item, null);
        final TextView tagNameView = view.findViewById(R.id.tagNameTv);
        final PwrSecondTag secondTagEntity = mDataList.get(position);
        // A null entry shows an empty name and uses colour id 0.
        final int colorId = secondTagEntity != null ? secondTagEntity.getColor() : 0;
        final String tagName = secondTagEntity != null ? secondTagEntity.getName() : "";
        final String tagColor = TagCodeHelper.secondTagColorMap.get(colorId);
        // The map value is split on commas: for "#E6F0FF,#1A66FF" the background is #E6F0FF and
        // the text is #1A66FF. An unknown id gives a white background and black text, and a value
        // without a comma uses its single colour as the background with black text.
        final String[] colorArr = tagColor != null ? tagColor.split(",") : null;
        //颜色串依次为背景色、文字色
        final String bgColor = colorArr != null ? colorArr[0] : "#FFFFFF";
        final String textColor = colorArr != null && colorArr.length >= 2 ? colorArr[1] : "#000000";
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so map
        // values must be valid colour strings.
        tagNameView.setTextColor(Color.parseColor(textColor));
        tagNameView.setText(tagName);
        PwrShapeUtils.setRectangleShape(tagNameView, Color.parseColor(bgColor), dp1);
        return view;
    }

    /**
     * 只添加不清除
     */
    public void onlyAddAll(final List<PwrSecondTag> datas) {
        // A null list makes addAll throw NullPointerException.
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清除添加
     */
    public void clearAndAddAll(final List<PwrSecondTag> datas){
        // Clearing first and then reusing onlyAddAll means the replacement fires only one
        // notifyDataSetChanged.
        mDataList.clear();
        onlyAddAll(datas);
    }
}
