package welrelia.general;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import welrelia.stubs.StandInServer;

/**
 * Starts the app as its launcher does, against the stand-in server, and drives it as a user
 * would: menu taps through the action bar, key presses through the window.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	protected ActivityController<Activity_Main> controller;
	protected Activity_Main activity;

	@Before
	public void startStandIn() throws Exception {
		StandInServer.start();
	}

	@After
	public void releaseImageLoader() {
		// The loader is a process-wide singleton: the next test's activity initialises it anew.
		ImageLoader.getInstance().destroy();
	}

	protected Activity_Main launch() throws Exception {
		controller = Robolectric.buildActivity(Activity_Main.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs what the main looper has due, and the next frames (menus are rebuilt on a frame). */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the main looper until done holds, for ten seconds at the most. */
	protected static void waitFor(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle();
		}
	}

	protected Fragment shown() {
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Taps an item of the action bar's menu, as shown for the current screen. */
	protected MenuItem tapMenu(int id) throws Exception {
		idle();
		Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
		assertNotNull("menu item not shown", menu.findItem(id));
		menu.performIdentifierAction(id, 0);
		idle();
		return menu.findItem(id);
	}

	/** Recreates the activity, as a rotation does, and runs what that left due. */
	protected void recreate() {
		controller.recreate();
		activity = controller.get();
		idle();
	}

	protected void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}
}
