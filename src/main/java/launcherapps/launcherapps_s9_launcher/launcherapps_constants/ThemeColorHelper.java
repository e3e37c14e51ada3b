/*
 * Reads and writes the launcher's settings in one private preferences file, each under its own
 * key, with 0 as the default shape and transition.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's stored settings.
 */
public final class ThemeColorHelper {
    private static final String ICON_SHAPE = "icon_shape";
    private static final String TRANSITION = "transition";
    private static final String THEME_COLOR = "theme_color";

    private static SharedPreferences preferences(Context context) {
        // All three keys live in this one file, so a value written to it elsewhere under the same
        // key is read back here.
        return context.getSharedPreferences("launcher_settings", Context.MODE_PRIVATE);
    }

    /**
     * 0 = none, 1 = circle, 2 = square.
     */
    public static int getIconShape(Context context) {
        return preferences(context).getInt(ICON_SHAPE, 0);
    }

    public static void setIconShape(int shape, Context context) {
        // apply() updates the in-memory values at once and writes to disk later, so a get right
        // after a set already sees the new value.
        preferences(context).edit().putInt(ICON_SHAPE, shape).apply();
    }

    /**
     * The index of the page transition's name.
     */
    public static int getTransition(Context context) {
        return preferences(context).getInt(TRANSITION, 0);
    }

    public static void setTransition(int transition, Context context) {
        preferences(context).edit().putInt(TRANSITION, transition).apply();
    }

    /**
     * An ARGB colour; white when none is stored.
     */
    public static int getThemeColor(Context context) {
        return preferences(context).getInt(THEME_COLOR, Color.WHITE);
    }
}
