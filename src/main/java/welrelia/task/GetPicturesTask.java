/*
 * Loads the picture list, either from a JSON array fetched from URL or, when offline, from the
 * images table of DatabaseHandler. Each online fetch rebuilds that table, so it serves as the
 * offline cache. The result is a ModelLibraryImages stored under "Library" and posted to the
 * handler by onPostExecute. When offline with an empty cache, Fragment_Empty is added on the back
 * stack and an empty Bundle is still returned and sent.
 */
package welrelia.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import welrelia.custom.models.ModelImages;
import welrelia.custom.models.ModelLibraryImages;
import welrelia.fragment.Fragment_Empty;
import welrelia.fragment.TrackedFragment;
import welrelia.general.R;
import welrelia.utils.DatabaseHandler;
import welrelia.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPicturesTask extends AsyncTask<Void, Void, Bundle> {
	private Context context;
	public static final String LIBRARY = "Library";
	static final String URL = "http://api.example/Angola/get_pictures_details.php";
	private Message msg = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private Handler replyTo;
	private FragmentManager fragmentmanager;
	DatabaseHandler dB;

	public GetPicturesTask(Context context, Handler replyTo,
			FragmentManager fragmentmanager) {
		this.context = context;
		this.replyTo = replyTo;
		this.fragmentmanager = fragmentmanager;
		dB = new DatabaseHandler(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Bundle doInBackground(Void... arg0) {
		Bundle data = null;
		List<ModelImages> imagesList = new ArrayList<ModelImages>();
		ConnectionDetector cd = new ConnectionDetector(context);

		boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			// The Bundle is created before the cache is checked, so the result is non-null even
			// when the cache is empty.
			data = new Bundle();
			imagesList = dB.getAllImageDetails();
			if (imagesList.size() > 0) {
				ModelLibraryImages lib = new ModelLibraryImages("", imagesList);
				data.putSerializable(LIBRARY, lib);
			} else {
				showEmptyScreen();
				Log.s("NO VALUES --------> ", "EMPTY");
				
			}

		} else {
			JSONArray jsonArray = JSONParser.loadJSON(URL);

			// Dropping and recreating the table before inserting makes the cache hold only this
			// fetch. If the JSON fails partway, only the rows inserted so far remain.
			dB.dropImageTable();

			int length = jsonArray.length();

			try {

				data = new Bundle();
				for (int i = 0; i < length; i++) {

					JSONObject value = (JSONObject) jsonArray.get(i);
					String pic_url = value.getString("imageURL");

					// The index serves as both name and position, so the third element becomes
					// "Name: 2" at position 2.
					String name = "Name: " + i;
					ModelImages image = new ModelImages(i, name, pic_url);

					dB.addImageData(image);
					imagesList.add(image);
				}
				ModelLibraryImages lib = new ModelLibraryImages("",
						imagesList);
				data.putSerializable(LIBRARY, lib);
				return data;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// After a JSONException the Bundle from the online branch is returned without a "Library"
		// entry.
		return data;
	}

	@Override
	protected void onPostExecute(final Bundle result) {

		if (result != null) {
			msg = Message.obtain();

			msg.setData(result);
			replyTo.sendMessage(msg);
		}

	}

	void showEmptyScreen() {
		TrackedFragment fragment = new Fragment_Empty();
		// Adding to the back stack lets Back return to the previous fragment.
		fragmentmanager.beginTransaction().addToBackStack(null).replace(R.id.content_frame, fragment).commit();
	}

}
