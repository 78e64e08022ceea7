/*
 * Shows one news article in a WebView. onCreate reads the title and link that the news list put in
 * the arguments and starts GetNewsDetailsTask with the link. The task replies through
 * responseHandler with a ModelRSS under the key "RSS", and showArticle loads its full article
 * HTML. The progress bar is hidden when the page finishes loading. The instance is retained and
 * its view reused, so the one task started in onCreate fills the same WebView across recreation.
 */
package welrelia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import welrelia.custom.models.ModelRSS;
import welrelia.general.R;
import welrelia.task.GetNewsDetailsTask;

public class Fragment_News_Detailed extends TrackedFragment{
	
	View baseView;
	private DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private ProgressBar pBar;
	String htmlData;
	/**
	 * The charset is part of the MIME type, and the encoding is also passed separately to
	 * loadDataWithBaseURL.
	 */
	String mimeType = "text/html; charset=utf-8";
	String encoding = "UTF-8";
	String rss_title;
	String rss_link;
	String rss_article;
	private WebView webView;
	private TextView news_title;
	private TextView news_body;
	private FragmentManager fragmentmanager;
	private GetNewsDetailsTask getNewsDetails;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Keeps the fields, view and task across configuration changes, so onCreate and the
		// download run once.
		setRetainInstance(true);
		
		// The caller must supply arguments holding "title" and "link"; getArguments() is
		// dereferenced directly.
		rss_title =  getArguments().getString("title");
		rss_link =  getArguments().getString("link");
		
		// Images cached in memory and on disk; RGB_565 uses two bytes per pixel instead of four
		// for ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		
		fragmentmanager = getFragmentManager();
		// A Handler built without a Looper binds to the thread that constructs the fragment, so
		// replies are handled there.
		getNewsDetails = new GetNewsDetailsTask(getActivity(), responseHandler, fragmentmanager);
		getNewsDetails.execute(rss_link);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if(baseView != null)
		{
			// A View can have only one parent, so the reused view is detached before being
			// returned again.
			if (baseView.getParent() != null) {
				((ViewGroup) baseView.getParent()).removeView(baseView);
			}
		}
		else
		{
			baseView = inflater.inflate(R.layout.fragment_news_detailed,container, false);
			
			webView = (WebView) baseView.findViewById(R.id.newsWeb);
			
			pBar = (ProgressBar) baseView.findViewById(R.id.progressBarLoadNews);
			pBar.setVisibility(View.VISIBLE);
			pBar.setIndeterminate(true);
		}
		return baseView;
	}
	
	Handler responseHandler = new Handler(){
		public void handleMessage(Message msg){
			showArticle(msg);
		}
	};
	
	private void showArticle(Message msg){
		
		ModelRSS rss = (ModelRSS) msg.getData().get("RSS");
		Html.fromHtml(rss.getRSS_description());
		htmlData = rss.getRSS_full_article();
		// A null base URL makes relative links in the article resolve against about:blank.
		webView.loadDataWithBaseURL(null, htmlData, mimeType, encoding, null);
		// Loading is asynchronous, so a client set just after the load call still receives
		// onPageFinished.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url ){
				// Returning true consumes every link tap, so the WebView never navigates away from
				// the article.
				return true;
				
			}
			@Override
			public void onPageFinished(WebView view, String url){
				super.onPageFinished(view, url);
				pBar.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// webView is assigned only when baseView is first inflated, so this configures the same
		// WebView that is reused later.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(false);
		webSettings.supportZoom();
		webSettings.setDefaultTextEncodingName("utf-8");
	}
	

}
