/*
 * Shows the provinces passed in the arguments as a horizontally swipeable pager, one page per
 * province, with name, capital, area, population and a picture loaded through Universal Image
 * Loader. onCreate reads the parcelable array and the start position, preferring a saved position
 * when the fragment is recreated. onCreateView builds a ProvincesAdapter over the array and moves
 * to that position. onSaveInstanceState records the visible page for the next restore.
 */
package welrelia.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import welrelia.custom.models.ModelParcelableProvinces;
import welrelia.custom.models.ModelProvinces;
import welrelia.general.Activity_Main;
import welrelia.general.R;

public class Fragment_Provinces_Pager extends TrackedFragment {

	/**
	 * Bundle key that carries the visible page from onSaveInstanceState to onCreate.
	 */
	static final String STATE_POSITION = "STATE_POSITION";

	DisplayImageOptions options;

	ViewPager pager;
	
	ModelParcelableProvinces[] provinces;
	
	int pagerPosition;
	
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The caller must supply "provinces"; pagerPosition falls back to 0 when absent.
		provinces = (ModelParcelableProvinces[]) getArguments().getParcelableArray("provinces");
		
		pagerPosition = getArguments().getInt("pagerPosition", 0);
		if (savedInstanceState != null) {
			// A saved position overrides the argument, so recreation reopens the page the user was
			// on rather than the one first tapped.
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		// An empty URI shows ic_empty and a failed load shows ic_error. Resetting the view before
		// loading stops a reused view from showing an old picture. Images are cached on disk,
		// scaled EXACTLY and decoded as RGB_565, which uses 2 bytes per pixel instead of the 4 of
		// ARGB_8888. Each image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		
		((Activity_Main) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.fragment_pictures_pager, container, false);
		
		pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(new ProvincesAdapter(getActivity(), provinces));
		pager.setCurrentItem(pagerPosition);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Reads the pager, so the view must already exist when state is saved.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}
	
	/**
	 * Inflates a page on demand for each position and removes it in destroyItem; the page view
	 * itself serves as the key object the pager tracks.
	 */
	private class ProvincesAdapter extends PagerAdapter {

		private ModelParcelableProvinces[] provinces;
		
		private LayoutInflater inflater;
		private Context context;
		

		ProvincesAdapter(Context context, ModelParcelableProvinces[] provinces) {
			this.provinces = provinces;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return provinces.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) { 
			// Inflated without attaching; it is added to the container explicitly below.
			View imageLayout = inflater.inflate(R.layout.fragment_provinces_item_pager, view, false);
			assert imageLayout != null;
			
			ModelProvinces province = provinces[position].getProvince();
			
			ImageView img_province_pic = (ImageView) imageLayout.findViewById(R.id.pager_picture);
			
			TextView name = (TextView) imageLayout.findViewById(R.id.name);
			TextView capital = (TextView) imageLayout.findViewById(R.id.capital);
			TextView area = (TextView) imageLayout.findViewById(R.id.area);
			TextView population = (TextView) imageLayout.findViewById(R.id.population);
			final ProgressBar progressBarLoadPicture = (ProgressBar) imageLayout.findViewById(R.id.progressBarLoadPicture);
							
			// Each label's layout text is made bold and followed by the province value; only the
			// area label gets a colon appended here.
			Spanned spName = Html.fromHtml("<b>"+name.getText()+"</b> "+ province.getName());
			Spanned spCapital = Html.fromHtml("<b>"+capital.getText()+"</b> "+ province.getCapital());
			Spanned spArea = Html.fromHtml("<b>"+area.getText()+":</b> "+ province.getArea());
			Spanned spPopulation = Html.fromHtml("<b>"+population.getText()+"</b> "+ province.getPopulation());
			
			name.setText(spName);
			capital.setText(spCapital);
			area.setText(spArea);
			population.setText(spPopulation);
			
			
			// The listeners drive the page's own progress bar: it is reset and shown when loading
			// starts, updated as bytes arrive, and hidden on success or failure.
			imageLoader.displayImage(province.getPictureUrl(),
					img_province_pic, options,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBarLoadPicture.setProgress(0);
							progressBarLoadPicture.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							progressBarLoadPicture.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							progressBarLoadPicture.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri,
								View view, int current, int total) {
							// Converts bytes to a percentage: 30000 of 120000 gives 25.
							progressBarLoadPicture.setProgress(Math.round(100.0f * current / total));
						}
					});
			
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view returned by instantiateItem is the key object, so equality with it
			// identifies the page.
			return view.equals(object);
		}

		/**
		 * No adapter state is kept; pages are rebuilt from the provinces array, and saveState
		 * returning null matches this.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
	

}
