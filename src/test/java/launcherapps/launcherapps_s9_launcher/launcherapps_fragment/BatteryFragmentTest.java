/*
 * Drives the battery fragment the launcher adds, by sending the sticky battery intent and power
 * broadcasts through the Robolectric application. It then checks the fragment's texts, its wave
 * title and its drawn pixels, idling the main looper after each broadcast because receivers run
 * there.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.launcherapps.galaxys9launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import launcherapps.launcherapps_s9_launcher.Device;
import launcherapps.launcherapps_s9_launcher.launcherapps_waveloadingview.WaveLoadingView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryFragmentTest {
    private static final int GOOD = BatteryManager.BATTERY_HEALTH_GOOD;
    private ActivityController<launcherapps_LauncherActivity> launcher;

    @Test
    public void showsTheChargingBatteryAndFillsTheWaveToItsLevel() throws Exception {
        // 40% on USB is sent before the launcher starts, so the fragment finds it when it starts.
        Device.battery(40, BatteryManager.BATTERY_PLUGGED_USB, GOOD);
        BatteryFragment battery = start();

        assertEquals("CHARGING TIME LEFT", battery.batteryPercentLabel.getText().toString());
        assertEquals("02 H 12 M", battery.batteryPercentValue.getText().toString());
        assertEquals("CHARGING", title(battery));
        // This comes from the device's 315 tenths: 31.5 °C, and 31.5 × 9 / 5 + 32 = 88.7 °F, shown
        // with two decimals.
        assertEquals("31.5°C / 88.70°F", battery.temperatureValue.getText().toString());
        assertEquals("4.2 V", battery.voltageValue.getText().toString());
        assertEquals("Li-ion", battery.technologyValue.getText().toString());
        assertEquals("GOOD", battery.healthValue.getText().toString());
        View wave = battery.waveLoadingView;
        Bitmap picture = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(picture));
        // At 40% the wave's level sits 60% down the view. So a point 90% down is inside the white
        // fill, and one 20% down is well above it and left clear.
        assertEquals(Color.WHITE, picture.getPixel(wave.getWidth() / 2, wave.getHeight() * 9 / 10));
        assertEquals(Color.TRANSPARENT, picture.getPixel(wave.getWidth() / 2, wave.getHeight() / 5));
    }

    @Test
    public void chargerAndLevelSwitchBetweenChargingAndBatteryTime() throws Exception {
        Device.battery(40, 0, GOOD);
        BatteryFragment battery = start();
        assertEquals("BATTERY TIME", battery.batteryPercentLabel.getText().toString());
        assertEquals("40 %", title(battery));

        // The power broadcast switches to charging even though the sticky intent still says
        // unplugged.
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals("CHARGING TIME LEFT", battery.batteryPercentLabel.getText().toString());
        assertEquals("02 H 12 M", battery.batteryPercentValue.getText().toString());
        assertEquals("CHARGING", title(battery));
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // After a disconnect the label reads BATTERY TIME LEFT, unlike BATTERY TIME at start-up.
        assertEquals("BATTERY TIME LEFT", battery.batteryPercentLabel.getText().toString());
        assertEquals("40 %", battery.batteryPercentValue.getText().toString());
        assertEquals("40 %", title(battery));

        Device.battery(100, BatteryManager.BATTERY_PLUGGED_AC, GOOD);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00 H 00 M", battery.batteryPercentValue.getText().toString());
        assertEquals("COMPLETE", title(battery));
        Device.battery(100, 0, GOOD);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100 %", battery.batteryPercentValue.getText().toString());
    }

    @Test
    public void showsTheReportedHealthAsAWord() {
        BatteryFragment battery = start();
        // The words are indexed by BatteryManager's health codes: 1 is unknown and 2 good, through
        // 7 cold. 0 has no constant and also shows UNKNOWN.
        String[] words = {"UNKNOWN", "UNKNOWN", "GOOD", "OVERHEAT", "DEAD", "OVER VOLTAGE", "FAILURE", "COLD"};
        for (int health = 0; health < words.length; health++) {
            Device.battery(40, 0, health);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(words[health], battery.healthValue.getText().toString());
        }
    }

    @Test
    public void whiteThemeLeavesTheStripClearAndAnyOtherColourTintsIt() {
        BatteryFragment battery = start();
        View strip = launcher.get().findViewById(R.id.layoutTop);
        // With the default white theme colour, the strip stays transparent and the texts are
        // white.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) strip.getBackground()).getColor());
        assertEquals(Color.WHITE, battery.healthValue.getCurrentTextColor());

        int blue = 0xFF2196F3;
        RuntimeEnvironment.getApplication().getSharedPreferences("launcher_settings", Context.MODE_PRIVATE)
                .edit().putInt("theme_color", blue).commit();
        // A pause and resume makes the fragment apply the new colour: a tinted strip at 0.3 alpha
        // and blue texts.
        launcher.pause().resume();
        assertEquals(blue, ((ColorDrawable) strip.getBackground()).getColor());
        assertEquals(0.3F, strip.getAlpha(), 0F);
        assertEquals(blue, battery.healthValue.getCurrentTextColor());
    }

    @Test
    public void pausingStopsBothReceivers() {
        Device.battery(40, 0, GOOD);
        BatteryFragment battery = start();
        // Pausing must unregister both the power and the battery receivers, so the later charger
        // and 80% cold broadcasts leave the screen as it was.
        launcher.pause();

        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        Device.battery(80, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_COLD);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BATTERY TIME", battery.batteryPercentLabel.getText().toString());
        assertEquals("GOOD", battery.healthValue.getText().toString());
    }

    private BatteryFragment start() {
        launcher = Robolectric.buildActivity(launcherapps_LauncherActivity.class).setup();
        return (BatteryFragment) launcher.get().getSupportFragmentManager().findFragmentById(R.id.batteryContainer);
    }

    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast only queues delivery, and idling runs the receivers before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(BatteryFragment battery) throws Exception {
        // WaveLoadingView has no getter for its title, so the private field is read by reflection.
        // Renaming the field breaks these tests.
        Field title = WaveLoadingView.class.getDeclaredField("centerTitle");
        title.setAccessible(true);
        return (String) title.get(battery.waveLoadingView);
    }
}
