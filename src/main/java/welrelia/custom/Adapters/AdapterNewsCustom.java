/*
 * Turns each ModelRSS of the list given to the constructor into a row_news row. The title and date
 * are set as text straight from the model. The image is fetched by its link through the shared
 * ImageLoader, using the options from Constants.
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

import welrelia.custom.models.ModelRSS;
import welrelia.general.R;
import welrelia.utils.Constants;

/**
 * One row per news item: its title, date and image.
 */
public class AdapterNewsCustom extends ArrayAdapter<ModelRSS> {

	public AdapterNewsCustom(Context context, List<ModelRSS> news) {
		super(context, R.layout.row_news, news);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field is set again below, so it never keeps the
		// previous item's text.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.row_news, parent, false);
		ModelRSS rss = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(rss.getRSS_title());
		((TextView) row.findViewById(R.id.date)).setText(rss.getRSS_date());
		ImageLoader.getInstance().displayImage(rss.getRSS_image_link(), (ImageView) row.findViewById(R.id.image), Constants.getOptions());
		return row;
	}
}
