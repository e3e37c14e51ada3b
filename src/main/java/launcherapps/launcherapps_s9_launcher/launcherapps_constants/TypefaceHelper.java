/*
 * Loads the app's bundled font from the APK assets by its path under the assets folder.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_constants;

import android.content.Context;
import android.graphics.Typeface;

public final class TypefaceHelper {
    /**
     * The app's font, from its assets.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }
}
