/*
 * Gives fragments a fixed start-up order: onCreateView inflates the subclass layout and looks up
 * the shared title and back views, and onViewCreated then calls initView before doBusiness. The
 * helpers work on contentView, so they must not be called before onCreateView has run. Title and
 * status bar styling goes through TitleBarUtil, and fragment navigation goes through the fragment
 * container route.
 */
package com.my.baselibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.my.baselibrary.R;
import com.my.baselibrary.activity.BaseActivity;
import com.my.baselibrary.arouter.BaseARouterURI;
import com.my.baselibrary.utils.TitleBarUtil;

/**
 * Base of every fragment: inflates setContentViewId() into contentView, then runs initView and
 * doBusiness once the view exists. Clicks of views that use this as listener go to widgetClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected String TAG = getClass().getSimpleName();
    protected View contentView;
    protected TextView baseTitle_tv;
    protected ImageView baseBack_iv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        contentView = inflater.inflate(setContentViewId(), container, false);
        // Both are null when the layout does not include those ids.
        baseTitle_tv = contentView.findViewById(R.id.base_title_tv);
        baseBack_iv = contentView.findViewById(R.id.back_iv);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView receives the same view that onCreateView stored in contentView.
        initView(view);
        doBusiness();
    }

    protected abstract int setContentViewId();

    protected abstract void initView(View contentView);

    protected abstract void doBusiness();

    protected abstract void widgetClick(View v, int id);

    @Override
    public void onClick(View v) {
        widgetClick(v, v.getId());
    }

    /**
     * Unchecked cast so callers can assign without casting; a wrong target type throws
     * ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public void setTitleTextColorTextAndBarkColorAndBgColor(int textColor, @Nullable Integer titleText,
                                                            @Nullable Integer backColor, int bgColor) {
        TitleBarUtil.apply(contentView, textColor, titleText, backColor, bgColor);
    }

    /**
     * A non-null colour always shows the back icon, tinted.
     */
    public void setTitleBackColor(int backColor) {
        TitleBarUtil.setBackColor(baseBack_iv, backColor);
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    public void setIsDarkStatus(boolean isDark) {
        TitleBarUtil.setDarkStatus(requireActivity().getWindow(), isDark);
    }

    /**
     * Opens the fragment of the route path in FragmentContainerActivity.
     */
    public void startFragment(String path) {
        ARouter.getInstance().build(BaseARouterURI.FRAGMENT_CONTAINER)
                .withString(BaseActivity.FRAGMENT_KEY, path)
                .navigation(requireActivity());
    }

    public RecyclerView setBaseRecyclerView(int id) {
        RecyclerView recyclerView = findViewById(id);
        // Vertical and not reversed; the id must name a RecyclerView inside contentView.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        return recyclerView;
    }
}
