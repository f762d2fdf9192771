/*
 * Fills the screen with one ImageView and has the shared image loader fetch the URL from the image
 * extra into it.
 */
package syrevia.android.nishu;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows the image whose URL comes in the "image" extra over the whole screen.
 */
public class Fullscreen extends BaseActivity {

	ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so these run ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		image = new ImageView(this);
		setContentView(image);
		// Universal Image Loader will not display anything until it has been given a
		// configuration, so init comes before displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		imageLoader.displayImage(getIntent().getStringExtra("image"), image);
	}
}
