/*
 * Drives the brewery list screen end to end against BreweryApiServer. Each test starts the app and
 * waits for the pager's first pages, then checks cards, tab titles, the sort menu, refresh, touch
 * handling or the colour bar. Order matters within tests: the 24-hour preference must be written
 * before start, and a redirected endpoint must be restored before the next test uses the server.
 */
package com.quavovel.growlerfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovel.growlerfill.brewerylist.BreweryListFragment;
import com.quavovel.growlerfill.model.brewery.Brewery;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class BreweryListTest extends AppTest {
    private ViewPager pager;

    private void startList() {
        start();
        pager = (ViewPager) activity.findViewById(R.id.brewery_list_pager);
        // Pages appear only after the update broadcast is handled, so waiting for breweries alone
        // isn't enough.
        waitFor(() -> pager.getChildCount() > 0);
    }

    private void sortOpenOnly() {
        // The sort action opens a popup list. These tests take its first item as the open-only
        // filter, and the idle below applies the click.
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_sort, 0);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsNearbyBreweriesAsCardPagesWithTabTitles() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_key_24_hour_time_format", true).commit();
        startList();
        // The service reply's order, nearest first, is also the order of the tabs and pages.
        String[] nearestFirst = {"Gastown Growlers", "False Creek Fermentery", "Main Street Malts", "Kitsilano Kegworks"};
        // The tab strip is the first child of the tabs view; each of its children is one tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(nearestFirst[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        View card = pager.getChildAt(0);
        assertEquals("Gastown Growlers", text(card, R.id.brewery_title));
        assertEquals("12 Water St Vancouver, BC", text(card, R.id.brewery_address));
        assertEquals("0.88km", text(card, R.id.brewery_distance));
        // With the 24-hour preference on, times show as 24:00; the second brewery in the list is
        // closed.
        assertEquals("Open until 24:00", text(card, R.id.brewery_status));
        assertEquals("Closed until 24:00", text(pager.getChildAt(1), R.id.brewery_status));
    }

    @Test
    public void aServiceFailureShowsTheError() {
        // Calls to this endpoint fail. The finally block restores the server for the class's later
        // tests, even when the wait times out.
        System.setProperty("growlerfill.api", "http://127.0.0.1:1");
        try {
            launch();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("growlerfill.api", server.getAddress());
        }
        assertEquals(activity.getString(R.string.error_bad_api), ShadowToast.getTextOfLatestToast());
        // No success ran, so the pager never received an adapter.
        assertNull(((ViewPager) activity.findViewById(R.id.brewery_list_pager)).getAdapter());
    }

    @Test
    public void pullToRefreshReloadsFromTheService() {
        startList();
        List<Brewery> before = activity.breweries;
        ((BreweryListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // Each success assigns a new list object, so a changed reference means the reload has
        // answered.
        waitFor(() -> activity.breweries != before);
        waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.brewery_list_pull_to_refresh)).isRefreshing());
    }

    @Test
    public void onlyPullsDownAreTakenForRefreshes() {
        startList();
        ViewGroup refresh = (ViewGroup) activity.findViewById(R.id.brewery_list_pull_to_refresh);
        // Mirrors the layout's own example: a move of 200 sideways and 10 down is refused, and one
        // of 10 sideways and 200 down is taken.
        refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertFalse(refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 300, 110, 0)));
        refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertTrue(refresh.onInterceptTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 110, 300, 0)));
    }

    @Test
    public void openOnlyLeavesTheOpenBreweries() {
        startList();
        sortOpenOnly();
        int open = 0;
        for (Brewery brewery : activity.breweries) {
            // The expected count comes from the status entry in the hours of each brewery in the
            // activity's breweries field.
            open += brewery.getHours().get("status").equals("open") ? 1 : 0;
        }
        assertEquals(open, pager.getAdapter().getCount());
        assertEquals("Gastown Growlers", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void selectingAPageRecoloursTheBarFromItsLogo() {
        startList();
        pager.setCurrentItem(2);
        waitFor(() -> {
            int color = ((ColorDrawable) activity.findViewById(R.id.background_bar).getBackground()).getColor();
            // Passes once the bar's colour is mostly green: green above 140, with red and blue
            // below 100.
            return Color.green(color) > 140 && Color.red(color) < 100 && Color.blue(color) < 100;
        });
    }

    @Test
    public void anUpdateShowsAllBreweriesAgainAfterOpenOnly() {
        startList();
        sortOpenOnly();
        // A fresh update broadcast rebuilds the pages from all four breweries, dropping the
        // open-only filter.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.quavovel.growlerfill.data.UPDATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getAdapter().getCount());
    }
}
