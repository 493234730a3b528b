package com.galbetor.faculty.Utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for the leave home's holiday strip. Its list is cleared and refilled in
 * place on each refresh and the adapter is only told by notifyDataSetChanged, so predictive item
 * animations (which pre-lay out the old rows) are turned off.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * orientation is LinearLayoutManager.HORIZONTAL or VERTICAL. With reverseLayout false, items
     * are laid out from the start edge.
     */
    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
