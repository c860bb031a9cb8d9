/*
 * Keeps a public, mutable list of float speeds inside a lifecycle ViewModel, which outlives
 * configuration changes.
 */
package com.welnolia.wifimanagement.speedtest.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class SpeedTestViewModel extends ViewModel {

    public List<Float> speeds = new ArrayList<>();

}
