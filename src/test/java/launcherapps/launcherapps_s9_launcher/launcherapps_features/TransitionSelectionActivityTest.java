/*
 * Walks the transition screen end to end. The stored index names the shown transition, and a row
 * click in the dialog stores a new index and closes the dialog. The pager splits the launcher's 31
 * apps into two pages, and the choice survives reopening.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.launcherapps.galaxys9launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcherapps.launcherapps_s9_launcher.Device;
import launcherapps.launcherapps_s9_launcher.launcherapps_constants.ThemeColorHelper;
import launcherapps.launcherapps_s9_launcher.launcherapps_fragment.launcherapps_LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class TransitionSelectionActivityTest {
    @Test
    public void pickingATransitionStoresAndShowsItAndThePagerShowsTheSecondPage() {
        Device.installApps(30);
        launcherapps_TransitionSelectionActivity screen = Device.openFromLauncher(R.id.transitionsButton, launcherapps_TransitionSelectionActivity.class);
        // Nothing is stored yet, so index 0 names the shown transition.
        assertEquals("launcherapps_AccordionTransformer", screen.transitionText.getText().toString());

        screen.transitionText.performClick();
        ListView names = screen.transitionDialog.findViewById(R.id.list);
        assertEquals(11, names.getAdapter().getCount());
        // Clicking the row built by the list's adapter runs the same handler a tap would.
        names.getAdapter().getView(3, null, names).performClick();
        assertEquals(3, ThemeColorHelper.getTransition(screen));
        assertEquals("DepthPageTransformer", screen.transitionText.getText().toString());
        assertFalse(screen.transitionDialog.isShowing());

        assertEquals(2, screen.viewPager.getAdapter().getCount());
        screen.viewPager.setCurrentItem(1);
        // Lets the pager attach the second page's fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GridView second = (GridView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":1").getView();
        // 31 items minus the 20 on the first page leave 11.
        assertEquals(11, second.getAdapter().getCount());
        assertSame(launcherapps_LauncherActivity.itemPages.get(1).get(10), second.getAdapter().getItem(10));
        launcherapps_TransitionSelectionActivity reopened = Device.openFromLauncher(R.id.transitionsButton, launcherapps_TransitionSelectionActivity.class);
        assertEquals("DepthPageTransformer", reopened.transitionText.getText().toString());
    }
}
