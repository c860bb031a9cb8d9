/*
 * Menu screen in which each tile click opens a tool screen by route path, except the scan tile,
 * which starts ScanActivity for a result. A scan result is taken from the codedContent extra and,
 * when it is Wi-Fi text, split into name, password and type. A network that is already current
 * only gets a toast; otherwise a dialog shows the details. Confirming the dialog enables a saved
 * configuration of that name, or else connects with the parsed password and type, then navigates
 * to the Wi-Fi list. openJSQ and getAllApps look for an installed calculator package and launch
 * it.
 */
package com.welnolia.wifimanagement.more.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.activity.ScanActivity;
import com.welnolia.wifimanagement.more.arouter.ARouterURI;
import com.welnolia.wifimanagement.wifi.utils.WIFIHelper;
import com.my.baselibrary.fragment.BaseFragment;
import com.my.baselibrary.utils.ToastUtil;

import java.util.List;

/**
 * 更多Fragment
 *
 */
public class MoreFragment extends BaseFragment {

    /**
     * Shared by every dialog this fragment opens, so the first tap in a new dialog flips whatever
     * state the previous dialog left.
     */
    private boolean isShow = false;

    @Override
    protected void initView(View contentView) {
        setTitleTextColorTextAndBarkColorAndBgColor(R.color.white, R.string.app_name, null, R.color.colorPrimary);
        setIsDarkStatus(false);

        findViewById(R.id.mima).setOnClickListener(this);
        findViewById(R.id.erweima).setOnClickListener(this);
        findViewById(R.id.quhao).setOnClickListener(this);
        findViewById(R.id.youbian).setOnClickListener(this);
        findViewById(R.id.jisuanqi).setOnClickListener(this);
        findViewById(R.id.bizhi).setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v, int id) {
        // Each tile id maps to one destination; any other id does nothing.
        if (id == R.id.mima) {
            startFragment(ARouterURI.CommonPasswordFragment);
        } else if (id == R.id.erweima) {
            // The scan result returns through onActivityResult under REQUEST_CODE_SCAN.
            startActivityForResult(new Intent(requireContext(), ScanActivity.class), REQUEST_CODE_SCAN);
        } else if (id == R.id.quhao) {
            startFragment(ARouterURI.AreaCodeSearchFragment);
        } else if (id == R.id.youbian) {
            startFragment(ARouterURI.PostCodeSearchFragment);
        } else if (id == R.id.jisuanqi) {
            startFragment(ARouterURI.CalculatorFragment);
        }else if (id == R.id.bizhi) {
            startFragment(ARouterURI.WallPaperFragment);
        }
    }

    /**
     * Launches the first installed package whose name contains Calculator or calculator. No match
     * gives a toast, and any exception is printed and shown in a toast with its message.
     */
    private static void openJSQ(Activity activity) {
        try {
            PackageInfo packageInfo = getAllApps(activity, "Calculator", "calculator");
            if (packageInfo != null) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
                activity.startActivity(intent);

            } else {
                ToastUtil.showShort("未找到计算器");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("程序异常:" + e.getMessage());
        }
    }

