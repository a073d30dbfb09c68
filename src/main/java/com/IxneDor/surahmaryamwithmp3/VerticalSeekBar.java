package com.IxneDor.surahmaryamwithmp3;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar drawn and dragged vertically, with 0 at the bottom. Width and height are swapped for
 * the superclass and the canvas is rotated, so the layout's width is the bar's thickness.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * Kept here because touches are handled in this class, and a drag must still reach the
     * listener with fromUser true.
     */
    private OnSeekBarChangeListener onChangeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        onChangeListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    /**
     * Maps the touch height to progress, top being getMax() and bottom 0.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onChangeListener != null) {
                    onChangeListener.onStartTrackingTouch(this);
                }
                updateProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                updateProgressFromTouch(event);
                if (onChangeListener != null) {
                    onChangeListener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    private void updateProgressFromTouch(MotionEvent event) {
        int max = getMax();
        int height = getHeight();
        int progress = height > 0 ? max - (int) (max * event.getY() / height) : 0;
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        setProgress(progress);
        // The thumb position is computed in onSizeChanged, so it is called again to redraw it.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (onChangeListener != null) {
            onChangeListener.onProgressChanged(this, progress, true);
        }
    }
}
