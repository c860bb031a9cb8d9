/*
 * Binds each scanned ARP entry to a list row, showing its IP and MAC text and choosing the router
 * icon for an IP ending in ".1" and the PC icon otherwise.
 */
package com.welnolia.wifimanagement.equipment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.wifi.model.ARPInfo;

public class EquipmentAdapter extends BaseQuickAdapter<ARPInfo, BaseViewHolder> {
    public EquipmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ARPInfo model) {
        // endsWith compares the last two characters, so an IP ending in ".11" still gets the PC
        // icon.
        holder.setText(R.id.ip_tv, model.ip)
                .setText(R.id.mac_tv, model.mac)
                .setBackgroundRes(R.id.icon_iv, model.ip.endsWith(".1") ? R.drawable.router : R.drawable.pc);
    }
}
