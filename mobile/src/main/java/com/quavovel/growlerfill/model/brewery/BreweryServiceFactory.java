/*
 * Builds a fresh Retrofit client on every call and reads the endpoint property each time, so tests
 * can redirect later calls by changing the property.
 */
package com.quavovel.growlerfill.model.brewery;

import retrofit.RestAdapter;

/**
 * Builds the brewery service client. Its address is the system property "growlerfill.api".
 */
public class BreweryServiceFactory {
	public BreweryService createService() {
		return new RestAdapter.Builder()
				.setEndpoint(System.getProperty("growlerfill.api", "http://localhost:8080"))
				.build()
				.create(BreweryService.class);
	}
}
