package com.my.baselibrary.utils;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.my.baselibrary.R;

/**
 * Acts on the shared title bar (layout_base_title) that the pages include: a null title leaves the
 * text as it is, a null back colour hides the back icon.
 */
public final class TitleBarUtil {
    private TitleBarUtil() {
    }

    /**
     * textColor, backColor and bgColor are colour or drawable resource ids, not colour values.
     * titleText is a string resource id.
     */
    public static void apply(View root, int textColor, @Nullable Integer titleText, @Nullable Integer backColor, int bgColor) {
        TextView title = root.findViewById(R.id.base_title_tv);
        // root must contain base_title_layout, base_title_tv and back_iv.
        root.findViewById(R.id.base_title_layout).setBackgroundResource(bgColor);
        title.setTextColor(root.getResources().getColor(textColor));
        if (titleText != null) title.setText(titleText);
        setBackColor(root.findViewById(R.id.back_iv), backColor);
    }

    public static void setBackColor(ImageView back, @Nullable Integer backColor) {
        if (backColor == null) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
            // Tints the icon with the colour resource.
            back.setColorFilter(back.getResources().getColor(backColor));
        }
    }

    /**
     * Dark status bar icons for a light title bar, light icons otherwise.
     */
    public static void setDarkStatus(Window window, boolean isDark) {
        View decor = window.getDecorView();
        // Other system UI flags are kept; only the light-status-bar bit changes. That bit takes
        // effect from API 23.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
