/*
 * Turns each brewery DataMap in the phone's answer into a SimpleBrewery and builds a new pager
 * adapter from that list, so each answer replaces the whole grid.
 */
package com.quavovel.growlerfill;

import android.os.Bundle;
import android.support.wearable.view.GridViewPager;

import com.google.android.gms.wearable.DataMap;
import com.quavovel.growlerfill.adapters.BreweryGridPagerAdapter;
import com.quavovel.growlerfill.base.GrowlWearBaseActivity;
import com.quavovel.growlerfill.model.SimpleBrewery;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the breweries that the phone sends as a grid: one row per brewery, its card and its
 * directions action.
 */
public class MainActivity extends GrowlWearBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a GridViewPager with id pager, which onBreweryDataRecieved looks up
        // on every answer.
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onBreweryDataRecieved(DataMap dataMap) {
        List<SimpleBrewery> breweries = new ArrayList<>();
        // The phone's map must carry a breweries list; the loop does not check for its absence.
        for (DataMap brewery : dataMap.getDataMapArrayList("breweries")) {
            // The arguments follow SimpleBrewery's constructor order: title, distance, logo,
            // banner, address. A missing distance reads as 0 from getFloat.
            breweries.add(new SimpleBrewery(brewery.getString("title"), brewery.getFloat("distance"),
                    brewery.getString("logo"), brewery.getString("banner"), brewery.getString("address")));
        }
        GridViewPager pager = (GridViewPager) findViewById(R.id.pager);
        // A new adapter each time; setAdapter shows row 0, column 0, so every answer starts the
        // grid again at the first brewery.
        pager.setAdapter(new BreweryGridPagerAdapter(this, getFragmentManager(), breweries));
    }
}
