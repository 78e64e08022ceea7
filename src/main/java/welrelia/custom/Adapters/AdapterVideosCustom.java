/*
 * Turns each ModelVideos of the given list into a row_video row. The title, duration and upload
 * date are set as text straight from the model, and the thumbnail is fetched by URL through the
 * shared ImageLoader.
 */
package welrelia.custom.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import welrelia.custom.models.ModelVideos;
import welrelia.general.R;
import welrelia.utils.Constants;

/**
 * One row per video: its title, thumbnail, duration and upload date.
 */
public class AdapterVideosCustom extends ArrayAdapter<ModelVideos> {

	public AdapterVideosCustom(Context context, List<ModelVideos> videos) {
		super(context, R.layout.row_video, videos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its views, but all three texts and the image are set again for the
		// new position, so nothing from the previous video remains.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.row_video, parent, false);
		ModelVideos video = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(video.getTitle());
		((TextView) row.findViewById(R.id.duration)).setText(video.getDuration());
		((TextView) row.findViewById(R.id.date)).setText(video.getDateUploaded());
		ImageLoader.getInstance().displayImage(video.getThumbUrl(), (ImageView) row.findViewById(R.id.image), Constants.getOptions());
		return row;
	}
}
