package com.s8.launcher.theme.store.beans;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The store's items that ship with the app (assets/lottery/prizes.json): its themes and wallpapers. */
final class StoreData {
    static final String FILE = "lottery/prizes.json";

    private StoreData() {
    }

    /** The items of one kind ("themes" or "wallpapers"); none when the file can't be read. */
    static JSONArray read(Context context, String kind) {
        try (InputStream in = context.getAssets().open(FILE)) {
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            return new JSONObject(new String(data, StandardCharsets.UTF_8)).optJSONArray(kind);
        } catch (IOException | JSONException e) {
            Log.w("StoreData", "no store items", e);
            return null;
        }
    }

    /** The asset URL of an item's preview image, as the image loader takes it. */
    static String previewUrl(JSONObject item) {
        return "file:///android_asset/lottery/" + item.optString("preview");
    }
}
