/*
 * A small stand-in for the old support library's ScrollerCompat (android.support.v4), written for this
 * project: hellocharts 1.5.8 is built against the support library, which the androidx build does not
 * carry (Jetifier's part). Only the members hellocharts calls, on the platform's OverScroller.
 */
package android.support.v4.widget;

import android.content.Context;
import android.widget.OverScroller;

public final class ScrollerCompat {

    private final OverScroller mScroller;

    private ScrollerCompat(Context context) {
        mScroller = new OverScroller(context);
    }

    public static ScrollerCompat create(Context context) {
        return new ScrollerCompat(context);
    }

    public void abortAnimation() {
        mScroller.abortAnimation();
    }

    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public int getCurrX() {
        return mScroller.getCurrX();
    }

    public int getCurrY() {
        return mScroller.getCurrY();
    }
}
