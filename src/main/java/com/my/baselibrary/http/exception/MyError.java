package com.my.baselibrary.http.exception;

import android.util.Log;

import com.my.baselibrary.utils.ToastUtil;

import io.reactivex.functions.Consumer;

/**
 * Error handler of a request: logs the error and toasts the message given, else the error's own.
 */
public class MyError implements Consumer<Throwable> {
    private final String message;

    public MyError() {
        // With no message, the toast shows the throwable's own message.
        this(null);
    }

    public MyError(String message) {
        this.message = message;
    }

    @Override
    public void accept(Throwable throwable) {
        // The log tag is fixed. A null message is logged as "null".
        Log.e("MyError", String.valueOf(message), throwable);
        // A throwable without a message toasts "null".
        ToastUtil.showShort(message != null ? message : String.valueOf(throwable.getMessage()));
    }
}
