/*
 * Navigation action from the news web fragment to NewsWebViewActivity, carrying one required url
 * string. The static factory builds the action, which keeps the URL in a map. When navigated, it
 * supplies the URL in a Bundle under the key url, together with the action's resource id. equals,
 * hashCode and toString all work on the same two values, the URL and the action id.
 */
package com.welnolia.wifimanagement.news.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.welnolia.wifimanagement.R;

import java.util.HashMap;

public class NewsWebViewFragmentDirections {
  /**
   * Only holds the static factory, so it is never instantiated.
   */
  private NewsWebViewFragmentDirections() {
  }

  @NonNull
  public static ActionNewsWebViewFragmentToNewsWebViewActivity actionNewsWebViewFragmentToNewsWebViewActivity(
      @NonNull String url) {
    return new ActionNewsWebViewFragmentToNewsWebViewActivity(url);
  }

  public static class ActionNewsWebViewFragmentToNewsWebViewActivity implements NavDirections {
    /**
     * Keyed by argument name; only the constructor and setUrl put a value here, always under url.
     */
    private final HashMap arguments = new HashMap();

    private ActionNewsWebViewFragmentToNewsWebViewActivity(@NonNull String url) {
      // @NonNull is not checked at runtime, so null is rejected here explicitly.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ActionNewsWebViewFragmentToNewsWebViewActivity setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // A new Bundle is built on every call, so changes to the returned Bundle do not affect this
      // action.
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __outBundle.putString("url", url);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Navigation looks this id up in the nav graph to find the activity destination.
      return R.id.action_newsWebViewFragment_to_newsWebViewActivity;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewsWebViewFragmentToNewsWebViewActivity that = (ActionNewsWebViewFragmentToNewsWebViewActivity) object;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      // Null-safe comparison, although the constructor and setUrl never store null.
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the two fields that equals compares: for a URL hash h and action id a, the result
      // is 31 * (31 + h) + a.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewsWebViewFragmentToNewsWebViewActivity(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + "}";
    }
  }
}
