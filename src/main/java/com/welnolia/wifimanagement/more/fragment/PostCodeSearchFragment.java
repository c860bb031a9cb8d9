/*
 * Shows a post code search page. Each edit of the search box queries PostAndAreaRepository by
 * address and replaces the adapter's rows with the result. Tapping a row's child view copies that
 * row's post code to the clipboard and closes the activity. A global layout listener keeps trying
 * to open the soft keyboard until the input method reports the box active. The keyboard is hidden
 * again in onDestroy through the same InputMethodManager taken in initView.
 */
package com.welnolia.wifimanagement.more.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.adapter.PostCodeSearchAdapter;
import com.welnolia.wifimanagement.more.arouter.ARouterURI;
import com.welnolia.wifimanagement.more.repository.PostAndAreaRepository;
import com.my.baselibrary.fragment.BaseFragment;
import com.my.baselibrary.http.exception.MyError;
import com.my.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 描述： 邮编查询
 */
@SuppressLint("CheckResult") @Route(path = ARouterURI.PostCodeSearchFragment)
public class PostCodeSearchFragment extends BaseFragment
    implements BaseQuickAdapter.OnItemChildClickListener {

  private PostCodeSearchAdapter postCodeSearchAdapter =
      new PostCodeSearchAdapter(R.layout.item_quhao);
  /**
   * Assigned in initView and used by showKeyBoard and onDestroy, so both rely on initView having
   * run first.
   */
  private InputMethodManager imm;
  /**
   * Becomes true only once imm.isActive reports the search box active; until then, every layout
   * pass of the page calls showKeyBoard again.
   */
  private boolean isOpen=false;


  @Override protected int setContentViewId() {
    return R.layout.fragment_quhao;
  }

  @Override protected void initView(View view) {
    imm = (InputMethodManager) requireContext().getSystemService(Service.INPUT_METHOD_SERVICE);
    setTitleTextColorTextAndBarkColorAndBgColor(R.color.white,R.string.text_youbianchaxun,R.color.white,R.color.colorPrimary);
    setIsDarkStatus(false);
    findViewById(R.id.ll_filter).setVisibility(View.GONE);
    findViewById(R.id.back_iv).setOnClickListener(this);
    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    recyclerView.setAdapter(postCodeSearchAdapter);
    TextView txt_search = findViewById(R.id.txt_search);
    // Both the back icon and this text, which is labelled as cancel, route to widgetClick.
    // widgetClick closes the activity without checking which view was clicked.
    txt_search.setOnClickListener(this);
    txt_search.setText(getResources().getString(R.string.text_quxiao));
    EditText edt_search = findViewById(R.id.edit_search);
    edt_search.setHint(getResources().getString(R.string.text_quhaohint));
    edt_search.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Whitespace-only input clears the list instead of querying. A non-blank query sends the
        // untrimmed text, so leading and trailing spaces reach the repository. Every edit starts
        // its own subscription, with MyError receiving any failure.
        if (!s.toString().trim().equals("")) {
          PostAndAreaRepository.QueryByAddress(s.toString()).subscribe(postCodeSearchAdapter::setNewData,new MyError());
        } else {
          postCodeSearchAdapter.setNewData(new ArrayList<>());
        }
      }
    });
    postCodeSearchAdapter.setOnItemChildClickListener(this);

    //布局变化时若键盘尚未打开则弹出键盘
    view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      if (!isOpen) {
        showKeyBoard(edt_search);
      }
    });
  }

  @Override protected void doBusiness() {

  }

  @Override protected void widgetClick(View v, int id) {
    requireActivity().finish();
  }


  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    ClipboardManager clipboardManager = (ClipboardManager) requireActivity().getSystemService(Service.CLIPBOARD_SERVICE);
    // Copies the post code of the tapped row, padded back to six digits; an item missing at that
    // position throws rather than copying an empty value.
    ClipData clipData = ClipData.newPlainText("post_code", Objects.requireNonNull(postCodeSearchAdapter.getItem(position)).postCodeText());
    // If the clipboard service is unavailable, nothing is copied, no toast appears and the page
    // stays open.
    if (clipboardManager != null) {
      clipboardManager.setPrimaryClip(clipData);
      ToastUtil.showShort(R.string.text_yifuzhi);

      //关闭当前页面
      requireActivity().finish();

    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Uses the window token of contentView, which is inherited from BaseFragment, so the keyboard
    // is dismissed as the page goes away.
    imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
  }

  private void showKeyBoard(EditText view) {
    view.requestFocus();
    // Moves the cursor after the last character, so typing continues at the end of any text
    // already present.
    view.setSelection(view.getText().length());
    imm.showSoftInput(view,0);
    // Records whether the box actually became the active input; this result stops the layout
    // listener from requesting the keyboard again.
    isOpen = imm.isActive(view);
  }
}
