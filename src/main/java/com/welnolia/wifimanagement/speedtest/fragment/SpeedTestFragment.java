/*
 * Runs a download speed test screen. The start button checks for Wi-Fi, resets the run state and
 * registers this fragment with SpeedTestUtil. onFetch then receives one Mbps sample per progress
 * callback, stores it in the ViewModel and shows it on the dial and in text. onFinish averages the
 * stored samples, shows the result and restores the button. The isFinish flag drops samples that
 * arrive after a run ends, and onStop cancels the download and deletes its file.
 */
package com.welnolia.wifimanagement.speedtest.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.speedtest.uitls.SpeedTestUtil;
import com.welnolia.wifimanagement.speedtest.viewmodel.SpeedTestViewModel;
import com.welnolia.wifimanagement.speedtest.widget.DashBoardView;
import com.welnolia.wifimanagement.wifi.utils.NetWorkHelper;
import com.my.baselibrary.fragment.BaseFragment;
import com.my.baselibrary.utils.BigDecimalUtil;
import com.my.baselibrary.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class SpeedTestFragment extends BaseFragment implements SpeedTestUtil.DownLoadFetchProgressListener {

    private DashBoardView dashboard;
    private Button start;
    private TextView speed_value;
    private SpeedTestViewModel viewModel;
    /**
     * True between onFinish and the next start, so late onFetch calls are ignored.
     */
    private boolean isFinish = false;

    @Override
    protected void initView(View view) {
        setTitleTextColorTextAndBarkColorAndBgColor(R.color.white, R.string.app_name, null, R.color.colorPrimary);
        setIsDarkStatus(false);
        start = findViewById(R.id.start);
        start.setOnClickListener(this);
        dashboard = findViewById(R.id.dashboard);
        speed_value = findViewById(R.id.speed_value);
    }

    @Override
    protected void doBusiness() {
        // Scoped to this fragment, so the sample list outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(SpeedTestViewModel.class);
    }

    @Override
    protected void widgetClick(View v, int id) {
        switch (id) {
            case R.id.start: {
                int type = NetWorkHelper.getNetWorkType();
                // Testing only starts on Wi-Fi. Any other type shows a "Wi-Fi not enabled" toast.
                if (type == NetWorkHelper.M_TRANSPORT_WIFI || type == NetWorkHelper.TYPE_WIFI) {
                    // Cleared so onFetch accepts samples again after an earlier run finished, and
                    // the average covers this run only.
                    isFinish = false;
                    viewModel.speeds.clear();
                    // This fragment becomes the single listener for onFetch and onFinish.
                    SpeedTestUtil.start(this);
                    // Disabled until onFinish, so a second run cannot start while one is active.
                    start.setEnabled(false);
                    start.setText("正在测速");
                    start.setBackgroundColor(getResources().getColor(R.color.text_color_gray));
                } else {
                    ToastUtil.showShort("未开启WIFI！");
                }
                break;
            }
        }
    }

    @Override
    public void onFetch(int blockIndex, float increaseBytes) {
        // Callbacks can arrive after the fragment is detached, when getResources would throw.
        if (!isAdded()) return;
        if (isFinish) return;
        Log.d(TAG, "blockIndex___" + blockIndex + "increaseBytes___" + increaseBytes);
        // Samples of this run build up in the ViewModel; starting a run clears them.
        viewModel.speeds.add(increaseBytes);
        dashboard.setCurrentValue(increaseBytes);
        // Going through the float's string keeps its printed digits, and the pattern keeps at most
        // two decimals: 3.14159 shows as 3.14 and 2.0 shows as 2.
        String val = new DecimalFormat("#.##").format(new BigDecimal(String.valueOf(increaseBytes)));
        speed_value.setText(val + " " + getResources().getString(R.string.text_mbps));
    }

    @Override
    public void onFinish() {
        setTitleTextColorTextAndBarkColorAndBgColor(R.color.white, R.string.app_name, null, R.color.colorPrimary);
        if (!isAdded()) return;
        isFinish = true;
        float sum = 0f;
        for (float v : viewModel.speeds) {
            sum = sum + v;
        }
        // With no samples there is nothing to average, and dividing by a size of zero would fail.
        // The button is simply re-enabled, with its start label.
        if (viewModel.speeds.isEmpty()) {
            start.setEnabled(true);
            start.setText(getResources().getString(R.string.text_star_speed_test));
            start.setBackgroundResource(R.drawable.start_speed_test_bg);
            return;
        }
        // Sum divided by count to two decimals. For example, samples 1.5, 2.5 and 3.5 sum to 7.5,
        // and 7.5 divided by 3 gives 2.5.
        String ave = BigDecimalUtil.getComputationValue(String.valueOf(sum), "divide", String.valueOf(viewModel.speeds.size()), 2);
        Log.d(TAG, "平均下载速度：____  " + ave);
        speed_value.setText(getResources().getString(R.string.text_final_ave_speed) + ave + " " + getResources().getString(R.string.text_mbps));
        // Parsed back to a float so the dial rests on the average.
        dashboard.setCurrentValue(Float.parseFloat(ave));
        start.setEnabled(true);
        start.setText(getResources().getString(R.string.text_star_speed_test));
        start.setBackgroundResource(R.drawable.start_speed_test_bg);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen cancels the download and its timer and deletes the partial file.
        SpeedTestUtil.clearCache();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_speed_test;
    }
}
