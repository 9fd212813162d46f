package com.brarario.keypadlockscreen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's call log and SMS providers, which Robolectric lacks: one table each, queried with the
 * caller's selection and order.
 */
public class CallLogAndSms extends ContentProvider {
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(CallLogAndSms.class, "call_log");
        Robolectric.setupContentProvider(CallLogAndSms.class, "sms");
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (number TEXT, name TEXT, date INTEGER, type INTEGER, new INTEGER)");
        db.execSQL("CREATE TABLE sms (address TEXT, body TEXT, date INTEGER, read INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getAuthority().equals("sms") ? "sms" : "calls";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        db.insert(table(uri), null, values);
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
