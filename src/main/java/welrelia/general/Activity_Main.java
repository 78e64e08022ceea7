package welrelia.general;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import welrelia.fragment.Fragment_News;
import welrelia.fragment.Fragment_Overview;
import welrelia.fragment.Fragment_Pictures;
import welrelia.fragment.TrackedFragment;

/**
 * The app's one activity: its sections are fragments swapped into content_frame, chosen from the
 * options menu. It opens on the overview.
 */
public class Activity_Main extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The fragments, adapters and views load their images through this one loader. A second
		// init, as on recreation, keeps the first configuration.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		// After recreation the fragment manager restores the screen that was showing.
		if (savedInstanceState == null) {
			showSection(new Fragment_Overview());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.section_overview:
			showSection(new Fragment_Overview());
			return true;
		case R.id.section_news:
			showSection(new Fragment_News());
			return true;
		case R.id.section_pictures:
			showSection(new Fragment_Pictures());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showSection(TrackedFragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
}
