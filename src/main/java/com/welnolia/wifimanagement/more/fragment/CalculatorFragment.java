/*
 * Calculator screen in which a four-column key grid drives an EditText screen and the
 * CalculatorViewModel. Digits build up in valueBuilder. An operator or equals moves the finished
 * number into recordList, and an operator key adds itself there too. The Runnable that each key's
 * execution builds from the screen is posted to run after the click. isOperator marks that the
 * last key was an operator, so a second one replaces it. doBusiness relies on initView having
 * found the screen, and it seeds both the screen and the builder with "0".
 */
package com.welnolia.wifimanagement.more.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.adapter.CalculatorAdapter;
import com.welnolia.wifimanagement.more.arouter.ARouterURI;
import com.welnolia.wifimanagement.more.model.CalculatorModel;
import com.welnolia.wifimanagement.more.viewmodel.CalculatorViewModel;
import com.my.baselibrary.fragment.BaseFragment;
import com.my.baselibrary.utils.ToastUtil;

import java.util.Objects;

@Route(path = ARouterURI.CalculatorFragment)
public class CalculatorFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private CalculatorAdapter calculatorAdapter = new CalculatorAdapter();
    private CalculatorViewModel viewModel;

    private EditText screen;

    /**
     * One more than the digits of the number being typed: 1 at the start and after each operator.
     */
    private int valueLen = 1;
    private final int maxLen = 12;


    @Override
    protected void initView(View contentView) {
        setTitleBackColor(R.color.text_color_dark);
        setIsDarkStatus(true);

        screen = findViewById(R.id.screen);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        recyclerView.setAdapter(calculatorAdapter);
        calculatorAdapter.setOnItemClickListener(this);

        baseBack_iv.setOnClickListener(v -> requireActivity().finish());
    }

    @Override
    protected void doBusiness() {
        viewModel = ViewModelProviders.of(this).get(CalculatorViewModel.class);
        calculatorAdapter.setNewData(viewModel.calculatorItems);

        screen.setText("0");
        viewModel.valueBuilder.append("0");
    }

    @Override
    protected void widgetClick(View v, int id) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CalculatorModel model = Objects.requireNonNull(calculatorAdapter.getItem(position));
        if (model.itemType == CalculatorModel.NUMBER) {
            if (viewModel.valueBuilder.toString().equals("0")) {
                // The lone "0" is removed from the builder and from the end of the screen, so that
                // pressing 5 shows "5" and not "05", after any earlier operand and operator.
                viewModel.valueBuilder = new StringBuilder(viewModel.valueBuilder.toString().replaceAll("0", ""));
                screen.setText(screen.getText().subSequence(0, screen.length() - 1));
            }

            // valueLen starts at 1, so k digits leave it at k+1. Twelve digits are accepted and
            // the 13th is refused, since valueLen is then 13.
            if (valueLen > maxLen) {
                ToastUtil.showShort(R.string.text_maxinput_15);
                return;
            }

            // After a digit, the next operator is appended instead of swapped.
            viewModel.isOperator = false;

            viewModel.valueBuilder.append(model.value);
            ++valueLen;

            screen.append(model.value);
        } else if (model.itemType == CalculatorModel.OPERATOR) {
            switch (model.operatorType) {
                // There is no break here, so CE and C fall through to the case of point, which
                // runs the pressed key's execution.
                case CalculatorModel.CE:
                    valueLen = 1;
                case CalculatorModel.C:
                    valueLen = 1;
                case CalculatorModel.point:
                    // execution.accept(screen) runs now; only the Runnable it returns is deferred.
                    new Handler().post(model.execution.accept(screen));
                    break;

                case CalculatorModel.EQUAL:
                    // With no number typed since the last operator, 0 is recorded as the last
                    // operand: pressing 5, +, = records 5, +, 0.
                    if (TextUtils.isEmpty(viewModel.valueBuilder.toString())) {
                        viewModel.recordList.add(new CalculatorModel("0"));
                    } else {
                        viewModel.recordList.add(new CalculatorModel(viewModel.valueBuilder.toString()));
                        viewModel.valueBuilder = new StringBuilder();
                    }
                    viewModel.isOperator = false;

                    new Handler().post(model.execution.accept(screen));

                    break;

                // binary operators
                case CalculatorModel.ADD:
                case CalculatorModel.SUBTRACT:
                case CalculatorModel.MULTIPLY:
                case CalculatorModel.DIVIDE:
                    // An operator pressed with an empty builder and no operator before it, as
                    // right after =, records 0 as its left operand.
                    if (TextUtils.isEmpty(viewModel.valueBuilder.toString()) && !viewModel.isOperator) {
                        viewModel.recordList.add(new CalculatorModel("0"));
                    }
                    // A second operator in a row cuts the screen's last two characters and writes
                    // the new operator and a line break. It also replaces the last record and
                    // skips the rest of this case.
                    if (viewModel.isOperator) {
                        String screenValue = screen.getText().toString();
                        screenValue = screenValue.substring(0, screenValue.length()-2);
                        screen.setText(screenValue + model.value + "\n");

                        viewModel.recordList.removeLast();
                        viewModel.recordList.add(model);
                        return;
                    }

                    // A typed number is recorded before the operator; an empty builder was already
                    // handled by the 0 above.
                    String value = viewModel.valueBuilder.toString();
                    if (!TextUtils.isEmpty(value))
                        viewModel.recordList.add(new CalculatorModel(value));
                    viewModel.recordList.add(model);

                    viewModel.valueBuilder = new StringBuilder();

                    // The posted execution runs after this handler returns, so valueLen,
                    // isOperator and the operator appended below are already set.
                    new Handler().post(model.execution.accept(screen));

                    // Resets the count so the next operand again gets 12 digits.
                    valueLen = 1;
                    viewModel.isOperator = true;

                    screen.append(model.value);

                    break;
            }
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_calculator;
    }
}
