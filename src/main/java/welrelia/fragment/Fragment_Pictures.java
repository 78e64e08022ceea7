package welrelia.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import welrelia.custom.Listeners.ClickListenerImages;
import welrelia.custom.Views.GridViewImages;
import welrelia.custom.models.ModelImages;
import welrelia.custom.models.ModelLibraryImages;
import welrelia.general.Activity_Main;
import welrelia.general.R;
import welrelia.task.GetPicturesTask;
import welrelia.utils.DatabaseHandler;
import welrelia.utils.Log;

/**
 * Fragment for Library/Pictures section
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Fragment_Pictures extends TrackedFragment implements ClickListenerImages {

    private List<ModelImages> list = new ArrayList<ModelImages>();

    /**
     * The field is static, so it is shared by every instance of this fragment.
     */
    private static String[] imagesArray;

    // Models
    private ModelLibraryImages lib;
    private DatabaseHandler db;

    // Layouts
    GridViewImages picGrid;
	
    private int codeCount = 0;
    View baseView;
    
	ActionBar aB;

    GetPicturesTask loadPictures;
    ProgressBar pBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        aB = ((Activity_Main) getActivity()).getSupportActionBar();
        
        // The instance is retained, so onCreate does not run again on rotation. The picture task
        // therefore starts once per fragment instance.
        setHasOptionsMenu(true);

        // Doesn't destroy the fragment on configuration changes such as orientation
        setRetainInstance(true);
        //Load all library pictures
        getPictures();
        ((Activity_Main) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }
    
    /**
     * Uses four columns in landscape and three otherwise.
     */
    void setupView(Configuration newConfig){
    	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            picGrid.setNumColumns(4);
        } else {
        	picGrid.setNumColumns(3);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume(){
    	super.onResume();
    	
    	// Applies the column count for the current configuration each time the fragment resumes.
    	// This covers orientation changes that happened while it was not running.
    	Configuration config = getActivity().getResources().getConfiguration();
    	setupView(config);
    	
    	if(!aB.isShowing()){
    		aB.show();
    	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// Same reuse rule as the overview: a kept view that still has a parent is detached from it
    	// before it is returned.
    	if (baseView != null) {
			if (baseView.getParent() != null) {
				((ViewGroup) baseView.getParent()).removeView(baseView);
			}
		} else {
    	
        baseView = inflater.inflate(R.layout.fragment_pictures, container, false);
        pBar = (ProgressBar)baseView.findViewById(R.id.progressBarLoadPictures);
        pBar.setVisibility(View.VISIBLE);
        pBar.setIndeterminate(true);
        setBackKeyListener();
		}
        return baseView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs every time a view is returned, including a reused one, so the grid reference
        // and click listener are set again.
        db = new DatabaseHandler(getActivity());

        //GridView where the images will be placed
        picGrid = (GridViewImages) view.findViewById(R.id.list);

        //Set a click listener that will be notified when an image is selected
        picGrid.setOnImageClickListener(this);
    }
    
    public void getPictures() {
        // Parallel task to get images
    	FragmentManager fragmentmanager = getFragmentManager();
    	loadPictures = new GetPicturesTask(getActivity(), responseHandler, fragmentmanager);
        loadPictures.execute();
    }

    /**
     * Handler that receives image library responses
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The spinner is hidden whether or not a library arrived.
            populateListWithImages(msg);
            pBar.setVisibility(View.GONE);
        }

    };


    private void populateListWithImages(Message msg) {
        //Get the object that was sent
        lib = (ModelLibraryImages) msg.getData().get("Library");
        // A message without a "Library" entry leaves the grid unchanged.
        if (lib != null) {
            //Send images to the custom GridView layout
            picGrid.setImages(lib.getImages());
        }
    }
    
    @Override   public void onStop() {     
    	super.onStop();   
    	// While stopped, the root view no longer takes focus.
    	baseView.setFocusable(false);
    	}
    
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
		    	codeCount ++;
		        if( keyCode == KeyEvent.KEYCODE_BACK )
		        {   
		        	if( codeCount % 2 != 0 )
		        	{
		        	baseView.setFocusable(false);
		        	TrackedFragment fragment = new Fragment_Overview();
		        	Bundle args = new Bundle();
					fragment.setArguments(args);
					
					FragmentManager fragmentManager = getFragmentManager();
					
					fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
		        	}
		            return true;
		        }
		        return false;
		    }
		} );
	}
    
	/**
	 * Requires a received library, since lib is read directly. The image URLs are passed in
	 * library order, and the pager opens at pos.
	 */
	protected void startImagePagerFrag(int pos) {
		
		imagesArray = new String[lib.getImages().size()];
		
		for(int i = 0; i < imagesArray.length; i++) {
			imagesArray[i] = lib.getImages().get(i).getImage_url();
		}
		
		TrackedFragment fragment = new Fragment_Pictures_Pager();
		Bundle args = new Bundle();
		args.putInt("pagerPosition", pos);
		args.putStringArray("Images", imagesArray);
		fragment.setArguments(args);

		FragmentManager fragmentManager = getFragmentManager();

		fragmentManager.beginTransaction()
                .addToBackStack(null)
				.replace(R.id.content_frame, fragment)
				.commit();
		
	}

    /**
     * Method that creates a generic alert dialog
     *
     * @param title title of the alert
     * @param message message contents of the alert
     * @param status If this is true we show a green check symbol to indicate success
     */
    public void showAlertDialog(Context context, String title, String message,
            Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Setting the title for the dialog
        builder.setTitle(title)
                .setIcon(status ? R.drawable.success : R.drawable.fail)
                .setMessage(message).setCancelable(false)

                        // Setting Close Button.
                .setNegativeButton("Close",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create(); // Creating Alert dialog
        alert.show(); // Showing Alert Message

    }

        //For click events
        @Override
		public void onImageClicked(ModelImages picture) {
    	startImagePagerFrag(picture.getPosition());

        }

	
		@Override
	    public void onConfigurationChanged(Configuration newConfig) {
		    // Only reached when the activity is kept across the change. Otherwise onResume applies
		    // the column count.
		    setupView(newConfig);
		    super.onConfigurationChanged(newConfig);
	    }

}
