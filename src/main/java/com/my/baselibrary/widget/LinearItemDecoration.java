package com.my.baselibrary.widget;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A thin divider between the rows of a linear list.
 */
public class LinearItemDecoration extends DividerItemDecoration {
    public LinearItemDecoration(Context context, int orientation) {
        // Draws the theme's list divider. orientation is DividerItemDecoration.VERTICAL or
        // HORIZONTAL.
        super(context, orientation);
    }
}
