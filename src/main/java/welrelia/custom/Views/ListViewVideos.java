/*
 * A ListView that shows a list of ModelVideos and reports taps as whole video objects. setVideos
 * keeps the list, builds an AdapterVideosCustom over it and makes the view its own item-click
 * handler. onItemClick maps the tapped position back into that list and hands the video to the
 * ClickListenerVideos set through setOnVideoClickListener.
 */
package welrelia.custom.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import welrelia.custom.Adapters.AdapterVideosCustom;
import welrelia.custom.Listeners.ClickListenerVideos;
import welrelia.custom.models.ModelVideos;

@SuppressLint("Instantiatable") public class ListViewVideos extends ListView implements AdapterView.OnItemClickListener{

	private List<ModelVideos> videos;
	
	private ClickListenerVideos videoClickListener;
	
	public ListViewVideos(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isInEditMode();
	}
	
	public ListViewVideos(Context context, AttributeSet attrs) {
		super(context, attrs);
		isInEditMode();
	}
	
	public ListViewVideos(Context context) {
		super(context);
		isInEditMode();
	}
	
	@Override
    protected void onFinishInflate() {
        
    }
	
	/**
	 * Each call replaces the previous adapter, so a new list fully resets the rows shown.
	 */
	public void setVideos(List<ModelVideos> videos) {
		this.videos = videos;
		
		//Init Adapter with the new list of videos.
		AdapterVideosCustom videosAdapter = new AdapterVideosCustom(getContext(), videos);

		this.setAdapter(videosAdapter);
		
		// Until this runs no row click reaches onItemClick.
		this.setOnItemClickListener(this);
	}

	/**
	 * The listener may come before or after setVideos, and null turns forwarding off.
	 */
	public void setOnVideoClickListener(ClickListenerVideos l) {
		videoClickListener = l;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if(videoClickListener != null) {
			// The position is an index into the same list given to the adapter, so row 0 yields
			// videos.get(0).
			videoClickListener.onVideoClicked(videos.get(position));
		}		
	}
}
