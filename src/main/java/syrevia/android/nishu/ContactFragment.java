/*
 * Shows the contact screen by inflating its layout; it keeps no state and wires no listeners, so
 * all of its content comes from the layout.
 */
package syrevia.android.nishu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ContactFragment extends Fragment {

	public ContactFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_contact_fragment,
				container, false);
        return rootView;
	}

}
