/*
 * Shows one brewery's title and address in the map's panel. onCreateView inflates the layout,
 * keeps its root, and fills it from the Parceler-wrapped argument. Later calls to setBrewery
 * refill the same two views, with the address as street, city and province.
 */
package com.quavovel.growlerfill.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovel.growlerfill.R;
import com.quavovel.growlerfill.model.brewery.Brewery;

import org.parceler.Parcels;

/**
 * The map's sliding panel: the title and address of the selected brewery, first the one wrapped
 * in the arguments under "brewery_key_string".
 */
public class BreweryDetailFragment extends Fragment {
    /**
     * Held so setBrewery can reach the views after creation. setBrewery must not run before
     * onCreateView has set it.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.brewery_detail_fragment, container, false);
        setBrewery((Brewery) Parcels.unwrap(getArguments().getParcelable("brewery_key_string")));
        return rootView;
    }

    public void setBrewery(Brewery brewery) {
        ((TextView) rootView.findViewById(R.id.brewery_title)).setText(brewery.getTitle());
        ((TextView) rootView.findViewById(R.id.brewery_address)).setText(
                brewery.getAddress() + " " + brewery.getCity() + ", " + brewery.getProvince());
    }
}
