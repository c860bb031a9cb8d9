package com.my.baselibrary.viewmodel;

import androidx.lifecycle.ViewModel;

import io.reactivex.Flowable;

/**
 * Paging state of a list page: currentPage counts from 0, pageSize items a page.
 */
public class BaseListViewModel<T> extends ViewModel {
    public int currentPage = 0;
    public int pageSize = 10;

    public Flowable<T> requestCurrentPage() {
        // Empty by default. A subclass returns the request for currentPage.
        return Flowable.empty();
    }

    public Flowable<T> requestNextPage() {
        // The page advances before the request, so the request sees the new page number.
        currentPage++;
        return requestCurrentPage();
    }

    public void resetPage() {
        // Back to the first page, for a refresh.
        currentPage = 0;
    }
}
