/*
 * Turns app items into square icon cells for a grid, drawing a light grey oval or rectangle behind
 * each icon according to the stored shape setting. The setting is read once, when the adapter is
 * made, so a later change shows only in a new adapter.
 */
package adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import launcherapps.launcherapps_s9_launcher.launcherapps_constants.ThemeColorHelper;
import model.ThemeItem;

/**
 * One grid cell per app: its icon in the stored shape. 0 draws the plain icon, 1 the icon on a
 * round background, 2 the icon on a square background.
 */
public class ThemeAdapter extends ArrayAdapter<ThemeItem> {
    private final int shape;

    public ThemeAdapter(Activity activity, ArrayList<ThemeItem> items) {
        super(activity, 0, items);
        shape = ThemeColorHelper.getIconShape(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getContext());
        // This is 64 dp in pixels. At density 2 it gives 128, and the padding below is then 128 /
        // 6 = 21 px on each side.
        int size = (int) (64 * getContext().getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new GridView.LayoutParams(size, size));
        cell.setPadding(size / 6, size / 6, size / 6, size / 6);
        cell.setImageDrawable(getItem(position).icon);
        ShapeDrawable background = null;
        if (shape == 1) {
            background = new ShapeDrawable(new OvalShape());
        } else if (shape == 2) {
            background = new ShapeDrawable(new RectShape());
        }
        if (background != null) {
            background.getPaint().setColor(Color.LTGRAY);
        }
        // The background is null for shape 0 or for any value other than 1 and 2. Setting it to
        // null also clears a background left on a recycled cell.
        cell.setBackground(background);
        return cell;
    }
}
