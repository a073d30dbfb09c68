// Stand-in for the flip-page view (3D page-turn renderer not rebuilt): a horizontal swipe turns pages.
package com.aphidmobile.flip;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

/** Shows one adapter page at a time; a horizontal swipe moves to the next or previous page. */
public class FlipViewController extends FrameLayout {

    private Adapter adapter;
    private int current;
    private View pageView;
    private float downX;

    public FlipViewController(Context context) {
        super(context);
    }

    /** Keeps the adapter and shows page 0. */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        this.current = 0;
        showPage(0);
    }

    private void showPage(int index) {
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        current = index;
        View v = adapter.getView(index, pageView, this);
        pageView = v;
        removeAllViews();
        if (v != null) {
            addView(v, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (adapter != null && Math.abs(dx) > slop) {
                    int target = dx < 0 ? current + 1 : current - 1;
                    if (target >= 0 && target < adapter.getCount()) {
                        showPage(target);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Activity paused. */
    public void onPause() {
        // Nothing to pause in this stand-in.
    }

    /** Activity resumed. */
    public void onResume() {
        // Nothing to resume in this stand-in.
    }
}
