/*
 * Builds the navigation drawer from the nav_drawer_items string array and shows one of three
 * fragments in frame_container, chosen by the row's position. onCreate fills the list and routes
 * row clicks to displayView. displayView swaps the fragment, marks the row as checked, sets the
 * action bar title from the same array and closes the drawer. The home button toggles the drawer
 * instead of navigating up.
 */
package syrevia.android.nishu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher: a navigation drawer whose rows swap Products, About Us and Contact Us into the
 * content frame. Products shows first.
 */
public class MainActivity extends ActionBarActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private String[] navMenuTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

		ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
		for (String title : navMenuTitles) {
			navDrawerItems.add(new NavDrawerItem(title));
		}
		mDrawerList.setAdapter(new NavDrawerListAdapter(this, navDrawerItems));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				displayView(position);
			}
		});

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs only on a fresh start. After recreation the fragment manager restores the last
		// fragment itself, and replacing it here would throw that one away.
		if (savedInstanceState == null) {
			displayView(0);
		}
	}

	private void displayView(int position) {
		Fragment fragment;
		// Any position other than 1 or 2, including 0, falls through to Products, so a fourth
		// title in the array would also open Products.
		switch (position) {
			case 1:
				fragment = new AboutFragment();
				break;
			case 2:
				fragment = new ContactFragment();
				break;
			default:
				fragment = new ProductsFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment)
				.commit();
		mDrawerList.setItemChecked(position, true);
		// The title is read with the same position the switch uses, so the order of the titles
		// array must match the cases above.
		getSupportActionBar().setTitle(navMenuTitles[position]);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens and closes the drawer.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
