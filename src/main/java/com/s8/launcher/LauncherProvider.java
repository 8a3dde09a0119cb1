package com.s8.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/** The launcher's items and desktop pages in SQLite (see LauncherSettings). */
public class LauncherProvider extends ContentProvider {
    static final String DATABASE_NAME = "launcher.db";
    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    /** The id of the next new item, taken. */
    public long generateNewItemId() {
        return mOpenHelper.generateNewItemId();
    }

    /** The id that generateNewItemId will give next, without taking it. */
    public long getNextNewItemId() {
        return mOpenHelper.getNextNewItemId();
    }

    @Override
    public String getType(Uri uri) {
        SqlArguments args = new SqlArguments(uri, null, null);
        return (TextUtils.isEmpty(args.where) ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + args.table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(args.table);
        Cursor result = qb.query(mOpenHelper.getWritableDatabase(), projection, args.where, args.args, null, null,
                sortOrder);
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SqlArguments args = new SqlArguments(uri, null, null);
        long rowId = mOpenHelper.insert(mOpenHelper.getWritableDatabase(), args.table, values);
        if (rowId < 0) {
            return null;
        }
        Uri result = uri.buildUpon().path(args.table + "/" + rowId).build();
        notify(uri);
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SqlArguments args = new SqlArguments(uri, null, null);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (mOpenHelper.insert(db, args.table, value) < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notify(uri);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        int count = mOpenHelper.getWritableDatabase().delete(args.table, args.where, args.args);
        if (count > 0) {
            notify(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        int count = mOpenHelper.getWritableDatabase().update(args.table, values, args.where, args.args);
        if (count > 0) {
            notify(uri);
        }
        return count;
    }

    private void notify(Uri uri) {
        if (!"false".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private long mMaxItemId = -1;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                    + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                    + " appWidgetId INTEGER NOT NULL DEFAULT -1, iconType INTEGER, iconPackage TEXT,"
                    + " iconResource TEXT, icon BLOB)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private synchronized long maxItemId() {
            if (mMaxItemId < 0) {
                mMaxItemId = DatabaseUtils.longForQuery(getWritableDatabase(),
                        "SELECT IFNULL(MAX(_id), 0) FROM favorites", null);
            }
            return mMaxItemId;
        }

        synchronized long generateNewItemId() {
            mMaxItemId = maxItemId() + 1;
            return mMaxItemId;
        }

        synchronized long getNextNewItemId() {
            return maxItemId() + 1;
        }

        /** Inserts a row; an item under an id beyond the ones given out moves the next id past it. */
        synchronized long insert(SQLiteDatabase db, String table, ContentValues values) {
            if (LauncherSettings.Favorites.TABLE_NAME.equals(table)) {
                if (!values.containsKey("_id")) {
                    values.put("_id", generateNewItemId());
                } else if (values.getAsLong("_id") > maxItemId()) {
                    mMaxItemId = values.getAsLong("_id");
                }
            }
            return db.insert(table, null, values);
        }
    }

    /** The table of a content uri, and the row when the uri names one (/table/id). */
    static class SqlArguments {
        final String table;
        final String where;
        final String[] args;

        SqlArguments(Uri uri, String where, String[] args) {
            java.util.List<String> segments = uri.getPathSegments();
            if (segments.size() == 1) {
                this.table = segments.get(0);
                this.where = where;
                this.args = args;
            } else if (segments.size() == 2 && TextUtils.isEmpty(where)) {
                this.table = segments.get(0);
                this.where = "_id=?";
                this.args = new String[] {segments.get(1)};
            } else {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
        }
    }
}