    // 查找包名包含指定关键字的已安装应用
    private static PackageInfo getAllApps(Context context, String keyword, String otherKeyword) {
        // Returns the first match in the order getInstalledPackages gives. A failure while listing
        // is printed and, like no match, yields null.
        try {
            PackageManager pm = context.getPackageManager();
            // 获取所有已安装程序的包信息
            List<PackageInfo> pkgInfoList = pm.getInstalledPackages(0);

            PackageInfo packageInfo;
            String pkgName;
            for (int i = 0; i < pkgInfoList.size(); i++) {
                packageInfo = pkgInfoList.get(i);
                pkgName = packageInfo.packageName;
                if (pkgName.contains(keyword) || pkgName.contains(otherKeyword)) {
                    return packageInfo;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_more;
    }

    /**
     * 6667 fits in a short and widens to int when compared with requestCode.
     */
    private static final short REQUEST_CODE_SCAN = 6667;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result of the scan request is read; a cancelled scan or null data does
        // nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String codedContent = data.getStringExtra("codedContent");
                Log.d(TAG, "onActivityResult: 扫描结果 >>> " + codedContent);
                // Any text holding "WIFI" is parsed, after its "WIFI:" prefix, so the fields may
                // come in any order. The split is on every ';', so a name or password that
                // contains ';' is cut short.
                if (codedContent.contains("WIFI")) {
                    // If the text holds WIFI but not WIFI:, indexOf gives -1 and parsing starts at
                    // index 4.
                    String[] fields = codedContent.substring(codedContent.indexOf("WIFI:") + 5).split(";");
                    String wifiName = null, wifiPassword = null, wifiType = null;
                    for (String s : fields) {
                        if (s.startsWith("S:")) {
                            // For "S:Home", indexOf("S:") is 0, so the name becomes "Home".
                            wifiName = s.substring(s.indexOf("S:") + 2);
                            Log.d(TAG, "onActivityResult: SSID >>> " + wifiName);
                            // 判断要连接的wifi是否已连接
                            if (wifiName.equals(WIFIHelper.getCurrentWifiName())) {
                                ToastUtil.showShort(R.string.text_gaiWIFIyilianjie);
                                // Returns before the remaining fields are read, so no dialog
                                // opens.
                                return;
                            }
                        }
                        // Any field starting with P counts, and everything after its first colon
                        // is kept: P:ab:c gives ab:c.
                        if (s.startsWith("P")) {
                            wifiPassword = s.substring(s.indexOf(":") + 1);
                            Log.d(TAG, "onActivityResult: PASSWORD parsed");
                        }
                        // T:WPA gives type WPA, which getWifiEncryptType maps when connecting
                        // without a saved configuration.
                        if (s.startsWith("T:")) {
                            wifiType = s.substring(s.indexOf(":") + 1);
                            Log.d(TAG, "onActivityResult: type >>> " + wifiType);
                        }
                    }

                    // A dialog opens only when name, password and type are all present; an open
                    // network ("nopass") needs no password.
                    if (!TextUtils.isEmpty(wifiName)
                            && (!TextUtils.isEmpty(wifiPassword) || "nopass".equals(wifiType))
                            && !TextUtils.isEmpty(wifiType)) {
                        createDialog(wifiName, wifiPassword, wifiType);
                    }
                } else {
                    ToastUtil.showShort(R.string.text_only_support_wifi_scan);
                }
            }
        }
    }

    /**
     * Inflates a fresh dialog view each time. The password field shows what was parsed, which may
     * be null for an open network.
     */
    private void createDialog(String wifiName, String wifiPassword, String wifiType) {
        View connectWiFiDialogView = getLayoutInflater().inflate(R.layout.dialog_connect_wifi, null, false);
        TextView wifiPasswordTextView = connectWiFiDialogView.findViewById(R.id.wifi_password);
        TextView wifiNameTv = connectWiFiDialogView.findViewById(R.id.wifi_name);

        wifiNameTv.setText(wifiName);
        wifiPasswordTextView.setText(wifiPassword);

        connectWiFiDialogView.findViewById(R.id.show_password).setOnClickListener(v -> {
            isShow = !isShow;
            if (isShow) {
                // Showing sets plain number input; hiding adds the number-password variation,
                // which masks the text.
                wifiPasswordTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                wifiPasswordTextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
        });

        new AlertDialog.Builder(requireContext())
                .setView(connectWiFiDialogView)
                .setPositiveButton(R.string.text_lianjie, (dialog, which) -> {
                    // 连接wifi
                    WifiConfiguration wifiConfig = WIFIHelper.getWifiConfig(wifiName);
                    // A saved configuration with this name is enabled directly and the parsed
                    // password is not used. Otherwise a new connection uses the password and the
                    // type mapped to an encryption kind.
                    if (wifiConfig != null) {
                        WIFIHelper.getWifiManager().enableNetwork(wifiConfig.networkId, true);
                    } else {
                        WIFIHelper.connectWifi(wifiName, wifiPassword, WIFIHelper.getWifiEncryptType(wifiType));
                    }

                    // 跳转到wifi列表
                    MoreFragmentDirections.ActionMoreFragmentToWifiListFragment action =
                            MoreFragmentDirections.actionMoreFragmentToWifiListFragment();
                    // Navigation follows as soon as the connect call returns, passing the name and
                    // a connecting flag to the Wi-Fi list.
                    action.setIsConnecting(true);
                    action.setWifiName(wifiName);
                    // Navigates through the activity's nav_fragment host, so this fragment must be
                    // in that graph for the action to apply.
                    Navigation.findNavController(requireActivity(), R.id.nav_fragment).navigate(action);
                }).setNegativeButton(R.string.text_quxiao, (dialog, which) -> {

        }).show();
    }
}
