/*
 * Binds each PostAndArea row for the area-code search list, showing province, city, area and the
 * area-code text. The copy button is registered as a child click, so the screen's item-child
 * listener receives taps on it.
 */
package com.welnolia.wifimanagement.more.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.database.model.PostAndArea;

public class AreaCodeSearchAdapter extends BaseQuickAdapter<PostAndArea, BaseViewHolder> {
    public AreaCodeSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PostAndArea item) {
        holder.setText(R.id.province, item.province)
                .setText(R.id.city, item.city)
                .setText(R.id.area, item.area)
                .setText(R.id.code, item.areaCodeText())
                .addOnClickListener(R.id.copy);
    }
}
