/*
 * Loads the launchable installed apps off the UI thread for the app picker dialog. doInBackground
 * takes a Context from the execute arguments and builds a label-sorted AppInfo list from the
 * PackageManager. onPostExecute then runs on the UI thread, hands the list to the dialog's adapter
 * and hides the progress bar, so setProgressBar must be called before the task finishes.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadAppsTask extends AsyncTask {
    ProgressBar progressBar;
    final ApplicationDialog dialog;

    LoadAppsTask(ApplicationDialog dialog) {
        this.dialog = dialog;
    }

    private List loadInstalledApps(Context context) {
        List apps = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        List packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = (PackageInfo) packageInfos.get(i);
            String appName = String.valueOf(packageInfo.
                    applicationInfo.loadLabel(packageManager));
            // only apps that can be launched are listed
            if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null)
                apps.add(new AppInfo(packageInfo.packageName, appName));
        }
        // Uses AppInfo's natural order, which compares labels ignoring case.
        Collections.sort(apps);
        return apps;
    }

    void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    protected List loadAppsInBackground(Context... contexts) {
        // Only the first Context is used, so execute must be given at least one.
        return this.loadInstalledApps(contexts[0]);
    }

    protected void showApps(List result) {
        this.dialog.adapter.setItems(result);
        this.progressBar.setVisibility(View.GONE);
    }

    protected void updateProgress(Void... values) {
        // Runs on the UI thread for each publishProgress call and makes the bar visible.
        this.progressBar.setVisibility(View.VISIBLE);
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Runs on a worker thread; the first argument must be a Context, or the cast fails.
        return loadAppsInBackground((Context) objects[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        showApps((List) o);
    }

    @Override
    protected void onProgressUpdate(Object[] params) {
        updateProgress((Void[]) params);
    }
}
