/*
 * Each call builds a new transformer for compose(); the Single and Flowable versions differ only
 * in stream type.
 */
package com.my.baselibrary.utils;

import io.reactivex.FlowableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work on the io scheduler, results on the main thread.
 */
public class SchedulerProvider {
    public static <T> SingleTransformer<T, T> io_main_single() {
        // subscribeOn places the upstream work, while observeOn moves only what follows it
        // downstream.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> io_main_flowable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
