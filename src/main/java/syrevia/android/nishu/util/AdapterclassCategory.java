/*
 * Adapts a plain array of category names to a ListView, one row_layout row per name, with the name
 * written into the row's code TextView.
 */
package syrevia.android.nishu.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import syrevia.android.nishu.R;

/**
 * Shows category names, one row_layout row each.
 */
public class AdapterclassCategory extends BaseAdapter {

	private Context context;
	String[] names;

	public AdapterclassCategory(Context context, String[] names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as it is; only its text varies, and that is set again for this
		// position below.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.row_layout, parent, false);
		}
		((TextView) v.findViewById(R.id.code)).setText(names[position]);
		return v;
	}
}
