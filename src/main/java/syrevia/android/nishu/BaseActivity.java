/*
 * Gives each subclass activity a field holding the process-wide ImageLoader instance, fetched when
 * the activity is constructed.
 */
package syrevia.android.nishu;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An activity that shows images through the shared Universal Image Loader.
 */
public abstract class BaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
