package com.s8.launcher;

/** The fast-scroll bar of a list: the item under it gets focus. */
public class BaseRecyclerViewFastScrollBar {
    public interface FastScrollFocusableView {
        void setFastScrollFocused(boolean focused);
    }
}
