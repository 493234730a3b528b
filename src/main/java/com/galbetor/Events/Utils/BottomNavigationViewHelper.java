package com.galbetor.Events.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Keeps every tab of a bottom navigation bar the same: all labels shown and no item moving
 * sideways when selected.
 */
public class BottomNavigationViewHelper {

    /**
     * Sets only these two options on the given view; a null view throws NullPointerException.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
