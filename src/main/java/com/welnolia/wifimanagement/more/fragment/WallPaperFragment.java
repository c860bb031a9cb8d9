/*
 * Shows wallpaper images as a horizontal pager, one snapped image at a time, with pages of images
 * fetched through WallPaperViewModel. The refresh callback loads the current page and the
 * load-more callback loads the next one. Both feed setViewListData, and the load-more path shares
 * the view model's currentPage counter. The next button either scrolls one item forward or, on the
 * last loaded item, starts a load-more; the footer then scrolls to the newest item when loading
 * ends. The set-wallpaper button downloads the visible image and either applies it through
 * WallpaperManager or hands it to the system's attach-data chooser.
 */
package com.welnolia.wifimanagement.more.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.adapter.WallPaperAdatper;
import com.welnolia.wifimanagement.more.arouter.ARouterURI;
import com.welnolia.wifimanagement.more.model.ImageArchive;
import com.welnolia.wifimanagement.more.utils.WallPaperDownLoadUtil;
import com.welnolia.wifimanagement.more.viewmodel.WallPaperViewModel;
import com.welnolia.wifimanagement.more.widget.WallPaperLoadFooter;
import com.my.baselibrary.fragment.BaseSmartRefreshFragment;
import com.my.baselibrary.http.exception.MyError;
import com.my.baselibrary.utils.ToastUtil;
import com.my.baselibrary.widget.TopSmoothScroller;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Flowable;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * 描述： 壁纸
 */
