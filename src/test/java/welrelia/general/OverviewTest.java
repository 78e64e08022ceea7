/*
 * Covers the opening overview screen: its HTML page, picked by locale, and its link handling; the
 * province grid fed in tests; the offline and no-data cases; leaving before the fetch lands;
 * opening a province's details; the exit prompt on Back; and the anthem player. Tests that need
 * the grid wait until its spinner hides, as loadedProvinces does, before reading the adapter.
 */
package welrelia.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import welrelia.custom.models.ModelProvinces;
import welrelia.fragment.Fragment_Anthem;
import welrelia.fragment.Fragment_Empty;
import welrelia.fragment.Fragment_Overview;
import welrelia.fragment.Fragment_Provinces_Pager;

public class OverviewTest extends AppHarness {

	private GridView loadedProvinces() throws Exception {
		launch();
		final View spinner = activity.findViewById(R.id.fragment_angola_provinces_pBar);
		// The provinces spinner hides when the fetch ends, whether or not it filled the grid.
		waitFor("provinces", () -> spinner.getVisibility() == View.GONE);
		return (GridView) activity.findViewById(R.id.lvProvinces);
	}

	@Test
	public void pageIsTheEnglishAssetAndALinkLeavesAsAView() throws Exception {
		launch();
		WebView page = (WebView) activity.findViewById(R.id.overWebView);
		assertEquals("file:///android_asset/overview.html", shadowOf(page).getLastLoadedUrl());

		String link = "https://en.wikipedia.org/wiki/Angola";
		// True means the page does not follow the link itself. Instead, the next started activity
		// must be an ACTION_VIEW intent for that exact URI.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(link), view.getData());
	}

