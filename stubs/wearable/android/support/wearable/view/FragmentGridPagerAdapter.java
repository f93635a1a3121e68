package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.drawable.Drawable;

/** Stand-in for the Wearable UI library's FragmentGridPagerAdapter (not served): rows of fragment pages. */
public abstract class FragmentGridPagerAdapter {
    final FragmentManager fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getFragment(int row, int col);

    public Drawable getBackgroundForRow(int row) {
        return null;
    }

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);
}
