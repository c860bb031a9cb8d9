/*
 * Instances are built only through fromBundle, which copies the required url into a private map; a
 * missing key or a null value throws IllegalArgumentException, so getUrl returns non-null on any
 * instance.
 */
package com.welnolia.wifimanagement.news.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments of the NewsWebViewActivity destination: one required "url".
 */
public class NewsWebViewActivityArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  private NewsWebViewActivityArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NewsWebViewActivityArgs fromBundle(@NonNull Bundle bundle) {
    NewsWebViewActivityArgs __result = new NewsWebViewActivityArgs();
    // The class loader is set so parcelled values in the bundle can be restored.
    bundle.setClassLoader(NewsWebViewActivityArgs.class.getClassLoader());
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUrl() {
    // The map is raw, so the value is cast back to String.
    return (String) arguments.get("url");
  }
}
