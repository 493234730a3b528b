package com.galbetor.student.ModelClass;

/**
 * One tile of a home dashboard: its title, its icon (a drawable resource id) and the tile and text
 * colours as "#RRGGBB" strings, which the adapter passes to Color.parseColor.
 */
public class AllFunctionsList {

    /**
     * color and textColor need the leading '#', because Color.parseColor throws
     * IllegalArgumentException on a string it cannot read.
     */
    private String title, color, textColor;
    private int icon;

    public AllFunctionsList(String title, int icon, String color, String textColor) {
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.textColor = textColor;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public String getTextColor() {
        return textColor;
    }
}
