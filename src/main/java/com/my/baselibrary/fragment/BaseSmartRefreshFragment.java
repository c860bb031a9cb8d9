package com.my.baselibrary.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.baselibrary.http.exception.MyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * A list page with pull-to-refresh and load-more: the subclass sets refreshLayout and the adapter
 * and hands each loaded page to setViewListData.
 */
public abstract class BaseSmartRefreshFragment<T> extends BaseFragment {
    /**
     * refreshLayout and the adapter must both be set before the first setViewListData.
     */
    protected RefreshLayout refreshLayout;
    private BaseQuickAdapter<T, ?> baseAdapter;

    public void setBaseAdapter(BaseQuickAdapter<T, ?> adapter) {
        this.baseAdapter = adapter;
    }

    /**
     * A load-more appends the page, a refresh replaces the list.
     */
    public void setViewListData(List<T> list) {
        // The layout's loading state decides which case applies.
        if (refreshLayout.isLoading()) {
            baseAdapter.addData(list);
            refreshLayout.finishLoadMore();
        } else {
            baseAdapter.setNewData(list);
            refreshLayout.finishRefresh();
        }
    }

    public void onRefreshOrLoadMoreError(Throwable throwable) {
        // Both are finished as failed, since this method cannot tell which one was running.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        // No message is given, so the toast shows the throwable's own.
        new MyError().accept(throwable);
    }
}
