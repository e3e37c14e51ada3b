/*
 * Checks that the launcher pages its apps by twenty and that each of its two buttons starts the
 * matching screen.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.launcherapps.galaxys9launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import launcherapps.launcherapps_s9_launcher.Device;
import launcherapps.launcherapps_s9_launcher.launcherapps_features.launcherapps_ThemeSelectionActivity;
import launcherapps.launcherapps_s9_launcher.launcherapps_features.launcherapps_TransitionSelectionActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void fillsPagesOfTwentyAndEachButtonStartsItsScreen() {
        Device.installApps(24);
        // A sticky battery intent is sent first, with health 2 being BatteryManager's good, so the
        // battery fragment has one to read at start-up.
        Device.battery(40, 0, 2);
        Activity launcher = Robolectric.buildActivity(launcherapps_LauncherActivity.class).setup().get();

        // 24 apps and the launcher itself
        assertEquals(2, launcherapps_LauncherActivity.itemPages.size());
        assertEquals(20, launcherapps_LauncherActivity.itemPages.get(0).size());
        // The 25 entries make a full page of 20 with 5 left over.
        assertEquals(5, launcherapps_LauncherActivity.itemPages.get(1).size());
        launcher.findViewById(R.id.themesButton).performClick();
        assertEquals(launcherapps_ThemeSelectionActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.transitionsButton).performClick();
        assertEquals(launcherapps_TransitionSelectionActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
