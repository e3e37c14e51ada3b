/*
 * Starts the home screen. It gathers every launchable app into pages of twenty in a static list
 * that the theme and transition screens read, adds the battery fragment on first creation, and
 * wires two buttons to open those screens. The pages are rebuilt on each onCreate, so the other
 * screens see the apps as of the launcher's last creation.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.launcherapps.galaxys9launcher.R;

import java.util.ArrayList;

import launcherapps.launcherapps_s9_launcher.launcherapps_features.launcherapps_ThemeSelectionActivity;
import launcherapps.launcherapps_s9_launcher.launcherapps_features.launcherapps_TransitionSelectionActivity;
import model.ThemeItem;

public class launcherapps_LauncherActivity extends FragmentActivity {
    /**
     * The launchable apps, in pages of 20.
     */
    public static ArrayList<ArrayList<ThemeItem>> itemPages = new ArrayList<>();
    /**
     * Sent when a setting changes that the launcher's pages draw with.
     */
    public static final String refreshAction = "com.launcherapps.galaxys9launcher.REFRESH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcherapps_launcher);
        // The list is cleared first because it is static and outlives the activity. Without this,
        // a recreated launcher would append the apps again.
        itemPages.clear();
        PackageManager pm = getPackageManager();
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launchable, 0)) {
            // A new page starts when there is none yet or the last one holds 20. So 25 apps give
            // pages of 20 and 5, and no apps leave the list empty.
            if (itemPages.isEmpty() || itemPages.get(itemPages.size() - 1).size() == 20) {
                itemPages.add(new ArrayList<ThemeItem>());
            }
            itemPages.get(itemPages.size() - 1).add(new ThemeItem(info.loadLabel(pm).toString(), info.loadIcon(pm)));
        }
        // On recreation the fragment manager restores the battery fragment by itself, so adding it
        // again would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.batteryContainer, new BatteryFragment()).commit();
        }
        findViewById(R.id.themesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(launcherapps_LauncherActivity.this, launcherapps_ThemeSelectionActivity.class));
            }
        });
        findViewById(R.id.transitionsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(launcherapps_LauncherActivity.this, launcherapps_TransitionSelectionActivity.class));
            }
        });
    }
}
