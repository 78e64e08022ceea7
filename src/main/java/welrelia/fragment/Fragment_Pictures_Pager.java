/*
 * Shows a swipeable pager of full pictures, one page per URL. onCreate reads the URL array and the
 * start page from the arguments, preferring a page saved in the instance state. onCreateView hands
 * the array to the inner adapter and jumps to that page, and onSaveInstanceState writes the
 * current page back. The adapter builds each page on demand, starts its load and keeps a spinner
 * up until the load ends.
 */
package welrelia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import welrelia.general.R;
import welrelia.utils.Constants;

/**
 * Pages through pictures, one page per URL of the "Images" argument, opened at "pagerPosition".
 */
public class Fragment_Pictures_Pager extends TrackedFragment {

	static final String STATE_POSITION = "STATE_POSITION";

	ViewPager pager;

	String[] images;

	int pagerPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must be set and must carry the Images array, since getCount reads its
		// length.
		images = getArguments().getStringArray("Images");
		pagerPosition = getArguments().getInt("pagerPosition", 0);
		// A saved position overrides the argument, so recreation stays on the page that was
		// showing.
		if (savedInstanceState != null) {
			// For example, a fragment opened with pagerPosition 2 and rotated while on page 1
			// comes back on page 1.
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pictures_pager, container, false);

		pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(new ImagesAdapter(inflater));
		// Must follow setAdapter, because the pager can only move to a page its adapter has.
		pager.setCurrentItem(pagerPosition);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	private class ImagesAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		ImagesAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.fragment_pictures_item_pager, view, false);
			final View progressBarLoadPicture = imageLayout.findViewById(R.id.progressBarLoadPicture);

			// The spinner shows until the picture has loaded or failed.
			ImageLoader.getInstance().displayImage(images[position],
					(ImageView) imageLayout.findViewById(R.id.pager_picture), Constants.getOptions(),
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							progressBarLoadPicture.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							progressBarLoadPicture.setVisibility(View.GONE);
						}
					});

			// The page view itself is returned as the key, which is why isViewFromObject compares
			// by equality and destroyItem can remove it directly.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
	}
}
