/*
 * Robolectric tests of the pictures section that drive the app through the AppHarness helpers.
 * Most tests open the section with loadedPictures, which waits for the loading spinner to go, then
 * turn the grid's adapter items into URLs and compare them in order with PICTURES. Other checks
 * cover the column count, the rows that DatabaseHandler caches, the fragment shown after back or
 * offline opening, and the viewer's pages across recreation.
 */
package welrelia.general;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import welrelia.custom.models.ModelImages;
import welrelia.fragment.Fragment_Empty;
import welrelia.fragment.Fragment_Overview;
import welrelia.fragment.Fragment_Pictures;
import welrelia.fragment.Fragment_Pictures_Pager;
import welrelia.utils.DatabaseHandler;

public class PicturesTest extends AppHarness {

	static final String API = "http://api.example/Angola/pictures/";
	/**
	 * The URLs that the grid, the cache and the viewer are expected to hold, in this order.
	 */
	static final String[] PICTURES = { API + "baobab.png", API + "kalandula.png", API + "luanda_bay.png", API + "namib.png" };

	/**
	 * Waits until the spinner's visibility is GONE before returning the grid, so callers read the
	 * adapter after loading ends.
	 */
	private GridView loadedPictures() throws Exception {
		tapMenu(R.id.section_pictures);
		final View spinner = activity.findViewById(R.id.progressBarLoadPictures);
		waitFor("pictures", () -> spinner.getVisibility() == View.GONE);
		return (GridView) activity.findViewById(R.id.list);
	}

	/**
	 * Casts each element to ModelImages and keeps the input order, which the array comparisons
	 * depend on.
	 */
	private static String[] urls(List<?> pictures) {
		List<String> urls = new ArrayList<String>();
		for (Object picture : pictures) {
			urls.add(((ModelImages) picture).getImage_url());
		}
		return urls.toArray(new String[0]);
	}

	/**
	 * Reads items through the adapter rather than the grid's child views, so items scrolled out of
	 * sight are counted too.
	 */
	private static List<Object> items(GridView grid) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			items.add(grid.getAdapter().getItem(i));
		}
		return items;
	}

	@Test
	public void onlineTheGridShowsEveryPictureAndTheCacheHoldsExactlyThem() throws Exception {
		launch();
		DatabaseHandler cache = new DatabaseHandler(activity);
		// A row added before loading; the last assertion expects it gone, so loading must replace
		// the cache, not append to it.
		cache.addImageData(new ModelImages(0, "stale", API + "gone.png"));

		GridView grid = loadedPictures();
		assertArrayEquals(PICTURES, urls(items(grid)));
		// Portrait layout gives three columns; the landscape test expects four.
		assertEquals(3, grid.getNumColumns());
		assertArrayEquals(PICTURES, urls(cache.getAllImageDetails()));
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeTheGridHasFourColumns() throws Exception {
		launch();
		assertEquals(4, loadedPictures().getNumColumns());
	}

	@Test
	public void offlineTheGridShowsTheCachedPictures() throws Exception {
		launch();
		loadedPictures();
		// Leaving for the overview before going offline makes the next call open the section
		// again, now without network.
		tapMenu(R.id.section_overview);
		offline();
		assertArrayEquals(PICTURES, urls(items(loadedPictures())));
	}

	@Test
	public void offlineWithAnEmptyCacheTheEmptyScreenShows() throws Exception {
		// Going offline before launch means the section is never loaded online in this run.
		offline();
		launch();
		tapMenu(R.id.section_pictures);
		waitFor("empty screen", () -> shown() instanceof Fragment_Empty);
	}

	@Test
	public void backOnThePicturesReturnsToTheOverview() throws Exception {
		launch();
		loadedPictures();
		pressBack();
		assertTrue(shown() instanceof Fragment_Overview);
	}

	@Test
	public void aTappedPictureOpensTheViewerAtItItsPageSurvivesRecreationAndBackReturnsToTheGrid() throws Exception {
		launch();
		GridView grid = loadedPictures();
		// Clicks position 2 (luanda_bay.png), so the viewer should get all four URLs and open at
		// index 2.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		idle();
		assertArrayEquals(PICTURES, shown().getArguments().getStringArray("Images"));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		// Only the pages the pager has attached as children are checked, each after its own
		// spinner is gone.
		for (int i = 0; i < pager.getChildCount(); i++) {
			final View page = pager.getChildAt(i);
			waitFor("picture", () -> page.findViewById(R.id.progressBarLoadPicture).getVisibility() == View.GONE);
			assertNotNull(((ImageView) page.findViewById(R.id.pager_picture)).getDrawable());
		}

		// Moving to page 3 lets the check after recreate prove the page was restored, not reset to
		// the tapped index 2.
		pager.setCurrentItem(3);
		recreate();
		assertTrue(shown() instanceof Fragment_Pictures_Pager);
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

		pressBack();
		assertTrue(shown() instanceof Fragment_Pictures);
		assertArrayEquals(PICTURES, urls(items((GridView) activity.findViewById(R.id.list))));
	}
}
