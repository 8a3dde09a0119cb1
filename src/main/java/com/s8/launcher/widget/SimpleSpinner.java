package com.s8.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.galaxys9.launcher.R;
import com.s8.launcher.widget.SimpleDropDownAdapter.DropDownItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A menu button: it opens a drop-down list of items and reports the one chosen. */
public class SimpleSpinner extends ImageView {
    public interface OnDropDownListener {
        void onDropDownItemClick(DropDownItem item);
    }

    final ListPopupWindow mPopup;
    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopup = new ListPopupWindow(context);
        mPopup.setModal(true);
        mPopup.setContentWidth(getResources().getDimensionPixelSize(R.dimen.drop_down_width));
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
            if (mListener != null) {
                mListener.onDropDownItemClick(mAdapter.getItem(position));
            }
        });
    }

    /** Keeps the first of the items that share an id, so each action is offered once. */
    public void checkItems(List<DropDownItem> items) {
        Set<Integer> ids = new HashSet<>();
        items.removeIf(item -> !ids.add(item.id));
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
        mPopup.setAdapter(adapter);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void toggleDropDownList(View anchor) {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        } else if (mAdapter != null) {
            mPopup.setAnchorView(anchor);
            mPopup.show();
        }
    }

    public void closeDropDownList() {
        mPopup.dismiss();
    }
}
