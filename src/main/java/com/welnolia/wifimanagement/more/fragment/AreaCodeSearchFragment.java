/*
 * Searches the youbian table as the user types and copies a tapped row's area code to the
 * clipboard. Each change to non-blank text queries the repository and replaces the adapter's list
 * with the result, while blank text empties the list. A global layout listener keeps requesting
 * the soft keyboard until the input method reports the search box active. The back icon, the
 * search-row text or a copy finishes the activity.
 */
package com.welnolia.wifimanagement.more.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.welnolia.wifimanagement.more.adapter.AreaCodeSearchAdapter;
import com.welnolia.wifimanagement.more.arouter.ARouterURI;
import com.welnolia.wifimanagement.more.repository.PostAndAreaRepository;
import com.my.baselibrary.fragment.BaseFragment;
import com.my.baselibrary.http.exception.MyError;
import com.my.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Objects;

@Route(path = ARouterURI.AreaCodeSearchFragment)
@SuppressLint("CheckResult")
public class AreaCodeSearchFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private InputMethodManager imm;
    private EditText edit_search;
    /**
     * Built with the fragment, so it already exists when initView attaches it to the list and
     * registers this fragment for its child clicks.
     */
    private AreaCodeSearchAdapter areaCodeSearchAdapter = new AreaCodeSearchAdapter(R.layout.item_quhao);

    @Override
    protected void initView(View contentView) {
        imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        setTitleTextColorTextAndBarkColorAndBgColor(R.color.white, R.string.text_quhaochaxun, R.color.white, R.color.colorPrimary);
        setIsDarkStatus(false);
        findViewById(R.id.ll_filter).setVisibility(View.GONE);
        findViewById(R.id.back_iv).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(areaCodeSearchAdapter);

        TextView txt_search = findViewById(R.id.txt_search);
        txt_search.setOnClickListener(this);
        txt_search.setText(getResources().getString(R.string.text_quxiao));

        edit_search = findViewById(R.id.edit_search);
        edit_search.setHint(getResources().getString(R.string.text_quhaohint));
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text empties the list without a query; otherwise the untrimmed
                // text is what is passed on.
                if (!s.toString().trim().equals("")) {
                    // Each change subscribes separately, so the list shows whichever result is
                    // delivered last; errors go to MyError.
                    PostAndAreaRepository.QueryByAddress(s.toString())
                            .subscribe(list -> areaCodeSearchAdapter.setNewData(list), new MyError());
                } else {
                    areaCodeSearchAdapter.setNewData(new ArrayList<>());
                }
            }
        });
        areaCodeSearchAdapter.setOnItemChildClickListener(this);

        // The listener stays registered and runs on every later layout pass, but it does nothing
        // once isOpen is true.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!isOpen) {
                showKeyBoard(edit_search);
            }
        });
    }

    @Override
    protected void widgetClick(View v, int id) {
        requireActivity().finish();
    }

    /**
     * Set from InputMethodManager.isActive after each keyboard request; while it is false, every
     * layout pass requests the keyboard again.
     */
    private boolean isOpen = false;
    private void showKeyBoard(EditText edit_search){
        edit_search.requestFocus();
        // Puts the cursor after any text already typed.
        edit_search.setSelection(edit_search.getText().length());
        imm.showSoftInput(edit_search, 0);
        isOpen = imm.isActive(edit_search);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Copies the row's area code, shows a toast and closes the screen. If the clipboard
        // service is missing, nothing is copied and the screen stays open.
        ClipboardManager clipboardManager = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy carries the area code as the list shows it, with its leading 0.
        ClipData clipData = ClipData.newPlainText("area_code",
                Objects.requireNonNull(areaCodeSearchAdapter.getItem(position)).areaCodeText());
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            ToastUtil.showShort(R.string.text_yifuzhi);
            requireActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard using the content view's window token; imm must already have been set
        // by initView.
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_quhao;
    }
}
