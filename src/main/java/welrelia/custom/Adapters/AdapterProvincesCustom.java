/*
 * Turns each ModelProvinces of the given list into a cell_province cell showing the province name,
 * with the picture fetched by URL through the shared ImageLoader.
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

import welrelia.custom.models.ModelProvinces;
import welrelia.general.R;
import welrelia.utils.Constants;

/**
 * One grid cell per province: its picture and name.
 */
public class AdapterProvincesCustom extends ArrayAdapter<ModelProvinces> {

	public AdapterProvincesCustom(Context context, List<ModelProvinces> provinces) {
		super(context, R.layout.cell_province, provinces);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.cell_province, parent, false);
		ModelProvinces province = getItem(position);
		((TextView) cell.findViewById(R.id.name)).setText(province.getName());
		// The load runs in the background. The cell shows the loading stub from Constants until
		// the picture lands, and the empty or failure placeholder when the URL is empty or the
		// load fails.
		ImageLoader.getInstance().displayImage(province.getPictureUrl(), (ImageView) cell.findViewById(R.id.image), Constants.getOptions());
		return cell;
	}
}
