/*
 * Hosts the app's four-tab bottom navigation and switches fragments through a NavController,
 * changing each tab's icon between a colored and a gray version by hand. initView binds the view
 * and controller, replaces the listener that NavigationUI installed with this activity, and colors
 * tab 0 as the selected tab. onNavigationItemSelected then runs on every tap and calls
 * resetPreItem to gray the old tab before preItem moves to the new one. Tabs other than the WiFi
 * list reuse their fragment when it is already on the back stack and navigate to a new one
 * otherwise.
 */
package com.welnolia.wifimanagement;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.my.baselibrary.activity.BaseActivity;

public class BottomNavigationActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    private BottomNavigationView  btm_nav;
    /**
     * The tab whose icon is currently colored; resetPreItem reads it, so initView must set it
     * before the first tap.
     */
    private MenuItem preItem;
    private NavController navController;
    private NavOptions navOptions;

    @Override
    protected void initView(View contentView) {
        btm_nav = findViewById(R.id.btm_nav);
        navController= Navigation.findNavController(this, R.id.nav_fragment);

 //     直接设置可以，但直接设置无法判断的多次点击同屏页面的问题
        NavigationUI.setupWithNavController(btm_nav,navController);


//设置文字兼顾图标都显示
        btm_nav.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
//自己设置页面转换监听可以灵活的实现效果
        btm_nav.setOnNavigationItemSelectedListener(this);

//默认选中0
        MenuItem menuItem=btm_nav.getMenu().getItem(0);
        menuItem.setIcon(R.mipmap.wifi_blue);
        preItem=menuItem;
        // These icon calls need the menu to hold at least four items, since getItem(3) is indexed
        // directly.
        btm_nav.getMenu().getItem(1).setIcon(R.mipmap.news_gray);
        btm_nav.getMenu().getItem(2).setIcon(R.mipmap.cesu_moren);
        btm_nav.getMenu().getItem(3).setIcon(R.mipmap.gengduo_gray);

         // Built with no options, so navigate only pushes the destination, with no animations and
         // no pop behavior.
         navOptions = new NavOptions.Builder().build();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A repeat tap on the selected tab is ignored, except on the WiFi tab, which always falls
        // through so that its stack is handled again.
        if (btm_nav.getSelectedItemId() == item.getItemId()&&item.getItemId()!=R.id.wifiListFragment){
            //如果是点击当前页面就不要switch了,提高效率
            return false;
        }
        // Must come before preItem is reassigned, or the previous tab's icon would never return to
        // gray.
        resetPreItem();
        preItem=item;
        switch (item.getItemId()) {
            case R.id.wifiListFragment:
                 item.setIcon(R.mipmap.wifi_blue);
                //点击wifi时，把整个栈（含所有wifi页面及其上方的页面）一起弹出，再新建wifi页面
                if (navController.popBackStack(R.id.nav_graph,true)){
                    Log.d(TAG, "onNavigationItemSelected: not create new Fragment !");
                }else{
                    Log.d(TAG, "onNavigationItemSelected: create new Fragment !");
                    navController.navigate(R.id.wifiListFragment, null, navOptions);
                }
                break;


            case R.id.newsWebViewFragment:
                item.setIcon(R.mipmap.news_blue);
                // With inclusive set to false, a newsWebViewFragment already on the back stack is
                // kept on top and reused; navigate runs only when it is absent. The speed test and
                // more tabs follow the same pattern.
                if (navController.popBackStack(R.id.newsWebViewFragment, false)) {
                    Log.d(TAG, "onNavigationItemSelected: not create new Fragment !");

                }else{
                    Log.d(TAG, "onNavigationItemSelected: create new Fragment !");
                    navController.navigate(R.id.newsWebViewFragment, null, navOptions);
                }
                break;


            case R.id.speedTestFragment:

                item.setIcon(R.mipmap.cesu_xuanzhong);
                if (navController.popBackStack(R.id.speedTestFragment, false)) {
                    Log.d(TAG, "onNavigationItemSelected: not create new Fragment !");

                }else{
                    Log.d(TAG, "onNavigationItemSelected: create new Fragment !");
                    navController.navigate(R.id.speedTestFragment, null, navOptions);
                }
                break;


            case R.id.moreFragment:

                item.setIcon(R.mipmap.gengduo);

                if (navController.popBackStack(R.id.moreFragment, false)) {
                    Log.d(TAG, "onNavigationItemSelected: not create new Fragment !");

                }else{
                    Log.d(TAG, "onNavigationItemSelected: create new Fragment !");
                    navController.navigate(R.id.moreFragment, null, navOptions);
                }
                break;
        }
        return false;
    }



    private void resetPreItem(){
        switch (preItem.getItemId()){
            case R.id.wifiListFragment:
                preItem.setIcon(R.mipmap.wifi_gray);

                break;
            case R.id.newsWebViewFragment:
                preItem.setIcon(R.mipmap.news_gray);

                break;
            case R.id.speedTestFragment:

                preItem.setIcon(R.mipmap.cesu_moren);
                break;
            case R.id.moreFragment:

                preItem.setIcon(R.mipmap.gengduo_gray);
                break;
        }
    }



    @Override
    protected void doBusiness() {

    }
    @Override
    public int setContentViewId() {
        return R.layout.activity_btm_nav;
    }
    @Override
    protected void widgetClick(View v, int downClickId) {


    }


}
