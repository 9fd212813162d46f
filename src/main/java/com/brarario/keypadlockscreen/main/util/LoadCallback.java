package com.brarario.keypadlockscreen.main.util;

import com.brarario.keypadlockscreen.main.a.ItemList;

/**
 * Receives DataLoadTask's missed calls and unread messages on the main thread.
 */
public interface LoadCallback {
    void onDataLoaded(ItemList list);
}
