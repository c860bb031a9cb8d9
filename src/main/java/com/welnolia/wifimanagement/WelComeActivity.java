/*
 * Shows the splash screen while it obtains location, storage and camera permissions, then opens
 * BottomNavigationActivity. initView hands the check to WelComeActivityPermissionsDispatcher,
 * which calls back into the annotated methods: needsPermission once all four are granted,
 * onPermissionDeied after a plain refusal, and onNeverAskAgain when the system will no longer ask.
 * The granted path and the never-ask path both wait 3000 ms on the shared timer, then start the
 * main screen and finish this one.
 */
package com.welnolia.wifimanagement;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.welnolia.wifimanagement.wifi.utils.WIFIHelper;
import com.my.baselibrary.activity.BaseActivity;
import com.my.baselibrary.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class WelComeActivity extends BaseActivity {
    // Cancelled when the splash is destroyed, so a splash left early opens nothing.
    private final Timer timer = new Timer();

    @Override
    protected void initView(View contentView) {
        WelComeActivityPermissionsDispatcher.needsPermissionWithPermissionCheck(this);
    }
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA})
    void needsPermission() {
        // The first WiFi scan starts as soon as permissions are held, before the 3000 ms wait
        // begins.
        WIFIHelper.firstScan();
        //延时进入
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread once the 3000 ms have passed; finish removes the
                // splash so that Back from the main screen does not return here.
                startActivity(new Intent(WelComeActivity.this, BottomNavigationActivity.class));
                finish();
            }
        }, 3000);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher choose which of the annotated callbacks runs.
        WelComeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA})
    void onShowRationale(final PermissionRequest request) {
        //重新请求权限的回调
        request.proceed();
    }
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA})
    void onPermissionDeied() {
        //点击拒绝或者取消的回调
        ToastUtil.showShort(R.string.text_jiyuquanxian);
        //再次请求权限
        WelComeActivityPermissionsDispatcher.needsPermissionWithPermissionCheck(this);
    }
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA})
    void onNeverAskAgain() {
        //点击拒绝并且不再询问的回调
        ToastUtil.showShort(R.string.text_jiyuquanxian_shezhi);
        //延时进入
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(WelComeActivity.this, BottomNavigationActivity.class));
                finish();
            }
        }, 3000);
    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void widgetClick(View v, int downClickId) {

    }




}
