package com.brarario.keypadlockscreen.main.ui.adapter;

import com.google.b.a.g;
import com.brarario.keypadlockscreen.main.a.TimedItem;

/**
 * Type 2 marks ad items, the same code the holder binds as an ad.
 */
class NonAdFilter
    implements g
{

    final NotificationAdapter adapter;

    NonAdFilter(NotificationAdapter notificationadapter)
    {
        adapter = notificationadapter;
        
    }

    /**
     * Casts without a check, so an element that is not a TimedItem throws ClassCastException.
     */
    @Override
    public boolean a(Object obj)
    {
        return isNotAd((TimedItem)obj);
    }

    public boolean isNotAd(TimedItem timeditem)
    {
        return timeditem.type != 2;
    }
}
