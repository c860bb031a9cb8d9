/*
 * Shows a ranked list of common passwords, labelling each row "Top" plus its 1-based position and
 * exposing a copy button as a child click.
 */
package com.welnolia.wifimanagement.more.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnolia.wifimanagement.R;

public class CommonPasswordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommonPasswordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String password) {
        // getAdapterPosition is 0-based, so the first row reads "Top1" and the tenth reads
        // "Top10".
        holder.setText(R.id.top, "Top" + (holder.getAdapterPosition() + 1))
                .setText(R.id.password, password)
                .addOnClickListener(R.id.copy);
    }
}
