package welrelia.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import welrelia.general.R;

/**
 * Shown in place of a screen whose content needs a connection that is not there.
 */
public class Fragment_Empty extends TrackedFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView message = new TextView(getActivity());
		message.setGravity(Gravity.CENTER);
		message.setText(R.string.no_connection);
		return message;
	}
}
