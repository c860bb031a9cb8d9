/*
 * Builds the navigation request from the more screen to the Wi-Fi list screen. A static factory
 * returns an empty action object, and optional chained setters record isConnecting and wifiName in
 * a map. The navigation component then reads the action id and a Bundle built from that map. Only
 * keys that a setter actually stored reach the Bundle, and equals compares which keys are present
 * as well as their values.
 */
package com.welnolia.wifimanagement.more.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.welnolia.wifimanagement.R;

import java.util.HashMap;

public class MoreFragmentDirections {
  private MoreFragmentDirections() {
  }

  @NonNull
  public static ActionMoreFragmentToWifiListFragment actionMoreFragmentToWifiListFragment() {
    return new ActionMoreFragmentToWifiListFragment();
  }

  public static class ActionMoreFragmentToWifiListFragment implements NavDirections {
    /**
     * Raw map from argument name to value. A key is present only after its setter has run, and
     * calling the same setter again overwrites the earlier value.
     */
    private final HashMap arguments = new HashMap();

    private ActionMoreFragmentToWifiListFragment() {
    }

    @NonNull
    public ActionMoreFragmentToWifiListFragment setIsConnecting(boolean isConnecting) {
      this.arguments.put("isConnecting", Boolean.valueOf(isConnecting));
      return this;
    }

    @NonNull
    public ActionMoreFragmentToWifiListFragment setWifiName(@Nullable String wifiName) {
      // A null name is still stored as a present key, so getArguments then writes a null string
      // instead of leaving the key out.
      this.arguments.put("wifiName", wifiName);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Each argument is copied only if its key was set, so an action whose setIsConnecting was
      // never called yields a Bundle with no isConnecting entry at all.
      if (arguments.containsKey("isConnecting")) {
        boolean isConnecting = (boolean) arguments.get("isConnecting");
        __outBundle.putBoolean("isConnecting", isConnecting);
      }
      if (arguments.containsKey("wifiName")) {
        String wifiName = (String) arguments.get("wifiName");
        __outBundle.putString("wifiName", wifiName);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_moreFragment_to_wifiListFragment;
    }

    public boolean getIsConnecting() {
      return (boolean) arguments.get("isConnecting");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getWifiName() {
      return (String) arguments.get("wifiName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object != null && getClass() == object.getClass()) {
        ActionMoreFragmentToWifiListFragment that = (ActionMoreFragmentToWifiListFragment) object;
        if (arguments.containsKey("isConnecting") != that.arguments.containsKey("isConnecting")) {
          return false;
        }
        if (getIsConnecting() != that.getIsConnecting()) {
          return false;
        }
        // Presence is compared before the values. An action with wifiName set to null is therefore
        // not equal to one where setWifiName was never called, even though getWifiName returns
        // null for both.
        if (arguments.containsKey("wifiName") != that.arguments.containsKey("wifiName")) {
          return false;
        }
        if (getWifiName() != null ? !getWifiName().equals(that.getWifiName()) : that.getWifiName() != null) {
          return false;
        }
        if (getActionId() != that.getActionId()) {
          return false;
        }
        return true;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: isConnecting true and wifiName null give 31*1+1 = 32, then 32*31+0 = 992, then
      // 992*31 plus the action id.
      result = 31 * result + (getIsConnecting() ? 1 : 0);
      result = 31 * result + (getWifiName() != null ? getWifiName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMoreFragmentToWifiListFragment(actionId=" + getActionId() + "){"
          + "isConnecting=" + getIsConnecting()
          + ", wifiName=" + getWifiName()
          + "}";
    }
  }
}
