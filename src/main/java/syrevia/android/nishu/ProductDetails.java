/*
 * Shows one product's details: the image URL, name and description come from the launching intent,
 * the name and description are shown in asset fonts, and the image is loaded through the shared
 * Universal Image Loader singleton with memory and disc caching. Taps are routed through one
 * onClick: the image opens Fullscreen with the same URL, the call button asks for confirmation
 * before dialing, and the enquiry and SMS buttons open forms carrying the product name. It also
 * holds manual download paths: a byte-buffer loader, a worker thread that hands its bitmap to the
 * main thread through the handler, and an AsyncTask that decodes a stream straight into an
 * ImageView.
 */
package syrevia.android.nishu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ProductDetails extends Activity implements View.OnClickListener {

	/**
	 * Written by LoadImageFromWebThread on its worker thread and read by the handler on the main
	 * thread; message 0 is the hand-over signal.
	 */
	Bitmap b;
	ImageView ord;
	ImageView image, home, ho, tw, senenq;
	TextView result, descText, textView;
	TextView titleTextView, details_price;
	ProgressBar progressbar;
	String itemname, keyname;
	String itemprice;
	BaseActivity ba;
	TextView callnow, sendenquiry, sms;

	Button call, addtocart, sendinquiry, askrecipee;
	EditText customDialog_EditText;

	Button customDialog_Dismiss;
	Button customDialog_Update;
	static final int CUSTOM_DIALOG_ID = 0;
	TextView customDialog_TextView;

	Typeface titlefont, descfont;
	DisplayImageOptions options;
	private ProgressDialog progressDialog;
	private Context context;

	/**
	 * The checks are separate ifs rather than one chain, but each tests a different view id, so
	 * one tap takes at most one branch.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.send_enquiry) {
			Intent intent = new Intent(getApplicationContext(), EnquiryForm.class);
			intent.putExtra("productname", itemname);
			startActivity(intent);

		}

		if (v.getId() == R.id.details_image) {
			Intent intent = new Intent(getApplicationContext(), Fullscreen.class);
			// Fullscreen receives the same URL the detail image was loaded from, so it can be
			// served from the loader's cache.
			intent.putExtra("image", imageurls);
			startActivity(intent);
		} else if (v.getId() == R.id.call_now) {
			// Dialing never starts directly from the tap; the user must first confirm in the
			// dialog.
			alertdialoguecall();
		}
		if (v.getId() == R.id.sms) {
			Intent intent2 = new Intent(this, MessageSend.class);
			intent2.putExtra("productname", itemname);
			startActivity(intent2);
		}

	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	String Desc = null;
	Object content = null;
	String imageurls;
	SharedPreferences preferences;
	int imageId = 0;
	String itemName = null;

	ImageView share;
	ImageView zoom;

	Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
		}
	});

	/**
	 * Created while the activity is constructed, so it runs messages on the main thread, where
	 * touching views is allowed. Message 0 shows the bitmap in b; message 1, sent on a download
	 * failure, has no handling.
	 */
	final Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				image.setImageBitmap(b);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must run before setContentView, because Android rejects window features requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_product_details);
		// An empty URI shows the splash drawable. RGB_565 takes 2 bytes per pixel instead of 4, so
		// an 800x600 image needs 960,000 bytes rather than 1,920,000.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.splash)
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();


		Toast.makeText(this, "Touch to zooom", Toast.LENGTH_SHORT).show();

		// The loader singleton must be initialized before the displayImage call below.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));


		titleTextView = (TextView) findViewById(R.id.title);
		titlefont = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/CORBEL.TTF");
		descfont = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/TT0290M_.TTF");
		titleTextView.setTypeface(titlefont);
		Intent intent = getIntent();

		descText = (TextView) findViewById(R.id.details_desc);
		sendenquiry = (TextView) findViewById(R.id.send_enquiry);
		callnow = (TextView) findViewById(R.id.call_now);
		sms = (TextView) findViewById(R.id.sms);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		image = (ImageView) findViewById(R.id.details_image);

		image.setOnClickListener(this);
		callnow.setOnClickListener(this);
		sms.setOnClickListener(this);
		sendenquiry.setOnClickListener(this);
		// These keys must match the extras Products puts: "image", "proname" and "description".
		imageurls = intent.getStringExtra("image");
		itemname = intent.getStringExtra("proname");
		Desc = intent.getStringExtra("description");

		descText.setTypeface(descfont);

		sendenquiry.setTypeface(titlefont);

		callnow.setTypeface(titlefont);
		sms.setTypeface(titlefont);
		
		Log.d("Description", Desc);
		Log.d("image urls", imageurls);
		// Loading runs asynchronously and the loader sets the result into the image itself, which
		// is why the listener callbacks can stay empty.
		imageLoader.displayImage(imageurls, image,options, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}
		}, new ImageLoadingProgressListener() {

			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
			}
		});

		titleTextView.setText(itemname);

		descText.setText(Desc);
	}

	private static final int BUFFER_IO_SIZE = 8000;

	/**
	 * Shows the progress bar while loading, hides it on completion or failure, and on failure puts
	 * the splash drawable in place of the image.
	 */
	public void toloadimage() {

		ba.imageLoader.displayImage(imageurls, image, options, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progressbar.setVisibility(View.GONE);
				image.setImageResource(R.drawable.splash);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressbar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Buffers the whole response in memory before decoding. It returns null on an IOException and
	 * also when the bytes do not decode as an image.
	 */
	private Bitmap loadImageFromUrl(String url) {
		Bitmap bm = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(new URL(url).openStream(),
					BUFFER_IO_SIZE);
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			BufferedOutputStream bos = new BufferedOutputStream(dataStream, BUFFER_IO_SIZE);
			copy(bis, bos);
			// Without this flush, up to BUFFER_IO_SIZE bytes could stay in the buffered stream and
			// be missing from toByteArray.
			bos.flush();

			byte[] data = dataStream.toByteArray();
			bm = BitmapFactory.decodeByteArray(data, 0, data.length);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return bm;
	}

	/**
	 * Does the network work off the main thread and reports through the handler: 0 after decoding
	 * and 1 on any exception. Message 0 is sent even when decoding yields null.
	 */
	public class LoadImageFromWebThread extends Thread {

		public LoadImageFromWebThread(String url) {

			this.url = url;
		}

		String url;

		public void run() {

			try {

				BufferedInputStream bis = new BufferedInputStream(new URL(url).openStream(),
						BUFFER_IO_SIZE);
				ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
				BufferedOutputStream bos = new BufferedOutputStream(dataStream, BUFFER_IO_SIZE);
				copy(bis, bos);
				bos.flush();
				byte[] data = dataStream.toByteArray();
				b = BitmapFactory.decodeByteArray(data, 0, data.length);
				handler.sendEmptyMessage(0);
			} catch (Exception ex) {
				System.out.println("Exc=" + ex);
				handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Copies in 256-byte chunks until read returns -1; a 1000-byte stream takes four writes of
	 * 256, 256, 256 and 232 bytes. Neither stream is closed here.
	 */
	private void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[256];
		while (true) {
			int read = in.read(b);
			if (read < 0) {
				break;
			}
			out.write(b, 0, read);
		}
	}

	int position;
	

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;

	Matrix matrix = new Matrix();
	PointF mid = new PointF();

	float oldDist = 1f;
	Matrix savedMatrix = new Matrix();

	// Remember some things for zooming
	PointF start = new PointF();

	/**
	 * ACTION_CALL places the call without going through the dialer screen, which requires the
	 * CALL_PHONE permission; otherwise startActivity throws.
	 */
	public void call() {
		String phone = "tel:+910000000000";
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
		startActivity(intent);
	}

	/**
	 * Any exception from call(), such as a missing permission or no activity to handle the intent,
	 * becomes a toast instead of a crash.
	 */
	public void trycall() {
		try {
			call();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Your call has failed...", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	public void alertdialoguecall() {
		// One listener serves both buttons and tells them apart by the which code.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						trycall();

						break;

					case DialogInterface.BUTTON_NEGATIVE:
						dialog.cancel();
						break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure, you want to Call?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	


	/**
	 * The stream is decoded in doInBackground on a worker thread, and the result is set on the UI
	 * thread in onPostExecute. A failed download passes null, which clears the ImageView.
	 */
	class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try {
				InputStream in = new java.net.URL(urldisplay).openStream();
				mIcon11 = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return mIcon11;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			bmImage.setImageBitmap(result);

		}
	}

	

	@Override
	public void onBackPressed() {
		// Finishing first means the activity ends even if the superclass handling changes; super
		// then completes the default back behaviour.
		finish();
		super.onBackPressed();
	}

}
