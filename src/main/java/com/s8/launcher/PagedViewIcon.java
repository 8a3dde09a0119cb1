package com.s8.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** An item of a paged view of icons (the edit mode's tools and apps): its icon above its title. */
public class PagedViewIcon extends TextView {
    /** Hears which icon is pressed, so that only one shows pressed at a time. */
    public interface PressedCallback {
        void iconPressed(PagedViewIcon icon);
    }

    private PressedCallback mPressedCallback;

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromApplicationInfo(AppInfo info, PressedCallback cb) {
        int size = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
        Drawable icon = new FastBitmapDrawable(info.iconBitmap);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setTag(info);
        mPressedCallback = cb;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // a pressed icon shows dim
        if (isPressed()) {
            setAlpha(0.5f);
            if (mPressedCallback != null) {
                mPressedCallback.iconPressed(this);
            }
        } else {
            setAlpha(1f);
        }
    }

    /** Shows the icon as its press state is, once another icon was pressed. */
    public void resetDrawableState() {
        refreshDrawableState();
    }
}
