/*
 * A small stand-in for RibbonView (com.mohan.ribbonview), written for this project; only the
 * members the app calls. The event details layout declares two of them and the app only sets
 * their text, which TextView already does; the ribbon shape is not drawn.
 */
package com.mohan.ribbonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RibbonView extends TextView {

    public RibbonView(Context context) {
        super(context);
    }

    public RibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RibbonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
