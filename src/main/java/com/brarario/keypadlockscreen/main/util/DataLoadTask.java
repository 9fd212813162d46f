package com.brarario.keypadlockscreen.main.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.provider.ContactsContract.PhoneLookup;

import com.brarario.keypadlockscreen.main.a.CopyItem;
import com.brarario.keypadlockscreen.main.a.ItemList;
import com.brarario.keypadlockscreen.main.a.LabelItem;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the new missed calls and the unread messages in the background, one item per number with
 * the count as its priority and the contact name, where known, as its value, and hands them to the
 * callback on the main thread.
 */
public class DataLoadTask extends AsyncTask<Void, Void, ItemList> {
    private final ContentResolver resolver;
    private final LoadCallback callback;

    public <T extends Context & LoadCallback> DataLoadTask(T host) {
        resolver = host.getContentResolver();
        callback = host;
    }

    @Override
    protected ItemList doInBackground(Void... params) {
        return new ItemList(loadUnreadMessages(), loadMissedCalls());
    }

    @Override
    protected void onPostExecute(ItemList list) {
        callback.onDataLoaded(list);
    }

    /**
     * Rows come newest first, so each number keeps the time of its latest call.
     */
    private List<CopyItem> loadMissedCalls() {
        Map<String, CopyItem> calls = new LinkedHashMap<>();
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE},
                CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
                new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"}, CallLog.Calls.DATE + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                CopyItem item = calls.get(number);
                calls.put(number, item == null
                        ? new CopyItem(number, Optional.fromNullable(cursor.getString(1)), cursor.getLong(2), 1)
                        : new CopyItem(item, item.priority + 1));
            }
            cursor.close();
        }
        return new ArrayList<>(calls.values());
    }

    /**
     * Rows come newest first, so each number shows its latest text.
     */
    private List<LabelItem> loadUnreadMessages() {
        Map<String, LabelItem> messages = new LinkedHashMap<>();
        Cursor cursor = resolver.query(Uri.parse("content://sms/inbox"), new String[]{"address", "body", "date"},
                "read = ?", new String[]{"0"}, "date DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String address = cursor.getString(0);
                LabelItem item = messages.get(address);
                messages.put(address, item == null
                        ? new LabelItem(address, contactName(address), cursor.getLong(2), 1, cursor.getString(1))
                        : new LabelItem(item, item.priority + 1));
            }
            cursor.close();
        }
        return new ArrayList<>(messages.values());
    }

    private Optional<String> contactName(String number) {
        String name = null;
        Cursor cursor = resolver.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return Optional.fromNullable(name);
    }
}
