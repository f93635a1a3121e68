/*
 * Runs the phone's main screen. onCreate reads the last GPS fix, shows the list fragment and asks
 * the brewery service for breweries near that fix. The answer lands in success, which stores the
 * list in the public breweries field and broadcasts an update with no extras, so receivers must
 * read that field. A failure only shows a toast and leaves the field as it was. Tapping a card
 * swaps in the map fragment, with the brewery passed as an argument.
 */
package com.quavovel.growlerfill;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.quavovel.growlerfill.brewerylist.BreweryCardListener;
import com.quavovel.growlerfill.brewerylist.BreweryListFragment;
import com.quavovel.growlerfill.fragment.SlidingBreweryMapFragment;
import com.quavovel.growlerfill.model.brewery.Brewery;
import com.quavovel.growlerfill.model.brewery.BreweryServiceFactory;

import org.parceler.Parcels;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the breweries near the last known location, shows them as a list, and opens the map on
 * the brewery whose card is tapped.
 */
public class MainActivity extends AppCompatActivity implements BreweryCardListener, Callback<List<Brewery>> {
	public Toolbar toolbar;
	public DrawerLayout drawerLayout;
	public DrawerLayout statusBar;
	public Location currentLocation;
	public Location lastLocation;
	public List<Brewery> breweries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		statusBar = drawerLayout;

		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// With no last GPS fix this is null; reloadBreweries then sends nothing and breweries
		// stays null.
		lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		currentLocation = lastLocation;

		// On recreation the fragment manager restores the fragments itself, so only a fresh start
		// adds the list.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, new BreweryListFragment()).commit();
		}
		reloadBreweries();
	}

	public void reloadBreweries() {
		if (currentLocation != null) {
			new BreweryServiceFactory().createService().getBreweries(currentLocation.getLatitude(),
					currentLocation.getLongitude(), this);
		}
	}

	@Override
	public void success(List<Brewery> breweries, Response response) {
		this.breweries = breweries;
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.quavovel.growlerfill.data.UPDATE"));
	}

	@Override
	public void failure(RetrofitError error) {
		showMessage(getString(R.string.error_bad_api));
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBreweryClick(Brewery brewery) {
		SlidingBreweryMapFragment fragment = new SlidingBreweryMapFragment();
		Bundle arguments = new Bundle();
		// The key must match the one BreweryDetailFragment unwraps. The back stack entry lets Back
		// return to the list.
		arguments.putParcelable("brewery_key_string", Parcels.wrap(brewery));
		fragment.setArguments(arguments);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
	}
}
