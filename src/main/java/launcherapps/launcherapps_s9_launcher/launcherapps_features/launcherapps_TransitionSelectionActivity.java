/*
 * Lets the user choose the launcher's page transition and previews every launcher page in a
 * swipeable pager, showing an interstitial ad on entry as the theme screen does. onCreate keeps a
 * static reference to the newest instance. It shows the name of the stored transition in a text
 * view that opens a list dialog of all names, and attaches a pager adapter that makes one page per
 * entry of launcherapps_LauncherActivity.itemPages. Each page fragment gets its page number
 * through a 1-based argument and fills a grid with that page's items. The static reference is
 * cleared in onDestroy.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_features;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.launcherapps.galaxys9launcher.R;

import java.util.ArrayList;

import adapter.TransitionGridAdapter;
import launcherapps.launcherapps_s9_launcher.launcherapps_constants.ThemeColorHelper;
import launcherapps.launcherapps_s9_launcher.launcherapps_fragment.launcherapps_LauncherActivity;
import model.ThemeItem;

@SuppressLint("NewApi")
public class launcherapps_TransitionSelectionActivity extends FragmentActivity {
    /**
     * Set in onCreate, so it refers to the most recently created instance, and cleared when that
     * instance is destroyed.
     */
    public static launcherapps_TransitionSelectionActivity instance;
    int position = 0;
    Dialog transitionDialog;
    Context context;
    InterstitialAd interstitialAd;
    ProgressDialog progressDialog;
    private TransitionPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TextView transitionText;
    /**
     * Indexed by the value from ThemeColorHelper.getTransition. There are 11 names, so a stored
     * value from 0 to 10 is valid, and anything else throws at the setText call in onCreate.
     */
    String[] transitionNames = {"launcherapps_AccordionTransformer", "CubeInTransformer", "CubeOutTransformer", "DepthPageTransformer", "ForegroundToBackgroundTransformer", "BackgroundToForegroundTransformer",
            "RotateDownTransformer", "RotateUpTransformer", "ScaleInOutTransformer", "TabletTransformer", "ZoomOutSlideTransformer"};

    public launcherapps_TransitionSelectionActivity() {

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other setup, so code that reads instance sees this activity as soon as
        // onCreate runs.
        instance = this;
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
        setContentView(R.layout.launcherapps_transition_selection);
        progressDialog = new ProgressDialog(launcherapps_TransitionSelectionActivity.this, R.style.FbAdDialogStyle);
        progressDialog.setMessage("Loading Ads..");
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                progressDialog.dismiss();
            }
        }, 5000);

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
                // A failed load does not show the ad. The dialog closes 2000 ms later, and the
                // 5000 ms timer may also close it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        progressDialog.dismiss();
                    }
                }, 2000);




            }

            @Override
            public final void onAdLoaded(Ad ad) {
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
        this.context = this;
        this.pagerAdapter = new TransitionPagerAdapter(getSupportFragmentManager());
        this.transitionText = (TextView) findViewById(R.id.txt_fontcolor);
        this.transitionText.setText(this.transitionNames[ThemeColorHelper.getTransition(this.context)]);
        this.transitionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Each click builds a new dialog and replaces the stored reference. The list shows
                // the same names array that fills the text view.
                transitionDialog = new Dialog(launcherapps_TransitionSelectionActivity.this, 5);
                transitionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                transitionDialog.setContentView(R.layout.launcherapps_spinner);
                ListView listV = (ListView) transitionDialog.findViewById(R.id.list);
                listV.setAdapter(new TransitionListAdapter(launcherapps_TransitionSelectionActivity.this, transitionNames));
                transitionDialog.show();
            }
        });
        this.viewPager = (ViewPager) findViewById(R.id.container);
        this.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps up to two pages on each side of the current one alive. Their grids
        // are not rebuilt when the user swipes between them.
        this.viewPager.setCurrentItem(0);
        this.viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points at this instance. If a newer instance was
        // created before this one is destroyed, the newer reference survives. For example, if A is
        // created, then B, then A is destroyed, instance stays B.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Static, so it holds no reference to the activity. It reads page data only from the
     * launcher's static itemPages.
     */
    static final class TransitionPagerAdapter extends FragmentPagerAdapter {
        public TransitionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            Bundle b = new Bundle();
            // pages are numbered from 1 in the fragment arguments
            b.putInt("EXTRA_POSITION", position + 1);
            Fragment fragment = new TransitionPageFragment();
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public final int getCount() {
            // The page count equals the number of launcher pages. With no pages the pager is empty
            // and getItem is never asked for a page.
            if (launcherapps_LauncherActivity.itemPages.size() > 0) {
                return launcherapps_LauncherActivity.itemPages.size();
            }
            return 0;
        }
    }

    public static final class TransitionPageFragment extends Fragment {
        private static final int[] colors = new int[]{-13388315, -5609780, -6697984, -17613, -48060};
        ArrayList<ThemeItem> _items;
        GridView gridView;
        public ViewGroup rootView;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = (ViewGroup) inflater.inflate(R.layout.launcherapps_grid_layout, container, false);
            int extra_position = getArguments().getInt("EXTRA_POSITION");
            gridView = (GridView) rootView.findViewById(R.id.vgv);
            gridView.setVisibility(View.VISIBLE);
            _items = new ArrayList<>();
            // The 1-based argument is turned back into a 0-based index. The page's items are
            // copied into a new list for the grid adapter.
            for (int i = 0; i < launcherapps_LauncherActivity.itemPages.get(extra_position - 1).size(); i++) {
                _items.add(launcherapps_LauncherActivity.itemPages.get(extra_position - 1).get(i));
            }
            // The hosting activity is passed as the adapter's context.
            gridView.setAdapter(new TransitionGridAdapter(getActivity(), _items));


            return rootView;
        }
    }

}
