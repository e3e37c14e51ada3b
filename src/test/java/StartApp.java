/*
 * Fills the fake device with 24 apps and a 40% USB-charging battery before the launcher starts,
 * because onCreate collects the apps only once. Native graphics mode is what gives the saved
 * picture real pixels.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import launcherapps.launcherapps_s9_launcher.Device;
import launcherapps.launcherapps_s9_launcher.launcherapps_fragment.launcherapps_LauncherActivity;

/**
 * Starts the app as a device does: `mvn -B test -Dtest=StartApp`. Prints the launcher screen's texts
 * and writes its picture to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Device.installApps(24);
        Device.battery(40, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), launcherapps_LauncherActivity.class);
        launcherapps_LauncherActivity activity = Robolectric.buildActivity(launcherapps_LauncherActivity.class, main).setup().get();
        // Runs whatever start-up posted to the main thread, so the texts and views are final
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The screen is measured and laid out at exactly 480 by 800 so the views fill the bitmap
        // of the same size drawn below.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, which the Maven build ensures. The try block
        // closes the stream even if compressing fails.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Empty texts are skipped. Children are visited in order, so texts print in the order the
        // view tree nests them.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
