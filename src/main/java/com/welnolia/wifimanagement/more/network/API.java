/*
 * Retrofit interface for the image archive endpoint: one image per request in JSON, selected by
 * the idx query value and emitted as an RxJava 2 Flowable.
 */
package com.welnolia.wifimanagement.more.network;

import com.welnolia.wifimanagement.more.model.ImageArchive;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface API {
    String HOST = "http://cn.bing.com/";

    @GET("HPImageArchive.aspx?format=js&n=1")
    Flowable<ImageArchive> ImageArchive(@Query("idx") String q);
}
