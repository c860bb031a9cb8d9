/*
 * Downloads a wallpaper file into a "wallpaper" folder of the app cache with OkDownload and hands
 * the result to a caller's callback. Each download call builds a DownloadTask for the url and
 * attaches a fresh MDownLoadListener holding either a Bitmap callback or a stream callback. It
 * then enqueues the task, so the work runs asynchronously. The listener shows a waiting toast when
 * the task starts and ignores the connection and progress events. When the task ends it decodes or
 * opens the downloaded file, or reports a failure.
 */
package com.welnolia.wifimanagement.more.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnolia.wifimanagement.R;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.my.baselibrary.http.exception.MyError;
import com.my.baselibrary.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WallPaperDownLoadUtil {
    private static final String TAG = "WallPaperDownLoadUtil";

    /**
     * Shared by every task and set only by init; all downloads land in this one directory.
     */
    private static File cacheDir;

    /**
     * Must run before either download method; otherwise cacheDir is null.
     */
    public static void init(Application app) {
        cacheDir = new File(app.getCacheDir(), "wallpaper");
    }

    @Deprecated
    public static void download(String url, DownLoadFinish finish) {
        DownloadTask downloadTask = new DownloadTask
                .Builder(url, cacheDir)
                .build();
        // Each task gets its own listener, so a later call does not take over this callback.
        MDownLoadListener listener = new MDownLoadListener();
        listener.finish = finish;
        downloadTask.enqueue(listener);
    }

    /**
     * The callback receives an open FileInputStream; nothing here closes it, so closing is left to
     * the callback.
     */
    public static void download(String url, DownloadFinishStream stream) {
        DownloadTask downloadTask = new DownloadTask
                .Builder(url, cacheDir)
                .build();
        // Its own listener as well: the stream callback serves this task only.
        MDownLoadListener listener = new MDownLoadListener();
        listener.stream = stream;
        downloadTask.enqueue(listener);
    }

    /**
     * Each download method sets just one of the two callbacks, and taskEnd calls whichever one is
     * non-null.
     */
    private static class MDownLoadListener implements DownloadListener {
        private DownLoadFinish finish;
        private DownloadFinishStream stream;

        @Override
        public void taskStart(@NonNull DownloadTask task) {
            Log.d(TAG, "taskStart: " + task.getFilename());
            // Shown once per task at its start, before any bytes arrive.
            ToastUtil.showShort(R.string.text_waitforloadwallpaper);
        }

        /**
         * This and the following connection and fetch callbacks are required by DownloadListener
         * but do nothing here.
         */
        @Override
        public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

        }

        @Override
        public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

        }

        @Override
        public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

        }

        @Override
        public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

        }

        @Override
        public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

        }

        @Override
        public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

        }

        @Override
        public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

        }

        /**
         * Runs on any end cause; an error or cancel is reported as a download failure and reaches
         * no callback. A completed file may still fail to decode, giving a null bitmap.
         */
        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
            Log.d(TAG, "taskEnd: " + task.getFilename());
            if (cause != EndCause.COMPLETED) {
                new MyError("下载失败！请检查网络").accept(realCause);
                return;
            }
            if (finish != null) {
                // requireNonNull turns a task that reports no file into a NullPointerException
                // instead of passing a null path to decodeFile.
                finish.accept(BitmapFactory.decodeFile(Objects.requireNonNull(task.getFile()).getAbsolutePath()));
            }

            if (stream != null) {
                try {
                    // A file missing from disk raises FileNotFoundException and is reported with
                    // the same message as a failed download.
                    stream.accept(new FileInputStream(Objects.requireNonNull(task.getFile())));
                } catch (FileNotFoundException e) {
                    new MyError("下载失败！请检查网络").accept(e);
                }
            }
        }
    }

    @Deprecated
    public interface DownLoadFinish {
        /**
         * Receives the decoded wallpaper, or null when decoding fails.
         */
        void accept(Bitmap bitmap);
    }

    public interface DownloadFinishStream {
        /**
         * Receives a stream over the downloaded file; the receiver owns it from then on.
         */
        void accept(FileInputStream fileInputStream);
    }
}
