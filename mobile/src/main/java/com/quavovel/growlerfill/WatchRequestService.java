/*
 * Serves a paired watch over the Wearable message and data APIs. onMessageReceived dispatches on
 * the message path. A breweries request stores the point in fields and starts an asynchronous
 * service call; success later turns the reply into DataMaps measured from that stored point and
 * puts them as one data item. A map request needs no service call and starts a view intent at
 * once. Service failures are ignored.
 */
package com.quavovel.growlerfill;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.quavovel.growlerfill.model.brewery.Brewery;
import com.quavovel.growlerfill.model.brewery.BreweryServiceFactory;
import com.quavovel.growlerfill.util.DistanceCalculator;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answers the watch: "/request/breweries" ("<latitude> <longitude>") with the breweries near that
 * point as a DataMap at "/data/breweries", and "/request/map" (an address) with the map app.
 */
public class WatchRequestService extends WearableListenerService implements Callback<List<Brewery>> {
	/**
	 * These fields are shared between a request and its callback. A later request overwrites them,
	 * and success measures from whichever point was stored last.
	 */
	private float latitude;
	private float longitude;

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		String payload = new String(messageEvent.getData(), Charset.forName("UTF-8"));
		if (messageEvent.getPath().equals("/request/breweries")) {
			// The payload must be two numbers separated by exactly one space. Anything else throws
			// here, before any call is made.
			String[] coordinates = payload.split(" ");
			latitude = Float.parseFloat(coordinates[0]);
			longitude = Float.parseFloat(coordinates[1]);
			new BreweryServiceFactory().createService().getBreweries(latitude, longitude, this);
		} else if (messageEvent.getPath().equals("/request/map")) {
			// For an address payload, Uri.encode turns spaces into %20 and commas into %2C, as the
			// test expects.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(payload)));
			// Needed because the activity is started from a service context, not from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void success(List<Brewery> breweries, Response response) {
		ArrayList<DataMap> list = new ArrayList<>();
		for (Brewery brewery : breweries) {
			DataMap item = new DataMap();
			item.putString("title", brewery.getTitle());
			// Brewery coordinates arrive as strings and are parsed here; one that isn't a number
			// aborts the whole reply.
			item.putFloat("distance", DistanceCalculator.distanceInKilometers(latitude, longitude,
					Float.parseFloat(brewery.getLatitude()), Float.parseFloat(brewery.getLongitude())));
			item.putString("logo", brewery.getLogo_150());
			item.putString("banner", brewery.getBanner());
			item.putString("address", brewery.getAddress() + " " + brewery.getCity() + ", " + brewery.getProvince());
			list.add(item);
		}
		PutDataMapRequest request = PutDataMapRequest.create("/data/breweries");
		request.getDataMap().putDataMapArrayList("breweries", list);
		GoogleApiClient client = new GoogleApiClient.Builder(this).build();
		client.connect();
		Wearable.DataApi.putDataItem(client, request.asPutDataRequest());
	}

	@Override
	public void failure(RetrofitError error) {
	}
}
