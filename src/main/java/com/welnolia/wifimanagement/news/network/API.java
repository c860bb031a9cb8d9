/*
 * A Retrofit interface for two news providers, each returning an RxJava Flowable of the parsed
 * response. Both endpoints give absolute URLs, which Retrofit uses in place of the base Host.
 */
package com.welnolia.wifimanagement.news.network;

import com.welnolia.wifimanagement.news.model.News_jisu;
import com.welnolia.wifimanagement.news.model.News_juhe;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface API {

    String Host = "http://op.juhe.cn/";
    String JUHE_KEY = "YOUR_JUHE_KEY";
    String JISU_KEY = "YOUR_JISU_KEY";

    /**
     * This endpoint pages by offset: start is the first item index and num is how many items to
     * return.
     */
    @GET("https://api.jisuapi.com/news/get")
    Flowable<News_jisu> requestNewsList_jisu(@Query("channel") @News_jisu.TYPE String type,
                                             @Query("start") int start,
                                             @Query("num") int num,
                                             @Query("appkey") String key);

    /**
     * This endpoint takes only a type and a key, with no paging parameters.
     */
    @GET("http://v.juhe.cn/toutiao/index")
    Flowable<News_juhe> requestNewsList_juhe(@Query("type") @News_juhe.TYPE String type,
                                             @Query("key") String key);
}
