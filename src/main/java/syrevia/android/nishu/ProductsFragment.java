/*
 * Shows the top-level product categories in a list and opens the Products screen for a tapped
 * category. onCreateView reuses the category list held in the static
 * SubCategorySupportfile.Maincategorydata map when that map is non-empty. Otherwise, if a network
 * is connected, GetDeptAyncTask downloads category JSON from the URL in R.string.category, parses
 * it into Categorypojo objects stored under "mainarray", and then binds the list.
 * getproductdetials flattens that cached list into three parallel arrays (names, image URLs, ids)
 * indexed by row position, which both adapters and click listeners read.
 */
package syrevia.android.nishu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import syrevia.android.nishu.util.AdapterclassCategory;
import syrevia.android.nishu.util.Categorypojo;
import syrevia.android.nishu.util.HelperHttp;
import syrevia.android.nishu.util.SubCategorySupportfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsFragment extends Fragment {

	Typeface titlefont;

	String url, catID;
	DisplayImageOptions options;
	public static String title;

	SharedPreferences preferences;

	ArrayList<String> itemnameadapter = new ArrayList<String>();
	ArrayList<String> categoryid = new ArrayList<String>();
	ArrayList<String> categoryiddata = new ArrayList<String>();
	ArrayList<String> categorynamedata = new ArrayList<String>();
	ArrayList<String> categoryname;

	static final String category = "category";

	public String[] Categoryname;
	private String[] imageIds = null;
	private String[] itemName = null;
	private String[] catid = null;
	ListView list;
	ListView gridView, localGridView;

	ImageView in, tw, share, shop;
	public static ListView menulist = null;
	ArrayList<Categorypojo> itemlist = new ArrayList<Categorypojo>();
	/**
	 * This refers to the shared static map itself, so entries the background task stores there
	 * later are visible through it.
	 */
	HashMap<String, ArrayList<Categorypojo>> temp = SubCategorySupportfile.Maincategorydata;

	/**
	 * The task receives an empty parameter table, so the request carries no extra parameters from
	 * this screen.
	 */
	private void executeAsyncTask() {
		Hashtable<String, String> h = new Hashtable<String, String>();
		new GetDeptAyncTask().execute(h);
	}

	/**
	 * getproductdetials must run first so itemName, imageIds and catid exist before the adapter
	 * and listener index into them.
	 */
	public void dataloadedfromhashmap() {
		getproductdetials();

		localGridView
				.setAdapter(new AdapterclassCategory(getActivity(), itemName) {

					@Override
					public View getView(int position, View convertView,
										ViewGroup parent) {
						View v = convertView;
						if (v == null) {
							LayoutInflater vi = (LayoutInflater) getActivity()
									.getSystemService(
											Context.LAYOUT_INFLATER_SERVICE);
							v = vi.inflate(R.layout.row_layout, null);
						}

						TextView subcategorytext = (TextView) v
								.findViewById(R.id.code);
						subcategorytext.setText(itemName[position]);
						subcategorytext.setTypeface(titlefont);

						return v;
					}
				});

		localGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
											int position, long id) {
						// only categories with an image entry open the product list
						final String test = imageIds[position];
						if (test != null && !test.equalsIgnoreCase("")) {

							TextView txt = (TextView) view
									.findViewById(R.id.code);
							String title = txt.getText().toString();
							Intent in = new Intent(getActivity(), Products.class);

							in.putExtra("maincategoryname", title);
							in.putExtra("product", title);
							// catid[position] matches the tapped row because all three arrays are
							// filled in the same loop order.
							in.putExtra("Catid", catid[position]);
							startActivity(in);

						}
					}
				});

	}

	/**
	 * The "mainarray" lookup is used directly, so this throws NullPointerException when nothing
	 * has been cached under that key.
	 */
	public void getmaincategorydetials() {
		Categoryname = null;
		itemnameadapter = (ArrayList<String>) (ArrayList) SubCategorySupportfile.Maincategorydata
				.get("mainarray");
		Categoryname = itemnameadapter.toArray(new String[itemnameadapter.size()]);

	}

	public void getvalueforhasmap() {
		Categoryname = null;
		itemnameadapter = (ArrayList<String>) (ArrayList) SubCategorySupportfile.Maincategorydata
				.get("mainarray");
		int size = itemnameadapter.size();

		if (size > 0) {
			Categoryname = itemnameadapter.toArray(new String[itemnameadapter.size()]);
			Categorypojo temppojo = new Categorypojo();
			categorynamedata.add(temppojo.getCatname());
			Log.d("values from hash map", temppojo.getCatname()
					+ temppojo.getCatid());
			categoryiddata.add(temppojo.getCatid());

		}
	}

	/**
	 * When temp is null the arrays stay null; a missing "mainarray" entry makes list.size() throw,
	 * which onCreateView's catch logs. Example: a cached list of three categories gives arrays of
	 * length 3, with itemName[1], imageIds[1] and catid[1] all taken from the second entry.
	 */
	public void getproductdetials() {
		itemName = null;
		imageIds = null;
		catid = null;

		if (temp != null) {
			ArrayList<Categorypojo> list = temp.get("mainarray");

			int size = list.size();
			Log.d("return size is ", "ArrayList size is " + size);
			itemName = new String[size];

			imageIds = new String[size];
			catid = new String[size];

			for (int i = 0; i < list.size(); i++) {
				// This local temp shadows the field temp for the rest of the loop body.
				Categorypojo temp = list.get(i);
				catid[i] = temp.getCatid();
				itemName[i] = temp.getCatname();
				imageIds[i] = temp.getCimg();

			}

		}
		Log.i("Hashmap not set", "yes");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.productsfragment, container,
				false);

		localGridView = (ListView) rootView.findViewById(R.id.gridview);

		// Starting with a fresh list keeps a new download from appending to categories parsed
		// during an earlier view of this fragment instance.
		itemlist = new ArrayList<Categorypojo>();

		// Get reference to SharedPreferences
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.splash)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		url = getString(R.string.category);

		titlefont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/CORBEL.TTF");

		try {
			// Once the map holds any entry, later views are built from it without a network call;
			// a failed download leaves it empty, so the next view tries again.
			if (SubCategorySupportfile.Maincategorydata.size() > 0) {
				dataloadedfromhashmap();
			} else {

				if (isNetworkAvailable()) {
					executeAsyncTask();

				} else {

					showToast("No Network Connection!!!");
				}
			}

		} catch (Exception e) {
			// Errors on the cached path, such as a missing "mainarray" entry, are only logged and
			// the view is still returned with an empty list.
			Log.d("error", e.toString());
		}

		return rootView;
	}

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	// Checking for all possible internet providers
	public boolean isNetworkAvailable() {
		boolean status = false;
		ConnectivityManager connectivity = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true at the first network in CONNECTED state; a null connectivity service, a
		// null info array, or no connected network gives false.
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			if (info != null) {
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

			}

		}
		return status;

	}

	/**
	 * onPreExecute shows a spinner, doInBackground fetches and parses off the UI thread, and
	 * onPostExecute binds the list on the UI thread. The dialog is built from getActivity() when
	 * the task object is constructed, so the task must be created while the fragment is attached.
	 */
	private class GetDeptAyncTask extends
			AsyncTask<Hashtable<String, String>, Void, String> {
		private final ProgressDialog progressDialog = new ProgressDialog(
				getActivity());

		@Override
		protected String doInBackground(Hashtable<String, String>... params) {

			Log.d("url address", url);

			String jsonString = HelperHttp.getJSONResponseFromURL(url,
					params[0]);
			String finalResponse = null;
			// A null body, a body that is not a JSON array and an empty array are failure results.
			if (jsonString != null && parseJsonString(jsonString)) {
				finalResponse = "SUCCESS";
			} else {
				finalResponse = "Invalid Company Id";
			}

			return finalResponse;
		}

		@Override
		protected void onPostExecute(String finalResponse) {
			// The user may have left the screen while the download ran; the cache keeps the result.
			if (getActivity() == null) {
				return;
			}

			// "SUCCESS" is the only success value doInBackground returns; any other result
			// dismisses the dialog and shows the network toast.
			if (finalResponse == "SUCCESS") {
				// The list is looked up through the activity's views rather than localGridView,
				// but it is the same R.id.gridview.
				ListView gridView = (ListView) getActivity().findViewById(
						R.id.gridview);

				getproductdetials();

				gridView.setAdapter(new AdapterclassCategory(getActivity(),
						itemName) {

					@Override
					public View getView(int position, View convertView,
										ViewGroup parent) {
						View v = convertView;
						if (v == null) {
							LayoutInflater vi = (LayoutInflater) getActivity()
									.getSystemService(
											Context.LAYOUT_INFLATER_SERVICE);
							v = vi.inflate(R.layout.row_layout, null);
						}

						TextView subcategorytext = (TextView) v
								.findViewById(R.id.code);
						subcategorytext.setText(itemName[position]);
						subcategorytext.setTypeface(titlefont);

						return v;
					}
				});

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
											int position, long id) {

						TextView txt = (TextView) view.findViewById(R.id.code);
						String title = txt.getText().toString();
						Intent in = new Intent(getActivity(), Products.class);
						// Unlike the cached path, this listener opens Products for every row,
						// whether or not it has an image entry.
						in.putExtra("maincategoryname", itemName[position]);
						in.putExtra("product", title);
						in.putExtra("Catid", catid[position]);
						startActivity(in);

					}
				});

				// The dialog is dismissed only after the adapter is set, so the spinner stays up
				// while the list is bound.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

			} else {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(getActivity(), "Check your network connection",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPreExecute() {
			// Cancelable only lets the user dismiss the dialog; the task keeps running and still
			// reaches onPostExecute.
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		// Parse JSON Data; true when at least one category was cached
		protected boolean parseJsonString(String jsonData) {
			try {

				JSONArray Jarray = new JSONArray(jsonData);

				JSONObject Jasonob;

				int i;
				// Each element must be a JSON object; missing fields become empty strings, and
				// cimg is appended to a fixed thumbnail folder, so "a.png" becomes that folder
				// path followed by "a.png".
				for (i = 0; i < Jarray.length(); i++) {
					Jasonob = Jarray.getJSONObject(i);

					Categorypojo temppojo = new Categorypojo();

					temppojo.setCid(Jasonob.optString("cid", ""));
					temppojo.setCatid(Jasonob.optString("catid", ""));
					temppojo.setCatname(Jasonob.optString("catname", ""));

					String imagedomain = "http://shop.example/catalog/admin/gallery/thumb/";
					String ImageName = imagedomain
							+ Jasonob.optString("cimg", "");

					temppojo.setCimg(ImageName);

					itemlist.add(temppojo);

				}

				// After the loop i equals Jarray.length(), so this branch runs for every parsed
				// array; an empty itemlist is not stored because addmaincategorydata ignores empty
				// lists.
				if (i >= Jarray.length() - 1) {

					SubCategorySupportfile
							.addmaincategorydata("mainarray", itemlist);

					if (SubCategorySupportfile.addmaincategorydata(
							"mainarray", itemlist)) {
						Log.d("Added to hash map ", "added Ok");

					}

				} else {

					Log.d("Added to hash map ", "not add to hashmap ");
				}
				// A body that is not a JSON array throws JSONException, which is printed before
				// false is returned.
				return Jarray.length() > 0;

			} catch (

					JSONException e

					)

			{
				e.printStackTrace();
			}
			return false;
		}

	}

}
