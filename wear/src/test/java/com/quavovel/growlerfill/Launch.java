/*
 * Prints instead of asserting, and reuses MainActivityTest's setup to start the watch app. It
 * shows the request sent at start, hands over the two test breweries, then pages through the grid
 * to print each row's card and its action page.
 */
package com.quavovel.growlerfill;

import android.support.wearable.view.GridViewPager;
import android.widget.TextView;

import com.google.android.gms.wearable.Wearable;

import org.junit.Test;

/**
 * Starts the watch app under Robolectric (the device here) as MainActivityTest does, plays the
 * phone by answering with its two breweries, and prints what the grid shows:
 * mvn -q -pl wear test -Dtest=Launch#show
 */
public class Launch extends MainActivityTest {
    @Test
    public void show() {
        System.out.println("Watch asked the phone: " + Wearable.MessageApi.sent.get(0).getPath() + " "
                + new String(Wearable.MessageApi.sent.get(0).getData()));
        sendBreweries();
        GridViewPager pager = (GridViewPager) activity.findViewById(R.id.pager);
        for (int row = 0; row < 2; row++) {
            // Column 0 is the brewery card, and column 1, set below, is the action page.
            pager.setCurrentItem(row, 0);
            System.out.println("Row " + (row + 1) + ": " + shown(R.id.brewery_title) + ", " + shown(R.id.brewery_distance));
            pager.setCurrentItem(row, 1);
            System.out.println("  action: " + shown(R.id.action_label));
        }
    }
}
