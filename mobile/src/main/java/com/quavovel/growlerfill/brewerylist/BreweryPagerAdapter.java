/*
 * Supplies one BreweryCardFragment per brewery to the pager, with brewery titles as tab labels.
 * The constructor and setBreweries rebuild the titles together with the list, and getCount counts
 * titles. The two lists must therefore always be replaced together.
 */
package com.quavovel.growlerfill.brewerylist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quavovel.growlerfill.model.brewery.Brewery;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class BreweryPagerAdapter extends FragmentStatePagerAdapter {

	private List<Brewery> breweries;
	private List<String> titles;

	public BreweryPagerAdapter(FragmentManager fm, List<Brewery> breweries) {
		super(fm);
		this.breweries = breweries;
		this.titles = buildTitles(breweries);
	}

	private List<String> buildTitles(List<Brewery> breweries) {
		ListIterator<Brewery> li = breweries.listIterator();
		List<String> t = new ArrayList<String>();
		while (li.hasNext()) {
			t.add(li.next().getTitle());
		}
		return t;
	}

	// Reports every item as changed so the pages get rebuilt
	@Override
	public int getItemPosition(Object object) {
		// Makes notifyDataSetChanged destroy and recreate every card after setBreweries, including
		// cards already on screen, so none keeps a stale brewery.
		return -2;
	}

	@Override
	public Fragment getItem(int index) {
		// Each call builds a new card holding the brewery at that index.
		return BreweryCardFragment.newInstance(breweries.get(index));
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	public void setBreweries(List<Brewery> breweries) {
		this.breweries = breweries;
		this.titles = buildTitles(breweries);
	}

	public Brewery getBrewery(int currentItem) {
		return breweries.get(currentItem);
	}
}
