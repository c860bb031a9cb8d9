/*
 * Pages a news list from two sources. The first three pages come from one juhe response, which is
 * split into three cached lists of ten. Later pages are fetched from jisu by offset.
 * requestNextPage moves currentPage forward and then picks the source. requestNews calls juhe only
 * while the first cache slot is empty and otherwise serves the cached slot for currentPage.
 * Network work runs on the io scheduler and results arrive on the main thread.
 */
package com.welnolia.wifimanagement.news.viewmodel;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.welnolia.wifimanagement.news.model.News;
import com.welnolia.wifimanagement.news.model.News_jisu;
import com.welnolia.wifimanagement.news.model.News_juhe;
import com.welnolia.wifimanagement.news.network.API;
import com.welnolia.wifimanagement.news.network.NetWorkManager;
import com.my.baselibrary.viewmodel.BaseListViewModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class NewsViewModel extends BaseListViewModel<List<News>> {

    /**
     * One slot for each cached page 0 to 2, read by requestNews through currentPage.
     */
    public List<News>[] news = new ArrayList[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};

    private Flowable<List<News_juhe.ResultBean.DataBean>> requestNews_juhe(@Nullable @News_juhe.TYPE String type) {
        // A null type falls back to the top category.
        if (type == null) type = "top";
        return NetWorkManager.getApi()
                .requestNewsList_juhe(type, API.JUHE_KEY)
                .map(news_juhe -> {
                    // Items 0-9, 10-19 and 20-29 go to slots 0, 1 and 2; a shorter response fills
                    // fewer. Every call appends to the lists rather than replacing them.
                    List<News_juhe.ResultBean.DataBean> data = news_juhe.getResult().getData();
                    for (int i = 0; i < data.size() && i < 30; i++) this.news[i / 10].add(new News(data.get(i)));
                    return data;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Flowable<List<News_jisu.ResultBean.ListBean>> requestNews_jisu(@Nullable @News_jisu.TYPE String type) {
        // A null type falls back to a fixed default channel.
        if (type == null) type = "\u5934\u6761";
        return NetWorkManager.getApi()
                .requestNewsList_jisu(type, (currentPage - 3) * pageSize, pageSize, API.JISU_KEY)
                .map(news_jisu -> news_jisu.getResult().getList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pages below 3 are served from the juhe cache. From page 3 on, jisu is asked with
     * start=(currentPage - 3) * pageSize and num=pageSize, and each call builds a new list.
     */
    @Override
    public Flowable<List<News>> requestNextPage() {
        currentPage++;
        // currentPage is raised before this check, so the value compared is the page about to be
        // shown.
        if (currentPage >= 3) {
            return requestNews_jisu(null).map(s -> {
                List<News> list = new ArrayList<>();
                for (News_jisu.ResultBean.ListBean b : s) {
                    list.add(new News(b));
                }
                return list;
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
        }
        return requestNews(null);
    }


    public Flowable<List<News>> requestNews(@Nullable String type) {
        // On a cold cache the response fills the slots and slot 0 is returned, whatever
        // currentPage is.
        if (news[0] == null || news[0].isEmpty()) {
            return requestNews_juhe(type).map(s -> news[0]);
        }
        // currentPage must be 0 to 2 here, or the index is out of bounds. requestNextPage only
        // reaches this line below 3.
        return Flowable.just(news[currentPage]);
    }
}
