/*
 * All helpers act on the Robolectric application, so they must run before the activity that should
 * see them is built.
 */
package launcherapps.launcherapps_s9_launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import launcherapps.launcherapps_s9_launcher.launcherapps_fragment.launcherapps_LauncherActivity;

/**
 * The host's part in the tests: launchable apps and battery broadcasts as a device has them.
 */
public final class Device {
    public static void installApps(int count) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        IntentFilter launchable = new IntentFilter(Intent.ACTION_MAIN);
        launchable.addCategory(Intent.CATEGORY_LAUNCHER);
        for (int i = 1; i <= count; i++) {
            ComponentName app = new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main");
            // Each app gets its own package, com.example.appN, and the label App N, plus a
            // MAIN/LAUNCHER filter so the launcher's query finds it. An app that is already
            // present is kept, not added twice.
            shadowOf(pm).addActivityIfNotPresent(app).nonLocalizedLabel = "App " + i;
            shadowOf(pm).addIntentFilterForActivity(app, launchable);
        }
    }

    /**
     * The sticky ACTION_BATTERY_CHANGED; temperature in tenths of a degree, voltage in mV.
     */
    public static void battery(int level, int plugged, int health) {
        // The intent is sticky, so the last one sent is what registerReceiver with a null receiver
        // returns. The tests expect 315 and 4200 to show as 31.5°C and 4.2 V.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra("plugged", plugged)
                .putExtra("temperature", 315).putExtra("voltage", 4200)
                .putExtra("technology", "Li-ion").putExtra("health", health));
    }

    /**
     * Starts the launcher, taps one of its buttons and starts the screen that the tap asks for.
     */
    public static <T extends Activity> T openFromLauncher(int button, Class<T> screen) {
        Activity launcher = Robolectric.buildActivity(launcherapps_LauncherActivity.class).setup().get();
        launcher.findViewById(button).performClick();
        // getNextStartedActivity takes the intent the click asked to start, and the target screen
        // is then built from that intent.
        return Robolectric.buildActivity(screen, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }
}
