/*
 * Drives the news section against the feed served in tests: the first load, a chosen category,
 * opening an article and coming back, a rotation while the fetch is held, a feed with no data, and
 * the offline case. Each test starts from a fresh launch through AppHarness and waits on the load
 * spinner, which hides once the list is filled.
 */
package welrelia.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import welrelia.custom.models.ModelRSS;
import welrelia.fragment.Fragment_Empty;
import welrelia.fragment.Fragment_News;
import welrelia.fragment.Fragment_News_Detailed;

public class NewsTest extends AppHarness {

	static final String SITE = "http://jornaldeangola.sapo.ao/";

	/**
	 * The news spinner going to GONE marks the end of the load, so the list is read only after
	 * that.
	 */
	private ListView loadedNews() throws Exception {
		launch();
		tapMenu(R.id.section_news);
		final View spinner = activity.findViewById(R.id.progressBarLoadNews);
		waitFor("news", () -> spinner.getVisibility() == View.GONE);
		return (ListView) activity.findViewById(R.id.portalsID);
	}

	private static ModelRSS item(ListView list, int position) {
		return (ModelRSS) list.getAdapter().getItem(position);
	}

	@Test
	public void theFirstFeedListsEveryItemWithItsFullSizeImage() throws Exception {
		ListView list = loadedNews();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Sample article: new market opens in Lubango", item(list, 0).getRSS_title());
		// Links and image links come out as absolute addresses under SITE.
		assertEquals(SITE + "articles/103", item(list, 0).getRSS_link());
		assertEquals(SITE + "images/market.png", item(list, 0).getRSS_image_link());
		assertEquals("Sample article: basketball league resumes", item(list, 3).getRSS_title());

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Sample article: new market opens in Lubango", ((TextView) row.findViewById(R.id.title)).getText().toString());
		// The date is shown exactly as the feed gives it, with no reformatting.
		assertEquals("Fri, 11 Dec 2026 16:45:00 +0100", ((TextView) row.findViewById(R.id.date)).getText().toString());
	}

	@Test
	public void aChosenCategoryLoadsOnlyThatSection() throws Exception {
		final ListView list = loadedNews();
		tapMenu(R.id.frag_category_icon);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The category dialog lists ten sections. Choosing the third, labelled Section 20, reloads
		// the list with just that section's two items.
		assertEquals(10, dialog.getListView().getAdapter().getCount());
		assertEquals("Section 20", dialog.getListView().getAdapter().getItem(2));

		shadowOf(dialog).clickOnItem(2);
		waitFor("section 20", () -> list.getAdapter().getCount() == 2);
		assertEquals("Sample article: national team prepares for the cup", item(list, 0).getRSS_title());
		assertEquals("Sample article: basketball league resumes", item(list, 1).getRSS_title());
	}

	@Test
	public void aTappedItemOpensItsArticleWithoutTheSitePartsAndBackReturnsToTheList() throws Exception {
		ListView list = loadedNews();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		idle();
		final WebView page = ((Fragment_News_Detailed) shown()).getView().findViewById(R.id.newsWeb);
		waitFor("article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);

		// The HTML goes to the WebView as it is: "%" and "#" are no URI escapes there.
		String article = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(article, article.contains("<p>The squad meets in Luanda for a week of training.</p>"));
		assertTrue(article, article.contains("<p>Two friendly matches close the week.</p>"));
		assertTrue(article, article.contains("<p>Tickets for 90% of the seats sold on the first day (#cup).</p>"));
		assertTrue(article, article.contains(SITE + "images/football.png"));
		// Navigation blocks of the site page, marked by these class names, must be stripped from
		// the article.
		assertFalse(article, article.contains("list simple"));
		assertFalse(article, article.contains("class=\"back\""));
		assertFalse(article, article.contains("topb"));
		// True means the WebView does not load the tapped site link itself.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SITE));

		// After a recreation the article is shown again with the same HTML, without going back to
		// the list.
		recreate();
		WebView kept = (WebView) activity.findViewById(R.id.newsWeb);
		assertEquals(article, shadowOf(kept).getLastLoadDataWithBaseURL().data);

		pressBack();
		assertTrue(shown() instanceof Fragment_News);
		list = (ListView) activity.findViewById(R.id.portalsID);
		// Back restores the list as it was loaded, with all four items still there.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Sample article: new market opens in Lubango", item(list, 0).getRSS_title());
	}

	@Test
	public void aRotationBeforeTheFeedLandsStillFillsTheList() throws Exception {
		List<Runnable> held = new ArrayList<Runnable>();
		// Background tasks are held in this list instead of running, so the test picks when each
		// one runs; the first is the one queued at launch.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		launch();
		held.remove(0).run();
		// The feed is still to be fetched when the activity is recreated.
		tapMenu(R.id.section_news);
		recreate();
		// Running the held feed task after the recreation must still fill the new list and hide
		// its spinner.
		held.remove(0).run();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.progressBarLoadNews).getVisibility());
		assertEquals(4, ((ListView) activity.findViewById(R.id.portalsID)).getAdapter().getCount());
	}

	@Test
	public void aFeedWithoutAnAnswerLeavesTheListEmpty() throws Exception {
		// With stubs.data pointing at an empty directory the feed gets no answer, and the list
		// must end with no items. The property is cleared in finally so later tests read the usual
		// data.
		System.setProperty("stubs.data", Files.createTempDirectory("news").toString());
		try {
			assertEquals(0, loadedNews().getAdapter().getCount());
		} finally {
			System.clearProperty("stubs.data");
		}
	}

	@Test
	public void offlineTheEmptyScreenReplacesTheNews() throws Exception {
		launch();
		// Connectivity is cut after launch, so only the news section's own check can switch to the
		// empty screen.
		offline();
		tapMenu(R.id.section_news);
		waitFor("empty screen", () -> shown() instanceof Fragment_Empty);
	}
}
