/*
 * RecyclerView adapter over a mutable list of TimedItem rows. It inflates missed_item_layout for
 * each row and hands drawing to NotificationViewHolder.bind. Each mutator changes the list first
 * and then fires the matching notify call, so the RecyclerView stays in step with the data. Their
 * boolean results report emptiness to the caller.
 */
package com.brarario.keypadlockscreen.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Iterables;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.a.TimedItem;

import java.util.List;

public class NotificationAdapter extends android.support.v7.widget.RecyclerView.Adapter
{
	
    /**
     * The constructor stores the caller's list itself rather than a copy, so additions and
     * removals here are visible to whoever passed it in.
     */
    private List items;

    public NotificationAdapter(List list)
    {
        items = list;
    }

    /**
     * Any exception, such as an out-of-range index or a wrong element type, is printed and the row
     * is left unbound.
     */
    public void bindViewHolder(NotificationViewHolder holder, int i)
    {
    	try {
    		holder.bind((TimedItem) items.get(i));
    		
		} catch (Exception e) {
		e.printStackTrace();
		}
    }

    public NotificationViewHolder createItemViewHolder(ViewGroup viewgroup, int i)
    {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.missed_item_layout, viewgroup, false);
        return new NotificationViewHolder(this, view);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public int getItemType(int i)
    {
        return ((TimedItem)items.get(i)).type;
    }

    /**
     * Returns true when the removal left the list empty. A failed removal prints the error and
     * returns false without notifying.
     */
    public boolean removeItem(int i)
    {
    	try {
    		items.remove(i);
    		notifyItemRemoved(i);
    		return items.isEmpty();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	return false;
    }

    /**
     * Returns whether the list was empty before the insert, so the caller can tell when the first
     * item appears.
     */
    public synchronized boolean addItemAtTop(TimedItem timeditem)
    {
        boolean flag = items.isEmpty();
        items.add(0, timeditem);
        notifyItemInserted(0);
        return flag;
    }

    /**
     * Works in place on the held list. The result reflects only whether the incoming list was
     * empty, not the final size.
     */
    public boolean replaceItems(List list)
    {
        // drops everything except ads, then appends the new items
        Iterables.removeIf(items, new NonAdFilter(this));
        Iterables.addAll(items, list);
        notifyDataSetChanged();
        return list.isEmpty();
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewholder, int i)
    {
        bindViewHolder((NotificationViewHolder)viewholder, i);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        return createItemViewHolder(viewgroup, i);
    }
}
