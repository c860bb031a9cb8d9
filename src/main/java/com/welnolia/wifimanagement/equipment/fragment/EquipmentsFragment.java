/*
 * Shows the devices found on the current Wi‑Fi network. initView sets up the title bar and a
 * vertical list backed by EquipmentAdapter. doBusiness runs WIFIHelper.scanRouter on an IO thread,
 * then on the main thread fills in the title, the device count and the list. The adapter exists
 * from construction, so the list is attached before any scan result arrives.
 */
package com.welnolia.wifimanagement.equipment.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.equipment.adapter.EquipmentAdapter;
import com.welnolia.wifimanagement.more.arouter.ARouterURI;
import com.welnolia.wifimanagement.wifi.utils.WIFIHelper;
import com.my.baselibrary.fragment.BaseFragment;
import com.my.baselibrary.widget.LinearItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Route(path = ARouterURI.EquipmentsFragment)
@SuppressLint("CheckResult")
public class EquipmentsFragment extends BaseFragment {

    private TextView equipment_count;
    /**
     * Created with the fragment and attached in initView; doBusiness later swaps its data, so both
     * depend on this one instance.
     */
    private EquipmentAdapter equipmentAdapter = new EquipmentAdapter(R.layout.item_equipment_list);

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_list_equip;
    }

    @Override
    protected void widgetClick(View v, int vId) {

    }

    @Override
    protected void initView(View view) {
        setTitleTextColorTextAndBarkColorAndBgColor(R.color.white, null, R.color.white, R.color.colorPrimary);
        setIsDarkStatus(false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearItemDecoration(requireContext(), LinearLayout.VERTICAL));
        recyclerView.setAdapter(equipmentAdapter);
        equipment_count = findViewById(R.id.equipment_count);

        // The back icon closes the whole host activity, not only this fragment.
        baseBack_iv.setOnClickListener(v -> requireActivity().finish());
    }

    @Override
    protected void doBusiness() {
        // fromCallable defers scanRouter() until subscription, so subscribeOn(io) runs the scan
        // itself off the main thread.
        Flowable.fromCallable(WIFIHelper::scanRouter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The title is set only after the scan returns, using the name of the Wi‑Fi
                    // network at that moment.
                    baseTitle_tv.setText(WIFIHelper.getCurrentWifiName());
                    // The count line joins the prefix string, the list size and the unit string,
                    // so a scan that finds 5 devices shows prefix + "5" + unit.
                    equipment_count.setText(getResources().getString(R.string.text_total) + list.size() + getResources().getString(R.string.text_equi_unit));
                    // setNewData replaces the whole list rather than appending to it, so repeated
                    // scans don't stack rows.
                    equipmentAdapter.setNewData(list);
                });
    }
}
