/*
 * Builds transition-name rows from the framework's one-text layout. Their clicks act on the
 * transition screen's static instance, which must be open with its label and dialog set up.
 */
package launcherapps.launcherapps_s9_launcher.launcherapps_features;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import launcherapps.launcherapps_s9_launcher.launcherapps_constants.ThemeColorHelper;

/**
 * One row per transition name. Tapping a row stores its index, shows the name in the transition
 * screen's label and closes the screen's dialog.
 */
public class TransitionListAdapter extends ArrayAdapter<String> {
    public TransitionListAdapter(Activity activity, String[] names) {
        super(activity, android.R.layout.simple_list_item_1, names);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // The listener is set on every call because rows are recycled, so a row stores the
        // position it was last bound to. The index, not the name, is saved, so the names' order
        // must match the way the index is read back.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                launcherapps_TransitionSelectionActivity screen = launcherapps_TransitionSelectionActivity.instance;
                ThemeColorHelper.setTransition(position, screen);
                screen.transitionText.setText(getItem(position));
                screen.transitionDialog.dismiss();
            }
        });
        return row;
    }
}
