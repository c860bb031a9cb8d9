/*
 * Carries two navigation arguments for a Wi-Fi list screen, a connecting flag and a Wi-Fi name, in
 * an untyped map keyed by argument name. fromBundle reads them from a Bundle and fills in false
 * and null for any missing key. toBundle writes them back. Builder either starts empty or copies
 * an existing instance, then produces a new one. equals, hashCode and toString work on the two
 * values.
 */
package com.welnolia.wifimanagement.wifi.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WifiListFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private WifiListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private WifiListFragmentArgs(HashMap argumentsMap) {
    // Copies the given entries, so setter calls made on a Builder after build do not reach the
    // built instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static WifiListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Keys missing from the bundle take the nav graph's defaults, false and null.
    WifiListFragmentArgs __result = new WifiListFragmentArgs();
    // Sets the class loader so that any parcelled values in the bundle are read with this app's
    // class loader.
    bundle.setClassLoader(WifiListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isConnecting")) {
      boolean isConnecting;
      isConnecting = bundle.getBoolean("isConnecting");
      __result.arguments.put("isConnecting", isConnecting);
    } else {
      __result.arguments.put("isConnecting", false);
    }
    if (bundle.containsKey("wifiName")) {
      String wifiName;
      wifiName = bundle.getString("wifiName");
      __result.arguments.put("wifiName", wifiName);
    } else {
      __result.arguments.put("wifiName", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsConnecting() {
    // The cast unboxes the stored Boolean, which requires the key to be present.
    return (boolean) arguments.get("isConnecting");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getWifiName() {
    return (String) arguments.get("wifiName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written. After fromBundle both are present, so the Bundle
    // gets a "wifiName" entry even when its value is null.
    if (arguments.containsKey("isConnecting")) {
      boolean isConnecting = (boolean) arguments.get("isConnecting");
      __result.putBoolean("isConnecting", isConnecting);
    }
    if (arguments.containsKey("wifiName")) {
      String wifiName = (String) arguments.get("wifiName");
      __result.putString("wifiName", wifiName);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WifiListFragmentArgs that = (WifiListFragmentArgs) object;
    // Two instances are equal only if they hold the same keys and the same values.
    if (arguments.containsKey("isConnecting") != that.arguments.containsKey("isConnecting")) {
      return false;
    }
    if (getIsConnecting() != that.getIsConnecting()) {
      return false;
    }
    if (arguments.containsKey("wifiName") != that.arguments.containsKey("wifiName")) {
      return false;
    }
    // Compares names in a null-safe way: two null names count as equal, and a null name never
    // equals a non-null one.
    if (getWifiName() != null ? !getWifiName().equals(that.getWifiName()) : that.getWifiName() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Example: isConnecting true and wifiName null gives 31 * (31 * 1 + 1) + 0 = 992.
    result = 31 * result + (getIsConnecting() ? 1 : 0);
    result = 31 * result + (getWifiName() != null ? getWifiName().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "WifiListFragmentArgs{"
        + "isConnecting=" + getIsConnecting()
        + ", wifiName=" + getWifiName()
        + "}";
  }

  /**
   * Builds argument sets with fluent setters. Keys that are never set stay absent from the built
   * map.
   */
  public static class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    /**
     * Starts from the original's current values, which a caller can then override one at a time.
     */
    public Builder(WifiListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public WifiListFragmentArgs build() {
      // The private constructor copies this map, so one builder can produce several independent
      // instances.
      WifiListFragmentArgs result = new WifiListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsConnecting(boolean isConnecting) {
      this.arguments.put("isConnecting", isConnecting);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setWifiName(@Nullable String wifiName) {
      this.arguments.put("wifiName", wifiName);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsConnecting() {
      return (boolean) arguments.get("isConnecting");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getWifiName() {
      return (String) arguments.get("wifiName");
    }
  }
}
