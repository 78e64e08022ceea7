package welrelia.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of every screen of the app: a support Fragment swapped into the activity's content_frame.
 */
public class TrackedFragment extends Fragment {
}
