package com.welnolia.wifimanagement.more.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.model.ImageArchive;

public class WallPaperAdatper extends BaseQuickAdapter<ImageArchive.Image, BaseViewHolder> {
    public WallPaperAdatper(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageArchive.Image item) {
        ImageView imageView = helper.getView(R.id.image);
        // A fixed host prefix is joined to item.url as-is, so item.url serves as a relative path;
        // Glide.with(imageView) ties the load to the screen that holds this view.
        Glide.with(imageView).load("http://cn.bing.com/" + item.url).into(imageView);
        helper.setText(R.id.copyright, item.copyright);
    }
}
