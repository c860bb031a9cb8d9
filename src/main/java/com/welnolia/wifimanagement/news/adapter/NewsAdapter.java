/*
 * RecyclerView adapter for News rows with two layouts, chosen per item by its view type: SINGLE
 * rows bind one image and MULTI rows bind three. convert first fills the title, category and
 * author text shared by both layouts, then has Glide load the images into the views of that row's
 * type.
 */
package com.welnolia.wifimanagement.news.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.news.model.News;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 新闻adapter
 */
public class NewsAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {

    /**
     * Starts from an empty mutable list; rows are supplied later through the base adapter.
     */
    public NewsAdapter() {
        this(new ArrayList<>());
    }

    /**
     * Each addItemType call maps a News view type to a layout. The multi-item base adapter reads
     * the type from each item to pick the layout.
     */
    private NewsAdapter(List<News> data) {
        super(data);
        // SINGLE: 单图, MULTI: 多图
        addItemType(News.SINGLE, R.layout.item_new_img_single);

        addItemType(News.MULTI, R.layout.item_news_img_multi);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {

        helper.setText(R.id.title_tv, item.title)
                .setText(R.id.type_tv, item.category)
                .setText(R.id.author_tv, item.author);


        // Only SINGLE and MULTI rows load images; any other type shows just the shared text fields.
        switch (helper.getItemViewType()) {
            case News.SINGLE:
                ImageView img_iv = helper.getView(R.id.img_iv);

                // Glide ties the request to the ImageView, so a recycled row's new load replaces
                // the request from its previous item.
                Glide.with(img_iv)
                        .load(item.pic1)
                        .into(img_iv);
                break;

            case News.MULTI:
                ImageView img1_iv = helper.getView(R.id.img1_iv);
                ImageView img2_iv = helper.getView(R.id.img2_iv);
                ImageView img3_iv = helper.getView(R.id.img3_iv);

                Glide.with(img1_iv)
                        .load(item.pic1)
                        .into(img1_iv);
                Glide.with(img2_iv)
                        .load(item.pic2)
                        .into(img2_iv);
                Glide.with(img3_iv)
                        .load(item.pic3)
                        .into(img3_iv);
                break;

        }

    }
}
