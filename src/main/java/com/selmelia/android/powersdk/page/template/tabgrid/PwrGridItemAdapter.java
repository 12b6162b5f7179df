/*
 * Binds each JSON object of a tab's data list to one row and shows its "name" field in the nameTv
 * view. The row layout comes from the constructor.
 */
package com.selmelia.android.powersdk.page.template.tabgrid;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.page.R;

import java.util.List;

public class PwrGridItemAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public PwrGridItemAdapter(int layoutResId, List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, JSONObject jsonObject) {
        viewHolder.setText(R.id.nameTv,jsonObject.getString("name"));
    }
}
