package com.galbetor.principal.ModelClass;

/**
 * One tile of the principal dashboard: its title and its icon, a drawable resource id.
 */
public class PrincipalAllFunctionsList {

    private String title;
    /**
     * A drawable resource id such as R.drawable.function_events, not a bitmap.
     */
    private int icon;

    /**
     * Both values are fixed at construction, since there are no setters.
     */
    public PrincipalAllFunctionsList(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
