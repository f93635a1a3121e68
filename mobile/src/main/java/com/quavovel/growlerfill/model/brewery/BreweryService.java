/*
 * Declares the Retrofit calls to the brewery service. Both calls are asynchronous, return nothing,
 * and deliver a list of breweries to the callback.
 */
package com.quavovel.growlerfill.model.brewery;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The brewery web service: the breweries near a point, or those inside a box.
 */
public interface BreweryService {
	/**
	 * The coordinates become the query parameters lat and lng of a GET request.
	 */
	@GET("/breweries")
	void getBreweries(@Query("lat") double latitude, @Query("lng") double longitude, Callback<List<Brewery>> callback);

	@GET("/breweries/bounds")
	void getBreweriesWithBounds(@Query("ne_lat") double northEastLatitude, @Query("ne_lng") double northEastLongitude,
			@Query("sw_lat") double southWestLatitude, @Query("sw_lng") double southWestLongitude,
			Callback<List<Brewery>> callback);
}
