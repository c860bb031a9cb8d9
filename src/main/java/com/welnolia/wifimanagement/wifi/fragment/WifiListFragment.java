/*
 * Drives a screen with toggles for Wi-Fi, mobile data, hotspot, airplane mode and location, a
 * header showing the current network, and a list of scanned networks. Four receivers registered on
 * the activity and events on the default EventBus feed the @Subscribe handlers, which post values
 * into LiveData on WifiListViewModel; observers attached in setObserver redraw the toggle icons
 * and the header. Tapping a list entry either re-enables a saved network or opens a password
 * dialog whose submit calls WIFIHelper.connectWifi. viewModel.state and viewModel.currentWIFI are
 * shared by the handlers: they decide what checkWifi puts in the header and which entry
 * getWifiList leaves out. doBusiness creates the view model and attaches observers to views that
 * initView has already bound.
 */
package com.welnolia.wifimanagement.wifi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.arouter.ARouterURI;
import com.welnolia.wifimanagement.wifi.adapter.WifiListAdapter;
import com.welnolia.wifimanagement.wifi.broadcatst.AirPlaneChangeBroadCast;
import com.welnolia.wifimanagement.wifi.broadcatst.ConnectingWifiBroadCast;
import com.welnolia.wifimanagement.wifi.broadcatst.ConnectivityChangeBroadcast;
import com.welnolia.wifimanagement.wifi.broadcatst.LocationChangeBroadCast;
import com.welnolia.wifimanagement.wifi.model.AirPlaneChange;
import com.welnolia.wifimanagement.wifi.model.WIFI;
import com.welnolia.wifimanagement.wifi.model.WifiConnectingError;
import com.welnolia.wifimanagement.wifi.utils.LocationHelper;
import com.welnolia.wifimanagement.wifi.utils.NetWorkHelper;
import com.welnolia.wifimanagement.wifi.utils.WIFIHelper;
import com.welnolia.wifimanagement.wifi.viewmodel.WifiListViewModel;
import com.my.baselibrary.fragment.BaseFragment;
import com.my.baselibrary.utils.SystemPageRouter;
import com.my.baselibrary.utils.ToastUtil;
import com.my.baselibrary.widget.LinearItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * The Disposables returned by the Flowable subscribe calls are not kept; this annotation silences
 * the lint check for ignored results.
 */
