/*
 * The instance is created eagerly, yet the API lives in a static field: init builds it from
 * Retrofit with the RxJava2 call adapter, the Gson converter and API.Host as base URL, and getApi
 * returns null before that.
 */
package com.welnolia.wifimanagement.news.network;

import android.app.Application;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit of the news API.
 */
public class NetWorkManager {
    private static final NetWorkManager manager = new NetWorkManager();
    private static API api;

    public static NetWorkManager getInstance() {
        return manager;
    }

    /**
     * Must run before getApi.
     */
    public void init(Application app) {
        // Calling init again replaces the API with a new one.
        api = new Retrofit.Builder()
                .client(new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor()).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(API.Host)
                .build()
                .create(API.class);
    }

    public static API getApi() {
        return api;
    }
}
