/*
 * Measures download speed by fetching one large file with OkDownload for at most 15 seconds. init
 * must run first: it builds the single shared DownloadTask and listener that start and clearCache
 * use. start enqueues the task and arms a timer that cancels it. The inner listener turns each
 * progress callback's byte count into megabits and forwards it, then at task end clears the cache
 * and calls onFinish. All state is static, so every caller shares one task, timer and file.
 */
package com.welnolia.wifimanagement.speedtest.uitls;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SpeedTestUtil {

    private static final String TAG = "SpeedTestUtil >>> ";

    private static Application application;
    private static File cacheDir;
    /**
     * Recorded in taskStart so clearCache can delete the downloaded file.
     */
    private static File testFile;

    private static DownloadTask task;

    private static mDownloadListener mDownloadListener;

    private static Timer timer;

    /**
     * Read only by init when it builds the task.
     */
    private static String targetUrl = "https://dl.google.com/dl/android/studio/install/3.4.1.0/android-studio-ide-183.5522156-windows.exe";

    /**
     * Affects only a task built by a later init call.
     */
    public static void setTargetUrl(String targetUrl) {
        SpeedTestUtil.targetUrl = targetUrl;
    }

    public static void init(Application app) {
        application = app;
        cacheDir = new File(app.getCacheDir(), "speedtest");
        // Progress callbacks come at most once per 1000 ms, so each byte count covers about one
        // second. One connection keeps a single block. With pass-if-completed, a file already
        // finished would end the task at once, which is one reason clearCache deletes it.
        task = new DownloadTask.Builder(targetUrl, cacheDir)
                .setMinIntervalMillisCallbackProcess(1000)
                .setFilename("test")
                .setPassIfAlreadyCompleted(true)
                .setConnectionCount(1)
                .build();
        mDownloadListener = new mDownloadListener();
    }

    /**
     * Replaces the previous listener, so only the latest caller gets callbacks. Each call also
     * starts a new Timer, which clearCache cancels.
     */
    public static void start(DownLoadFetchProgressListener listener) {
        mDownloadListener.setListener(listener);
        task.enqueue(mDownloadListener);
        // stop the test download after 15 seconds
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. Cancelling ends the task and leads to taskEnd.
                task.cancel();
            }
        }, 15 * 1000);
    }

    public static void clearCache() {
        task.cancel();
        // timer is null until start has run once.
        if (timer != null) timer.cancel();
        if (testFile != null && testFile.exists()) {
            boolean isDelete = testFile.delete();
            Log.d(TAG, isDelete ? "已删除文件 >>>" + testFile.getName() : "文件删除失败");
        }
    }

    private static class mDownloadListener implements DownloadListener {

        private DownLoadFetchProgressListener listener;

        public void setListener(DownLoadFetchProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public void taskStart(@NonNull DownloadTask task) {
            // The file path is only known once the task starts.
            testFile = task.getFile();
            if (testFile != null) {
                Log.d(TAG, "开始下载 :" + testFile.getAbsolutePath());
            }
        }

        @Override
        public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

        }

        @Override
        public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> headerFields) {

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
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> headerFields) {

        }

        @Override
        public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        }

        @Override
        public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
            // bytes per callback interval converted to megabits
            float speed = increaseBytes * 8;
            // The byte count is multiplied as a long, then divided as a float. For example, 131072
            // bytes in one interval gives 1048576 bits, and dividing by 1024 twice gives 1.0.
            listener.onFetch(blockIndex, speed / 1024f / 1024f);
            Log.d(TAG, "fetchProgress: " + increaseBytes);
        }

        @Override
        public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
            // This runs whether the task completed, failed or was cancelled by the timer, so the
            // timer is stopped and the file removed before the listener sees the end.
            clearCache();
            listener.onFinish();
        }
    }

    /**
     * The second onFetch argument carries megabits per callback interval, not bytes.
     */
    public interface DownLoadFetchProgressListener {
        void onFetch(int blockIndex, float increaseBytes);

        void onFinish();
    }
}
