package com.s8.t9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.s8.launcher.util.WordLocaleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class T9SearchDatabaseTest {
    private final T9SearchDatabase db = T9SearchDatabase.getInstance(RuntimeEnvironment.getApplication());

    /** As LauncherModel.addOrRemoveAppFromT9Database: one row per part of the label's sort key. */
    private void add(String appName, String pkg) {
        String key = WordLocaleUtils.getIntance().getSortKey(appName).toString().trim();
        for (String part : SortKeySplitter.split(key)) {
            db.insert(appName, pkg, part);
        }
    }

    /** Packages found for typed digits, read as TNineAppSearch reads them. */
    private List<String> find(String digits) {
        List<String> packages = new ArrayList<>();
        Cursor cursor = db.query(digits);
        while (cursor.moveToNext()) {
            packages.add(cursor.getString(cursor.getColumnIndex("packagename")));
        }
        cursor.close();
        return packages;
    }

    @Test
    public void digitsFindAppsByWordStartsAndDeleteRemovesThem() {
        add("Mail", "com.example.mail");
        add("Maps", "com.example.maps");
        add("Google Play Store", "com.android.vending");
        add("Café Wi-Fi", "com.example.cafe");

        assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), find("62"));
        assertEquals(Arrays.asList("com.example.mail"), find("6245"));
        // "PLAY STORE" and "STORE" both start with 7: the package comes once.
        assertEquals(Arrays.asList("com.android.vending"), find("7"));
        assertEquals(Arrays.asList("com.android.vending"), find("75297867"));
        assertEquals(Arrays.asList("com.example.cafe"), find("2233"));
        assertEquals(Arrays.asList("com.example.cafe"), find("9434"));
        // Only word starts match: "AIL" inside "MAIL" does not.
        assertEquals(Arrays.asList(), find("245"));
        assertNull(db.query("#"));

        db.delete("com.example.mail");
        assertEquals(Arrays.asList("com.example.maps"), find("62"));
    }
}
