/*
 * Checks the icon-shape screen opened from the launcher. Its grid shows the first page of apps,
 * and its radio buttons reflect and store the shape. Each user pick sends one refresh broadcast,
 * while a restored pick sends none.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Looper;

import com.launcherapps.galaxys9launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import launcherapps.launcherapps_s9_launcher.Device;
import launcherapps.launcherapps_s9_launcher.launcherapps_constants.ThemeColorHelper;
import launcherapps.launcherapps_s9_launcher.launcherapps_fragment.launcherapps_LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class ThemeSelectionActivityTest {
    @Test
    public void tickingAShapeStoresItRedrawsTheIconsAndBroadcasts() {
        // 30 apps plus the launcher itself make 31, so the first page is full at 20.
        Device.installApps(30);
        launcherapps_ThemeSelectionActivity screen = Device.openFromLauncher(R.id.themesButton, launcherapps_ThemeSelectionActivity.class);
        // The screen opens a dialog at once that closes by itself within two seconds of
        // main-looper time.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(20, screen.gridView.getAdapter().getCount());
        // This is the same object, not an equal copy, because the grid reads the launcher's static
        // pages directly.
        assertSame(launcherapps_LauncherActivity.itemPages.get(0).get(19), screen.gridView.getAdapter().getItem(19));
        assertTrue(screen.radioNone.isChecked());
        assertNull(screen.gridView.getAdapter().getView(0, null, screen.gridView).getBackground());

        screen.radioCircle.performClick();
        assertEquals(1, ThemeColorHelper.getIconShape(screen));
        assertTrue(cellShape(screen) instanceof OvalShape);
        // The count covers every refresh broadcast sent so far in the test, so it climbs from 1 to
        // 2 after the second click.
        assertEquals(1, refreshBroadcasts());
        screen.radioSquare.performClick();
        assertEquals(2, ThemeColorHelper.getIconShape(screen));
        assertTrue(cellShape(screen) instanceof RectShape);
        assertEquals(2, refreshBroadcasts());
    }

    @Test
    public void showsTheOnlyPageWhenOneAppIsInstalled() {
        // With no apps added, only the app's own launcher entry is found, which gives one item.
        launcherapps_ThemeSelectionActivity screen = Device.openFromLauncher(R.id.themesButton, launcherapps_ThemeSelectionActivity.class);

        assertEquals(1, screen.gridView.getAdapter().getCount());
    }

    @Test
    public void restoredShapeIsCheckedWithoutBroadcasting() {
        ThemeColorHelper.setIconShape(2, RuntimeEnvironment.getApplication());
        launcherapps_ThemeSelectionActivity screen = Device.openFromLauncher(R.id.themesButton, launcherapps_ThemeSelectionActivity.class);

        assertTrue(screen.radioSquare.isChecked());
        assertFalse(screen.radioNone.isChecked());
        assertTrue(cellShape(screen) instanceof RectShape);
        // Checking the stored shape on start-up must not count as a user pick, so nothing is
        // broadcast.
        assertEquals(0, refreshBroadcasts());
    }

    private static Shape cellShape(launcherapps_ThemeSelectionActivity screen) {
        // A null convertView makes the adapter build a new cell, so its background shows the shape
        // the screen's current adapter holds.
        return ((ShapeDrawable) screen.gridView.getAdapter().getView(0, null, screen.gridView).getBackground()).getShape();
    }

    private static long refreshBroadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).filter(launcherapps_LauncherActivity.refreshAction::equals).count();
    }
}
