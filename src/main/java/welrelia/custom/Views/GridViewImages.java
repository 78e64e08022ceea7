/*
 * Displays a list of picture models in a grid and reports taps. setImages must come first: it
 * stores the list, installs an adapter that reads that same list for its count, items and cells,
 * and then registers the tap handling. Each cell's picture is fetched through the shared
 * ImageLoader with the app's display options.
 */
package welrelia.custom.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import welrelia.custom.Listeners.ClickListenerImages;
import welrelia.custom.models.ModelImages;
import welrelia.utils.Constants;

/**
 * A GridView that shows a list of ModelImages as square cells and hands a tapped cell's picture to
 * the registered ClickListenerImages.
 */
public class GridViewImages extends GridView implements AdapterView.OnItemClickListener {

	private List<ModelImages> images;

	private ClickListenerImages imageClickListener;

	public GridViewImages(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImages(List<ModelImages> images) {
		// This same list backs the adapter, so a cell position from onItemClick indexes the
		// matching picture here.
		this.images = images;
		this.setAdapter(new ImagesAdapter());
		this.setOnItemClickListener(this);
	}

	/**
	 * A listener may be set before or after setImages; until one is set, taps do nothing.
	 */
	public void setOnImageClickListener(ClickListenerImages l) {
		imageClickListener = l;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (imageClickListener != null) {
			imageClickListener.onImageClicked(images.get(position));
		}
	}

	private class ImagesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell keeps the scale type and size it got when created, so only a new
			// cell is set up here.
			ImageView cell = (ImageView) convertView;
			if (cell == null) {
				cell = new ImageView(getContext());
				cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The height equals the column width, so with 100 px columns each cell is 100 px
				// tall.
				cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getColumnWidth()));
			}
			ImageLoader.getInstance().displayImage(images.get(position).getImage_url(), cell, Constants.getOptions());
			return cell;
		}
	}
}