	@Test
	@Config(qualifiers = "pt")
	public void pageIsThePortugueseAssetUnderAPortugueseLocale() throws Exception {
		launch();
		WebView page = (WebView) activity.findViewById(R.id.overWebView);
		// The pt qualifier switches the locale, which must select the Portuguese asset.
		assertEquals("file:///android_asset/overview_pt.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void provincesFillTheGridByNameWithFormattedFigures() throws Exception {
		GridView grid = loadedProvinces();
		assertEquals(5, grid.getAdapter().getCount());
		// Names come sorted, so Huíla follows Huambo and precedes Luanda.
		String[] names = { "Benguela", "Cabinda", "Huambo", "Huíla", "Luanda" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((ModelProvinces) grid.getAdapter().getItem(i)).getName());
		}
		ModelProvinces benguela = (ModelProvinces) grid.getAdapter().getItem(0);
		assertEquals("39,827", benguela.getArea());
		// Area and population are held as text with thousands separators.
		assertEquals("2,231,385", benguela.getPopulation());
		View cell = grid.getAdapter().getView(4, null, grid);
		assertEquals("Luanda", ((TextView) cell.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void offlineTheEmptyScreenReplacesTheOverview() throws Exception {
		// The device is offline before launch, so the very first screen must give way to the empty
		// one.
		offline();
		launch();
		waitFor("empty screen", () -> shown() instanceof Fragment_Empty);
	}

	@Test
	public void leavingTheOverviewBeforeItsProvincesAreFetchedKeepsTheAppRunning() throws Exception {
		List<Runnable> held = new ArrayList<Runnable>();
		// Held background tasks run only when the test takes them off this list, one at a time.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		launch();
		// The user opens the overview anew before its provinces are fetched and land.
		((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.section_overview, 0);
		shown();
		idle();
		held.remove(0).run();
		idle();
		// Both fetches finish after the first overview is gone. The app must survive that, and the
		// grid on screen must still show five provinces.
		held.remove(0).run();
		idle();
		assertEquals(5, ((GridView) activity.findViewById(R.id.lvProvinces)).getAdapter().getCount());
	}

	@Test
	public void provincesWithoutAnAnswerOrWithAFigureThatIsNoNumberHideTheSpinner() throws Exception {
		File data = Files.createTempDirectory("provinces").toFile();
		System.setProperty("stubs.data", data.getPath());
		try {
			// With no data, the fetch leaves the grid with no adapter at all, and the spinner must
			// still hide.
			assertNull(loadedProvinces().getAdapter());

			Files.write(new File(data, "provinces.tsv").toPath(),
					"Luanda\tLuanda\t18826\t6945386\tluanda.png\nBengo\tCaxito\tunknown\t356641\tbengo.png\n".getBytes("UTF-8"));
			tapMenu(R.id.section_overview);
			final View spinner = activity.findViewById(R.id.fragment_angola_provinces_pBar);
			waitFor("provinces", () -> spinner.getVisibility() == View.GONE);
			GridView grid = (GridView) activity.findViewById(R.id.lvProvinces);
			assertEquals(1, grid.getAdapter().getCount());
			assertEquals("Luanda", ((ModelProvinces) grid.getAdapter().getItem(0)).getName());
		} finally {
			System.clearProperty("stubs.data");
		}
	}

	@Test
	public void aTappedProvinceOpensItsDetailsAndBackReturnsToTheGrid() throws Exception {
		GridView grid = loadedProvinces();
		// Position 3 is Huíla in the sorted grid. The pager must hold all five provinces and open
		// on that one.
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		idle();
		assertTrue(shown() instanceof Fragment_Provinces_Pager);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(3, pager.getCurrentItem());
		View page = null;
		// Pager children need not be in page order, so the Huíla page is found by its name label.
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView name = (TextView) pager.getChildAt(i).findViewById(R.id.name);
			if (name.getText().toString().equals("Name: Huíla")) {
				page = pager.getChildAt(i);
			}
		}
		assertEquals("Capital: Lubango", ((TextView) page.findViewById(R.id.capital)).getText().toString());
		assertEquals("Area (km²): 79,023", ((TextView) page.findViewById(R.id.area)).getText().toString());
		assertEquals("Population: 2,497,422", ((TextView) page.findViewById(R.id.population)).getText().toString());
		final View progress = page.findViewById(R.id.progressBarLoadPicture);
		// The picture spinner hides once the picture load ends.
		waitFor("picture", () -> progress.getVisibility() == View.GONE);

		pressBack();
		assertTrue(shown() instanceof Fragment_Overview);
		assertEquals(5, ((GridView) activity.findViewById(R.id.lvProvinces)).getAdapter().getCount());
	}

	@Test
	public void backAsksBeforeExitingAndOnlyYesFinishes() throws Exception {
		launch();
		pressBack();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		// The positive button must leave the app running; only the negative button finishes the
		// activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		// Reset so that getLatestAlertDialog returns the dialog of the second Back press.
		ShadowAlertDialog.reset();
		pressBack();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anthemShowsBothLanguagesAndItsItemPlaysAndPauses() throws Exception {
		// Every player reports a 60000 ms track, and each one created is collected so its state
		// can be checked at the end.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		launch();
		tapMenu(R.id.frag_overview_anthem_icon);
		Fragment_Anthem anthem = (Fragment_Anthem) shown();
		ViewPager pager = (ViewPager) anthem.getView().findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		// Page 0, shown first, is the Portuguese text, and page 1 is the English.
		assertTrue(pageText(pager, 0).startsWith("Anthem (Portuguese)\n"));
		assertTrue(pageText(pager, 1).startsWith("Anthem (English)\n"));

		MenuItem item = tapMenu(R.id.frag_anthem_item);
		// Each tap toggles the item between pause and play; its title and the colour of one icon
		// pixel tell which one is showing. Native graphics mode gives the icon real pixels.
		assertEquals("pause", item.getTitle().toString());
		assertEquals(0xFFFFB300, ((BitmapDrawable) item.getIcon()).getBitmap().getPixel(24, 24));
		tapMenu(R.id.frag_anthem_item);
		assertEquals("play", item.getTitle().toString());
		assertEquals(0xFF1E88E5, ((BitmapDrawable) item.getIcon()).getBitmap().getPixel(24, 24));

		// Played to the end, the anthem plays again on the next tap, and Back leaves it. Calls in a
		// state where a real player throws throw here too.
		for (ShadowMediaPlayer player : players) {
			player.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		}
		tapMenu(R.id.frag_anthem_item);
		// 61 seconds is past the 60000 ms length, so playback reaches its end before the next tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		tapMenu(R.id.frag_anthem_item);
		assertEquals("pause", item.getTitle().toString());
		pressBack();
		assertTrue(shown() instanceof Fragment_Overview);
		for (ShadowMediaPlayer player : players) {
			// Leaving the anthem must have released every player it created.
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	private String pageText(ViewPager pager, int position) {
		// Builds the page into a throwaway FrameLayout, so its text can be read whether or not the
		// pager has that page attached.
		View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(activity), position);
		return ((TextView) page.findViewById(R.id.txt_anthem)).getText().toString();
	}
}
