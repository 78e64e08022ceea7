/*
 * Downloads an RSS feed through RSSReader and turns each item element into a ModelRSS with title,
 * description, link, date and an image link taken from the description's HTML. The models are
 * wrapped in a ModelLibraryNews stored under "Library", and the item count is stored under "SIZE".
 * onPostExecute posts that Bundle to the handler. If no connection is detected, the result is null
 * and Fragment_Empty replaces the content frame. Image extraction errors are printed and leave
 * that item's image link empty.
 */
package welrelia.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

import welrelia.custom.models.ModelLibraryNews;
import welrelia.custom.models.ModelRSS;
import welrelia.fragment.Fragment_Empty;
import welrelia.fragment.TrackedFragment;
import welrelia.general.R;
import welrelia.utils.Constants;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetNewsTask extends AsyncTask<String, Void, Bundle> {
	private Context context;

	public static final String LIBRARY = "Library";

	/**
	 * An AsyncTask instance runs only once, so this list holds the items of a single feed.
	 */
	private ArrayList<ModelRSS> listRSS = new ArrayList<ModelRSS>();
	RSSReader rssfeed = new RSSReader();

	String key_items = "item";
	String key_title = "title";
	String key_description = "description";
	String key_link = "link";
	String key_date = "pubDate";
	private DisplayImageOptions options;

	private Message msg;
	private Handler replyTo;
	private FragmentManager fragmentmanager;
	private boolean running = true;
	public GetNewsTask(Context context,  Handler replyTo,
			FragmentManager fragmentmanager) {
		this.context = context;
		this.fragmentmanager = fragmentmanager;
		this.options = Constants.getOptions();
		this.replyTo = replyTo;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bundle doInBackground(String... url) {
		Bundle data = null;
	
		ConnectionDetector cd = new ConnectionDetector(context);

		boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {

			// The feed URL is the first execute argument.
			org.w3c.dom.Document doc = rssfeed.getRSSFromServer(url[0]);

			NodeList nodes = doc.getElementsByTagName(key_items);
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				HashMap<String, Object> item = new HashMap<String, Object>();

				String title = rssfeed.getValue(element, key_title);
				String description = rssfeed.getValue(element, key_description);
				String url_link = rssfeed.getValue(element, key_link);
				String date = rssfeed.getValue(element, key_date);
				String image_link = "";

				item.put(key_title, title);
				item.put(key_description, description);
				item.put(key_link, url_link);
				item.put(key_date, date);
				System.out.println("RSS_LINK: " + url_link);

				try {
					// The description is parsed as HTML to find images. Only a src ending in png,
					// jpg, jpeg or gif matches, in any letter case.
					Document doc_image = Jsoup.parse(description);
					Elements images = doc_image
							.select("img[src~=(?i)\\.(png|jpe?g|gif)]");
					for (org.jsoup.nodes.Element image : images) {
						image_link = image.attr("src");
						// The last matching image wins. The "_140x140" part is removed, so
						// "pic_140x140.jpg" becomes "pic.jpg".
						image_link = image_link.replaceAll("_140x140", "");

						System.out.println("\nsrc : " + image.attr("src"));

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				ModelRSS modelRSS = new ModelRSS();
				modelRSS.setRSS_title(title);
				modelRSS.setRSS_description(description);
				modelRSS.setRSS_image_link(image_link);
				modelRSS.setRSS_link(url_link);
				modelRSS.setRSS_date(date);
				listRSS.add(modelRSS);
			}

			ModelLibraryNews lib = new ModelLibraryNews(listRSS);
			data = new Bundle();
			data.putSerializable(LIBRARY, lib);
			// The count is 0 when the feed has no item elements; the Bundle is still returned and
			// sent.
			data.putInt("SIZE", listRSS.size());

			return data;
		}else{
			showEmptyScreen();
		}
		return data;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		if (result != null) {
			msg = Message.obtain();
			msg.setData(result);
			replyTo.sendMessage(msg);
		}
	}

	void showEmptyScreen(){
		TrackedFragment fragment = new Fragment_Empty();
		fragmentmanager.beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	/**
	 * After cancellation Android calls this method instead of onPostExecute, so no message reaches
	 * the handler.
	 */
	@Override
	protected void onCancelled() {
		running = false;
	}
}
