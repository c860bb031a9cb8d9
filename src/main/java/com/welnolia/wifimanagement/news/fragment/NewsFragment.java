/*
 * Pull-to-refresh news list. initView hands the adapter to the base fragment and the RecyclerView,
 * registers this class as the refresh and load-more listener, and starts a refresh at once;
 * doBusiness creates the NewsViewModel. A refresh calls requestNews with null and load more calls
 * requestNextPage. Either result goes to setViewListData and any error goes to
 * onRefreshOrLoadMoreError. Item clicks are registered but do nothing.
 */
package com.welnolia.wifimanagement.news.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.news.adapter.NewsAdapter;
import com.welnolia.wifimanagement.news.model.News;
import com.welnolia.wifimanagement.news.viewmodel.NewsViewModel;
import com.my.baselibrary.fragment.BaseSmartRefreshFragment;
import com.my.baselibrary.widget.LinearItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * des: 新闻列表
 */
@Deprecated
@SuppressLint("CheckResult")
public class NewsFragment extends BaseSmartRefreshFragment<News> implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_list_news;
    }

    @Override
    protected void initView(View contentView) {
        setBaseAdapter(newsAdapter);
        refreshLayout = findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // onRefresh reads viewModel, which is set only in doBusiness, so doBusiness has to run
        // before the automatic refresh reaches onRefresh.
        refreshLayout.autoRefresh();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A vertical divider to match the vertical LinearLayoutManager set above.
        recyclerView.addItemDecoration(new LinearItemDecoration(getContext(), LinearLayout.VERTICAL));

        recyclerView.setAdapter(newsAdapter);

        newsAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void widgetClick(View v, int childResId) {

    }

    @Override
    protected void doBusiness() {
        viewModel = ViewModelProviders.of(this)
                .get(NewsViewModel.class);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The Disposable returned by subscribe is not kept, which is why the class suppresses
        // CheckResult.
        viewModel.requestNextPage()
                .subscribe(newsList -> {
                    setViewListData(newsList);
                }, throwable -> onRefreshOrLoadMoreError(throwable));

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.requestNews(null)
                .subscribe(newsList -> setViewListData(newsList), throwable -> onRefreshOrLoadMoreError(throwable));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Null until doBusiness runs; both refresh callbacks dereference it.
     */
    private NewsViewModel viewModel;

    /**
     * Created with the fragment, so the base class, the RecyclerView and the click listener all
     * share this one instance.
     */
    private NewsAdapter newsAdapter = new NewsAdapter();

}
