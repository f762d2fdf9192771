/*
 * Lets the user review, edit and send an SMS enquiry about one product to a fixed number. onCreate
 * loads four animations, binds the views and builds a default message from the product name in the
 * intent and an account email. Two modes share the screen: preview (messagecontent, edittext,
 * send) and edit (edit, ok). The edittext and ok handlers swap between them with slide animations
 * and matching clickability. messagetobesent is the shared message: edit mode writes it and the
 * send dialog sends it.
 */
package syrevia.android.nishu;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

public class MessageSend extends Activity {

	/**
	 * edittext is a TextView that acts as the edit button, and edit is the text box that holds the
	 * message.
	 */
	TextView messagecontent, edittext, ok, send;
	EditText edit;
	String possibleEmail, messagetobesent;
	Typeface titlefont;
	String product;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_send);

		final Animation moveleft = AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.moveleft);
		final Animation moveright = AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.moveright);
		final Animation translateleft = AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.translateleft);
		final Animation translateright = AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.translateright);

		edit = (EditText) findViewById(R.id.edit);
		edittext = (TextView) findViewById(R.id.edittext);
		ok = (TextView) findViewById(R.id.ok);
		messagecontent = (TextView) findViewById(R.id.messagecontent);
		Bundle extras = getIntent().getExtras();
		product = extras.getString("productname");
		send = (TextView) findViewById(R.id.send);

		titlefont = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/CORBEL.TTF");

		edit.setTypeface(titlefont);
		edittext.setTypeface(titlefont);
		ok.setTypeface(titlefont);
		messagecontent.setTypeface(titlefont);
		send.setTypeface(titlefont);

		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(getBaseContext())
				.getAccounts();
		// The last account name that matches the email pattern is the one kept.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				possibleEmail = account.name;

			}
		}
		// The screen starts in preview mode: the editor and ok are hidden, and ok cannot be
		// clicked.
		edit.setVisibility(View.INVISIBLE);
		ok.setVisibility(View.INVISIBLE);
		ok.setClickable(false);
		messagecontent.setText("I am interested in your product " + product
				+ " and my email id is " + possibleEmail);
		messagetobesent = "I am interested in your product " + product
				+ " and my email id is " + possibleEmail;

		edittext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				messagecontent.startAnimation(moveleft);
				edittext.startAnimation(moveleft);
				send.startAnimation(moveleft);

				// After 100 ms on the UI thread, the preview views are hidden and the editor is
				// shown with the current message. Clickability is swapped so that only ok responds
				// in edit mode.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						messagecontent.setVisibility(View.INVISIBLE);
						edittext.setVisibility(View.INVISIBLE);
						send.setVisibility(View.INVISIBLE);
						edit.setVisibility(View.VISIBLE);
						ok.setVisibility(View.VISIBLE);
						edit.startAnimation(translateleft);
						ok.startAnimation(translateleft);
						edit.setText(messagetobesent);
						ok.setClickable(true);
						edittext.setClickable(false);
						send.setClickable(false);
					}
				}, 100);

			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (edit.getText().toString() != null) {
					// The edited text is stored with a leading space, so typing Hi yields " Hi",
					// which becomes both the preview and the message that is sent.
					messagetobesent = " " + edit.getText().toString();
					messagecontent.setText(messagetobesent);
				}
				edit.startAnimation(translateright);
				ok.startAnimation(translateright);

				// The same 100 ms swap in reverse returns to preview mode, making edittext and
				// send clickable again and disabling ok.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						edit.setVisibility(View.INVISIBLE);
						ok.setVisibility(View.INVISIBLE);
						messagecontent.setVisibility(View.VISIBLE);
						edittext.setVisibility(View.VISIBLE);
						send.setVisibility(View.VISIBLE);
						messagecontent.startAnimation(moveright);
						edittext.startAnimation(moveright);
						
						send.startAnimation(moveright);
						ok.setClickable(false);
						edittext.setClickable(true);
						send.setClickable(true);
					}
				}, 100);

			}
		});

		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.i("Send SMS", "");

				// Sending is gated by a YES/NO dialog, and only YES sends anything.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						MessageSend.this);

				// Setting Dialog Title
				alertDialog.setTitle("Example Beverages");
				// Setting Dialog Message
				alertDialog.setMessage("Do you want to send message?");

				alertDialog.setIcon(R.drawable.ic_launcher);

				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									SmsManager smsManager = SmsManager
											.getDefault();
									// Sends messagetobesent as one text message with no sent or
									// delivery intents, so success here only means the call did
									// not throw. On success the activity finishes; on an exception
									// a toast appears and the user stays on the preview to retry.
									smsManager.sendTextMessage("+15550100000",
											null, messagetobesent, null, null);
									Toast.makeText(getApplicationContext(),
											"SMS sent Successfully.",
											Toast.LENGTH_LONG).show();
									finish();
								} catch (Exception e) {
									Toast.makeText(getApplicationContext(),
											"SMS faild, please try again.",
											Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
							}
						});

				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// NO only dismisses the dialog and leaves the message unchanged.
								dialog.cancel();
							}
						});
				alertDialog.show();

			}
		});
	}
}
