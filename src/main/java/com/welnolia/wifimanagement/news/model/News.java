/*
 * A news list item built from either of two provider response beans. The item type decides the
 * list layout, either one picture or several, and getItemType hands it to the multi-type adapter.
 */
package com.welnolia.wifimanagement.news.model;

import androidx.annotation.IntDef;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.UUID;

public class News implements MultiItemEntity {

    public static final int SINGLE = 7261;
    public static final int MULTI = 7263;
    @ITEM_TYPE
    public int itemType;

    public String uniquekey;
    public String title;
    public String date;
    public String category;
    public String author;
    public String url;
    public String pic1;
    public String pic2;
    public String pic3;

    public News() {
    }

    public News(News_juhe.ResultBean.DataBean data) {
        this.uniquekey = data.getUniquekey();
        this.title = data.getTitle();
        this.date = data.getDate();
        this.category = data.getCategory();
        this.author = data.getAuthor_name();
        this.url = data.getUrl();
        this.pic1 = data.getThumbnail_pic_s();
        this.pic2 = data.getThumbnail_pic_s02();
        this.pic3 = data.getThumbnail_pic_s03();

        // With both extra thumbnails null the item is SINGLE. If either one is present it is
        // MULTI, so pic2 set and pic3 null still gives MULTI.
        if (pic2 == null && pic3 == null) {
            itemType = SINGLE;
            return;
        }
        itemType = MULTI;
    }

    public News(News_jisu.ResultBean.ListBean bean) {
        // The jisu bean has no key, so a random one is made. The same article built twice gets two
        // different keys.
        this.uniquekey = UUID.randomUUID().toString();
        this.title = bean.getTitle();
        this.date = bean.getTime();
        this.category = bean.getCategory();
        this.author = bean.getSrc();
        this.url = bean.getUrl();
        this.pic1 = bean.getPic();
        // Only one picture is copied from this bean, so these items are always SINGLE.
        itemType = SINGLE;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Lint limits itemType to the two constants above.
     */
    @IntDef({SINGLE, MULTI})
    public @interface ITEM_TYPE {
    }
}
