/*
 * Lists the products of one category, whose id arrives in the intent and serves both as the
 * request URL suffix and as the cache key. When a network is connected, an AsyncTask fetches a
 * JSON array, turns each object into a Getchildcategoryidpojo and stores the list in
 * SubCategorySupportfile's shared map. getproductdetials then rebuilds three parallel arrays from
 * that map, and those arrays feed ListviewAdapter. Without a network, the same arrays are built
 * from whatever the map already holds. Tapping an item that has an image opens ProductDetails with
 * its image, name and description.
 */
package syrevia.android.nishu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import syrevia.android.nishu.util.Getchildcategoryidpojo;
import syrevia.android.nishu.util.HelperHttp;
import syrevia.android.nishu.util.ListviewAdapter;
import syrevia.android.nishu.util.SubCategorySupportfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Products extends ActionBarActivity {

	public static String title;

	static final String category = "category";
	TextView titletext;
	String catID;
	/**
	 * Index i in imageIds, itemName and itemdesc refers to the same product; getproductdetials
	 * rebuilds all three together so they stay aligned.
	 */
	private String[] imageIds = null;
	private String[] itemName = null;
	private String[] itemdesc = null;
	private String[] itemprice = null;
	DisplayImageOptions options;
	String hashmapkeyname;
	public static ListView menulist = null;
	ListView listview;
	String url;
	ArrayList<Getchildcategoryidpojo> itemlist = new ArrayList<Getchildcategoryidpojo>();
	/**
	 * Captures the map referenced by SubCategorySupportfile.Childcategorydata when the activity is
	 * constructed; getproductdetials reads products from it.
	 */
	HashMap<String, ArrayList<Getchildcategoryidpojo>> temp = SubCategorySupportfile.Childcategorydata;
	SharedPreferences preferences;
	Typeface titlefont;
	ActionBar actionbar;
	ImageView in;
	ImageView tw, share;
	ImageView shop;
	ListView list;

	private void executeAsyncTask() {
		// The table is empty, so the request carries nothing beyond what is already in url.
		Hashtable<String, String> params = new Hashtable<String, String>();

		GetDeptAyncTask task = new GetDeptAyncTask();
		task.execute(params);

	}

	/**
	 * Offline path: binds only cached data. When the cache holds nothing for this category, the
	 * count is 0 and the list is left empty.
	 */
	public void dataloadedfromhashmap() {
		int count = getproductdetials();

		ListView lw1 = (ListView) findViewById(R.id.gridview);
		count = getproductdetials();
		if (count > 0) {
			ListviewAdapter adapter = new ListviewAdapter(Products.this, itemName, imageIds);
			lw1.setAdapter(adapter);
			lw1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (!(imageIds[position] == null)
							&& !(imageIds[position].equalsIgnoreCase(""))) {
						Intent intent = new Intent(getApplicationContext(), ProductDetails.class);
						intent.putExtra("image", imageIds[position]);
						intent.putExtra("proname", itemName[position]);
						intent.putExtra("description", itemdesc[position]);
						startActivity(intent);
					}
				}
			});

		}
	}

	private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {

		/**
		 * Built with the activity as context when the task is constructed, so it is ready for
		 * onPreExecute.
		 */
		private final ProgressDialog progressDialog = new ProgressDialog(Products.this);

		// do background processes here

		protected String doInBackground(Hashtable<String, String>... params) {
			// This is the empty table built in executeAsyncTask.
			Hashtable<String, String> param = params[0];
			String result = "";
			Log.d("url address", url);
			// A null response or a body that is not a JSON array counts as failure. The returned
			// text is only tested for "SUCCESS" in onPostExecute.
			String response = HelperHttp.getJSONResponseFromURL(url, param);
			if (response != null && parseJsonString(response)) {
				result = "SUCCESS";

			} else {
				result = "Invalid Company Id";
			}
			return result;
		}

		/**
		 * Appends to itemlist, which onCreate reset to a new list. After a full loop i equals the
		 * array length, so the test below passes every time. For example, 3 objects leave i at 3,
		 * which is at least 2, and an empty array leaves i at 0, which is at least -1, so even an
		 * empty list is stored in the map.
		 */
		protected boolean parseJsonString(String jsonStr) {

			try {
				// Expects a JSON array of objects. Missing fields become "" through optString.
				// Malformed JSON is caught and gives false, but objects parsed before the error
				// stay in itemlist.
				JSONArray jsonArray = new JSONArray(jsonStr);
				int i = 0;

				for (i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					Getchildcategoryidpojo dto = new Getchildcategoryidpojo();
					dto.setCategory(obj.optString("category", ""));
					dto.setPid(obj.optString("pid", ""));
					// Each stored image becomes the gallery thumbnail path plus the img field, so
					// a missing img leaves only the prefix.
					dto.setImg("http://shop.example/admin/gallery/thumb/"
							+ obj.optString("img", ""));
					dto.setProname(obj.optString("proname", ""));
					dto.setDsc(obj.optString("dsc", ""));
					itemlist.add(dto);

				}
				if (i >= jsonArray.length() - 1) {
					SubCategorySupportfile.addchildcategorydata(hashmapkeyname, itemlist);
					if (SubCategorySupportfile.addchildcategorydata(hashmapkeyname, itemlist)) {
						Log.d("Added to hash map ", "added Ok");
					}
				} else {
					Log.d("Added to hash map ", "not add to hashmap ");
				}
				return true;

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}

		// if your task shows progress in the UI, do it here

		protected void onPreExecute() {
			// Because the dialog is cancelable, back dismisses it, but the task keeps running and
			// still binds the list when it finishes.
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		// do stuff with the result and remember to hide
		// progress bar

		@SuppressWarnings("deprecation")
		protected void onPostExecute(String result) {
			// Runs on the UI thread and reads from the map that parseJsonString just filled. A
			// successful fetch of an empty array gives a count of 0, so no adapter is set.
			int count = getproductdetials();
			if (result == "SUCCESS" && count > 0) {
				ListView lw1 = (ListView) findViewById(R.id.gridview);
				count = getproductdetials();
				ListviewAdapter adapter = new ListviewAdapter(Products.this, itemName, imageIds);
				lw1.setAdapter(adapter);
				lw1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (!(imageIds[position] == null)
								&& !(imageIds[position].equalsIgnoreCase(""))) {
							Intent intent = new Intent(getApplicationContext(),
									ProductDetails.class);
							intent.putExtra("image", imageIds[position]);
							intent.putExtra("proname", itemName[position]);
							intent.putExtra("description", itemdesc[position]);
							startActivity(intent);
						}
					}
				});

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} else {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// A category that was fetched but has no products is no network fault.
				if (result != "SUCCESS") {
					Toast.makeText(Products.this, "Check your network connection", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	/**
	 * Resets the three arrays and, when the map has an entry for hashmapkeyname, fills them in
	 * list order. It returns the list size, or 0 with the arrays left null when the entry is
	 * missing, so callers bind the list only when the count is above 0.
	 */
	public int getproductdetials() {

		int returnvalue = 0;
		itemName = null;
		itemdesc = null;
		imageIds = null;
		ArrayList<Getchildcategoryidpojo> productlist = new ArrayList<Getchildcategoryidpojo>();

		System.out.print(temp.get(hashmapkeyname));
		// nothing is cached yet for this category when the entry is missing
		if (!(temp == null) && temp.get(hashmapkeyname) != null) {
			productlist = temp.get(hashmapkeyname);
			returnvalue = productlist.size();
			Log.d("return size is ", "ArrayList size is " + returnvalue);
			itemName = new String[returnvalue];
			imageIds = new String[returnvalue];
			itemdesc = new String[returnvalue];

			for (int i = 0; i < productlist.size(); i++) {

				Getchildcategoryidpojo dto = productlist.get(i);
				itemName[i] = dto.getProname();
				imageIds[i] = dto.getImg();
				itemdesc[i] = dto.getDsc();

			}
		}
		Log.i("Hashmap not set", "yes");

		return returnvalue;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products);

		listview = (ListView) findViewById(R.id.gridview);
		itemlist = new ArrayList<Getchildcategoryidpojo>();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		titletext = (TextView) findViewById(R.id.titletext);

		Intent intent = getIntent();
		String name = intent.getStringExtra("maincategoryname");

		catID = intent.getStringExtra("Catid");

		titlefont = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/CORBEL.TTF");
		titletext.setText(name);
		titletext.setTypeface(titlefont);

		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.splash)
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

		// Using the category id as the key gives each category its own entry in the shared map.
		hashmapkeyname = catID;
		actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1394D6")));
		actionbar.setTitle(name);

		// The id is appended with no separator, so the string resource must already end where the
		// id belongs; with catID "12" the URL ends in "12".
		url = getString(R.string.productslist) + catID;
		if (isNetworkAvailable()) {
			executeAsyncTask();

		}

		// This is a second, separate check; if connectivity changes between the two calls, both
		// the fetch and the offline load can run, or neither.
		if (!isNetworkAvailable()) {
			showToast("No Network Connection!!!");
			dataloadedfromhashmap();
		}

	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the service or its
	 * network list is null.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] nis = manager.getAllNetworkInfo();
			if (nis != null) {
				for (int i = 0; i < nis.length; i++) {
					if (nis[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow was enabled in onCreate; finishing returns the user to the previous
			// activity.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

}
