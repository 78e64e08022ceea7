/*
 * Fetches one article page with Jsoup and reduces it to a ModelRSS holding an image link, the text
 * paragraphs as HTML, and a trimmed copy of the article markup. doInBackground returns that model
 * in a Bundle under "RSS", and onPostExecute posts the Bundle as a Message's data to the handler
 * given to the constructor. When no connection is detected, no Bundle is built and Fragment_Empty
 * replaces the content frame instead. A parsing failure is only printed, so the model still goes
 * out with whatever fields were filled before it.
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

import welrelia.custom.models.ModelRSS;
import welrelia.fragment.Fragment_Empty;
import welrelia.fragment.TrackedFragment;
import welrelia.general.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetNewsDetailsTask extends AsyncTask<String, Void, Bundle> {
	private Context context;

	public static final String LIBRARY = "Library";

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

	public GetNewsDetailsTask(Context context, Handler replyTo,
			FragmentManager fragmentmanager) {
		this.context = context;
		this.fragmentmanager = fragmentmanager;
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

			String title = "";
			String description = "";
			String image_link = "";
			String full_article = "";

			try {

				// Only the first execute argument is read, with "?desktop" appended to it.
				Document doc = Jsoup.connect(url[0] + "?desktop").get();

				Elements images = doc
						.select("div.intro img[src~=(?i)\\.(png|jpe?g|gif)]");
				// Each match overwrites the previous one, so the last matching image wins; with no
				// match the link stays "".
				for (Element image : images) {
					image_link = image.attr("src");
				}

				Elements text_body = doc.select("div.texted p");

				for (Element text : text_body) {

					// Each paragraph's full HTML, including its p tags, is appended in page order.
					description = description + text.toString();
				}

				Elements full_article_body = doc.select("article");
				String str_full_article = full_article_body.toString();

				// The article elements are serialized and parsed again, so the removals below act
				// on this copy and leave doc untouched.
				Document full_article_doc = Jsoup.parse(str_full_article);
				full_article_doc.select("ul.list.simple").remove();
				full_article_doc.select("div.back").remove();
				full_article_doc.select("aside.topb").remove();
				full_article = full_article_doc.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
			ModelRSS item = new ModelRSS();
			item.setRSS_title(title);
			item.setRSS_description(description);
			item.setRSS_image_link(image_link);
			item.setRSS_full_article(full_article);
			data = new Bundle();
			data.putSerializable("RSS", item);

		} else {
			showEmptyScreen();
		}
		// The result is null when offline, and onPostExecute then sends nothing.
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

	void showEmptyScreen() {
		TrackedFragment fragment = new Fragment_Empty();
		fragmentmanager.beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}

}
