/*
 * Hosts one fragment chosen at launch. The intent's FRAGMENT_KEY extra holds a route path, which
 * ARouter resolves to a Fragment. That fragment receives all of the intent's extras as arguments
 * and is added to the container layout.
 */
package com.my.baselibrary.activity;

import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.my.baselibrary.R;
import com.my.baselibrary.arouter.BaseARouterURI;

@Route(path = BaseARouterURI.FRAGMENT_CONTAINER)
public final class FragmentContainerActivity extends BaseActivity {
    private String TAG = getClass().getName();
    @Override
    public int setContentViewId() {
        return R.layout.activity_fragment_container;
    }



    @Override
    protected void initView(View view) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // For a fragment route, navigation returns an instance instead of opening a screen, and
        // any other route fails the cast.
        Fragment fragment = (Fragment) ARouter.getInstance().build(getIntent().getStringExtra(FRAGMENT_KEY)).navigation();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container_layout, fragment).commit();
    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected void widgetClick(View v, int vId) {

    }

    @Override
    public void onBackPressed() {
        // Back closes the whole activity and skips super.
        finish();
    }
}
