/*
 * Pages through wallpaper images with one request per page, sending currentPage as the idx value
 * of the image archive API. requestCurrentPage repeats the request for the current index, and
 * requestNextPage advances the index first. resetPage sets it back to 0, which the constructor
 * also does, so the first request asks for index 0.
 */
package com.welnolia.wifimanagement.more.viewmodel;

import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.model.ImageArchive;
import com.welnolia.wifimanagement.more.network.WallPaperNetWorkManager;
import com.my.baselibrary.utils.SchedulerProvider;
import com.my.baselibrary.utils.ToastUtil;
import com.my.baselibrary.viewmodel.BaseListViewModel;

import io.reactivex.Flowable;

public class WallPaperViewModel extends BaseListViewModel<ImageArchive> {
    public int currentPage;

    public WallPaperViewModel() {
        super();
        resetPage();
    }

    @Override
    public Flowable<ImageArchive> requestCurrentPage() {
        return WallPaperNetWorkManager
                .getApi()
                .ImageArchive(String.valueOf(currentPage))
                .compose(SchedulerProvider.io_main_flowable());
    }

    @Override
    public Flowable<ImageArchive> requestNextPage() {
        currentPage++;
        // Indexes 0 to 7 are requested; reaching 8 shows a toast and returns null instead of a
        // Flowable. currentPage stays at 8 until resetPage runs.
        if (currentPage >= 8) {
            ToastUtil.showShort(R.string.text_no_more_wall_paper);
            return null;
        }
        return WallPaperNetWorkManager
                .getApi()
                .ImageArchive(String.valueOf(currentPage))
                .compose(SchedulerProvider.io_main_flowable());
    }

    @Override
    public void resetPage() {
        currentPage = 0;
    }

}
