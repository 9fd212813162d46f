/*
 * Holds one app-picker row's icon and name views, which the constructor finds once, and fills them
 * for an AppInfo in bind. bind sets the label, loads the package's icon from the PackageManager
 * and attaches a fresh AppClickListener, so a tap reports the app currently shown in this row.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarario.keypadlockscreen.R;

class AppViewHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView nameView;
    final ApplicationDialog dialog;

    public AppViewHolder(ApplicationDialog dialog, View itemView) {
        super(itemView);
        this.dialog = dialog;
        iconView = (ImageView) itemView.findViewById(R.id.application_icon);
        nameView = (TextView) itemView.findViewById(R.id.application_name);
    }

    public void bind(final AppInfo applicationInfo) {
        nameView.setText(applicationInfo.getLabel());

        try {
            Drawable icon = itemView.getContext().getPackageManager()
                    .getApplicationIcon(applicationInfo.getPackageName());
            iconView.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            iconView.setImageResource(R.drawable.ic_launcher);
        }

        // A new listener is set on every bind because recycled rows are rebound to other apps.
        itemView.setOnClickListener(new AppClickListener(this, applicationInfo));
    }
}
