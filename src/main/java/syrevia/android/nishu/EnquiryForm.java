/*
 * Collects an enquiry for one product and hands it to an email app. onCreate reads the product
 * name from the launching intent, binds the form, applies one font and prefills the email field
 * from the device accounts. The submit handler checks the required fields in order and builds
 * querymail line by line. Once every check passes it calls SendMail and closes the activity, so
 * querymail must be complete before SendMail runs.
 */
package syrevia.android.nishu;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

public class EnquiryForm extends Activity {

	Typeface titlefont;
	String product;
	TextView productname, productdetails, producttitle, contactdetalis;
	EditText size, nameofcompany, nameofcontactperson, address, email, telno,
			brand, variety;
	Button submit;
	/**
	 * Mail body shared by the submit handler, which fills it, and SendMail, which sends it.
	 */
	String querymail = "";
	String emailstring;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before content is added, so these calls come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enquiry_form);
		Bundle extras = getIntent().getExtras();
		// Product name the caller passed under the key productname; it is shown on the form and
		// used in the mail subject.
		product = extras.getString("productname");

		submit = (Button) findViewById(R.id.submitbutton);
		productname = (TextView) findViewById(R.id.productname);
		productdetails = (TextView) findViewById(R.id.productdetails);
		producttitle = (TextView) findViewById(R.id.productnametitle);
		contactdetalis = (TextView) findViewById(R.id.contactdetails);
		size = (EditText) findViewById(R.id.content);
		nameofcompany = (EditText) findViewById(R.id.nameofcompany);
		nameofcontactperson = (EditText) findViewById(R.id.nameofcontactperson);
		address = (EditText) findViewById(R.id.address);
		telno = (EditText) findViewById(R.id.telno);
		email = (EditText) findViewById(R.id.email);
		titlefont = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/CORBEL.TTF");
		productname.setText(product);

		submit.setTypeface(titlefont);
		productname.setTypeface(titlefont);
		producttitle.setTypeface(titlefont);
		productdetails.setTypeface(titlefont);
		contactdetalis.setTypeface(titlefont);
		size.setTypeface(titlefont);
		nameofcompany.setTypeface(titlefont);
		nameofcontactperson.setTypeface(titlefont);
		address.setTypeface(titlefont);
		email.setTypeface(titlefont);
		telno.setTypeface(titlefont);

		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(getBaseContext())
				.getAccounts();
		// Each account name that matches the email pattern overwrites emailstring, so the last
		// match in the array wins; with no match it stays null.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				 emailstring = account.name;

				
			}
		}
		email.setText(emailstring);
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// build the mail body afresh on every attempt
				querymail = "";
				// Fields are checked in the order content, company, contact person, address,
				// phone, and only the first one that is empty after trimming gets an error. For
				// example, with content filled and company blank, querymail holds only the Content
				// line and nothing is sent.
				if (size.getText().toString().trim().equals("")) {
					size.setError("Field required..");

				} else {
					querymail += "\nContent:" + size.getText().toString();

					if (nameofcompany.getText().toString().trim().equals("")) {
						nameofcompany.setError("Field required..");
					} else {
						querymail += "\nName of Company:"
								+ nameofcompany.getText().toString();

						if (nameofcontactperson.getText().toString().trim()
								.equals("")) {
							nameofcontactperson.setError("Field required..");
						} else {
							querymail += "\nName of Contact Person:"
									+ nameofcontactperson.getText().toString();

							if (address.getText().toString().trim().equals("")) {
								address.setError("Field required..");
							} else {
								querymail += "\nAddress:"
										+ address.getText().toString();

								if (telno.getText().toString().trim()
										.equals("")) {
									telno.setError("Field required..");
								} else {
									querymail += "\nTel No:"
											+ telno.getText().toString();
									// The email field is not required; its text is appended as it
									// stands.
									querymail += "\nEmail:"
											+ email.getText().toString();
									SendMail(querymail);
									// The form closes as soon as the chooser has been started,
									// whether or not a mail is then sent.
									EnquiryForm.this.finish();

								}
							}
						}
					}

				}
			}
		});
	}

	/**
	 * Builds an ACTION_SEND intent typed message/rfc822, with one fixed recipient, the subject
	 * "Enquiry of " plus the product name, and querymail as the body.
	 */
	void SendMail(String m) {
		String subject = "Enquiry of " + product;
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "enquiries@shop.example" });
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		i.putExtra(android.content.Intent.EXTRA_TEXT, querymail);

		try {
			// The chooser lets the user pick a mail app; if nothing can handle the intent, only a
			// toast is shown.
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getBaseContext(),
					"There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
