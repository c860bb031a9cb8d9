/*
 * Adapter for the calculator keypad: NUMBER and OPERATOR items are registered to the same layout,
 * so both look alike and convert only writes each item's value text.
 */
package com.welnolia.wifimanagement.more.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.model.CalculatorModel;

import java.util.ArrayList;
import java.util.List;

public class CalculatorAdapter extends BaseMultiItemQuickAdapter<CalculatorModel, BaseViewHolder> {

    /**
     * Starts with an empty list; the keys are supplied later through the adapter's data methods.
     */
    public CalculatorAdapter() {
        this(new ArrayList<CalculatorModel>());
    }

    /**
     * Private, so every instance goes through the no-arg constructor; item types are registered
     * here, before any row is created, because the row layout is looked up by type.
     */
    private CalculatorAdapter(List<CalculatorModel> data) {
        super(data);
        addItemType(CalculatorModel.NUMBER, R.layout.item_calculator);
        addItemType(CalculatorModel.OPERATOR, R.layout.item_calculator);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalculatorModel item) {
        helper.setText(R.id.value, item.value);
    }
}
