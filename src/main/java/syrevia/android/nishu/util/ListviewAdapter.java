/*
 * Supplies list rows built from two parallel arrays, a category name and an image URL per
 * position, inflating productsview and putting the name into its code text view. The row count
 * comes from imageurl, so category must be at least as long, or getView throws for the extra rows.
 */
package syrevia.android.nishu.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import syrevia.android.nishu.R;

public class ListviewAdapter  extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	String[] category = null;
	Spinner spinner;
	/**
	 * This is the library's shared singleton loader.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	String[] imageurl =null;
	DisplayImageOptions options;

	public ListviewAdapter(final Context context, String[] category,String[] imageurl) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.category = category;
		this.imageurl =imageurl;

		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.splash)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

	}

	@Override
	public int getCount() {
		// A null imageurl array makes this throw NullPointerException.
		return imageurl.length;
	}

	@Override
	public Object getItem(int position) {

		// No item object is exposed for any position, so callers must read data from the arrays by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)

	{

		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call and convertView is never reused, which is why the
		// ViewHolder lint warning is suppressed.
		final View rowView = li.inflate(R.layout.productsview, parent, false);
		final TextView productcategory = (TextView) rowView.findViewById(R.id.code);
		productcategory.setText(category[position]);
		Log.i("image name", category[position]);
		Log.i("image url", imageurl[position]);

		return rowView;
	}

}
