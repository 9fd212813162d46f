/*
 * Full-size overlay that inflates a grid of apps three columns wide, fills it in the background
 * through LoadAppsTask while a progress bar shows, and hides itself when its own area is touched.
 * Construction alone starts the load, so each new instance loads the list again.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.brarario.keypadlockscreen.R;

public class ApplicationDialog extends FrameLayout implements View.OnTouchListener {

    AppSelectListener appChosenListener;
    /**
     * Created during field initialization, before any constructor body runs, so it already exists
     * when initViews attaches it to the RecyclerView.
     */
    AppListAdapter adapter = new AppListAdapter(this);

    public ApplicationDialog(Context context) {
        this(context, null);
    }

    public ApplicationDialog(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplicationDialog(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @TargetApi(21)
    public ApplicationDialog(final Context context, final AttributeSet attrs,
            final int defStyle, final int defStyleRes) {
        // Calls initViews directly because this constructor does not chain to the three-argument
        // one; each path runs it once.
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.application_dialog_content, this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.apps_dialog_recyclerview);
        ProgressBar progress = (ProgressBar) findViewById(R.id.application_dialog_progressBar);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The task gets this view and the progress bar before execute, so it has both when it
        // starts.
        LoadAppsTask loader = new LoadAppsTask(this);
        loader.setProgressBar(progress);
        loader.execute(getContext());
        setOnTouchListener(this);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches delivered to the frame itself, not ones a child consumed, hide it. The view
        // is made GONE, not removed.
        if (v == this) {
            hide();
            return true;
        }
        return false;
    }

    public void setOnAppChosenListener(AppSelectListener appChosenListener) {
        this.appChosenListener = appChosenListener;
    }

}
