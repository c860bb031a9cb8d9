/*
 * The camera lives from onResume to onPause and the surface from surfaceCreated to
 * surfaceDestroyed; showPreview is called from both sides, so the preview display is attached by
 * whichever comes second. Each preview frame is decoded whole in the callback, a miss simply waits
 * for the next frame, and back leaves with RESULT_CANCELED.
 */
package com.welnolia.wifimanagement.more.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.my.baselibrary.activity.BaseActivity;
import com.welnolia.wifimanagement.R;

import java.io.IOException;

/**
 * 二维码扫描：相机预览帧交给 zxing 解码，第一个结果以 "codedContent" 返回。
 */
@SuppressWarnings("deprecation")
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null between onPause and the next onResume.
     */
    private Camera camera;
    /**
     * Read once per open; every frame buffer is read with these dimensions.
     */
    private Camera.Size previewSize;
    private SurfaceHolder surfaceHolder;
    /**
     * Reused across frames and reset after each one.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView(View contentView) {
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void doBusiness() {
    }

    @Override
    protected void widgetClick(View v, int id) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        previewSize = camera.getParameters().getPreviewSize();
        // Set before the preview starts so the first frames already reach onPreviewFrame.
        camera.setPreviewCallback(this);
        showPreview();
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void showPreview() {
        // If either is missing, the other lifecycle callback calls this again later.
        if (camera == null || surfaceHolder == null) return;
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // No preview format is set, so frames use the default NV21, whose first width×height bytes
        // are luminance; the whole frame is used, uncropped and not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            setResult(RESULT_OK, new Intent().putExtra("codedContent", result.getText()));
            finish();
        } catch (ReaderException e) {
            // 这一帧没有二维码，等下一帧
        } finally {
            // Runs on hit and miss alike so the next frame starts from a clean reader.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        showPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceHolder = null;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
