/*
 * Checks that a picture added to DatabaseHandler reads back with the same position, name and URL
 * when fetched by the id the cache reports.
 */
package welrelia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welrelia.custom.models.ModelImages;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void aCachedPictureReadsBackByItsId() {
		DatabaseHandler cache = new DatabaseHandler(RuntimeEnvironment.getApplication());
		cache.addImageData(new ModelImages(3, "Name: 3", "http://api.example/Angola/pictures/namib.png"));
		// Takes the id from the first row of getAllImageDetails, relying on the row just added
		// being first.
		ModelImages picture = cache.getImageData(cache.getAllImageDetails().get(0).get_Id());
		assertEquals(3, picture.getPosition());
		assertEquals("Name: 3", picture.getName());
		assertEquals("http://api.example/Angola/pictures/namib.png", picture.getImage_url());
	}
}
