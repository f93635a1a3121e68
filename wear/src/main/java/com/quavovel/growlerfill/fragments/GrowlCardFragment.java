/*
 * Shows one brewery as a wearable card. newInstance wraps the brewery with Parceler into the
 * fragment arguments under the key "Brewery", and onCreate unwraps it from there.
 * onCreateContentView then fills in the title, a distance in kilometres and a logo loaded through
 * DaVinci. The fragment must be built through newInstance, since onCreate reads that argument.
 */
package com.quavovel.growlerfill.fragments;

import android.os.Bundle;
import android.support.wearable.view.CardFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.davinci.DaVinci;
import com.quavovel.growlerfill.R;
import com.quavovel.growlerfill.model.SimpleBrewery;

import java.text.NumberFormat;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * Card fragment showing a brewery's title, distance and logo.
 */
public class GrowlCardFragment extends CardFragment {
    private View mRootView;
    private SimpleBrewery mBrewery;

    public static GrowlCardFragment newInstance(SimpleBrewery brewery) {
        GrowlCardFragment fragment = new GrowlCardFragment();
        Bundle args = new Bundle();
        args.putParcelable("Brewery", Parcels.wrap(brewery));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBrewery = Parcels.unwrap(getArguments().getParcelable("Brewery"));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.growl_card_fragment, null);

        TextView tv = (TextView) mRootView.findViewById(R.id.brewery_title);
        tv.setText(mBrewery.getTitle());

        TextView distance = (TextView) mRootView.findViewById(R.id.brewery_distance);
        // The distance is shown as the rounded number followed by "km" with no space, so 3.14159
        // shows as 3.14km.
        distance.setText(distanceToString(mBrewery.getDistance()) + "km");

        ImageView logoView = (ImageView) mRootView.findViewById(R.id.brewery_logo);
        DaVinci.with(getActivity()).load(mBrewery.getLogo()).into(logoView);

        return mRootView;
    }

    private String distanceToString(Float distance) {
        // Fixed locale without grouping so the formatted text parses back as a float
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(false);
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        // Rounding to two decimals and then parsing back drops trailing zeros once converted. For
        // example, 2.5 formats as "2.50", parses to 2.5f and returns "2.5". A whole 3.0 returns
        // "3.0", and 3.14159 returns "3.14".
        float totalFloat = Float.parseFloat(formatter.format(distance));
        return String.valueOf(Float.valueOf(totalFloat));
    }
}
