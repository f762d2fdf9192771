/*
 * Process-wide static caches, keyed by string, for main categories, child categories and product
 * lists, so data downloaded by one screen can be read by others. Each add method stores the list
 * only when it is non-empty, replacing any earlier list under that key. It returns false only when
 * an exception is caught, so an empty list returns true although nothing was saved.
 */
package syrevia.android.nishu.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SubCategorySupportfile {
	public static HashMap<String, ArrayList<Categorypojo>> Maincategorydata = new HashMap<String, ArrayList<Categorypojo>>();
	public static HashMap<String, ArrayList<Getchildcategoryidpojo>> Childcategorydata = new HashMap<String, ArrayList<Getchildcategoryidpojo>>();

	public static HashMap<String, ArrayList<Productpojo>> productdetials = new HashMap<String, ArrayList<Productpojo>>();

	public static boolean addProducts(String key, ArrayList<Productpojo> data) {
		boolean result = true;
		try {

			if (data.size() > 0) {

				// The list is stored by reference, so later changes the caller makes to it also
				// appear in the cache.
				productdetials.put(key, data);

			} else {
				Log.i("New value for", "error");
			}

		} catch (Exception e) {
			Log.i(" Exception While adding the product", e.getMessage());
			result = false;
		}
		return result;
	}

	public static boolean addmaincategorydata(String key,
			ArrayList<Categorypojo> data) {
		boolean result = true;
		try {
			if (data.size() > 0) {
				// ProductsFragment's itemlist is stored here by reference under "mainarray".
				Maincategorydata.put(key, data);
				System.out.println(data);

			} else {

				Log.i("New value for", "error");
			}

		} catch (Exception e) {
			Log.i(" Exception While adding the product", e.getMessage());
			result = false;
		}
		return result;
	}

	public static boolean addchildcategorydata(String key,
			ArrayList<Getchildcategoryidpojo> data) {
		boolean result = true;
		try {
			if (data.size() > 0) {
				Childcategorydata.put(key, data);
				System.out.println(data);

			} else {

				Log.i("New value for", "error");
			}

		} catch (Exception e) {
			Log.i(" Exception While adding the product", e.getMessage());
			result = false;
		}
		return result;
	}

}