@SuppressLint("CheckResult")
public class WifiListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
   private WifiListViewModel viewModel;
   /**
    * Created with the row layout at construction; its data list is later edited in place by the
    * submit handler and replaced by setNewData elsewhere.
    */
   private WifiListAdapter wifiListAdapter = new WifiListAdapter(R.layout.item_wifi_list);
   private ConnectivityChangeBroadcast connectivityChangeBroadcast;
   private LocationChangeBroadCast locationChangeBroadCast;
   private AirPlaneChangeBroadCast airPlaneChangeBroadCast;
   /**
    * Its targetSSID is set on every connect tap, before the connection attempt starts.
    */
   private ConnectingWifiBroadCast connectingWifiBroadCast;
   private TextView name_tv, wifi_tv, data_roaming_tv, hotspot_tv, airplane_tv, gps_tv, dialog_wifi_name_tv;
   private ImageView wifi_connection_iv;
   /**
    * Built once in initView and reused for every unsaved network; dialog_wifi_name_tv and psd_et
    * belong to its layout.
    */
   private AlertDialog connectionDialog;
    private EditText psd_et;
    /**
     * How many more rescans getWifiList may request when it finds nothing; only decremented here,
     * so one fragment instance asks for at most three rescans.
     */
    private int retryCount = 3;
    @Override
    protected int setContentViewId() {
        return R.layout.fragment_list_wifi;
    }

    @Override
    protected void initView(View view) {
                             // White title text with the app name on a primary-colour bar.
                             setTitleTextColorTextAndBarkColorAndBgColor(R.color.white, R.string.app_name, null, R.color.colorPrimary);
                             setIsDarkStatus(false);
                             // EventBus throws if the same subscriber registers twice, so
                             // registration is guarded.
                             if (!EventBus.getDefault().isRegistered(this))
                                 EventBus.getDefault().register(this);
                             wifi_connection_iv = findViewById(R.id.wifi_connection_iv);
                             name_tv = findViewById(R.id.name_tv);
                             wifi_tv = findViewById(R.id.wifi_tv);
                             data_roaming_tv = findViewById(R.id.data_roaming_tv);
                             hotspot_tv = findViewById(R.id.hotspot_tv);
                             airplane_tv = findViewById(R.id.airplane_tv);
                             gps_tv = findViewById(R.id.gps_tv);
                             // widgetClick branches on the ids of these five toggles.
                             wifi_tv.setOnClickListener(this);
                             data_roaming_tv.setOnClickListener(this);
                             hotspot_tv.setOnClickListener(this);
                             airplane_tv.setOnClickListener(this);
                             gps_tv.setOnClickListener(this);
                             // Each receiver is registered on the activity with its system action;
                             // onDestroy unregisters only those whose isRegistered flag is set.
                             connectivityChangeBroadcast = new ConnectivityChangeBroadcast();
                             requireActivity().registerReceiver(connectivityChangeBroadcast, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                             locationChangeBroadCast = new LocationChangeBroadCast();
                             requireActivity().registerReceiver(locationChangeBroadCast, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
                             airPlaneChangeBroadCast = new AirPlaneChangeBroadCast();
                             requireActivity().registerReceiver(airPlaneChangeBroadCast, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
                             connectingWifiBroadCast = new ConnectingWifiBroadCast();
                             requireActivity().registerReceiver(connectingWifiBroadCast, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
                             RecyclerView recyclerView = findViewById(R.id.recycler_view);
                             recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                             recyclerView.setAdapter(wifiListAdapter);
                             recyclerView.addItemDecoration(new LinearItemDecoration(requireContext(), LinearLayout.VERTICAL));
                             wifiListAdapter.setOnItemChildClickListener(this);
                             View dialogView = getLayoutInflater().inflate(R.layout.connection_wifi_dialog, null);
                             Button cancel_btn = dialogView.findViewById(R.id.cancel_btn);
                             Button submit_btn = dialogView.findViewById(R.id.submit_btn);
                             // The dialog is created once here and shown again for each unsaved
                             // network tapped.
                             connectionDialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
                             Window window = connectionDialog.getWindow();
                             if (window != null) {
                                 // A transparent window background lets the dialog layout draw its
                                 // own shape without the default frame.
                                 window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                             }
                             // Every dismissal, by cancel or by submit, clears the password and
                             // puts submit back in its disabled colour, so the next network starts
                             // with an empty field.
                             connectionDialog.setOnDismissListener(dialog -> {
                                 psd_et.setText("");
                                 submit_btn.setEnabled(false);
                                 submit_btn.setBackgroundColor(getResources().getColor(R.color.connection_wifi_dialog_l_btn_bg));
                             });
                             dialog_wifi_name_tv = dialogView.findViewById(R.id.name_tv);
                             psd_et = dialogView.findViewById(R.id.psd_et);
                             // Submit starts disabled because the password field is empty.
                             submit_btn.setEnabled(false);
                             submit_btn.setBackgroundColor(getResources().getColor(R.color.connection_wifi_dialog_l_btn_bg));
                             cancel_btn.setOnClickListener(v -> connectionDialog.dismiss());
                             submit_btn.setOnClickListener(v -> {
                                 connectionDialog.dismiss();
                                 //从列表中移除正在连接的wifi
                                 Flowable.fromIterable(wifiListAdapter.getData()).filter(wifi -> wifi.name.equals(viewModel.currentWIFI.name))
                                         .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(wifi -> {
                                             // indexOf is read before remove so notifyItemRemoved
                                             // gets the old position; a target in the third row
                                             // gives position 2.
                                             int position = wifiListAdapter.getData().indexOf(wifi);
                                             wifiListAdapter.getData().remove(wifi);
                                             wifiListAdapter.notifyItemRemoved(position);
                                         });
                                 // Connects with the typed password and the encryption type taken
                                 // from the scan result of the chosen network.
                                 WIFIHelper.connectWifi(viewModel.currentWIFI.name, psd_et.getText().toString(), viewModel.currentWIFI.encryptType);
                             });
                             psd_et.addTextChangedListener(new TextWatcher() {
                                 @Override
                                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                 }

                                 @Override
                                 public void onTextChanged(CharSequence s, int start, int before, int count) {
                                 }

                                 @Override
                                 public void afterTextChanged(Editable s) {
                                     // Submit stays disabled below 8 characters, the shortest WPA
                                     // passphrase. Dropping back below 8 also restores the disabled
                                     // colour.
                                     if (s.length() < 8) {
                                         submit_btn.setEnabled(false);
                                         submit_btn.setBackgroundColor(getResources().getColor(R.color.connection_wifi_dialog_l_btn_bg));
                                     } else {
                                         submit_btn.setEnabled(true);
                                         submit_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                     }
                                 }
                             });
                             // The header icon opens the route registered for EquipmentsFragment.
                             wifi_connection_iv.setOnClickListener(v -> {
                                 startFragment(ARouterURI.EquipmentsFragment);
                             });
    }

    @Override
    protected void doBusiness() {
        // ViewModelProviders.of(this) scopes the view model to this fragment.
        viewModel = ViewModelProviders.of(this).get(WifiListViewModel.class);
        if (getArguments() != null) {
            // When the arguments report a connection in progress, the state starts as CONNECTING
            // with a placeholder WIFI; the literal text "null" is treated as no name and leaves
            // the placeholder's name unset.
            WifiListFragmentArgs args = WifiListFragmentArgs.fromBundle(getArguments());
            if (args.getIsConnecting()) {
                viewModel.state = WIFI.STATE_WIFI_CONNECTING;
                viewModel.currentWIFI = new WIFI();
                String wifiName = args.getWifiName();
                if (wifiName != null && !wifiName.equals("null"))
                    viewModel.currentWIFI.name = wifiName;
            }
        }
        // Observers are attached before the first values are posted below.
        setObserver();
        // subscribeOn(io) runs this first map off the main thread: it posts the network type and
        // GPS state on EventBus, whose MAIN-mode handlers here then run on the main thread, reads
        // the hotspot flag, reads airplane mode and builds the list; icons are set and the adapter
        // filled after switching to the main thread.
        Flowable.just("初始化图标").map(seed -> {
            EventBus.getDefault().post(NetWorkHelper.getTypeInstance(NetWorkHelper.getNetWorkType()));
            EventBus.getDefault().post(LocationHelper.getGpsState());
            Method method = null;
            try {
                if (WIFIHelper.getWifiManager() != null)
                    method = WIFIHelper.getWifiManager().getClass().getMethod("isWifiApEnabled");
                if (method != null)
                    method.setAccessible(true);
                // Falls back to false when the WifiManager or the hidden method is missing; if the
                // call throws, the catch skips the post and the hotspot value stays as it was.
                Boolean isApEnabled = method != null ? (Boolean) method.invoke(WIFIHelper.getWifiManager()) : Boolean.FALSE;
                // postValue is used because this runs on an io thread.
                viewModel.hotspotIsChecked.postValue(isApEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setAirplaneValue();
            return true;
        }).map(aBoolean -> getWifiList()).observeOn(AndroidSchedulers.mainThread()).map(this::setWifiIcon).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(wifiList -> wifiListAdapter.setNewData(wifiList));
    }

    /**
     * Each toggle's LiveData swaps the top drawable of its TextView between the checked and
     * unchecked image.
     */
    private void setObserver() {
        viewModel.wifiIsChecked.observe(getViewLifecycleOwner(),
                wifiIsChecked -> wifi_tv.setCompoundDrawablesWithIntrinsicBounds(null, wifiIsChecked ? getResources().getDrawable(R.mipmap.wifi_checked) : getResources().getDrawable(R.mipmap.wifi_unchecked), null, null));

        viewModel.dataRoamingIsChecked.observe(getViewLifecycleOwner(),
                dataRoamingIsChecked -> data_roaming_tv.setCompoundDrawablesWithIntrinsicBounds(null, dataRoamingIsChecked ? getResources().getDrawable(R.mipmap.data_roaming_checked) : getResources().getDrawable(R.mipmap.data_roaming_unchecked), null, null));

        viewModel.hotspotIsChecked.observe(getViewLifecycleOwner(),
                hotspotIsChecked -> hotspot_tv.setCompoundDrawablesWithIntrinsicBounds(null, hotspotIsChecked ? getResources().getDrawable(R.mipmap.hotspot_checked) : getResources().getDrawable(R.mipmap.hotspot_unchecked), null, null));

        viewModel.airPlaneIsChecked.observe(getViewLifecycleOwner(),
                airPlaneIsChecked -> airplane_tv.setCompoundDrawablesWithIntrinsicBounds(null, airPlaneIsChecked ? getResources().getDrawable(R.mipmap.airplane_mode_checked) : getResources().getDrawable(R.mipmap.airplane_mode_unchecked), null, null));

        viewModel.gpsIsChecked.observe(getViewLifecycleOwner(),
                gpsIsChecked -> gps_tv.setCompoundDrawablesWithIntrinsicBounds(null, gpsIsChecked ? getResources().getDrawable(R.mipmap.gps_checked) : getResources().getDrawable(R.mipmap.gps_unchecked), null, null));

        // The header icon is visible only for CONNECTION and CONNECTING; name_tv is set from every
        // posted WIFI, including the view model's fixed ones for no Wi-Fi, roaming or connecting.
        viewModel.wifiState.observe(getViewLifecycleOwner(), wifi -> {
            switch (wifi.state) {
                case WIFI.STATE_WIFI_DISCONNECTION:
                    wifi_connection_iv.setVisibility(View.GONE);
                    break;
                case WIFI.STATE_WIFI_CONNECTION:
                case WIFI.STATE_WIFI_CONNECTING:
                    wifi_connection_iv.setVisibility(View.VISIBLE);
                    break;
                case WIFI.STATE_DATA_ROAMING:
                    wifi_connection_iv.setVisibility(View.GONE);
                    break;
            }
            name_tv.setText(wifi.name);
        });
    }

    @Override
    protected void widgetClick(View v, int clickId) {
        // From Android 10 apps can no longer switch Wi-Fi on or off with setWifiEnabled, so the
        // system Wi-Fi page is opened instead.
        if (clickId == R.id.wifi_tv) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                SystemPageRouter.toWirelessPage(requireActivity());
            else {
                WIFIHelper.getWifiManager().setWifiEnabled(!WIFIHelper.getWifiManager().isWifiEnabled());
            }
        } else if (clickId == R.id.data_roaming_tv) {
            SystemPageRouter.toDataRoamingPage(requireActivity());
        } else if (clickId == R.id.hotspot_tv) {
            SystemPageRouter.toWirelessPage(requireActivity());
        } else if (clickId == R.id.airplane_tv) {
            // Passes the opposite of the current airplane value to the router.
            SystemPageRouter.toAirPlanePage(requireActivity(), !viewModel.airPlaneIsChecked.getValue());
        } else if (clickId == R.id.gps_tv) {
            SystemPageRouter.toLocationSourcePage(requireActivity());
        }
    }

    //网络连接情况改变回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChange(NetWorkHelper.Type type) {
        Log.d(TAG, type.type + "");
        // The M_TRANSPORT_* and TYPE_* labels of each kind are handled alike.
        switch (type.type) {
            case NetWorkHelper.M_TRANSPORT_NONE:
            case NetWorkHelper.TYPE_NONE:
                viewModel.dataRoamingIsChecked.postValue(false);
                viewModel.wifiIsChecked.postValue(false);
                // Only the roaming state is cleared here, so a CONNECTING state survives a loss of
                // network.
                if (viewModel.state.equals(WIFI.STATE_DATA_ROAMING))
                    viewModel.state = WIFI.STATE_WIFI_DISCONNECTION;
                break;
            case NetWorkHelper.M_TRANSPORT_CELLULAR:
            case NetWorkHelper.TYPE_MOBILE:
                viewModel.dataRoamingIsChecked.postValue(true);
                // Until Wi-Fi or no network is reported, checkWifi shows the data roaming header
                // instead of the Wi-Fi name.
                viewModel.state = WIFI.STATE_DATA_ROAMING;
                break;
            case NetWorkHelper.M_TRANSPORT_WIFI:
            case NetWorkHelper.TYPE_WIFI:
                viewModel.wifiIsChecked.postValue(true);
                // Wi-Fi coming up ends the roaming state, so checkWifi goes back to showing the
                // Wi-Fi name.
                if (viewModel.state.equals(WIFI.STATE_DATA_ROAMING))
                    viewModel.state = WIFI.STATE_WIFI_DISCONNECTION;
                break;
        }
        // The hotspot toggle is refreshed on every connectivity event.
        viewModel.hotspotIsChecked.postValue(isWifiApEnabled());
        // Runs after state is updated above, so the header reflects the new network type.
        checkWifi();
        // Flowable.just takes a list already built on the calling thread. If it is empty the list
        // is built a second time, which can use up a second retry: from retryCount 3, two empty
        // results leave 1.
        Flowable.just(getWifiList()).observeOn(AndroidSchedulers.mainThread()).map(this::setWifiIcon).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wifi -> {
            if (wifi.isEmpty()) {
                wifiListAdapter.setNewData(setWifiIcon(getWifiList()));
            } else {
                wifiListAdapter.setNewData(wifi);
            }
        });
    }

    /**
     * Calls the hidden isWifiApEnabled through reflection and returns false when it is missing,
     * not accessible or throws.
     */
    public boolean isWifiApEnabled() {
        try {
            Method method = WIFIHelper.getWifiManager().getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (boolean) method.invoke(WIFIHelper.getWifiManager());
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChange(Boolean gpsIsOpen) {
        // When location is off a short toast says the Wi-Fi list cannot be fetched without it.
        viewModel.gpsIsChecked.postValue(gpsIsOpen);
        if (!gpsIsOpen) {
            ToastUtil.showShort("请打开定位功能，否则APP将无法获取WIFI列表！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAirPlaneChange(AirPlaneChange airPlaneChange) {
        // The event carries nothing used here; the global setting is read again instead.
        setAirplaneValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnectingError(WifiConnectingError connectingError) {
        // State values not listed leave the list and saved networks as they are, though
        // currentWIFI is still cleared at the end.
        switch (connectingError.state) {
            // COMPLETED is posted when the supplicant joined another network than the target. The
            // first saved network in signal order is enabled again, without disabling the others,
            // so the phone stays on the network it joined.
            case COMPLETED:
                //获取保存的wifi连接上。
                Flowable.just(getWifiList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wifiList -> {
                    for (WIFI wifi : wifiList) {
                        if (wifi.isConfigured) {
                            WIFIHelper.getWifiManager().enableNetwork(wifi.networkId, false);
                            break;
                        }
                    }
                });
            case DISCONNECTED:
                // The saved configuration of the target network is removed so a rejected password
                // is not kept, and the list is rebuilt so the entry shows as unsaved again.
                WifiConfiguration wifiConfig = viewModel.currentWIFI != null ? WIFIHelper.getWifiConfig(viewModel.currentWIFI.name) : null;
                if (wifiConfig != null) {
                    WIFIHelper.getWifiManager().removeNetwork(wifiConfig.networkId);
                    Flowable.just(getWifiList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wifiList -> wifiListAdapter.setNewData(wifiList));
                }
                ToastUtil.showShort("密码错误！");
                break;
        }
        // Clearing the target after every error event stops getWifiList from hiding that network.
        viewModel.currentWIFI = null;
    }

    //获取飞行模式状态
    private void setAirplaneValue() {
        // Stays 0, read as off, when the setting cannot be found.
        int airPlaneMode = 0;
        try {
            airPlaneMode = Settings.Global.getInt(requireContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The setting holds 1 when airplane mode is on.
        viewModel.airPlaneIsChecked.postValue(airPlaneMode == 1);
    }

    private List<WIFI> getWifiList() {
        // With Wi-Fi off an empty list is returned at once, without rescanning or using up a
        // retry.
        if (!WIFIHelper.getWifiManager().isWifiEnabled())
            return new ArrayList<>();
        WifiInfo connectionInfo = WIFIHelper.getWifiManager().getConnectionInfo();
        List<ScanResult> scanResults = WIFIHelper.getWifiManager().getScanResults();

        // Sorts the scan results in place by descending level, so a network at -40 dBm comes
        // before one at -70 dBm.
        Collections.sort(scanResults, (o1, o2) -> o2.level - o1.level);

        List<WIFI> wifiList = new ArrayList<>();
        //遍历扫描结果，并添加到自己封装的Wifi列表中
        for (ScanResult scanResult : scanResults) {
            WIFI wifi = new WIFI();
            // Every entry starts in the CONNECTION state; only the header and the placeholder WIFI
            // objects use the other states.
            wifi.state = WIFI.STATE_WIFI_CONNECTION;
            wifi.name = scanResult.SSID;
            wifi.encryptType = WIFIHelper.getWifiEncryptType(scanResult.capabilities);
            // Keeps only the first bracketed group of capabilities with dashes shown as
            // separators: "[WPA2-PSK-CCMP][ESS]" becomes "WPA2 | PSK | CCMP".
            wifi.config = scanResult.capabilities.substring(1, scanResult.capabilities.indexOf(']')).replaceAll("-", " | ");
            WifiConfiguration wifiConfig = WIFIHelper.getWifiConfig(scanResult.SSID);
            // A saved configuration marks the entry as configured and keeps its networkId for
            // enableNetwork.
            if (wifiConfig != null) {
                wifi.isConfigured = true;
                wifi.networkId = wifiConfig.networkId;
            }
            wifi.level = scanResult.level;
            // getSSID returns the name in double quotes, so they are stripped before comparing;
            // the network already joined is left out of the list because the header shows it.
            if (scanResult.SSID.trim().equals(connectionInfo.getSSID().replaceAll("\"", ""))) {
                wifi.state = WIFI.STATE_WIFI_CONNECTION;
            } else {
                //过滤列表中和正在连接的wifi
                if (viewModel.currentWIFI != null && viewModel.currentWIFI.name.equals(wifi.name.replaceAll("\"", "")))
                    continue;
                else wifiList.add(wifi);
            }
        }
        // A rescan is requested when the list comes back empty, at most retryCount times. Results
        // arrive later, so the user is asked to refresh by hand.
        if (wifiList.isEmpty() && retryCount != 0) {
            // With retryCount at 3, the first three empty results each start a scan and show the
            // refresh toast; later empty results do neither.
            retryCount--;
            //列表为空时重新扫描，并提示应手动刷新wifi列表
            WIFIHelper.firstScan();
            ToastUtil.showShort("请点击下方WiFi 刷新列表！");
        }
        return wifiList;
    }

    @NotNull
    private List<WIFI> setWifiIcon(List<WIFI> wifiList) {
        for (WIFI wifi : wifiList) {
            // getResources and requireContext need the fragment attached; entries handled while
            // detached keep their old icon.
            if (isAdded()) {
                // calculateSignalLevel with 5 levels gives 0 to 4 and the +1 matches drawable
                // names 1 to 5; -50 dBm gives 4, then 5, so a saved network gets wifi_unlock_lv_5.
                int rssiSignalLevel = WifiManager.calculateSignalLevel(wifi.level, 5) + 1;
                wifi.levelIcon = wifi.isConfigured ? getResources().getIdentifier("wifi_unlock_lv_" + rssiSignalLevel, "drawable", requireContext().getPackageName()) : getResources().getIdentifier("wifi_locked_lv_" + rssiSignalLevel, "drawable", requireContext().getPackageName());
            }
        }
        return wifiList;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.connection_tv) {
            // requireNonNull throws if the adapter has no item at this position.
            WIFI wifi = Objects.requireNonNull(wifiListAdapter.getItem(position));
            connectingWifiBroadCast.targetSSID = wifi.name;
            viewModel.currentWIFI = wifi;
            if (wifi.isConfigured) {
                // A saved network is enabled with disableOthers set to true and no password is
                // asked.
                WIFIHelper.getWifiManager().enableNetwork(wifi.networkId, true);
            } else {
                dialog_wifi_name_tv.setText(wifi.name);
                connectionDialog.show();
            }
            // Set for both branches; checkWifi then shows the connecting header until the current
            // Wi-Fi name is known.
            viewModel.state = WIFI.STATE_WIFI_CONNECTING;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // A receiver is unregistered only when its isRegistered flag is set.
        if (connectivityChangeBroadcast != null && connectivityChangeBroadcast.isRegistered)
            requireActivity().unregisterReceiver(connectivityChangeBroadcast);
        if (locationChangeBroadCast != null && locationChangeBroadCast.isRegistered)
            requireActivity().unregisterReceiver(locationChangeBroadCast);
        if (airPlaneChangeBroadCast != null && airPlaneChangeBroadCast.isRegistered)
            requireActivity().unregisterReceiver(airPlaneChangeBroadCast);
        if (connectingWifiBroadCast != null && connectingWifiBroadCast.isRegistered)
            requireActivity().unregisterReceiver(connectingWifiBroadCast);
    }

    /**
     * Chooses the header content in a fixed order: Wi-Fi off, location off, roaming, connecting,
     * then joined or not. Returns true only when a WIFI carrying the current network name was
     * posted.
     */
    private boolean checkWifi() {
        String wifiName = WIFIHelper.getCurrentWifiName();
        if (!WIFIHelper.getWifiManager().isWifiEnabled()) {
            viewModel.wifiState.postValue(viewModel.notOpenWifi);
            return false;
        } else if (!LocationHelper.getGpsState()) {
            ToastUtil.showShort(R.string.text_openGps);
            return false;
        } else if (viewModel.state.equals(WIFI.STATE_DATA_ROAMING)) {
            viewModel.wifiState.postValue(viewModel.hasDataRoaming);
            return false;
        } else if (viewModel.state.equals(WIFI.STATE_WIFI_CONNECTING)) {
            // While connecting and no name is reported yet, the view model's connecting
            // placeholder is shown; once a name appears it is shown as joined.
            if (TextUtils.isEmpty(wifiName)) {
                viewModel.wifiState.postValue(viewModel.connetingWifi);
                return false;
            } else {
                WIFI wifi = new WIFI();
                wifi.name = wifiName;
                wifi.state = WIFI.STATE_WIFI_CONNECTION;
                viewModel.wifiState.postValue(wifi);
                return true;
            }
        }
        // Outside the special states, an empty name shows the no-Wi-Fi placeholder and any other
        // name is shown as the joined network.
        if (TextUtils.isEmpty(wifiName)) {
            viewModel.wifiState.postValue(viewModel.noWifi);
            return false;
        } else {
            WIFI wifi = new WIFI();
            wifi.name = wifiName;
            wifi.state = WIFI.STATE_WIFI_CONNECTION;
            viewModel.wifiState.postValue(wifi);
            return true;
        }
    }
}
