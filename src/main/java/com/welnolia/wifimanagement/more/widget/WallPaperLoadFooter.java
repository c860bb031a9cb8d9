/*
 * Load-more footer for a SmartRefreshLayout list. On construction it inflates a tip text and an
 * image, copies loadprogress.gif from assets into the app cache's gif folder if the file is
 * absent, and has Glide play it in the image. The layout then drives it through the RefreshFooter
 * callbacks. onStateChanged shows either the loading text with the GIF or the no-more-data text
 * with the GIF hidden, depending on the flag last passed to setNoMoreData. onFinish shows success
 * or failure text, asks the layout to wait 500 ms before springing back, and fires the optional
 * OnLoadingFinish listener after the same delay.
 */
package com.welnolia.wifimanagement.more.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.welnolia.wifimanagement.R;
import com.my.baselibrary.utils.DPPXUtil;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

public class WallPaperLoadFooter extends LinearLayout implements RefreshFooter {

    private TextView mHeaderText;
    private ImageView mLoadingProgress;
    private RefreshKernel mkernel;
    /**
     * The same string names both the asset to read and the cached file to write.
     */
    private String                 loadGIFName = "loadprogress.gif";
    /**
     * Points to cacheDir/gif/loadprogress.gif. Later instances reuse it, because the copy is
     * skipped once the file exists.
     */
    private File                   loadGif;
    private String                 TAG         = this.getClass().getSimpleName();
    /**
     * Optional; when null, onFinish schedules no delayed callback.
     */
    private OnLoadingFinish        onLoadingFinish;
    /**
     * Read on every state change and false by default, so the loading text shows until the layout
     * reports no more data.
     */
    private boolean                mNoMoreData;

    /**
     * Called 500 ms after each finished load, whether it succeeded or failed.
     */
    public interface OnLoadingFinish {
        void onFinish();
    }

    public WallPaperLoadFooter(Context context) {
        this(context, null);
    }

    public WallPaperLoadFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the child view and the GIF are set up once per
     * instance.
     */
    public WallPaperLoadFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnLoadingFinish(OnLoadingFinish onLoadingFinish) {
        this.onLoadingFinish = onLoadingFinish;
    }

    private void initView(Context context) {

        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // 75 dp is converted to pixels so the footer keeps the same minimum physical height on any
        // screen density.
        setMinimumHeight(DPPXUtil.dp2px(75));


        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so any layout params on the XML root are dropped; explicit
        // WRAP_CONTENT sizes are given when the view is added at the end of this method.
        View view = inflater.inflate(R.layout.layout_wallpaper_footer, null);
        mHeaderText = view.findViewById(R.id.tips);
        mLoadingProgress = view.findViewById(R.id.loading);

        File flieDir = new File(context.getCacheDir(), "gif");
        loadGif = new File(flieDir + File.separator + loadGIFName);
        // The GIF is copied from assets whenever the cached file is missing.
        if (!loadGif.exists()) {
            // The folder must exist before FileOutputStream can create the file in it.
            flieDir.mkdirs();
            // Both streams are closed by try-with-resources even when the copy throws; a failed
            // copy is deleted, so it fails the exists() check below and is copied again next time.
            try (InputStream input = context.getAssets().open(loadGIFName);
                 FileOutputStream fileOutputStream = new FileOutputStream(loadGif);) {
                // Copies in 1 KB chunks. write uses len, so a short final read of, say, 300 bytes
                // writes only those 300 bytes.
                byte[] b = new byte[1024];
                int len = -1;
                while ((len = input.read(b)) != -1) {
                    fileOutputStream.write(b, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadGif.delete();
            }

            // Checked again after the copy: when the copy failed and the file was deleted, no
            // image is loaded and the ImageView stays empty.
            if (loadGif.exists()) {
                Log.d(TAG, "initView: >>>  GIF 创建成功！");
                Glide.with(context).load(loadGif).into(mLoadingProgress);
            } else {
                Log.d(TAG, "initView: >>>  GIF 创建失败！");
            }
        } else {
            Glide.with(context).load(loadGif).into(mLoadingProgress);
        }

        addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @NotNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Scale tells the layout to stretch this footer to the pulled distance instead of sliding
        // it in.
        return SpinnerStyle.Scale;
    }


    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Only the text changes here; the GIF's visibility is left as onStateChanged set it.
        if (success) {
            mHeaderText.setText(getResources().getString(R.string.text_load_success));
        } else {
            mHeaderText.setText(getResources().getString(R.string.text_load_fail));
        }
        if (onLoadingFinish != null) {
            // A new Timer thread is created per finish and ends after its one run. The callback
            // runs on that background thread, not the UI thread, so listeners must not touch
            // views directly.
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    onLoadingFinish.onFinish();
                    timer.cancel();
                }
            };
            // Uses the same 500 ms the method returns, so the listener fires at about the moment
            // the footer starts to spring back.
            timer.schedule(timerTask, 500);
        }

        // 延迟500毫秒之后再弹回
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Both views are rewritten on every state change, so a new setNoMoreData value shows at
        // the next state change, not at once.
        if (mNoMoreData) {
            mHeaderText.setText(getResources().getString(R.string.text_load_nothing));
            mLoadingProgress.setVisibility(GONE);
        } else {
            mHeaderText.setText(getResources().getString(R.string.text_loading));
            mLoadingProgress.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        mkernel = kernel;
        // The kernel paints the footer's background area in colorPrimary.
        mkernel.requestDrawBackgroundFor(this, getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
        }
        // Returning true tells the layout that this footer shows the no-more-data state itself.
        return true;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    @NonNull
    public View getView() {
        // The footer is its own view, so the layout places this LinearLayout directly.
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false declines horizontal drag for this footer.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

}
