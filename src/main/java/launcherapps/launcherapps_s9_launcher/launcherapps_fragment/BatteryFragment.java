/*
 * Shows a battery status screen: a square wave gauge filled to the charge level, rows for health,
 * temperature, voltage and technology, and either the level or an estimated charging time.
 * onCreateView binds and styles the views and builds two filters and their receivers. onResume
 * registers both receivers and recolours the screen from the theme colour, and onPause unregisters
 * them, so onCreateView must run before either. BatteryLevelReceiver fills every row from
 * battery-changed broadcasts and stores the level in batteryLevel. PowerStateReceiver reads that
 * stored level when power is connected or disconnected.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.launcherapps.galaxys9launcher.R;

import java.text.DecimalFormat;

import launcherapps.launcherapps_s9_launcher.launcherapps_constants.BatteryPercentHelper;
import launcherapps.launcherapps_s9_launcher.launcherapps_constants.ThemeColorHelper;
import launcherapps.launcherapps_s9_launcher.launcherapps_constants.TypefaceHelper;
import launcherapps.launcherapps_s9_launcher.launcherapps_waveloadingview.WaveLoadingView;

@SuppressLint("NewApi")
public final class BatteryFragment extends Fragment {
    BroadcastReceiver batteryReceiver;
    private LinearLayout layoutTop;
    BroadcastReceiver powerReceiver;
    IntentFilter batteryFilter;
    WaveLoadingView waveLoadingView;
    /**
     * Last level read from a battery-changed broadcast. It stays 0 until the first one arrives and
     * is the only battery state that PowerStateReceiver reads.
     */
    int batteryLevel;
    TextView healthLabel;
    TextView voltageLabel;
    TextView technologyLabel;
    TextView healthValue;
    TextView temperatureValue;
    TextView voltageValue;
    TextView technologyValue;
    TextView batteryPercentLabel;
    TextView batteryPercentValue;
    private TextView temperatureLabel;
    IntentFilter powerFilter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.launcherapps_battery, container, false);
        waveLoadingView = inflate.findViewById(R.id.waveLoadingView);
        // The gauge's shape, border and wave amplitude are fixed here, while its colours are set
        // in onResume so that they follow the theme colour each time the screen is shown.
        waveLoadingView.setShapeType(WaveLoadingView.ShapeType.SQUARE);
        waveLoadingView.setBorderWidth(10.0F);
        waveLoadingView.setAmplitudeRatio(60);
        healthLabel = inflate.findViewById(R.id.healthLabel);
        healthLabel.setTypeface(TypefaceHelper.getTypeface(getActivity()));
        voltageLabel = inflate.findViewById(R.id.voltageLabel);
        voltageLabel.setTypeface(TypefaceHelper.getTypeface(getActivity()));
        technologyLabel = inflate.findViewById(R.id.technologyLabel);
        technologyLabel.setTypeface(TypefaceHelper.getTypeface(getActivity()));
        healthValue = inflate.findViewById(R.id.healthValue);
        healthValue.setTypeface(TypefaceHelper.getTypeface(getActivity()));
        temperatureValue = inflate.findViewById(R.id.tempratureValue);
        temperatureValue.setTypeface(TypefaceHelper.getTypeface(getActivity()));
        voltageValue = inflate.findViewById(R.id.voltageValue);
        voltageValue.setTypeface(TypefaceHelper.getTypeface(getActivity()));
        technologyValue = inflate.findViewById(R.id.technologyValue);
        technologyValue.setTypeface(TypefaceHelper.getTypeface(getActivity()));
        batteryPercentLabel = inflate.findViewById(R.id.batteryPercentLabel);
        batteryPercentLabel.setTypeface(TypefaceHelper.getTypeface(getActivity()));
        batteryPercentValue = inflate.findViewById(R.id.batteryPercentValues);
        layoutTop = inflate.findViewById(R.id.layoutTop);
        temperatureLabel = inflate.findViewById(R.id.tempratureLabel);
        temperatureLabel.setTypeface(TypefaceHelper.getTypeface(getActivity()));
        batteryPercentValue.setTypeface(TypefaceHelper.getTypeface(getActivity()));
        // Power connect and disconnect only say that the source changed, so they get their own
        // receiver, separate from the one that reads the battery details.
        powerFilter = new IntentFilter();
        powerFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        powerFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        powerReceiver = new PowerStateReceiver();
        // BATTERY_CHANGED is a sticky broadcast, so registering for it in onResume delivers the
        // current battery state at once and the rows fill without waiting for a change.
        batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        batteryReceiver = new BatteryLevelReceiver();
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both receivers are registered on the activity each time the fragment resumes and removed
        // in onPause, so broadcasts reach these views only while the fragment is resumed.
        getActivity().registerReceiver(batteryReceiver, batteryFilter);
        getActivity().registerReceiver(powerReceiver, powerFilter);
        Log.e("on Resume", this.getClass().getName());
        this.waveLoadingView.setWaveColor(ThemeColorHelper.getThemeColor(getContext()));
        this.waveLoadingView.setBorderColor(ThemeColorHelper.getThemeColor(getContext()));
        // A white theme colour is handled apart from the others. It gets the back_transparent
        // background at full alpha and white text, while any other colour is used for the text and
        // for the top layout's background at alpha 0.3.
        int themeColor = ThemeColorHelper.getThemeColor(getContext());
        if (themeColor == Color.WHITE) {
            this.layoutTop.setBackgroundColor(requireContext().getResources().getColor(R.color.back_transparent));
            this.layoutTop.setAlpha(1.0F);
            this.healthLabel.setTextColor(requireContext().getResources().getColor(R.color.white));
            this.voltageLabel.setTextColor(requireContext().getResources().getColor(R.color.white));
            this.technologyLabel.setTextColor(requireContext().getResources().getColor(R.color.white));
            this.healthValue.setTextColor(requireContext().getResources().getColor(R.color.white));
            this.temperatureValue.setTextColor(requireContext().getResources().getColor(R.color.white));
            this.voltageValue.setTextColor(requireContext().getResources().getColor(R.color.white));
            this.technologyValue.setTextColor(requireContext().getResources().getColor(R.color.white));
            this.batteryPercentLabel.setTextColor(requireContext().getResources().getColor(R.color.white));
            this.batteryPercentValue.setTextColor(requireContext().getResources().getColor(R.color.white));
            this.temperatureLabel.setTextColor(requireContext().getResources().getColor(R.color.white));
        } else {
            this.layoutTop.setBackgroundColor(themeColor);
            this.healthLabel.setTextColor(themeColor);
            this.voltageLabel.setTextColor(themeColor);
            this.technologyLabel.setTextColor(themeColor);
            this.healthValue.setTextColor(themeColor);
            this.temperatureValue.setTextColor(themeColor);
            this.voltageValue.setTextColor(themeColor);
            this.technologyValue.setTextColor(themeColor);
            this.batteryPercentLabel.setTextColor(themeColor);
            this.batteryPercentValue.setTextColor(themeColor);
            this.temperatureLabel.setTextColor(themeColor);
            // The white branch above sets the alpha back to 1.
            this.layoutTop.setAlpha(0.3F);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // This undoes both registrations made in onResume(). Each receiver must be registered exactly
        // once before this runs, or unregisterReceiver throws.
        getActivity().unregisterReceiver(powerReceiver);
        getActivity().unregisterReceiver(batteryReceiver);
    }

    /**
     * Takes each battery-changed intent and updates the gauge and all rows. Extras missing from
     * the intent read as 0, and the level is used directly as the gauge's progress value.
     */
    final class BatteryLevelReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            int health = intent.getIntExtra("health", 0);
            batteryLevel = intent.getIntExtra("level", 0);
            waveLoadingView.setProgressValue(batteryLevel);

            // Only AC and USB count as charging. Any other plugged value, including 0 when running
            // on battery, goes to the default branch and shows the plain level.
            switch (intent.getIntExtra("plugged", 0)) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                case BatteryManager.BATTERY_PLUGGED_USB:
                    batteryPercentLabel.setText("CHARGING TIME LEFT");
                    // Estimated at 2.2 minutes per missing percent
                    batteryPercentValue.setText((new DecimalFormat("00")).format((long) Math.floor((int) ((100 - batteryLevel) * 2.2F) / 60)) + " H " + (new DecimalFormat("00")).format((int) ((100 - batteryLevel) * 2.2F) % 60L) + " M");
                    waveLoadingView.setCenterTitle(batteryLevel + " %");
                    // A full battery on AC or USB is titled COMPLETE rather than CHARGING.
                    if (batteryLevel == 100) {
                        waveLoadingView.setCenterTitle("COMPLETE");
                    } else {
                        waveLoadingView.setCenterTitle("CHARGING");
                    }
                    break;
                default:
                    batteryPercentLabel.setText("BATTERY TIME");
                    batteryPercentValue.setText(batteryLevel + " %");
                    waveLoadingView.setCenterTitle(batteryLevel + " %");
            }

            String technology = intent.getExtras().getString("technology");
            int rawTemperature = intent.getIntExtra("temperature", 0);
            int rawVoltage = intent.getIntExtra("voltage", 0);
            // The temperature extra is in tenths of a degree Celsius and the voltage extra is in
            // millivolts. A temperature of 315 gives 31.5°C, which becomes 31.5 * 9 / 5 + 32 =
            // "88.70°F", and a voltage of 4123 shows as "4.123 V".
            float celsius = (float) rawTemperature / 10.0F;
            float volts = (float) rawVoltage / 1000.0F;
            // The raw health code becomes a word through healthText, so codes with no case of
            // their own show as UNKNOWN.
            healthValue.setText(healthText(health));
            temperatureValue.setText(celsius + "°C / " + (new DecimalFormat("0.00")).format((double) ((9.0F * celsius / 5.0F) + 32.0F)) + "°F");
            voltageValue.setText(volts + " V");
            technologyValue.setText(technology);
        }
    }

    /**
     * BatteryManager's BATTERY_HEALTH_* codes as the words that the health row shows.
     */
    private static String healthText(int health) {
        // Codes without a case here, including 0 when the health extra is missing, fall to the
        // default and show UNKNOWN.
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "GOOD";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "OVERHEAT";
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "DEAD";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "OVER VOLTAGE";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return "FAILURE";
            case BatteryManager.BATTERY_HEALTH_COLD:
                return "COLD";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Relabels the charging row when a power connect or disconnect broadcast arrives. It does not
     * refresh the health, temperature, voltage or technology rows.
     */
    final class PowerStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reads the level that BatteryLevelReceiver stored. Before the first battery broadcast
            // this is 0, so a connect would then show "03 H 40 M".
            int level = batteryLevel;
            if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                batteryPercentLabel.setText("CHARGING TIME LEFT");
                // Power connect and disconnect broadcasts are only a signal, so this estimate uses
                // the level BatteryLevelReceiver last stored and the same 2.2-minutes-per-percent
                // rule. At level 40 it shows (60 * 2.2 = 132 min) "02 H 12 M".
                batteryPercentValue.setText((new DecimalFormat("00")).format((long) Math.floor((int) ((100 - level) * 2.2F) / 60)) + " H " + (new DecimalFormat("00")).format((int) ((100 - level) * 2.2F) % 60L) + " M");
                waveLoadingView.setCenterTitle(BatteryPercentHelper.getBatteryPercent(getActivity()) + " %");
                // As in BatteryLevelReceiver, the title becomes COMPLETE only when the stored
                // level is exactly 100.
                if (level == 100) {
                    waveLoadingView.setCenterTitle("COMPLETE");
                } else {
                    waveLoadingView.setCenterTitle("CHARGING");
                }

            } else if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                // On disconnect the row shows the stored level as a percent. The next battery
                // broadcast with no AC or USB source replaces this label with BATTERY TIME.
                batteryPercentLabel.setText("BATTERY TIME LEFT");
                batteryPercentValue.setText(batteryLevel + " %");
                waveLoadingView.setCenterTitle(batteryLevel + " %");
            }
        }
    }
}
