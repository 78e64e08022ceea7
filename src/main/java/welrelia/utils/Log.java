package welrelia.utils;

/**
 * The app's logging: e goes to the Android log as an error, s to standard output.
 */
public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void s(String tag, String msg) {
		System.out.println(tag + msg);
	}
}
