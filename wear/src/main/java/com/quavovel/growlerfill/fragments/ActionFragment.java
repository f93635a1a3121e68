/*
 * Builds one page of the watch's grid that sits beside a brewery card. create fills the fields,
 * and it is the only place they are set, so it must be used. onCreateView shows the icon and
 * label, and onClick hands the brewery's address to the activity's wear helper. The tests show the
 * helper then sends that address to the phone as a /request/map message.
 */
package com.quavovel.growlerfill.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovel.growlerfill.MainActivity;
import com.quavovel.growlerfill.R;
import com.quavovel.growlerfill.model.SimpleBrewery;

/**
 * An action page beside a brewery card: an icon and a label. A tap asks the phone to show the
 * brewery's address on its map.
 */
public class ActionFragment extends Fragment implements View.OnClickListener {
    private int mIconRes;
    private int mLabelRes;
    private MainActivity mActivity;
    private SimpleBrewery mBrewery;

    public static ActionFragment create(int iconRes, int labelRes, MainActivity activity, SimpleBrewery brewery) {
        ActionFragment fragment = new ActionFragment();
        fragment.mIconRes = iconRes;
        fragment.mLabelRes = labelRes;
        fragment.mActivity = activity;
        fragment.mBrewery = brewery;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.action_fragment, container, false);
        ((ImageView) rootView.findViewById(R.id.action_icon)).setImageResource(mIconRes);
        ((TextView) rootView.findViewById(R.id.action_label)).setText(mLabelRes);
        // The listener sits on the root view, so a tap anywhere on the page reaches onClick.
        rootView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        mActivity.getWearHelper().requestMapData(mBrewery.getAddress());
    }
}
