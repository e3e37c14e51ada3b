/*
 * Pairs an app's label with its icon, both fixed at creation and read by the grid adapters.
 */
package model;

import android.graphics.drawable.Drawable;

/**
 * One launchable app on a launcher page.
 */
public class ThemeItem {
    public final String label;
    public final Drawable icon;

    public ThemeItem(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
