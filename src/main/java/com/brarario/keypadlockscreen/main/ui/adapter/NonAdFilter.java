/*
 * Guava predicate that NotificationAdapter.replaceItems passes to removeIf: it matches every
 * TimedItem whose type is not 2, so only type-2 entries survive.
 */
package com.brarario.keypadlockscreen.main.ui.adapter;

import com.google.common.base.Predicate;
import com.brarario.keypadlockscreen.main.a.TimedItem;

class NonAdFilter
    implements Predicate
{

    final NotificationAdapter adapter;

    NonAdFilter(NotificationAdapter adapter)
    {
        this.adapter = adapter;
        
    }

    @Override
    public boolean apply(Object obj)
    {
        return isNotAd((TimedItem)obj);
    }

    public boolean isNotAd(TimedItem timeditem)
    {
        return timeditem.type != 2;
    }
}
