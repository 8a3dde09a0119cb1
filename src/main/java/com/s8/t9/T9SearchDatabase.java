package com.s8.t9;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.Normalizer;
import java.util.Locale;

/**
 * The app-name table of the T9 search. Each row holds a part of an app's sort key (see
 * SortKeySplitter) and its phone-keypad digits; a query of typed digits finds the packages one of
 * whose parts starts with them: "6245" finds "Mail" (M=6 A=2 I=4 L=5), "7529" finds "Play Store".
 */
public final class T9SearchDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "t9search";
    private static final String KEYPAD = "22233344455566677778889999";
    private static T9SearchDatabase sInstance;
    private final Context mContext;

    private T9SearchDatabase(Context context) {
        super(context, "t9search.db", null, 1);
        mContext = context;
    }

    /** The table of the app's context; one a process, as the app has one application. */
    public static synchronized T9SearchDatabase getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new T9SearchDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, appname TEXT, packagename TEXT,"
                + " sortkey TEXT, t9 TEXT, UNIQUE (packagename, sortkey) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Keypad digits of a text: letters (accents dropped) become their key, digits stay, the rest goes. */
    static String toDigits(String text) {
        StringBuilder digits = new StringBuilder();
        for (char c : Normalizer.normalize(text, Normalizer.Form.NFD).toUpperCase(Locale.ROOT).toCharArray()) {
            if (c >= 'A' && c <= 'Z') {
                digits.append(KEYPAD.charAt(c - 'A'));
            } else if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    public void insert(String appName, String packageName, String sortKey) {
        ContentValues values = new ContentValues();
        values.put("appname", appName);
        values.put("packagename", packageName);
        values.put("sortkey", sortKey);
        values.put("t9", toDigits(sortKey));
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(String packageName) {
        getWritableDatabase().delete(TABLE, "packagename = ?", new String[]{packageName});
    }

    /** One row per matching package, by app name; null when the query has no keypad digits. */
    public Cursor query(String t9Digits) {
        String digits = toDigits(t9Digits);
        if (digits.isEmpty()) {
            return null;
        }
        return getReadableDatabase().query(true, TABLE, new String[]{"packagename", "appname"}, "t9 LIKE ?",
                new String[]{digits + "%"}, null, null, "appname", null);
    }
}
