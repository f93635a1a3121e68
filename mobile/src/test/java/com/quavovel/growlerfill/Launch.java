/*
 * Prints every brewery card's texts instead of asserting anything. show walks the pager's pages
 * and selects each so the pager builds it. It finds each page's view by title and prints its
 * TextViews depth first, with a blank line between cards.
 */
package com.quavovel.growlerfill;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the phone app under Robolectric (the device here) with the brewery-api stand-in on a free
 * local port, as AppTest does, and prints each brewery page: mvn -q -pl mobile test -Dtest=Launch#show
 */
public class Launch extends AppTest {
    @Test
    public void show() {
        start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.brewery_list_pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            String title = pager.getAdapter().getPageTitle(page).toString();
            pager.setCurrentItem(page);
            // Pager children aren't in page order, and only pages near the current one exist, so
            // the card is looked up by its title.
            waitFor(() -> card(pager, title) != null);
            print(card(pager, title));
            System.out.println();
        }
    }

    /**
     * Returns null while the page's view hasn't been built, which keeps the wait above going.
     */
    private static View card(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.brewery_title).equals(title)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
