/*
 * Fills a ListViewVideos with two videos, checks the second row's texts, and checks that tapping
 * that row hands that exact video to the registered listener.
 */
package welrelia.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import welrelia.custom.Views.ListViewVideos;
import welrelia.custom.models.ModelVideos;

public class ListViewVideosTest extends AppHarness {

	@Test
	public void rowsShowEachVideoAndATapReachesTheListener() throws Exception {
		launch();
		ListViewVideos list = new ListViewVideos(activity);
		List<ModelVideos> videos = Arrays.asList(
				new ModelVideos("v1", "Luanda at night", "http://videos.example/v1", "http://videos.example/v1.png", "2026-12-01", "3:20"),
				new ModelVideos("v2", "Kalandula falls", "http://videos.example/v2", "http://videos.example/v2.png", "2026-12-05", "1:05"));
		list.setVideos(videos);
		// A tap with no listener registered must not throw.
		list.performItemClick(null, 0, 0);

		final List<ModelVideos> tapped = new ArrayList<ModelVideos>();
		list.setOnVideoClickListener(video -> tapped.add(video));
		// A null convertView makes the adapter build a fresh row for position 1, the second video.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Kalandula falls", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("1:05", ((TextView) row.findViewById(R.id.duration)).getText().toString());
		assertEquals("2026-12-05", ((TextView) row.findViewById(R.id.date)).getText().toString());

		list.performItemClick(row, 1, 1);
		assertEquals(1, tapped.size());
		// assertSame checks that the listener gets the very object from the list, not an equal
		// one.
		assertSame(videos.get(1), tapped.get(0));
	}
}
