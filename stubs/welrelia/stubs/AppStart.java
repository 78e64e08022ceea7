package welrelia.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welrelia.general.R;

/**
 * The app's start under Robolectric, its host here (see README: mvn -B test -Dtest=AppStart):
 * starts the stand-in server, launches the manifest's launcher activity and prints the texts of its
 * first screen once its provinces have loaded. Not a test: the test run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		View spinner = activity.findViewById(R.id.fragment_angola_provinces_pBar);
		for (long end = System.currentTimeMillis() + 10000; spinner.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + launch.getComponent().getClassName());
		print(activity.getWindow().getDecorView(), "");
	}

	/** Every text of the view tree: text views, the page a WebView shows and each row of a list. */
	static void print(View view, String indent) throws Exception {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof WebView) {
			String url = shadowOf((WebView) view).getLastLoadedUrl();
			System.out.println(indent + url);
			InputStream in = view.getContext().getAssets().open(url.substring(url.lastIndexOf('/') + 1));
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			System.out.println(indent + "  " + page.replaceAll("(?s)<head>.*</head>|<[^>]+>", "").replaceAll("\\s*\n\\s*", "\n  " + indent).trim());
		} else if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				print(adapter.getView(i, null, (ViewGroup) view), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
