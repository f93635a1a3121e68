/*
 * Feeds a wearable two-dimensional pager from a list of breweries. Each list entry becomes one
 * row. The row's first column is a card with the brewery's details, and its second column is a
 * directions action for the same brewery. Row backgrounds come from each brewery's banner image,
 * loaded through DaVinci with the adapter and row index passed along.
 */
package com.quavovel.growlerfill.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.wearable.view.FragmentGridPagerAdapter;

import com.github.florent37.davinci.DaVinci;
import com.quavovel.growlerfill.MainActivity;
import com.quavovel.growlerfill.R;
import com.quavovel.growlerfill.fragments.ActionFragment;
import com.quavovel.growlerfill.fragments.GrowlCardFragment;
import com.quavovel.growlerfill.model.SimpleBrewery;

import java.util.List;

/**
 * Grid Page Adapter used to consume brewery objects
 */
public class BreweryGridPagerAdapter extends FragmentGridPagerAdapter {

    private List<SimpleBrewery> mBreweryList;
    private final MainActivity mActivity;

    public BreweryGridPagerAdapter(Context ctx, FragmentManager fm, List<SimpleBrewery> breweryList) {
        super(fm);
        // The context must be a MainActivity, because any other context makes this cast throw
        // ClassCastException.
        mActivity = (MainActivity) ctx;
        mBreweryList = breweryList;
    }

    @Override
    public Fragment getFragment(int row, int col) {
        Fragment fragment;
        // Column 0 is the brewery card, and any other column index gets the directions action for
        // the brewery in that row.
        if (col == 0) {
            // Build Brewery Card
            SimpleBrewery brewery = mBreweryList.get(row);
            fragment = GrowlCardFragment.newInstance(brewery);
        } else {
            // Inflate Action fragment for action of the Brewery card (get directions)
            fragment = ActionFragment.create(R.drawable.directions_white_48, R.string.directions_action, mActivity, mBreweryList.get(row));
        }
        return fragment;
    }

    @Override
    public Drawable getBackgroundForRow(int row) {
        return DaVinci.with(mActivity).load(mBreweryList.get(row).getBanner()).into(this, row);
    }

    @Override
    public int getRowCount() {
        // One row per brewery, so an empty list gives a pager with no rows.
        return mBreweryList.size();
    }

    @Override
    public int getColumnCount(int i) {
        // Every row reports the same two columns, card and action.
        return 2;
    }

}
