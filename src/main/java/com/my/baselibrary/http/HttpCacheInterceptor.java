package com.my.baselibrary.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Lets OkHttp's cache keep each response for the given number of hours.
 */
public class HttpCacheInterceptor implements Interceptor {
    private final int maxAgeHours;

    public HttpCacheInterceptor(int maxAgeHours) {
        this.maxAgeHours = maxAgeHours;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Example: maxAgeHours 2 gives "public, max-age=7200".
        return chain.proceed(chain.request()).newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + maxAgeHours * 3600)
                .build();
    }
}
