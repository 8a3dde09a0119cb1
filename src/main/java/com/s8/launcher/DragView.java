package com.s8.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The picture of the dragged item, under the finger in the drag layer. */
public class DragView extends ImageView {
    private final Bitmap mBitmap;

    public DragView(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        setAlpha(0.8f);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** Puts the view's top left corner at the point of the drag layer. */
    void move(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
    }
}
