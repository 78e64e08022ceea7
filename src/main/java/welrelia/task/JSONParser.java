package welrelia.task;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;

import welrelia.utils.Log;

/**
 * Fetches a URL whose body is a JSON array.
 */
public class JSONParser {

	/**
	 * Returns an empty array when the array cannot be fetched or parsed, as its callers read the
	 * result without a null check.
	 */
	public static JSONArray loadJSON(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("JSONParser", url + ": " + e);
			return new JSONArray();
		}
	}
}
