/*
 * Binds each PostAndArea row for the postal-code search list, the same way as the area-code list
 * except that the code column uses postCodeText. The copy button is registered as a child click
 * for the host's listener.
 */
package com.welnolia.wifimanagement.more.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.database.model.PostAndArea;

public class PostCodeSearchAdapter extends BaseQuickAdapter<PostAndArea, BaseViewHolder> {
    public PostCodeSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PostAndArea item) {
        holder.setText(R.id.province,item.province)
                .setText(R.id.city,item.city)
                .setText(R.id.area,item.area)
                .setText(R.id.code, item.postCodeText())
                .addOnClickListener(R.id.copy);
    }
}