@SuppressLint("CheckResult") @Route(path = ARouterURI.WallPaperFragment)
public class WallPaperFragment extends BaseSmartRefreshFragment<ImageArchive.Image>
    implements OnRefreshLoadMoreListener {

  private WallPaperAdatper wallPaperAdatper = new WallPaperAdatper(R.layout.item_wall_paper);
  private WallPaperViewModel viewModel;
  private RecyclerView recycler_view;
  /**
   * Request code sent with the chooser intent and matched again in onActivityResult.
   */
  private int SET_WALLPAPER = 996;
  private View next;
  private LinearLayoutManager layout;
  private TopSmoothScroller scroller;

  @Override protected int setContentViewId() {
    return R.layout.fragment_wall_paper;
  }

  @Override protected void initView(View view) {
    scroller = TopSmoothScroller.getInstance();
    setBaseAdapter(wallPaperAdatper);
    recycler_view = findViewById(R.id.recycler_view);
    layout = new LinearLayoutManager(requireContext());
    layout.setOrientation(LinearLayoutManager.HORIZONTAL);
    recycler_view.setLayoutManager(layout);
    recycler_view.setAdapter(wallPaperAdatper);
    recycler_view.addOnChildAttachStateChangeListener(
        new RecyclerView.OnChildAttachStateChangeListener() {
          private int attachedIndex;
          private int detachedIndex;

          @Override public void onChildViewAttachedToWindow(@NonNull View view) {
            attachedIndex = recycler_view.getChildLayoutPosition(view);
            // Attaching the child at layout position 7 hides the next button, and attaching any
            // other position shows it.
            if (attachedIndex == 7) {
              next.setVisibility(View.GONE);
            } else {
              next.setVisibility(View.VISIBLE);
            }
          }

          @Override public void onChildViewDetachedFromWindow(@NonNull View view) {
            detachedIndex = recycler_view.getChildLayoutPosition(view);
            // Detaching position 6 hides the next button, and detaching any other position shows
            // it, so the last attach or detach event decides the button's state.
            if (detachedIndex == 6) {
              next.setVisibility(View.GONE);
            } else {
              next.setVisibility(View.VISIBLE);
            }
          }
        });
    refreshLayout = findViewById(R.id.smart_refresh);
    WallPaperLoadFooter wallPaperLoadFooter = new WallPaperLoadFooter(requireContext());
    wallPaperLoadFooter.setOnLoadingFinish(() -> {
      // After a load-more finishes, the pager scrolls to the last adapter item; for example, with
      // 16 items loaded, the target is position 15.
      scroller.setTargetPosition(wallPaperAdatper.getItemCount() - 1);
      layout.startSmoothScroll(scroller);
    });
    refreshLayout.setRefreshFooter(wallPaperLoadFooter);
    refreshLayout.setOnRefreshLoadMoreListener(this);
    // Snapping keeps a single image filling the pager, which is why the click handlers below take
    // child 0 as the image being shown.
    new PagerSnapHelper().attachToRecyclerView(recycler_view);
    // Starts the initial load by triggering onRefresh.
    refreshLayout.autoRefresh();

    findViewById(R.id.back_iv).setOnClickListener(v -> requireActivity().finish());
    findViewById(R.id.set_wall_paper_tv).setOnClickListener(this);
    next = findViewById(R.id.next);
    next.setOnClickListener(this);
  }

  @Override protected void doBusiness() {
    viewModel = ViewModelProviders.of(this).get(WallPaperViewModel.class);
  }

  @Override protected void widgetClick(View v, int id) {
    if (id == R.id.set_wall_paper_tv) {
      final int childCount = recycler_view.getChildCount();
      if (childCount > 0) {
        //拿到第一个可见的Item
        final int childAdapterPosition =
            ((RecyclerView.LayoutParams) recycler_view.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
        WallPaperDownLoadUtil.download(
            "http://cn.bing.com/" + Objects.requireNonNull(
                wallPaperAdatper.getItem(childAdapterPosition)).url,
            (FileInputStream stream) -> {
              // A case-sensitive substring test on the device brand chooses between setting the
              // wallpaper directly and handing the image to another app.
              if (Build.BRAND.contains("mi")) {
                WallpaperManager wallpaperManager =
                    WallpaperManager.getInstance(requireContext());
                try {
                  // From API 24, FLAG_SYSTEM applies the image to the home-screen wallpaper only,
                  // with no crop hint and backup allowed.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setStream(stream, null, true,
                        WallpaperManager.FLAG_SYSTEM);
                  } else {
                    wallpaperManager.setStream(stream);
                  }
                  ToastUtil.showShort(R.string.text_set_wallpaper_succsees);
                } catch (IOException e) {
                  e.printStackTrace();
                  ToastUtil.showShort(R.string.text_set_wallpaper_fail);
                }
              } else {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("mimeType", "image/*");
                // insertImage copies the bitmap into the media store and returns its content URI,
                // which the chooser then reads under the granted read permission; it returns null
                // when the insert fails.
                String image = MediaStore.Images.Media.insertImage(requireActivity().getContentResolver(),
                    BitmapFactory.decodeStream(stream), null, null);
                if (image == null) {
                  ToastUtil.showShort(R.string.text_set_wallpaper_fail);
                  return;
                }
                intent.setData(Uri.parse(image));
                startActivityForResult(intent, SET_WALLPAPER);
              }
            });
      }
    } else if (id == R.id.next) {
      final int childCount = recycler_view.getChildCount();
      if (childCount > 0) {
        //拿到第一个可见的Item
        final int childAdapterPosition =
            ((RecyclerView.LayoutParams) recycler_view.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
        // When the shown image is the last one loaded, more data is requested instead of
        // scrolling. For example, with 8 items and position 7 visible, 7+1 == 8 triggers
        // autoLoadMore.
        if (childAdapterPosition+1 == wallPaperAdatper.getData().size()) {
          refreshLayout.autoLoadMore();
        } else {
          scroller.setTargetPosition(childAdapterPosition+1);
          layout.startSmoothScroll(scroller);
        }

      }

    }
  }

  @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    Flowable<ImageArchive> imageFlowable = viewModel.requestNextPage();
    // A null Flowable from the view model means there are no further pages, so the footer switches
    // to its no-more-data state.
    if (imageFlowable == null) {
      refreshLayout.finishLoadMoreWithNoMoreData();
    } else {
      imageFlowable.subscribe(imageArchive -> {
        setViewListData(imageArchive.images);
      }, e -> {
        // On failure the shared page counter is lowered by one before the footer's loading state
        // is ended and the error message is shown.
        --viewModel.currentPage;
        refreshLayout.finishLoadMore();
        new MyError(getResources().getString(R.string.text_requestFail_checkNetWork)).accept(e);
      });
    }
  }

  @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Pull-to-refresh is switched off as the first refresh starts, and nothing in this class turns
    // it back on, so later data arrives only through load-more.
    refreshLayout.setEnableRefresh(false);

    viewModel.requestCurrentPage().subscribe(imageArchive -> {
      setViewListData(imageArchive.images);
    }, e -> {
      // Only the error path ends the refresh here; on success, setViewListData receives the
      // images.
      refreshLayout.finishRefresh();
      new MyError(getResources().getString(R.string.text_requestFail_checkNetWork)).accept(e);
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // The success toast appears only when the chooser returns RESULT_OK together with a result
    // intent.
    if (requestCode == SET_WALLPAPER && resultCode == Activity.RESULT_OK && data != null) {
      Log.d(TAG, "onActivityResult: "+data.toString());
      ToastUtil.showShort(R.string.text_set_success);
    }
  }
}
