package welrelia.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import welrelia.custom.Listeners.ClickListenerNews;
import welrelia.custom.Views.ListViewNews;
import welrelia.custom.models.ModelLibraryNews;
import welrelia.custom.models.ModelRSS;
import welrelia.general.Activity_Main;
import welrelia.general.R;
import welrelia.task.GetNewsTask;

/**
 * Lists articles from fixed RSS feed URLs. A dialog picks the category, and tapping an item opens
 * Fragment_News_Detailed.
 */
@TargetApi(11)
public class Fragment_News extends TrackedFragment implements ClickListenerNews {

	ProgressDialog pDiag;
	ArrayAdapter<String> adapterCategories;
	String[] categories;
	private ListViewNews listview = null;
	ProgressBar pBar;
	List<ModelRSS> listRSS;
	FragmentManager fragmentmanager;
	String key_items = "item";
	String key_title = "title";
	String key_description = "description";
	String key_link = "link";
	String key_date = "pubDate";
	View baseView;
	ArrayAdapter<ModelRSS> adapter = null;
	GetNewsTask getNews;

	// Urls for news
	String[] categoriesUrl = new String[] { "http://jornaldeangola.sapo.ao/feeds/articles/",
			"http://jornaldeangola.sapo.ao/feeds/articles/?section=17",
			"http://jornaldeangola.sapo.ao/feeds/articles/?section=20",
			"http://jornaldeangola.sapo.ao/feeds/articles/?section=16",
			"http://jornaldeangola.sapo.ao/feeds/articles/?section=15",
			"http://jornaldeangola.sapo.ao/feeds/articles/?section=18",
			"http://jornaldeangola.sapo.ao/feeds/articles/?section=19",
			"http://jornaldeangola.sapo.ao/feeds/articles/?section=14",
			"http://jornaldeangola.sapo.ao/feeds/articles/?section=24",
			"http://jornaldeangola.sapo.ao/feeds/articles/?section=25", };

	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		// Because the instance is retained, baseView, listview and the running task survive
		// configuration changes. onCreate does not run again, so the feed is not fetched again.
		setRetainInstance(true);

		// standard navigation mode
		((Activity_Main) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		fragmentmanager = getFragmentManager();
		getNews = new GetNewsTask(getActivity(), responseHandler, fragmentmanager);
		// The first load uses the unfiltered feed at index 0.
		getNews.execute(categoriesUrl[0]);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (baseView != null) {
			if (baseView.getParent() != null) {
				((ViewGroup) baseView.getParent()).removeView(baseView);
			}
		} else {
			baseView = inflater.inflate(R.layout.fragment_news, container, false);

			listview = (ListViewNews) baseView.findViewById(R.id.portalsID);
			pBar = (ProgressBar) baseView.findViewById(R.id.progressBarLoadNews);
			pBar.setVisibility(View.VISIBLE);
			pBar.setIndeterminate(true);
		}
		// The same view is used for the fragment's whole life. On later calls it is first detached
		// from its old parent if it still has one, because a View can have only one parent.
		return baseView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listview.setOnNewsClickListener(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_news_menu, menu);
	}

	// Handler

	Handler responseHandler = new Handler() {
		// Results posted by GetNewsTask arrive here. The progress bar is hidden only after the
		// list is filled.
		public void handleMessage(Message msg) {
			populateListWithNews(msg);
			pBar.setVisibility(View.GONE);

		}
	};

	/**
	 * If the bundle has no "Library" entry, lib is null and the call below throws.
	 */
	private void populateListWithNews(Message msg) {

		// Gets the library of RSS items passed by the task
		ModelLibraryNews lib = (ModelLibraryNews) msg.getData().get("Library");
		Log.e("SIZEEEEEEEEEEEE", "" + msg.getData().getInt("SIZE"));
		listview.setNews(lib.getRSS());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.frag_category_icon:
			openCategoryDialog();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// ShowAlertDialog
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setIcon(status ? R.drawable.success : R.drawable.fail)
				.setMessage(message).setCancelable(false)
				.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The chosen position indexes categoriesUrl directly. R.array.rssCategory must list categories
	 * in the same order and have at most ten entries.
	 */
	private void openCategoryDialog() {
		new AlertDialog.Builder(getActivity()).setTitle(R.string.categoryTitle)
				.setItems(R.array.rssCategory, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int position) {
						// An AsyncTask instance can execute only once, so each choice needs a new
						// task. The field keeps the latest task so that onDestroy cancels it.
						getNews = new GetNewsTask(getActivity(), responseHandler, fragmentmanager);
						getNews.execute(categoriesUrl[position]);
						Log.e("DIALOG", String.valueOf(position));
					}
				}).show();
	}

	@Override
	public void onNewsClicked(ModelRSS rss) {
		TrackedFragment fragment = new Fragment_News_Detailed();
		Bundle args = new Bundle();
		// Fragment_News_Detailed reads these "title" and "link" keys in its onCreate.
		args.putString("title", rss.getRSS_title());
		args.putString("link", rss.getRSS_link());
		fragment.setArguments(args);

		FragmentManager fragmentManager = getFragmentManager();
		// Adding to the back stack makes Back return to the list.
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the most recently started task is cancelled, once the list is gone for good: a
		// rotation or a pause keeps it loading into the retained list. Passing true allows its
		// thread to be interrupted.
		getNews.cancel(true);
	}
}
