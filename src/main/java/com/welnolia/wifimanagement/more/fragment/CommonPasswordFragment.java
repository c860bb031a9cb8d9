/*
 * Lists a fixed set of common passwords. A tap on an item's child view copies that password to the
 * clipboard and shows a toast. The list is given to the adapter once in doBusiness. The back icon
 * finishes the activity, while copying leaves the screen open.
 */
package com.welnolia.wifimanagement.more.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnolia.wifimanagement.R;
import com.welnolia.wifimanagement.more.adapter.CommonPasswordAdapter;
import com.welnolia.wifimanagement.more.arouter.ARouterURI;
import com.my.baselibrary.fragment.BaseFragment;
import com.my.baselibrary.utils.ToastUtil;

import java.util.Arrays;
import java.util.Objects;

/**
 * 常用密码Fragment
 *
 */
@Route(path = ARouterURI.CommonPasswordFragment)
public class CommonPasswordFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Built with the fragment, so it exists when initView attaches it and registers the
     * child-click listener.
     */
    private CommonPasswordAdapter commonPasswordAdapter = new CommonPasswordAdapter(R.layout.item_common_password);

    /**
     * Shown in this order, one row per entry.
     */
    private String[] passwords = {"123456789", "12345678", "11111111", "00000000", "123123123", "1234567890", "88888888",
            "111111111", "147258369", "987654321", "aaaaaaaa", "1111111111", "66666666", "a123456789", "11223344",
            "1qaz2wsx", "xiazhili", "789456123", "password", "87654321", "qqqqqqqq", "000000000", "qwertyuiop",
            "qq123456", "iloveyou", "31415926", "12344321", "asdfghjkl", "1q2w3e4r", "123456abc", "qazwsxedc",
            "abcd1234", "asdasdasd", "12341234", "110110110", "qwertyui", "99999999", "33333333"
    };

    @Override
    protected void initView(View contentView) {
        setTitleTextColorTextAndBarkColorAndBgColor(R.color.white, R.string.text_changjianmima,
                R.color.white, R.color.colorPrimary);
        setIsDarkStatus(false);
        findViewById(R.id.back_iv).setOnClickListener(this);
        RecyclerView recyclerView = setBaseRecyclerView(R.id.recycler_view);
        recyclerView.setAdapter(commonPasswordAdapter);
        commonPasswordAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void doBusiness() {
        // Arrays.asList gives a fixed-size list backed by the passwords array.
        commonPasswordAdapter.setNewData(Arrays.asList(passwords));
    }

    @Override
    protected void widgetClick(View v, int id) {
        // The back icon registered in initView ends up here and closes the activity.
        requireActivity().finish();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_common_password;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The password is copied as plain text labelled common_password. Without a clipboard
        // service, nothing is copied and no toast appears.
        ClipboardManager clipboardManager = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("common_password", Objects.requireNonNull(commonPasswordAdapter.getItem(position)));
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            ToastUtil.showShort(R.string.text_yifuzhi);
        }
    }
}
