package com.my.baselibrary.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.my.baselibrary.utils.TitleBarUtil;

/**
 * Base of every page: sets the layout of setContentViewId(), then runs initView and doBusiness.
 * Clicks of views that use this as listener go to widgetClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Extra that carries the ARouter path of the fragment FragmentContainerActivity shows.
     */
    public static final String FRAGMENT_KEY = "fragment_key";
    /**
     * The simple name of the concrete subclass, not of BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    protected View contentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so that contentView is the layout's own root. TitleBarUtil and
        // subclasses use it later.
        contentView = getLayoutInflater().inflate(setContentViewId(), null);
        setContentView(contentView);
        // initView runs before doBusiness, both inside onCreate, so doBusiness can rely on the
        // views being set up.
        initView(contentView);
        doBusiness();
    }

    protected abstract int setContentViewId();

    protected abstract void initView(View contentView);

    protected abstract void doBusiness();

    protected abstract void widgetClick(View v, int id);

    @Override
    public void onClick(View v) {
        // The id is passed as well so subclasses can switch on it.
        widgetClick(v, v.getId());
    }

    public void setTitleTextColorTextAndBarkColorAndBgColor(int textColor, @Nullable Integer titleText,
                                                            @Nullable Integer backColor, int bgColor) {
        // The layout must include the shared title bar. contentView is null before onCreate.
        TitleBarUtil.apply(contentView, textColor, titleText, backColor, bgColor);
    }

    public void setIsDarkStatus(boolean isDark) {
        TitleBarUtil.setDarkStatus(getWindow(), isDark);
    }
}
