/*
 * Shows the anthem text on two swipeable pages, Portuguese then English, and plays a bundled audio
 * track from an options-menu toggle. onCreate builds the two HTML strings into list, and
 * onCreateView hands that array to AnthemAdapter, which inflates one page per entry and renders it
 * with Html.fromHtml. The MediaPlayer field mp is created in onViewCreated and replaced in
 * onResume and in the completion listener. It is stopped in onStop and released in onDestroyView,
 * so every playback call acts on whichever player the field holds at that moment. The menu item
 * starts or pauses that player and swaps its own icon and title to match.
 */
package welrelia.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import welrelia.general.Activity_Main;
import welrelia.general.R;

public class Fragment_Anthem extends TrackedFragment{

	/**
	 * Player for the raw anthem resource; it is replaced rather than restarted, so a reference
	 * kept elsewhere may point at a released player.
	 */
	MediaPlayer mp;
	static final String STATE_POSITION = "STATE_POSITION";
	/**
	 * Page shown first; it ends up 0 whether or not there is saved state, so the Portuguese page
	 * always opens.
	 */
	private int pagerPosition;
	/**
	 * Filled in onCreate with index 0 Portuguese and index 1 English; the adapter keeps this same
	 * array, so the page count is its length, 2.
	 */
	private String[] list = new String[] {"a","b"};
	ViewPager pager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
		setHasOptionsMenu(true);
		
		pagerPosition = 0;
	    if(savedInstanceState != null)
	        pagerPosition = 0;
	    
