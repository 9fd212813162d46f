/*
 * Feeds the app picker's RecyclerView from a list of AppInfo. onCreateViewHolder inflates an
 * application_block row into an AppViewHolder tied to the owning dialog, and onBindViewHolder
 * casts the holder back and binds the AppInfo at that position. The list starts empty, so no rows
 * show until setItems supplies the loaded apps and triggers a full refresh.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarario.keypadlockscreen.R;

import java.util.ArrayList;
import java.util.List;

class AppListAdapter extends RecyclerView.Adapter {
    final ApplicationDialog dialog;
    /**
     * Raw list of AppInfo; it is empty until setItems, so the count is 0 before loading finishes.
     */
    private List items = new ArrayList();

    AppListAdapter(ApplicationDialog dialog) {
        this.dialog = dialog;
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View viewHolder = layoutInflater.inflate(R.layout.application_block, parent, false);
        return new AppViewHolder(this.dialog, viewHolder);
    }

    public void bindAppViewHolder(AppViewHolder holder, int position) {
        AppInfo application = (AppInfo) items.get(position);
        holder.bind(application);
    }

    public void setItems(List applications) {
        // Keeps the caller's list itself rather than a copy; it must not be null, since
        // getItemCount calls size on it.
        items = applications;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAppViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }
}
