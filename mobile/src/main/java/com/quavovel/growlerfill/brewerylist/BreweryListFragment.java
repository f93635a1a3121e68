/*
 * Shows the breweries held by MainActivity as a pager of cards with tabs, pull-to-refresh and a
 * colour-tinted background. onResume shows any list that is already loaded and registers a local
 * receiver that calls showBreweries again on each data update. onRefresh asks the activity to
 * reload. The first showBreweries call for a view builds the adapter and tabs, and later calls
 * swap the list in place. Each selected page loads that brewery's large logo, and its palette
 * colours the background bar, the status bar and a tinted map image.
 */
package com.quavovel.growlerfill.brewerylist;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quavovel.growlerfill.MainActivity;
import com.quavovel.growlerfill.R;
import com.quavovel.growlerfill.model.brewery.Brewery;
import com.quavovel.growlerfill.util.GreyscaleTransformation;
import com.quavovel.growlerfill.util.ViewUtils;
import com.quavovel.growlerfill.views.CustomHorzSwipeRefreshLayout;
import com.quavovel.growlerfill.views.CustomLoadingCircle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BreweryListFragment extends Fragment implements OnRefreshListener {

	ViewPager pager;
	CustomHorzSwipeRefreshLayout refreshLayout;
	MainActivity activity;
	BreweryPagerAdapter adapter;
	BroadcastReceiver updateReceiver;
	/**
	 * Created with the fragment on the main thread, so the delayed tasks posted to it run there
	 * and may touch views.
	 */
	private Handler handler = new Handler();
	private PagerSlidingTabStrip tabStrip;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.brewery_list_fragment, container, false);

		pager = (ViewPager) rootView.findViewById(R.id.brewery_list_pager);
		refreshLayout = (CustomHorzSwipeRefreshLayout) rootView.findViewById(R.id.brewery_list_pull_to_refresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_dark), getResources().getColor(R.color.primary));
		// Cleared for each new view, so the first showBreweries after it takes the set-up branch
		// and binds a fresh adapter to the new pager.
		adapter = null;

		activity = (MainActivity) getActivity();
		activity.toolbar.inflateMenu(R.menu.menu_brewery_list);
		// Makes the framework call onCreateOptionsMenu and onOptionsItemSelected for this
		// fragment.
		setHasOptionsMenu(true);

		// Created here but only registered between onResume and onPause.
		updateReceiver = new DataUpdateReceiver(this);

		return rootView;
	}

	@Override
	public void onRefresh() {
		activity.reloadBreweries();
		// The spinner is stopped after 500 ms, whether or not the reload has finished.
		handler.postDelayed(new StopRefreshTask(this), 500);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_brewery_list, menu);
	}

	public void showBreweries(List<Brewery> breweries) {
		// A null adapter means this view has not yet received data.
		if (adapter == null) {

			CustomLoadingCircle progressBar = (CustomLoadingCircle) rootView.findViewById(R.id.progress_bar);
			ViewUtils.fadeOut(progressBar);

			// Uses the child fragment manager because the cards are nested inside this fragment.
			adapter = new BreweryPagerAdapter(getChildFragmentManager(), breweries);
			pager.setAdapter(adapter);

			tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
			tabStrip.setViewPager(pager);
			// The listener is set on the tab strip, which takes over page-change events from the
			// pager it is bound to.
			tabStrip.setOnPageChangeListener(new BreweryPageChangeListener(this));

			ViewUtils.fadeIn(pager);
			ViewUtils.fadeIn(tabStrip);

			// The pager does not report its initial page as selected, so this delayed task loads
			// the first logo.
			handler.postDelayed(new ShowCurrentBreweryTask(this), 250);
		} else {
			// Every card is rebuilt because the adapter reports all items as changed; the tab
			// strip must also be told so that its titles redraw.
			adapter.setBreweries(breweries);
			adapter.notifyDataSetChanged();
			tabStrip.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_sort:
			// The popup is anchored to the toolbar's sort item view.
			PopupMenu popupMenu = new PopupMenu(activity, activity.findViewById(R.id.action_sort));
			popupMenu.getMenuInflater().inflate(R.menu.menu_sort_popup, popupMenu.getMenu());
			popupMenu.setOnMenuItemClickListener(new SortMenuListener(this));
			popupMenu.show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Reset a private Fragment field through reflection
	@Override
	public void onDetach() {
		try {
			// If the field is missing or not accessible, the stack trace is printed and super.onDetach()
			// still runs.
			Field childFragmentManager = Fragment.class.getDeclaredField("E");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		super.onDetach();
	}

	@Override
	public void onResume() {
		// The receiver created in onCreateView is registered here and unregistered in onPause(); the two
		// must stay paired.
		LocalBroadcastManager.getInstance(activity).registerReceiver(updateReceiver, new IntentFilter("com.quavovel.growlerfill.data.UPDATE"));
		// Redisplays a list that is already loaded when returning to this fragment; a null or
		// empty list leaves the loading circle showing.
		if (activity.breweries != null && activity.breweries.size() != 0) {
			showBreweries(activity.breweries);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(updateReceiver);
		super.onPause();
	}

	void loadLogo(Brewery brewery) {
		// The 350 logo is delivered to a BreweryLogoTarget rather than to a view.
		Target target = new BreweryLogoTarget(this, brewery);
		Picasso.with(activity).load(brewery.getLogo_350()).into(target);
	}

	void applyPalette(Brewery brewery, Bitmap bitmap) {
		FrameLayout backgroundBar = (FrameLayout) rootView.findViewById(R.id.background_bar);
		ImageView backgroundImage = (ImageView) rootView.findViewById(R.id.background_image);

		// The start colour is read from the bar's current background, so each animation continues
		// from the last applied colour; the background must be a ColorDrawable.
		int fromColor = ((ColorDrawable) backgroundBar.getBackground()).getColor();
		// Uses the logo's vibrant swatch, or a random colour from ViewUtils when Palette finds
		// none.
		int toColor = Palette.generate(bitmap).getVibrantColor(ViewUtils.pickRandomColor(activity));

		ViewUtils.animateBackgroundColor(backgroundBar, fromColor, toColor);
		// The status bar animates between darkened versions of the same pair.
		ViewUtils.animateStatusBarColor(activity.statusBar, ViewUtils.darkenColor(fromColor),
				ViewUtils.darkenColor(toColor));

		ViewUtils.fadeOut(backgroundImage);

		// Moves the map centre 0.003 degrees south so the marker sits above the image middle. For
		// example, latitude 43.650 gives a centre of 43.647.
		String centerLatitude = String.valueOf(Double.parseDouble(brewery.getLatitude()) - 0.003);

		// Static map request with a red marker at the brewery; %7C is the URL-encoded pipe that
		// separates the marker style from its location.
		String url = "http://maps.google.com/maps/api/staticmap?center=" 
				+ centerLatitude + "," + brewery.getLongitude() 
				+ "&zoom=15" 
				+ "&size=700x500"
				+ "&sensor=false" 
				+ "&markers=color:red%7C" 
				+ brewery.getLatitude() 
				+ "," + brewery.getLongitude();
		Picasso.with(getActivity()).load(url).transform(new GreyscaleTransformation()).into(backgroundImage);
		// The map is greyscaled first, then multiplied by toColor, so it ends up tinted in the
		// palette colour.
		backgroundImage.setColorFilter(toColor, PorterDuff.Mode.MULTIPLY);

		ViewUtils.fadeIn(backgroundImage);
	}

	/**
	 * Filters the adapter's current list, so a second filter runs over already filtered results.
	 * Here only the exact status "open" counts, unlike the card, which treats any value other than
	 * "closed" as open.
	 */
	final List<Brewery> getOpenBreweries() {
		List<Brewery> openBreweries = new ArrayList<Brewery>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Brewery brewery = adapter.getBrewery(i);
			String openStatus = (String) brewery.getHours().get("status");
			if (openStatus.equals("open")) {
				openBreweries.add(brewery);
			}
		}
		return openBreweries;
	}
}
