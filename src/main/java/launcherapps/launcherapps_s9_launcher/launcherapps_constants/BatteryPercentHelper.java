/*
 * Reads the latest battery broadcast without registering a receiver and turns its level and scale
 * into a whole percent.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_constants;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BatteryPercentHelper {
    /**
     * The charge in percent, read from the sticky battery broadcast.
     */
    public static int getBatteryPercent(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The integer division truncates, so level 2 of scale 3 gives 66.
        return battery.getIntExtra("level", 0) * 100 / battery.getIntExtra("scale", 100);
    }
}
