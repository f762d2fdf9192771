/*
 * Adapts a list of NavDrawerItem objects for the drawer ListView. It inflates drawer_list_item
 * rows and fills each row's title and counter TextViews from its item.
 */
package syrevia.android.nishu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the navigation drawer rows: each item's title, and its count only while its counter is
 * visible.
 */
public class NavDrawerListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Every field below is set again, including the
		// counter's visibility, so no value from the row's previous item remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent,
					false);
		}
		NavDrawerItem item = navDrawerItems.get(position);
		TextView txtCount = (TextView) convertView.findViewById(R.id.counter);
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		txtCount.setText(item.getCount());
		txtCount.setVisibility(item.getCounterVisibility() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
