package com.s8.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * An item of the launcher's database: a position in a container (-100 desktop, -101 dock, -200 app drawer, or a
 * folder's id) and a type (0 app, 1 shortcut, 2 folder, -4 private folder, 5 the app's own widget).
 */
public class ItemInfo {
    public long id = -1;
    public int itemType;
    /** -1 until the item is stored. */
    public long container = -1;
    /** The desktop page; in the dock, 1000 + page * 100 + position. */
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int mCurrentHotseatPageId;

    public Intent getIntent() {
        return null;
    }

    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    static void updateValuesWithCoordinates(ContentValues values, int cellX, int cellY) {
        values.put("cellX", cellX);
        values.put("cellY", cellY);
    }

    /** The bitmap as PNG bytes, or null when it cannot be written. */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? out.toByteArray() : null;
    }

    static void writeBitmap(ContentValues values, Bitmap bitmap) {
        byte[] data = flattenBitmap(bitmap);
        if (data != null) {
            values.put("icon", data);
        }
    }

    void unbind() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell(" + cellX + "," + cellY + ") span(" + spanX + "," + spanY + "))";
    }
}
