package com.my.baselibrary.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Scrolls the target item to the start of the list.
 */
public class TopSmoothScroller extends LinearSmoothScroller {
    /**
     * Only the application context is kept, so this static field holds no activity.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * A new scroller each time: a smooth scroller runs once.
     */
    public static TopSmoothScroller getInstance() {
        // init must have run before the first call.
        return new TopSmoothScroller(context);
    }

    private TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // SNAP_TO_START on both axes lines the item's start up with the list's start, even when
        // the item is already visible.
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
