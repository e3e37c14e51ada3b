/*
 * Lets the user pick the launcher's icon shape (none, circle or square) while previewing the
 * launcher's first page in a grid, and shows a full-screen interstitial ad on entry. onCreate
 * shows a "Loading Ads.." dialog, starts the ad load, copies page 0 of
 * launcherapps_LauncherActivity.itemPages into a list and checks the radio button for the stored
 * shape. Each radio listener saves its shape through ThemeColorHelper, rebuilds the grid adapter
 * over the same list and broadcasts refreshAction so the running launcher can refresh. The
 * listeners are attached only after the initial check is set.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_features;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.launcherapps.galaxys9launcher.R;

import java.util.ArrayList;

import adapter.ThemeAdapter;
import launcherapps.launcherapps_s9_launcher.launcherapps_constants.ThemeColorHelper;
import launcherapps.launcherapps_s9_launcher.launcherapps_fragment.launcherapps_LauncherActivity;
import model.ThemeItem;

@SuppressLint("NewApi")
public class launcherapps_ThemeSelectionActivity extends Activity {

    Context context;
    GridView gridView;
    ThemeAdapter themeAdapter;
    RadioButton radioNone;
    RadioButton radioCircle;
    RadioButton radioSquare;
    /**
     * Shared by the first adapter and every adapter the listeners rebuild, so all of them show the
     * same copied items.
     */
    ArrayList<ThemeItem> themes;
    InterstitialAd interstitialAd;
    ProgressDialog progressDialog;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // setStatusBarColor exists only from API 21. It takes effect only when the window draws
        // its own system bar backgrounds and the translucent status flag is cleared.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
        setContentView(R.layout.launcherapps_theme_selection);
        // The dialog closes on whichever comes first: the 5000 ms timer below, a loaded ad, or
        // 2000 ms after a load error.
        progressDialog = new ProgressDialog(launcherapps_ThemeSelectionActivity.this, R.style.FbAdDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                progressDialog.dismiss();
            }
        }, 5000);
        // The ad unit id comes from a string resource. loadAd is called only after the listener is
        // set, so no load callback is missed.
        interstitialAd = new InterstitialAd(this, getString(R.string.mainfbint));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public final void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public final void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public final void onError(Ad ad, AdError adError) {
                Log.i("tk", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        progressDialog.dismiss();
                    }
                }, 2000);

            }

            @Override
            public final void onAdLoaded(Ad ad) {
                // Shows the ad only when the SDK reports it ready. Otherwise the dialog stays
                // until the 5000 ms timer closes it.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                progressDialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public final void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public final void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAd.loadAd();
        context = this;
        this.gridView = (GridView) findViewById(R.id.vgv);
        this.gridView.setVisibility(View.VISIBLE);
        this.themes = new ArrayList<ThemeItem>();
        // The grid shows the launcher's first page: every item of page 0 is copied.
        for (int i = 0; i < launcherapps_LauncherActivity.itemPages.get(0).size(); i++) {
            this.themes.add(launcherapps_LauncherActivity.itemPages.get(0).get(i));
        }
        this.radioNone = (RadioButton) findViewById(R.id.radioNone);
        this.radioCircle = (RadioButton) findViewById(R.id.radioCircle);
        this.radioSquare = (RadioButton) findViewById(R.id.radioSquare);
        // Stored shape 0, 1 or 2 maps to none, circle or square. Any other value leaves all three
        // unchecked.
        switch (ThemeColorHelper.getIconShape(context)) {
            case 0:
                this.radioNone.setChecked(true);
                break;
            case 1:
                this.radioCircle.setChecked(true);
                break;
            case 2:
                this.radioSquare.setChecked(true);
                break;
        }
        this.themeAdapter = new ThemeAdapter(this, this.themes);
        this.gridView.setAdapter(this.themeAdapter);
        // The listeners are attached after the initial setChecked, so opening the screen neither
        // writes the shape again nor sends a refresh broadcast.
        this.radioNone.setOnCheckedChangeListener(new NoneThemeListener());
        this.radioCircle.setOnCheckedChangeListener(new CircleThemeListener());
        this.radioSquare.setOnCheckedChangeListener(new SquareThemeListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
    }

    /**
     * Handles the "none" radio button (shape 0). The circle and square listeners below follow the
     * same steps with shapes 1 and 2.
     */
    final class NoneThemeListener implements CompoundButton.OnCheckedChangeListener {
        NoneThemeListener() {
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // This runs on every state change, including unchecking, before the isChecked test.
            System.gc();
            // The uncheck callback is ignored, so a switch from one shape to another stores and
            // broadcasts once, from the newly checked button.
            if (isChecked) {
                ThemeColorHelper.setIconShape(0, launcherapps_ThemeSelectionActivity.this.context);
                // A fresh adapter over the same themes list is set, so the grid builds all its
                // cells again after the stored shape changes.
                themeAdapter = new ThemeAdapter(launcherapps_ThemeSelectionActivity.this, themes);
                gridView.setAdapter(themeAdapter);
                // Sends the launcher's refresh action so the home screen can pick up the new
                // shape.
                sendBroadcast(new Intent(launcherapps_LauncherActivity.refreshAction));
            }
        }
    }

    final class CircleThemeListener implements CompoundButton.OnCheckedChangeListener {
        CircleThemeListener() {
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                ThemeColorHelper.setIconShape(1, launcherapps_ThemeSelectionActivity.this.context);
                themeAdapter = new ThemeAdapter(launcherapps_ThemeSelectionActivity.this, themes);
                gridView.setAdapter(themeAdapter);
                sendBroadcast(new Intent(launcherapps_LauncherActivity.refreshAction));
            }
        }
    }

    final class SquareThemeListener implements CompoundButton.OnCheckedChangeListener {
        SquareThemeListener() {
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                ThemeColorHelper.setIconShape(2, launcherapps_ThemeSelectionActivity.this.context);
                themeAdapter = new ThemeAdapter(launcherapps_ThemeSelectionActivity.this, themes);
                gridView.setAdapter(themeAdapter);
                sendBroadcast(new Intent(launcherapps_LauncherActivity.refreshAction));
            }
        }
    }

}