		getActivity().setProgressBarIndeterminateVisibility(false);
		// standard navigation mode
		((Activity_Main)getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		
		// The heading joins localized string resources with literal verse lines; Html.fromHtml
		// turns each br into a line break and nbsp into the chorus indent.
		String anthemTextPort =
				"<h1>"+getResources().getString(R.string.Anthem)+" ("+getResources().getString(R.string.languageP)+")</h1><br>" +
				"Ó Pátria, nunca mais esqueceremos</br>" +
				"<br>Os heróis do quatro de Fevereiro.</br>" +
				"<br>Ó Pátria, nós saudamos os teus filhos</br>" +
				"<br>Tombados pela nossa Independência.</br>" +
				"<br>Honramos o passado e a nossa História,</br>" +
				"<br>Construindo no Trabalho o Homem novo,</br>" +
				"<br>Honramos o passado e a nossa História,</br>" +
				"<br>Construindo no Trabalho o Homem novo.</br>" +
				"<p>&nbsp;&nbsp;<i><b>Coro: (2x)</b></i></br>" +
				"<br>&nbsp;&nbsp;&nbsp;&nbsp;Angola, avante!</br>" +
				"<br>&nbsp;&nbsp;&nbsp;&nbsp;Revolução, pelo Poder Popular!</br>" +
				"<br>&nbsp;&nbsp;&nbsp;&nbsp;Pátria Unida, Liberdade,</br>" +
				"<br>&nbsp;&nbsp;&nbsp;&nbsp;Um só povo, uma só Nação!</p>" +
				"<br>Levantemos nossas vozes libertadas</br>" +
				"<br>Para glória dos povos africanos.</br>" +
				"<br>Marchemos, combatantes angolanos,</br>" +
				"<br>Solidários com os povos oprimidos.</br>" +
				"<br>Orgulhosos lutaremos Pela Paz</br>" +
				"<br>Com as forças progressistas do mundo.</br>" +
				"<br>Orgulhosos lutaremos Pela Paz</br>" +
				"<br>Com as forças progressistas do mundo.</br>" +
				"<br>&nbsp;&nbsp;&nbsp;<i><b>Coro (2x)</b></i>";
		
		String anthemTextEn = 
				"<h1>"+getResources().getString(R.string.Anthem)+" ("+getResources().getString(R.string.languageE)+")</h1><br>" +
				"O Fatherland, we shall never forget</br>" +
				"<br>The heroes of the Fourth of February.</br>" +
				"<br>O Fatherland, we salute your sons</br>" +
				"<br>Who died for our Independence.</br>" +
				"<br>We honor the past and our history</br>" +
				"<br>As by our work we build the New Man.</br>" +
				"<br>We honor the past and our history</br>" +
				"<br>As by our work we build the New Man.</br>" +
				"<p>&nbsp;&nbsp;<i><b>Chorus: (2x)</b></i></br>" +
				"<br>&nbsp;&nbsp;&nbsp;&nbsp;Forward, Angola!</br>" +
				"<br>&nbsp;&nbsp;&nbsp;&nbsp;Revolution through the power of the People!</br>" +
				"<br>&nbsp;&nbsp;&nbsp;&nbsp;A United Country, Freedom,</br>" +
				"<br>&nbsp;&nbsp;&nbsp;&nbsp;One People, one Nation!</p>" +
				"<br>Let us raise our liberated voices</br>" +
				"<br>To the glory of the peoples of Africa.</br>" +
				"<br>We shall march, Angolan fighters,</br>" +
				"<br>In solidarity with oppressed peoples.</br>" +
				"<br>We shall fight proudly for Peace</br>" +
				"<br>Along with the progressive forces of the world.</br>" +
				"<br>We shall fight proudly for Peace</br>" +
				"<br>Along with the progressive forces of the world.</br>" +
				"<br>&nbsp;&nbsp;&nbsp;<i><b>Chorus (2x)</i></br>";
				
		
		// This order fixes the page order: swiping from the Portuguese page shows the English one.
		list[0] = anthemTextPort;
		list[1] = anthemTextEn;
	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_anthem_pager, container, false);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// A new adapter is made each time the view is rebuilt, reading the texts already stored by
		// onCreate.
		pager.setAdapter(new AnthemAdapter(getActivity(), list));
		pager.setCurrentItem(pagerPosition);
		return rootView;
	}
	
	public class AnthemAdapter extends PagerAdapter {

		private Context context;
		private LayoutInflater inflater;
		private String[] list;

		AnthemAdapter(Context context, String[] texts) {
			this.list = texts;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the page view returned by instantiateItem, so it can be removed
			// directly.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The parent supplies layout parameters, but the page is only attached by the explicit
			// addView below.
			View anthemLayout = inflater.inflate(R.layout.fragment_anthem, view, false);
			assert anthemLayout != null;
			TextView anthem = (TextView) anthemLayout.findViewById(R.id.txt_anthem);
			// position is 0 or 1 here, since getCount returns list.length.
			Spanned anthemText = Html.fromHtml(list[position]);

			anthem.setText(anthemText);
			// Insertion index 0 does not affect paging; the pager matches pages to positions
			// through isViewFromObject.
			view.addView(anthemLayout, 0);
			return anthemLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so a page belongs to a key
			// only when they are the same view.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * No pager state is saved, and restoreState ignores what it gets.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
	}
	
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		// Runs before onResume, which releases this player and makes the one actually used for
		// playback.
		mp = MediaPlayer.create(getActivity(), R.raw.anthem);
	}

	@Override
	public void onStop(){
		super.onStop();
		// A stopped player needs preparing before it can start again; onResume replaces it
		// instead.
		mp.stop();
	}
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		mp.stop();
		mp.release();
	}	

	@Override
	public void onResume(){
		super.onResume();
			// A stopped MediaPlayer cannot start again until it is prepared, so the old player is
			// released and a fresh one is created each time the fragment resumes.
			mp.release();
			mp = MediaPlayer.create(getActivity(), R.raw.anthem);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_anthem_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		switch (item.getItemId()) {

		case R.id.frag_anthem_item:
			// Toggle: a playing track is paused and the item offers play; otherwise playback
			// starts and the item offers pause. On the first tap after resuming, the new player is
			// idle, so it starts.
			if (mp.isPlaying()){
				if (mp!=null){
					// The icon is decoded from the drawable's raw stream into a bitmap, and the
					// stream is closed before the bitmap is wrapped.
					InputStream is = getResources().openRawResource(R.drawable.ic_play);
					Bitmap bm = BitmapFactory.decodeStream(is);
					try { is.close(); } catch (IOException e) { e.printStackTrace(); }
					Drawable icon_play = new BitmapDrawable(getResources(), bm);
					// pause keeps the playback position, so the next tap resumes from there.
					mp.pause();
					item.setIcon(icon_play);
					item.setTitle(getResources().getString(R.string.play));
				}
			}else{
				if (mp!=null){
					InputStream is = getResources().openRawResource(R.drawable.ic_pause);
					Bitmap bm = BitmapFactory.decodeStream(is);
					try { is.close(); } catch (IOException e) { e.printStackTrace(); }
					Drawable icon_pause = new BitmapDrawable(getResources(), bm);
					mp.start();
					item.setIcon(icon_pause);
					item.setTitle(getResources().getString(R.string.pause));
				}
			}
			// Registered on each tap on the player mp holds then; the parameter mp shadows the
			// field, so release hits the finished player and the field is reassigned by its full
			// name.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					// A released player can't be used again: the next tap and onStop get a fresh one.
					Fragment_Anthem.this.mp = MediaPlayer.create(getActivity(), R.raw.anthem);
				}
			});
			break;
		}
		// The superclass result is returned even for the handled item.
		return super.onOptionsItemSelected(item);
	}
}
