package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Wearable UI library's GridViewPager (not served): shows the adapter's page at
 * the current row and column over that row's background, with no swiping.
 */
public class GridViewPager extends FrameLayout {
    private FragmentGridPagerAdapter adapter;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0, 0);
    }

    public void setCurrentItem(int row, int column) {
        if (adapter == null || row >= adapter.getRowCount() || column >= adapter.getColumnCount(row)) {
            return;
        }
        setBackground(adapter.getBackgroundForRow(row));
        adapter.fragmentManager.beginTransaction().replace(getId(), adapter.getFragment(row, column)).commitNow();
    }
}
