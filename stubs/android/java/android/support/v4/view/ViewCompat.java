/*
 * A small stand-in for the old support library's ViewCompat (android.support.v4), written for this
 * project: hellocharts 1.5.8 is built against the support library, which the androidx build does not
 * carry (Jetifier's part). Only the member hellocharts calls.
 */
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {

    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
