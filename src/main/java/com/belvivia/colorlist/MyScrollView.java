/*
 * A ScrollView that tells a listener when scrolling has stopped. startScrollerTask notes the scroll
 * position and looks at it again after a short delay; while it still changes it looks again, and
 * once it holds still the listener's onScrollStopped is called.
 */
package com.belvivia.colorlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    private static final int CHECK_DELAY = 100;

    private OnScrollStoppedListener onScrollStoppedListener;
    private int lastScrollY;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (lastScrollY == getScrollY()) {
                if (onScrollStoppedListener != null) {
                    onScrollStoppedListener.onScrollStopped();
                }
            } else {
                startScrollerTask();
            }
        }
    };

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
        onScrollStoppedListener = listener;
    }

    public void startScrollerTask() {
        lastScrollY = getScrollY();
        postDelayed(scrollerTask, CHECK_DELAY);
    }
}
