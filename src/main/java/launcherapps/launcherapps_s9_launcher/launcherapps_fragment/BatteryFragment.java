package launcherapps.launcherapps_s9_launcher.launcherapps_fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.d_2;

import com.launcherapps.galaxys9launcher.R;

import java.text.DecimalFormat;

import launcherapps.launcherapps_s9_launcher.launcherapps_constants.BatteryPercentHelper;
import launcherapps.launcherapps_s9_launcher.launcherapps_constants.ThemeColorHelper;
import launcherapps.launcherapps_s9_launcher.launcherapps_constants.TypefaceHelper;
import launcherapps.launcherapps_s9_launcher.launcherapps_waveloadingview.WaveLoadingView;

@SuppressLint("NewApi")
public final class BatteryFragment extends d_2 {
    BroadcastReceiver batteryReceiver;
    private LinearLayout layoutTop;
    BroadcastReceiver powerReceiver;
    IntentFilter batteryFilter;
    WaveLoadingView waveLoadingView;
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
    public final View a(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.launcherapps_battery, container, false);
        waveLoadingView = inflate.findViewById(R.id.waveLoadingView);
        waveLoadingView.setShapeType(WaveLoadingView.ShapeType.SQUARE);
        waveLoadingView.setBorderWidth(10.0F);
        waveLoadingView.setAmplitudeRatio(60);
        healthLabel = inflate.findViewById(R.id.healthLabel);
        healthLabel.setTypeface(TypefaceHelper.getTypeface(o()));
        voltageLabel = inflate.findViewById(R.id.voltageLabel);
        voltageLabel.setTypeface(TypefaceHelper.getTypeface(o()));
        technologyLabel = inflate.findViewById(R.id.technologyLabel);
        technologyLabel.setTypeface(TypefaceHelper.getTypeface(o()));
        healthValue = inflate.findViewById(R.id.healthValue);
        healthValue.setTypeface(TypefaceHelper.getTypeface(o()));
        temperatureValue = inflate.findViewById(R.id.tempratureValue);
        temperatureValue.setTypeface(TypefaceHelper.getTypeface(o()));
        voltageValue = inflate.findViewById(R.id.voltageValue);
        voltageValue.setTypeface(TypefaceHelper.getTypeface(o()));
        technologyValue = inflate.findViewById(R.id.technologyValue);
        technologyValue.setTypeface(TypefaceHelper.getTypeface(o()));
        batteryPercentLabel = inflate.findViewById(R.id.batteryPercentLabel);
        batteryPercentLabel.setTypeface(TypefaceHelper.getTypeface(o()));
        batteryPercentValue = inflate.findViewById(R.id.batteryPercentValues);
        layoutTop = inflate.findViewById(R.id.layoutTop);
        temperatureLabel = inflate.findViewById(R.id.tempratureLabel);
        temperatureLabel.setTypeface(TypefaceHelper.getTypeface(o()));
        batteryPercentValue.setTypeface(TypefaceHelper.getTypeface(o()));
        powerFilter = new IntentFilter();
        powerFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        powerFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        powerReceiver = new PowerStateReceiver();
        batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        batteryReceiver = new BatteryLevelReceiver();
        return inflate;
    }

    @Override
    public final void v() {
        super.v();
        // BATTERY_CHANGED is sticky, so registering hands the current state to the receiver
        // straight away and fills the views on every resume.
        o().registerReceiver(batteryReceiver, batteryFilter);
        o().registerReceiver(powerReceiver, powerFilter);
        Log.e("on Resume", this.getClass().getName());
        this.waveLoadingView.setWaveColor(ThemeColorHelper.getThemeColor(m()));
        this.waveLoadingView.setBorderColor(ThemeColorHelper.getThemeColor(m()));
        int themeColor = ThemeColorHelper.getThemeColor(m());
        // -1 is opaque white in ARGB. With a white theme, the top strip uses the transparent
        // colour and the text stays white. Any other theme colour tints both.
        if (themeColor == -1) {
            this.layoutTop.setBackgroundColor(n().getResources().getColor(R.color.back_transparent));
            this.healthLabel.setTextColor(n().getResources().getColor(R.color.white));
            this.voltageLabel.setTextColor(n().getResources().getColor(R.color.white));
            this.technologyLabel.setTextColor(n().getResources().getColor(R.color.white));
            this.healthValue.setTextColor(n().getResources().getColor(R.color.white));
            this.temperatureValue.setTextColor(n().getResources().getColor(R.color.white));
            this.voltageValue.setTextColor(n().getResources().getColor(R.color.white));
            this.technologyValue.setTextColor(n().getResources().getColor(R.color.white));
            this.batteryPercentLabel.setTextColor(n().getResources().getColor(R.color.white));
            this.batteryPercentValue.setTextColor(n().getResources().getColor(R.color.white));
            this.temperatureLabel.setTextColor(n().getResources().getColor(R.color.white));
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
            // This alpha is only set here. Switching to the white theme later does not reset it.
            this.layoutTop.setAlpha(0.3F);
        }

    }

    @Override
    public final void w() {
        super.w();
        // This undoes both registrations made in v(). Each receiver must be registered exactly
        // once before this runs, or unregisterReceiver throws.
        o().unregisterReceiver(powerReceiver);
        o().unregisterReceiver(batteryReceiver);
    }

    /**
     * Redraws the wave, the charge estimate and the battery detail rows on every battery state
     * change.
     */
    final class BatteryLevelReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            intent.getIntExtra("health", 0);
            batteryLevel = intent.getIntExtra("level", 0);
            waveLoadingView.setProgressValue(batteryLevel);

            // Plugged values 1 and 2 are AC and USB. Any other value, including wireless charging,
            // falls through to the battery-time branch.
            switch (intent.getIntExtra("plugged", 0)) {
                case 1:
                case 2:
                    batteryPercentLabel.setText("CHARGING TIME LEFT");
                    // Estimated at 2.2 minutes per missing percent
                    batteryPercentValue.setText((new DecimalFormat("00")).format((long) Math.floor((int) ((100 - batteryLevel) * 2.2F) / 60)) + " H " + (new DecimalFormat("00")).format((int) ((100 - batteryLevel) * 2.2F) % 60L) + " M");
                    waveLoadingView.setCenterTitle(batteryLevel + " %");
                    if (batteryLevel == 100) {
                        waveLoadingView.setCenterTitle("COMPLETE");
                    } else {
                        waveLoadingView.setCenterTitle("CHARGING");
                    }
                    break;
                default:
                    batteryPercentLabel.setText("BATTERY TIME");
                    waveLoadingView.setCenterTitle(batteryLevel + " %");
            }

            String technology = intent.getExtras().getString("technology");
            int rawTemperature = intent.getIntExtra("temperature", 0);
            int rawVoltage = intent.getIntExtra("voltage", 0);
            // The temperature extra is in tenths of a degree Celsius and the voltage extra is in
            // millivolts. For example, 315 gives 31.5°C / 88.70°F, and 4200 gives 4.2 V.
            float celsius = (float) rawTemperature / 10.0F;
            float volts = (float) rawVoltage / 1000.0F;
            healthValue.setText("COLD");
            temperatureValue.setText(celsius + "°C / " + (new DecimalFormat("0.00")).format((double) ((9.0F * celsius / 5.0F) + 32.0F)) + "°F");
            voltageValue.setText(volts + " V");
            technologyValue.setText(technology);
        }
    }

    /**
     * Switches the time label when a charger is connected or disconnected, between regular battery
     * updates.
     */
    final class PowerStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int level = intent.getIntExtra("level", 0);
            if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                batteryPercentLabel.setText("CHARGING TIME LEFT");
                // Power connect and disconnect broadcasts are only a signal, so this estimate uses
                // the same 2.2-minutes-per-percent rule. At level 40 it shows (60 * 2.2 = 132 min)
                // "02 H 12 M".
                batteryPercentValue.setText((new DecimalFormat("00")).format((long) Math.floor((int) ((100 - level) * 2.2F) / 60)) + " H " + (new DecimalFormat("00")).format((int) ((100 - level) * 2.2F) % 60L) + " M");
                waveLoadingView.setCenterTitle(BatteryPercentHelper.getBatteryPercent(o()) + " %");
                if (level == 100) {
                    waveLoadingView.setCenterTitle("COMPLETE");
                } else {
                    waveLoadingView.setCenterTitle("CHARGING");
                }

            } else if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                batteryPercentLabel.setText("BATTERY TIME LEFT");
                // Uses the level last stored by BatteryLevelReceiver, because this broadcast
                // carries none of its own.
                waveLoadingView.setCenterTitle(batteryLevel + " %");
            }
        }
    }
}
