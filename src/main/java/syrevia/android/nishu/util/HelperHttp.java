/*
 * Makes one blocking HTTP GET and returns the whole response body as a string. Every failure is
 * caught, so callers only need to check for null.
 */
package syrevia.android.nishu.util;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;
import java.util.Scanner;

public class HelperHttp {

	/**
	 * GETs url with params added to its query string. Returns the response body, or null when the
	 * request fails or the server does not answer 200.
	 */
	public static String getJSONResponseFromURL(String url, Hashtable<String, String> params) {
		try {
			StringBuilder query = new StringBuilder(url);
			// Parameters go after any query the url already has. For example, "a?x=1" with k=v
			// becomes "a?x=1&k=v", and "a" with k=v becomes "a?k=v". Hashtable iteration order is
			// unspecified, so the order of the parameters can vary.
			char separator = url.contains("?") ? '&' : '?';
			for (Map.Entry<String, String> param : params.entrySet()) {
				query.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
				separator = '&';
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(query.toString())
					.openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				// The \A delimiter matches only at the start of the input, so next() returns the
				// entire stream as one token. An empty body gives no token, which is why the
				// result is then "".
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
				return scanner.hasNext() ? scanner.next() : "";
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.d("HelperHttp", "request failed: " + e);
			return null;
		}
	}
}
