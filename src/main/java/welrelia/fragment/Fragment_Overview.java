/*
 * Shows an overview screen that combines a local HTML page in a WebView with a grid of provinces
 * loaded as JSON, and opens a swipeable detail pager when a province is tapped. onCreateView
 * inflates the layout once and starts LoadFromJSON. That task's background step builds name-sorted
 * ModelProvinces, and its onPostExecute stores them in provinces_detail_list and fills the grid.
 * onViewCreated wires grid clicks and the WebView. A click converts the stored list into
 * parcelables and passes them, with the tapped index, to Fragment_Provinces_Pager. A key listener
 * on the root view can show an exit confirmation when back is pressed.
 */
package welrelia.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import welrelia.custom.Adapters.AdapterProvincesCustom;
import welrelia.custom.Views.custum_gv;
import welrelia.custom.models.ModelParcelableProvinces;
import welrelia.custom.models.ModelProvinces;
import welrelia.general.Activity_Main;
import welrelia.general.R;
import welrelia.task.ConnectionDetector;
import welrelia.task.JSONParser;
import welrelia.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Fragment_Overview extends TrackedFragment  {
	/**
	 * The grid gets its adapter only after LoadFromJSON returns a non-empty list, and item
	 * positions in it index provinces_detail_list.
	 */
	private custum_gv provincesGrid;
	WebView overWebView;
	String htmlData;
	String mimeType = "text/html; charset=utf-8";
	String encoding = "UTF-8";
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	private ProgressBar pBar;
	private ProgressBar progressBarLoadProvinces;
	
	/**
	 * Loaded when the lang string is anything other than "pt"; url_pt is loaded when it is "pt".
	 */
	String url = "file:///android_asset/overview.html";
	String url_pt = "file:///android_asset/overview_pt.html";
	
	/**
	 * Kept across onCreateView calls so the inflated WebView and grid are reused; null until the
	 * first inflation.
	 */
	View baseView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and the anthem icon does not appear.
		setHasOptionsMenu(true);
		((Activity_Main) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated once and kept on the instance. When it is returned again while it
		// still has a parent it must first be detached, because a view can have only one parent;
		// the fragment manager has usually removed it already. Lookups and the key listener are
		// set up only on the first inflation.
		if (baseView != null) {
			if (baseView.getParent() != null) {
				((ViewGroup) baseView.getParent()).removeView(baseView);
			}
		} else {
			baseView = inflater.inflate(R.layout.fragment_overview,
					container, false);

			provincesGrid = (custum_gv) baseView
					.findViewById(R.id.lvProvinces);
			provincesGrid.setExpanded(true);
			overWebView = (WebView)baseView.findViewById(R.id.overWebView);
			
			progressBarLoadProvinces  = (ProgressBar) baseView.findViewById(R.id.fragment_angola_provinces_pBar);
			
			
			pBar = (ProgressBar) baseView.findViewById(R.id.loadOverview);
	        // Stays visible until onPageFinished of the WebView client set in onViewCreated hides
	        // it.
	        pBar.setVisibility(View.VISIBLE);
	        pBar.setIndeterminate(true);
	        
	           setBackKeyListener();
	           // Runs only on first inflation, so reattaching the kept view does not reload the
	           // provinces.
	           new LoadFromJSON().execute();
	        
		}
		return baseView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		getResources();
		
		provincesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {

				// The adapter was built from provinces_detail_list and the same list is sent to
				// the pager, so pos selects the same province there.
				startProvincePagerFrag(pos);
			}

		});
		
		// Configure WebView Settings	
		
		WebSettings webSettings = overWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
				
		// Configure WebView client
				
		overWebView.setWebViewClient(new WebViewClient());
		

		
		 // Get language preference
        if ("pt".equals(getString(R.string.lang))) {	
	        // The choice follows the lang string of the current resources: "pt" picks the
	        // Portuguese asset, and any other value picks the default one.
	        overWebView.loadUrl(url_pt);
        }
        else {
        overWebView.loadUrl(url);
        }
        // Link navigations are handed to an external ACTION_VIEW activity, and returning true
        // stops the WebView from following them itself.
        overWebView.setWebViewClient(new WebViewClient() {
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse(url));
		        startActivity(intent);
		        return true;
		    }
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the spinner after each finished page load, including the initial asset
				// page.
				pBar.setVisibility(View.GONE);
			}
		  
		});
		
	}
	
	/**
	 * The root must be focusable in touch mode and hold focus to receive key events at all. The
	 * listener sees key down and key up alike and counts every event of every key. Back shows the
	 * dialog only when the incremented count is odd. For example, if a back down and up both
	 * arrive here, the down makes the count 1 and shows the dialog, and the up makes it 2 and
	 * returns false.
	 */
	void setBackKeyListener(){
		
		baseView.setFocusableInTouchMode(true);
		baseView.requestFocus();
		baseView.setOnKeyListener( new View.OnKeyListener()
		{
		    @Override
		    public boolean onKey( View v, int keyCode, KeyEvent event )
		    {    
		    	String tag = "MY_TAG_CREATING";
		    	Log.e(tag, "keyCode: " + keyCode);
		    	codeCount++;
		        if( keyCode == KeyEvent.KEYCODE_BACK && codeCount % 2 != 0 )
		        {   
		        	showAlertDialog(getActivity());
		            return true;
		        }
		        return false;
		    }
		} );
	}
	
	/**
	 * Incremented by every key event the root view receives; its parity decides whether back opens
	 * the exit dialog.
	 */
	protected int codeCount=0;
	/**
	 * The dialog cannot be cancelled by touching outside it, so only a button closes it. The
	 * negative button, labelled Yes, finishes the hosting activity; the positive one, labelled No,
	 * only dismisses the dialog.
	 */
	public void showAlertDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Exit")
                .setIcon(R.drawable.fail)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setNegativeButton("Yes",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getActivity().finish();
                            }
                        })
                .setPositiveButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {

                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.fragment_overview_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        // Fragment_Anthem replaces content_frame on the back stack, so back returns to this
	        // overview; its arguments bundle is empty.
	        case R.id.frag_overview_anthem_icon:
	        	TrackedFragment fragment = new Fragment_Anthem();
	        	Bundle args = new Bundle();
				fragment.setArguments(args);
				
				FragmentManager fragmentManager = getFragmentManager();
				
				fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.content_frame, fragment).commit();
	            break;

	        default:
	            break;
	    }
	    // Every item, including the anthem icon, still reaches the superclass, whose result is
	    // returned.
	    return super.onOptionsItemSelected(item);
	}

    /**
     * Empty until LoadFromJSON finishes; onPostExecute replaces the reference, and clicks read it
     * to build the pager array.
     */
    private List<ModelProvinces> provinces_detail_list = new ArrayList<ModelProvinces>();
    /**
     * Rebuilt on every click from provinces_detail_list, as is parcProvincArray.
     */
    private ModelProvinces[] provincesArray;
    ModelParcelableProvinces[] parcProvincArray;
    
     /**
      * An inner, non-static task, so it reads and writes the fragment's grid, progress bar and
      * list directly.
      */
     class LoadFromJSON extends AsyncTask<Void, Void, List<ModelProvinces>> {
	    	
    	 /**
    	  * Rounds to whole numbers and groups digits with the default locale's separator; in an
    	  * English locale, 1246700.6 becomes "1,246,701".
    	  */
    	 DecimalFormat formatter = new DecimalFormat("#,###,###");
    	 static final String URL = "http://provinces-api.example/Angola/get_all_provinces.php";
    	 protected void onPreExecute() {
             super.onPreExecute();
             // Runs on the UI thread before doInBackground, so the spinner is up for the whole
             // load.
             progressBarLoadProvinces.setVisibility(View.VISIBLE);
             
         }
 
 /**
  * Runs off the UI thread. It returns an empty list when there is no connection; otherwise it
  * returns the provinces parsed before any error, sorted by name.
  */
 protected List<ModelProvinces> doInBackground(Void... params) {
 List<ModelProvinces> list = new ArrayList<ModelProvinces>();
 
 ConnectionDetector cd = new ConnectionDetector(provincesGrid.getContext());
 
 boolean isInternetPresent = cd.isConnectingToInternet();
 
 if (!isInternetPresent) {
 // Content is replaced by the empty-screen fragment, and the empty list leaves the grid without an
 // adapter.
 showEmptyScreen();
 } else {
 JSONArray jsonArray = JSONParser.loadJSON(URL);
 Log.e("JSONARRAY", jsonArray.toString());
 	ModelProvinces model = new ModelProvinces();
 	
 	try {
 		// The array length is read once, before the loop starts.
 		for (int i = 0, count = jsonArray.length(); i < count; i++) {
 			JSONObject jsonObject = jsonArray.getJSONObject(i);
 			model = new ModelProvinces();
 			model.setName(jsonObject.getString("name"));
 			model.setCapital(jsonObject.getString("capital"));
 			// A non-numeric area or population throws NumberFormatException, which the catch
 			// below handles as it does malformed JSON.
 			String area = formatter.format(Double.valueOf(jsonObject.getString("area")));
 			String population = formatter.format(Double.valueOf(jsonObject.getString("population")));
 			model.setArea(area);
 			model.setPopulation(population);
 			model.setPictureUrl(jsonObject.getString("pic_url"));
 			list.add(model);
 			
 			 class CustomComparator implements Comparator<ModelProvinces> {
 		    	        @Override
 		    	        public int compare(ModelProvinces o1, ModelProvinces o2) {
 		    	            // String.compareTo compares UTF-16 values, so the order is
 		    	            // case-sensitive: "Zaire" sorts before "bengo".
 		    	            return (o1.getName()).compareTo(o2.getName());
 		    			
 		    	}
 		    	}
 		
 		     // Sorting after each add keeps the list ordered at every step, so a partial list
 		     // returned after a parse error is also sorted.
 		     Collections.sort(list, new CustomComparator());
 
 		} 
 				} catch (JSONException | NumberFormatException e) {
 			// On malformed JSON or figures, the provinces parsed before the error are still returned.
 			e.printStackTrace();
 		}
 	}
 
 return list;
 }
 
 
 
 @Override
 protected void onPostExecute(List<ModelProvinces> list) {
 
 // Stored even when empty, so a later click builds an empty pager array.
 provinces_detail_list = list;
 		// An empty list skips creating an adapter, so the grid is left as it was.
 		if (!(list.size() > 0)) {
 		} else {
 		    AdapterProvincesCustom adapter = new AdapterProvincesCustom(provincesGrid.getContext(), provinces_detail_list);
 		    provincesGrid.setAdapter(adapter);
 		
 		}
 		// The spinner is hidden in both branches.
 		progressBarLoadProvinces.setVisibility(View.GONE);
 		}
 
 		/**
 		 * Replaces content_frame without adding to the back stack, so back does not return to this
 		 * overview through the stack.
 		 */
 		void showEmptyScreen() {
 		TrackedFragment fragment = new Fragment_Empty();
 		FragmentManager fragmentManager = getFragmentManager();
 		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
 		}
 }
	
	/**
	 * Each ModelProvinces is wrapped in a ModelParcelableProvinces so the whole list can travel in
	 * the Bundle. With 18 provinces and pos 3, the pager gets 18 entries and opens on the fourth.
	 * The transaction is put on the back stack, so back returns to this overview.
	 */
	protected void startProvincePagerFrag(int pos) {
		
		provincesArray = provinces_detail_list.toArray(new ModelProvinces[provinces_detail_list.size()]);
		
		parcProvincArray = new ModelParcelableProvinces[provinces_detail_list.size()];
		
		for(int i = 0; i < parcProvincArray.length; i++) {
			parcProvincArray[i] = new ModelParcelableProvinces(provincesArray[i]);
		}
		
		TrackedFragment fragment = new Fragment_Provinces_Pager();
		Bundle args = new Bundle();
		args.putInt("pagerPosition", pos);
		args.putParcelableArray("provinces", parcProvincArray);
		fragment.setArguments(args);

		FragmentManager fragmentManager = getFragmentManager();

		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment)
                .addToBackStack(null)
				.commit();
		
	}
	
	/**
	 * Both branches read the same numCols resource. The value comes from the resources for the new
	 * configuration, so orientation-qualified resources can give different column counts. The
	 * method is called only when the activity handles configuration changes itself.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	provincesGrid.setNumColumns(getResources().getInteger(R.integer.numCols));
        } else {
        	provincesGrid.setNumColumns(getResources().getInteger(R.integer.numCols));
        }
        super.onConfigurationChanged(newConfig);
    }



}
