/*
 * Wraps the platform Wi-Fi services with static helpers that depend on init having stored a
 * context and a WifiManager. It reads the current SSID, finds a saved configuration by name, and
 * turns a scan result's capability string into a small security code. connectWifi takes that code:
 * on API 29 and later it requests the network through ConnectivityManager, and otherwise it builds
 * and enables a saved configuration in oldWay. scanRouter probes each address in the local subnet
 * with UDPThread, waits for all the probes, then parses the kernel ARP table into a list of
 * ARPInfo sorted by last octet.
 */
package com.welnolia.wifimanagement.wifi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.wifi.model.ARPInfo;
import com.my.baselibrary.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class WIFIHelper {
    /**
     * Null until init runs, and most methods dereference it without a check.
     */
    private static WifiManager wifiManager;
    private static String TAG = "WIFIHelper";
    @SuppressLint("StaticFieldLeak")
    private static Context applicationContext;

    public static WifiManager getWifiManager() {
        return wifiManager;
    }

    public static void init(Context context) {
        WIFIHelper.applicationContext = context;
        // Fetches WifiManager through the application context rather than the context that was
        // passed in.
        WIFIHelper.wifiManager = (WifiManager) WIFIHelper.applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 第一次开启 Wi-Fi 扫描
     */
    public static void firstScan() {
        // Needs LocationHelper.init to have run. While location is off, no scan is started and
        // only a toast is shown.
        if (!LocationHelper.getGpsState()) {
            ToastUtil.showShort(R.string.text_openGps);
        } else {
            wifiManager.startScan();
        }
    }

    // ====================================================获取wifi===============================================================================

    /**
     * 得到当前 wifi 名称
     *
     * @return wifi 名称
     */
    public static String getCurrentWifiName() {
        String currentName = "";
        // With Wi-Fi off the method shows a toast and returns "".
        if (wifiManager.isWifiEnabled()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            String ssid = info.getSSID();
            // An SSID the platform cannot report, such as "<unknown ssid>", gives "". Otherwise
            // the quotes are stripped, so "\"Home\"" becomes Home.
            if (ssid.contains("unknown")) {
                currentName = "";
            } else {
                currentName = ssid.replaceAll("\"","");
            }
        } else {
            ToastUtil.showShort("请打开WIFI !");
        }
        return currentName;
    }

    /**
     * 获取wifi配置信息
     *
     * @param name wifi名
     */
    public static WifiConfiguration getWifiConfig(String name) {
        Log.d(TAG,"getWifiConfig: 获取wifi配置信息: " + name);
        if (TextUtils.isEmpty(name)) return null;
        // Saved configurations store the SSID in quotes, so Home becomes "\"Home\"" before the
        // comparison. A name that is already quoted is left as it is.
        if (!(name.startsWith("\"") && name.endsWith("\""))) name = "\"" + name + "\"";
        // The list is null before API 29 while Wi-Fi is off.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) return null;
        for (WifiConfiguration config : configs) {
            // Returns the first saved entry whose SSID matches, ignoring case, or null when none
            // does.
            if (name.equalsIgnoreCase(config.SSID)) return config;
        }
        return null;
    }

    // ======================================================连接wifi=================================================================================

    /**
     * 连接wifi
     *
     * @param name        wifi名
     * @param passwd      密码
     * @param encrypttype 加密类型 0WPAWPA2 1:WPA2 2:WPA 3:WEP 4:NOPASS
     */
    public static void connectWifi(String name, String passwd, int encrypttype) {
        // Uses the codes from getWifiEncryptType. Any other value, including -1 from an empty
        // capability string, lands in the WPA3 branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier specifier;
            // On API 29 and later, codes 0 to 2 use a WPA2 passphrase, an open network (4) none and
            // every other code WPA3. The request goes through ConnectivityManager instead of the
            // saved-network list.
            if (encrypttype == 0 || encrypttype == 1 || encrypttype == 2) {
                specifier = new WifiNetworkSpecifier.Builder()
                        .setWpa2Passphrase(passwd)
                        .setSsid(name)
                        .build();
            } else if (encrypttype == 4) {
                specifier = new WifiNetworkSpecifier.Builder()
                        .setSsid(name)
                        .build();
            } else {
                specifier = new WifiNetworkSpecifier.Builder()
                        .setWpa3Passphrase(passwd)
                        .setSsid(name)
                        .build();
            }
            // Asks for a Wi-Fi transport that matches the specifier, so the system connects only
            // to this SSID for this request.
            @SuppressLint("WrongConstant")
            NetworkRequest specifierRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(specifier)
                    .build();
            // Without a ConnectivityManager the method falls back to the saved-configuration path
            // even on newer releases.
            ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                oldWay(name, passwd, encrypttype);
            } else {
                // connectWifi returns as soon as the request is filed. Every later outcome,
                // whether success, failure or loss, is shown only as a toast naming the callback.
                connectivityManager.requestNetwork(specifierRequest, new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        ToastUtil.showShort("onAvailable");
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        ToastUtil.showShort("onUnavailable");
                    }

                    @Override
                    public void onLosing(@NonNull Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);
                        ToastUtil.showShort("onLosing");
                    }

                    @Override
                    public void onLost(@NonNull Network network) {
                        super.onLost(network);
                        ToastUtil.showShort("onLost");
                    }

                    @Override
                    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                        ToastUtil.showShort("onCapabilitiesChanged");
                    }

                    @Override
                    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);
                        ToastUtil.showShort("onLinkPropertiesChanged");
                    }

                    @Override
                    public void onBlockedStatusChanged(Network network, boolean blocked) {
                        super.onBlockedStatusChanged(network, blocked);
                        ToastUtil.showShort("onBlockedStatusChanged");
                    }
                });
            }
        } else {
            oldWay(name, passwd, encrypttype);
        }
    }

    // --------------------------连接wifi------- oldWay-----------------

    private static void oldWay(String name, String passwd, int encrypttype) {
        Log.d(TAG,"connectWifi: 去连接wifi: " + name);
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // Empties every allowed-set before the switch below turns on only the bits for the chosen
        // security code.
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();

        // The SSID is wrapped in quotes, the same form getWifiConfig compares against.
        wifiConfiguration.SSID = "\"" + name + "\"";

        // 已有同名配置时先移除
        WifiConfiguration tempConfig = getWifiConfig(name);
        // Removes any saved entry with the same name, so addNetwork below saves a fresh one with
        // these settings.
        if (tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId);
        }

        // Codes 0, 1 and 2 share one WPA pre-shared-key setup, 3 puts the password in WEP key slot
        // 0, and 4 allows only open key management. Any other code leaves every allowed-set empty.
        switch (encrypttype) {
            case 1:   //WIFICIPHER_WPA2
            case 2:
            case 0:
                wifiConfiguration.preSharedKey = "\"" + passwd + "\"";
                wifiConfiguration.hiddenSSID = true;
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
                break;
            case 3:   //WIFICIPHER_WEP
                wifiConfiguration.hiddenSSID = true;
                wifiConfiguration.wepKeys[0] = "\"" + passwd + "\"";
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case 4:
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            default:
                break;
        }
        // addNetwork returns the new network's id, or -1 on failure, and that value is passed
        // straight on. The true argument asks the system to connect to this network now.
        int netID = wifiManager.addNetwork(wifiConfiguration);
        wifiManager.enableNetwork(netID, true);

    }

    /**
     * 获取 wifi 的加密类型
     *
     * @param Capabilities 获取 Capabilities
     * @return 0:WPAWPA2 1:WPA2 2:WPA 3:WEP 4:NOPASS
     */
    public static int getWifiEncryptType(String Capabilities) {
        // Examples: "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives 0, "[WPA2-PSK-CCMP]" gives 1,
        // "[WPA-PSK-TKIP]" gives 2, "[WEP]" gives 3 and "[ESS]" gives 4. A null or empty string
        // gives -1.
        if (TextUtils.isEmpty(Capabilities)) {
            return -1;
        } else if (Capabilities.replace("WPA2", "").contains("WPA")) {
            if (Capabilities.contains("WPA2")) {
                return 0;
            } else {
                return 2;
            }
        } else if (Capabilities.contains("WPA2")) {
            return 1;
        } else if (Capabilities.contains("WEP")) {
            return 3;
        } else {
            return 4;
        }
    }

    // =====================================网络调试===========================================

    public static List<ARPInfo> scanRouter(){
        // With Wi-Fi off the method shows a toast and returns an empty list without probing or
        // reading the ARP table.
        if (!wifiManager.isWifiEnabled()) {
            ToastUtil.showShort("请打开WIFI!");
            return new ArrayList<>();
        }
        List<ARPInfo> DeviceList = new ArrayList<>();
        String WiFiIP = "";
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // When the RSSI reads -200, WiFiIP stays "", so no probes are sent and only entries
        // already in the ARP table are returned.
        if (wifiInfo.getRssi() != -200) {
            int ipAddress = wifiInfo.getIpAddress();
            WiFiIP = getWifiIPAddress(ipAddress);
        }
        String WIFI = wifiInfo.getSSID();
        String MAC = wifiInfo.getBSSID();
        Log.d(TAG,"WIFI: "+WIFI+"\nWiFiIP: "+WiFiIP+"\nMAC: "+MAC);

        // UDP 数据包传输广播范围内的局域网 IP
        List<UDPThread> probes = new ArrayList<>();
        if (!WiFiIP.equals("")) {
            String Intranet = WiFiIP.substring(0, WiFiIP.lastIndexOf(".") + 1);
            for (int i = 0; i < 255; i++) {
                String strip = Intranet + i;
                if (strip.equals(WiFiIP)) continue;
                // Starts one thread per address; the ARP read below waits for all of them.
                UDPThread udpThread = new UDPThread(strip);
                udpThread.start();
                probes.add(udpThread);
            }
        }
        // Waits for every probe to finish sending before the table is read. If a join is
        // interrupted, the loop moves on to the next probe.
        for (UDPThread probe : probes) {
            try {
                probe.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 解析 ARP 表
        try {
            // The file is read as fixed-width columns. Characters 0 to 17 hold the IP, 29 to 32
            // the flags and 41 to 63 the MAC.
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            String readARP = null;
            while ((readARP = bufferedReader.readLine()) != null) {
                // The try block is per line, so a line that cannot be cut up is skipped and the
                // rest of the file is still read.
                try {
                    String arpIP,flag,arpMAC;
                    readARP = readARP.trim();
                    // Lines are trimmed, and only those at least 63 characters long are parsed.
                    // The header line is dropped because it contains "IP" once upper-cased.
                    if (readARP.length() >= 63 && !readARP.toUpperCase(Locale.US).contains("IP")) {
                        arpIP = readARP.substring(0, 17).trim();
                        flag = readARP.substring(29, 32).trim();
                        arpMAC = readARP.substring(41, 63).trim();
                        // Entries whose MAC is all zeros are left out of the result.
                        if (arpMAC.contains("00:00:00:00:00:00")) continue;
                        Log.e("scanner","readArp: mac= "+arpMAC +" ; ip= "+arpIP+" ;flag= "+flag);
                        DeviceList.add(new ARPInfo(arpIP, arpMAC));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(
                DeviceList,
                (arpInfo, arpInfo2) -> Integer.valueOf(arpInfo.ip.substring(arpInfo.ip.lastIndexOf('.')+1))
                        - Integer.valueOf(arpInfo2.ip.substring(arpInfo2.ip.lastIndexOf('.')+1))
        );
        return DeviceList;
    }


     /**
     * 格式化本机 IP地址
     *
     * @ param i int ip地址;
     */
    private static String getWifiIPAddress(int i) {
        // Zero means the connection has no address, and that is returned as "".
        if (i == 0) return "";
        // The int holds the first octet in its lowest byte. For example, 0x0101A8C0 yields the
        // bytes C0 A8 01 01, which is 192.168.1.1.
        byte[] addre = new byte[]{
                (byte)((i&0xff)),
                (byte)((i>>8)&0xff),
                (byte)((i>>16)&0xff),
                (byte)((i>>24)&0xff)};
        String ip = "";
        try {
            String address = InetAddress.getByAddress(addre).toString();
            if (address.length() > 1) ip = address.substring(1);
        } catch (Exception exception) {
        }
        return ip;
    }

}
