/*
 * Binds each WIFI item to one row of the list, filling in the name, the encryption text, the
 * configured marker and the signal icon, and wiring clicks on the connect button.
 */
package com.welnolia.wifimanagement.wifi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.wifi.model.WIFI;

/**
 * RecycleView 的 wifi 列表的适配器
 * 传入控件渲染相关数据
 *
 * @see WIFI
 */
public class WifiListAdapter extends BaseQuickAdapter<WIFI, BaseViewHolder> {
    /**
     * Every item in the list uses the same row layout, given by this resource id.
     */
    public WifiListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 实现此方法，并且使用helper完成视图数据绑定。
     */
    @Override
    protected void convert(BaseViewHolder helper, WIFI item) {
        // The base adapter calls this method for each row it binds. Clicks on connection_tv are
        // passed to the adapter's item-child click listener, so the connect action is handled
        // outside this class.
        helper.setText(R.id.name_tv, item.name)  // 显示名字
                .setText(R.id.config_tv, item.config) // 显示加密方式
                .setVisible(R.id.is_configured_tv, item.isConfigured) // 是否已经配置
                .setBackgroundRes(R.id.wifi_lv_iv, item.levelIcon) // 显示信号强度图标
                .addOnClickListener(R.id.connection_tv); // 监听连接事件
    }


}
