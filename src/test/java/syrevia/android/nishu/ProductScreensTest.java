/*
 * Robolectric tests for ProductDetails and the screens it opens, each started from an Intent
 * carrying only the extras that screen reads. Dialog buttons post their work to the main looper,
 * so the tests call idle after each click before checking anything.
 */
package syrevia.android.nishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The product screen and what it opens: full-screen image, call, enquiry mail and SMS. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

	static final String IMAGE = "http://shop.example/admin/gallery/thumb/apple.png";

	@Before
	public void addAccount() {
		// The enquiry and SMS screens are expected to take this account's name as the buyer's
		// email, in the form and in the message text.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("buyer@example.com", "com.example"));
	}

	static <T extends Activity> T start(Class<T> type, String key, String value) {
		// Builds the Intent from the application context and runs the full setup, so the views are
		// ready when this returns.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	ProductDetails details() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class)
				.putExtra("image", IMAGE).putExtra("proname", "Apple Juice")
				.putExtra("description", "Pressed apples.");
		return Robolectric.buildActivity(ProductDetails.class, intent).setup().get();
	}

	/** Runs what the main looper holds, such as a dialog button's click. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowTheProductAndTouchingTheImageOpensItFullScreen() {
		ProductDetails activity = details();
		assertEquals("Apple Juice", text(activity, R.id.title));
		assertEquals("Pressed apples.", text(activity, R.id.details_desc));

		activity.findViewById(R.id.details_image).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Fullscreen.class.getName(), next.getComponent().getClassName());
		assertEquals(IMAGE, next.getStringExtra("image"));
	}

	@Test
	public void callNowCallsTheShopOnYesAndNothingOnNo() {
		ProductDetails activity = details();
		activity.findViewById(R.id.call_now).performClick();
		// The negative button comes first: the dialog must close and no call may be started. The
		// second round then confirms with the positive button.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.call_now).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		idle();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The expected action is ACTION_CALL, not ACTION_DIAL, so the call is placed directly once
		// the user confirms.
		assertEquals("tel:+910000000000", call.getDataString());
	}

	@Test
	public void detailsOpenTheEnquiryFormAndSmsForTheProduct() {
		ProductDetails activity = details();
		// Both buttons are expected to pass the product name under the productname key.
		activity.findViewById(R.id.send_enquiry).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(EnquiryForm.class.getName(), next.getComponent().getClassName());
		assertEquals("Apple Juice", next.getStringExtra("productname"));

		activity.findViewById(R.id.sms).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageSend.class.getName(), next.getComponent().getClassName());
		assertEquals("Apple Juice", next.getStringExtra("productname"));
	}

	@Test
	public void enquiryStopsAtTheFirstEmptyFieldThenMailsTheForm() {
		EnquiryForm form = start(EnquiryForm.class, "productname", "Cola");
		assertEquals("buyer@example.com", text(form, R.id.email));
		// The fields are listed in the order the form is expected to check them. Each round clicks
		// submit with this field empty and the earlier ones filled, so the error must land on this
		// field and nothing may start.
		int[] fields = { R.id.content, R.id.nameofcompany, R.id.nameofcontactperson,
				R.id.address, R.id.telno };
		for (int id : fields) {
			form.findViewById(R.id.submitbutton).performClick();
			EditText field = (EditText) form.findViewById(id);
			assertEquals("Field required..", field.getError());
			assertNull(shadowOf(form).getNextStartedActivity());
			// Writing "v" plus the resource id gives each field distinct text for the mail body
			// check below.
			field.setText("v" + id);
		}
		form.findViewById(R.id.submitbutton).performClick();

		Intent chooser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail Intent arrives wrapped in a chooser, so it is unpacked from EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Enquiry of Cola", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("enquiries@shop.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The body lines follow the same field order, with the account's email last.
		assertEquals("\nContent:v" + fields[0] + "\nName of Company:v" + fields[1]
				+ "\nName of Contact Person:v" + fields[2] + "\nAddress:v" + fields[3]
				+ "\nTel No:v" + fields[4] + "\nEmail:buyer@example.com",
				mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(form.isFinishing());
	}

	@Test
	public void smsPreviewsTheMessageLetsItBeEditedAndSendsItOnYes() {
		MessageSend screen = start(MessageSend.class, "productname", "Cola");
		assertEquals("I am interested in your product Cola and my email id is buyer@example.com",
				text(screen, R.id.messagecontent));

		screen.findViewById(R.id.edittext).performClick();
		// The clock is advanced rather than just idled, so that posts delayed by up to 100 ms also
		// run before the edit box is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		EditText edit = (EditText) screen.findViewById(R.id.edit);
		assertEquals(text(screen, R.id.messagecontent), edit.getText().toString());
		edit.setText("Two crates, please");
		screen.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The expected text starts with a space in front of the words that were typed in.
		assertEquals(" Two crates, please", text(screen, R.id.messagecontent));

		screen.findViewById(R.id.send).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		idle();
		// The SMS goes to the fixed shop number only after the positive button is pressed. It is
		// followed by a toast, and the screen then finishes.
		assertEquals("+15550100000",
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(" Two crates, please",
				shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals("SMS sent Successfully.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
