/*
 * Launches the app and walks the options menu through the news, pictures and overview sections,
 * checking that each tap swaps in the matching fragment.
 */
package welrelia.general;

import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import welrelia.fragment.Fragment_News;
import welrelia.fragment.Fragment_Overview;
import welrelia.fragment.Fragment_Pictures;

public class Activity_MainTest extends AppHarness {

	@Test
	public void startsOnTheOverviewAndOpensEachSection() throws Exception {
		launch();
		assertTrue(activity.getSupportActionBar().isShowing());
		// Launch alone must have initialised the shared image loader, which the adapters rely on.
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(shown() instanceof Fragment_Overview);

		tapMenu(R.id.section_news);
		assertTrue(shown() instanceof Fragment_News);
		tapMenu(R.id.section_pictures);
		assertTrue(shown() instanceof Fragment_Pictures);
		tapMenu(R.id.section_overview);
		assertTrue(shown() instanceof Fragment_Overview);
	}
}
