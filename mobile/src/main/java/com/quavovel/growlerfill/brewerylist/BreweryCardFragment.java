/*
 * Renders one brewery as a swipeable card. newInstance wraps the brewery into the fragment
 * arguments, and onCreateView unwraps it again. The card shows banner, logo, title, address,
 * distance from the activity's current location and an open or closed line. The hosting activity
 * must implement BreweryCardListener, which onAttach checks. A tap on the card hands the brewery
 * back to that activity.
 */
package com.quavovel.growlerfill.brewerylist;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.quavovel.growlerfill.MainActivity;
import com.quavovel.growlerfill.R;
import com.quavovel.growlerfill.model.brewery.Brewery;
import com.quavovel.growlerfill.util.DistanceCalculator;
import com.quavovel.growlerfill.util.OpeningHours;

import org.parceler.Parcels;

public class BreweryCardFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach from the host activity; onClick calls it without a null check, so attachment
	 * must come first.
	 */
	private BreweryCardListener listener;

	/**
	 * Filled in onCreateView from the arguments; this instance is what onClick hands to the
	 * listener.
	 */
	private Brewery brewery;
	private Location location;

	private Brewery getBrewery() {
		// Reads the same key string that newInstance writes; the two must stay in step.
		return Parcels.unwrap((Parcelable) getArguments().get("brewery_key"));
	}

	/**
	 * The brewery travels inside the arguments Bundle, wrapped by Parceler, so Android can restore
	 * it when it recreates the fragment.
	 */
	public static BreweryCardFragment newInstance(Brewery brewery) {
		BreweryCardFragment fragment = new BreweryCardFragment();
		Bundle args = new Bundle();
		args.putParcelable("brewery_key", Parcels.wrap(brewery));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.brewery_list_card_fragment, container, false);
		// The activity's location is read below without a null check, so MainActivity must already
		// hold a location before any card view is built.
		location = ((MainActivity) getActivity()).currentLocation;
		brewery = getBrewery();

		ImageView image = (ImageView) rootView.findViewById(R.id.banner);
		Picasso.with(getActivity()).load(brewery.getBanner()).into(image);

		ImageView logo = (ImageView) rootView.findViewById(R.id.logo);
		Picasso.with(getActivity()).load(brewery.getLogo_150()).into(logo);

		TextView title = (TextView) rootView.findViewById(R.id.brewery_title);
		title.setText(brewery.getTitle());

		TextView address = (TextView) rootView.findViewById(R.id.brewery_address);
		// Joined as address, a space, city, a comma and a space, then province.
		address.setText(brewery.getAddress() + " " + brewery.getCity() + ", " + brewery.getProvince());

		TextView distance = (TextView) rootView.findViewById(R.id.brewery_distance);
		// Brewery coordinates are stored as strings and parsed here, so a non-numeric value throws
		// NumberFormatException; the float result gets "km" appended with no rounding.
		distance.setText(DistanceCalculator.distanceInKilometers((float) location.getLatitude(),
				(float) location.getLongitude(), Float.parseFloat(brewery.getLatitude()),
				Float.parseFloat(brewery.getLongitude())) + "km");

		// The "status" entry of the hours map selects the branch below; a missing entry fails at
		// equals, and any value other than "closed" is shown as open.
		String openStatus = (String) brewery.getHours().get("status");
		TextView status = (TextView) rootView.findViewById(R.id.brewery_status);

		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Falls back to 12-hour formatting when the preference has never been set.
		boolean is24Hour = p.getBoolean("pref_key_24_hour_time_format", false);

		if (openStatus.equals("closed")) {
			status.setTextColor(getResources().getColor(R.color.brewery_status_closed));
			status.setText("Closed" + OpeningHours.describeOpenTime(brewery.getHours(), is24Hour));
		} else {
			status.setTextColor(getResources().getColor(R.color.brewery_status_open));
			status.setText("Open" + OpeningHours.describeCloseTime(brewery.getHours(), is24Hour));
		}

		CardView cardView = (CardView) rootView.findViewById(R.id.card_view);
		cardView.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Rethrows a failed cast with a message naming the activity, so a host without the
			// interface fails at attach time rather than on the first tap.
			listener = (BreweryCardListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement BreweryCardListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onClick(View v) {
		listener.onBreweryClick(brewery);
	}

}
