// Replacement for the UltimateRecyclerView library's swipe-to-dismiss listener, which no registry
// here serves: a row dragged sideways past a third of its width, in a direction the callbacks
// allow, is reported as dismissed in that direction.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;
import java.util.List;

public class SwipeToDismissTouchListener implements RecyclerView.OnItemTouchListener {

    public enum SwipeDirection {
        LEFT, RIGHT, BOTH
    }

    public interface DismissCallbacks {
        SwipeDirection dismissDirection(int position);

        void onDismiss(RecyclerView recyclerView, List<PendingDismissData> dismissData);

        void onResetMotion();

        void onTouchDown();
    }

    public static class PendingDismissData {
        public final int position;
        public final SwipeDirection direction;

        PendingDismissData(int position, SwipeDirection direction) {
            this.position = position;
            this.direction = direction;
        }
    }

    private final RecyclerView recyclerView;
    private final DismissCallbacks callbacks;
    private final int touchSlop;
    private View row;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeToDismissTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                row = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                callbacks.onTouchDown();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                swiping = row != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                callbacks.onResetMotion();
                break;
        }
        return swiping;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        float dx = e.getX() - downX;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                row.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row snaps back with no slide-out animation, and the dismissal below is
                // judged by distance alone; the library animates the row away and also accepts a
                // fast fling.
                row.setTranslationX(0);
                swiping = false;
                int position = rv.getChildAdapterPosition(row);
                SwipeDirection direction = dx < 0 ? SwipeDirection.LEFT : SwipeDirection.RIGHT;
                SwipeDirection allowed = callbacks.dismissDirection(position);
                if (e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > row.getWidth() / 3f
                        && (allowed == SwipeDirection.BOTH || allowed == direction)) {
                    // The list always holds one entry and is reported at once, where the library
                    // collects pending dismissals until their animations end.
                    callbacks.onDismiss(recyclerView, Collections.singletonList(new PendingDismissData(position, direction)));
                }
                callbacks.onResetMotion();
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
