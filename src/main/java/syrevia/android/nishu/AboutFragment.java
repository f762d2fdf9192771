/*
 * Shows the about screen: it inflates its layout and gives the about text a font loaded from the
 * app assets, which must contain fonts/TT0290M_.TTF.
 */
package syrevia.android.nishu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AboutFragment extends Fragment {
	Typeface descfont;

	public AboutFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false means the fragment manager adds the returned root to the container itself.
		View rootView = inflater.inflate(R.layout.activity_about_fragment,
				container, false);
		TextView aboutus = (TextView) rootView.findViewById(R.id.aboutus);
		descfont = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/TT0290M_.TTF");
		aboutus.setTypeface(descfont);
		return rootView;
	}

}
