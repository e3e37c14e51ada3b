/*
 * Turns app items into grid cells that show each icon above its one-line label.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.ThemeItem;

/**
 * One grid cell per app: its icon above its label.
 */
public class TransitionGridAdapter extends ArrayAdapter<ThemeItem> {
    public TransitionGridAdapter(Context context, ArrayList<ThemeItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and its gravity, text and icon are set again for the
        // new item. The icon keeps its intrinsic size.
        TextView cell = convertView != null ? (TextView) convertView : new TextView(getContext());
        ThemeItem item = getItem(position);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setSingleLine();
        cell.setText(item.label);
        cell.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
        return cell;
    }
}
