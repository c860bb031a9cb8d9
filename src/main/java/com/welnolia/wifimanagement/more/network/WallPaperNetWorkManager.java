/*
 * Builds and holds the single Retrofit client for wallpaper requests. init creates an OkHttp
 * client with request logging, the HttpCacheInterceptor and a disk cache under the app cache
 * directory. It then builds a Retrofit instance on API.HOST with RxJava 2 call adaptation and Gson
 * conversion. getApi creates the API proxy lazily from that Retrofit, so init must run before the
 * first getApi call, or retrofit is still null.
 */
package com.welnolia.wifimanagement.more.network;

import android.app.Application;

import com.my.baselibrary.http.HttpCacheInterceptor;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WallPaperNetWorkManager {
    private static WallPaperNetWorkManager manager;
    private static Retrofit retrofit;
    private volatile static API api;

    private WallPaperNetWorkManager() {

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from each creating one.
     */
    public static WallPaperNetWorkManager getInstance() {
        if (manager == null) {
            synchronized (WallPaperNetWorkManager.class) {
                if (manager == null) {
                    manager = new WallPaperNetWorkManager();
                }
            }
        }
        return manager;
    }


    public void init(Application app) {
        File cacheDir = new File(app.getCacheDir(), "WallPaper");
        // 10 * 1024 * 1024 = 10,485,760 bytes is the cache's size limit.
        Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                .addInterceptor(new HttpCacheInterceptor(1))
                .cache(cache)
                .build();
        retrofit = new Retrofit
                .Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(API.HOST)
                .build();
    }


    /**
     * Static, so callers use it without getInstance; it still depends on init having set retrofit.
     */
    public static API getApi() {
        if (api == null) {
            synchronized (API.class) {
                api = retrofit.create(API.class);
            }
        }
        return api;
    }
}
