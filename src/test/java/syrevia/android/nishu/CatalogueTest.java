/*
 * Robolectric tests that start the activities against a local ShopServer on port 80. They check
 * the category list and its cache, the drawer, and the path from a category to a product's
 * details. Each test clears both SubCategorySupportfile caches and starts a new server, so data
 * cached by one test cannot satisfy another. Background fetches are awaited with waitFor, and
 * offline cases switch off the shadow ConnectivityManager's default network.
 */
package syrevia.android.nishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syrevia.android.nishu.ProductScreensTest.idle;
import static syrevia.android.nishu.ProductScreensTest.start;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;
import syrevia.android.nishu.util.SubCategorySupportfile;

/** The start, the drawer and the catalogue, against the shop's stand-in (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	HttpServer server;

	@Before
	public void startServer() throws Exception {
		// These caches are static fields, so they outlive any activity. Without clearing them, the
		// offline assertions could pass on data from an earlier test.
		SubCategorySupportfile.Maincategorydata.clear();
		SubCategorySupportfile.Childcategorydata.clear();
		// Each test gets a new server on port 80. stopServer frees the port so that the next test
		// can bind it again.
		server = ShopServer.start(80);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds in all, idling the main looper each
		// round so that posted results get delivered. The final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static void goOffline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
	}

	static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Clicks a row as a person would: the listeners read the row's own text. */
	static void choose(ListView list, int position) {
		// The position doubles as the row id, which matches the position ids the shown adapters
		// return. idle then runs whatever the click posted.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Robolectric draws no frames: lets the drawer's slide run to its end. */
	static void settle(DrawerLayout layout) {
		// Advancing the clock by a second covers the drawer's animation, and computeScroll then
		// applies the final offset so that isDrawerVisible reads the settled state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		layout.computeScroll();
	}

	/** Makes the stand-in answer path with a body that is not JSON. */
	void serveNotJson(String path) {
		server.createContext(path, exchange -> {
			// 8 is the byte length of "not json", the body written next.
			exchange.sendResponseHeaders(200, 8);
			exchange.getResponseBody().write("not json".getBytes());
			exchange.close();
		});
	}

	static String rowText(ListView list, int position) {
		// Each row is built new with no convertView, so its text comes straight from the adapter's
		// data for that position.
		return ((TextView) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.code)).getText().toString();
	}

	@Test
	public void startListsTheCategoriesThenServesThemFromTheCache() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
				instanceof ProductsFragment);
		ListView categories = (ListView) main.findViewById(R.id.gridview);
		waitFor(() -> count(categories) == 3);
		assertEquals("Fresh Juices", rowText(categories, 0));

		// The second start happens offline, so its three rows can only come from the cache filled
		// by the first fetch.
		goOffline();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView cached = (ListView) again.findViewById(R.id.gridview);
		assertEquals(3, count(cached));
		assertEquals("Seasonal", rowText(cached, 2));
	}

	@Test
	public void startOfflineWithNothingCachedToasts() {
		goOffline();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
		// With neither a network nor a cache, the list is expected to have no adapter at all, not
		// an empty one.
		assertNull(((ListView) main.findViewById(R.id.gridview)).getAdapter());
	}

	@Test
	public void aFailedOrUnreadableCategoryFetchToasts() throws Exception {
		// This start covers a 200 answer that cannot be parsed. The start after the server stops
		// covers a refused connection, and both must give the same toast.
		serveNotJson("/catalog/categories");
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> "Check your network connection".equals(ShadowToast.getTextOfLatestToast()));

		// Clears the first toast so that the second waitFor cannot pass on it.
		ShadowToast.reset();
		server.stop(0);
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> "Check your network connection".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void leavingWhileTheCategoriesLoadKeepsThemForTheNextVisit() throws Exception {
		PausedExecutorService downloads = new PausedExecutorService();
		// The paused executor holds back the AsyncTask so the activity can be destroyed first.
		// runAll then finishes the download with no live activity.
		ShadowPausedAsyncTask.overrideExecutor(downloads);
		ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
		left.pause().stop().destroy();
		downloads.runAll();
		idle();

		goOffline();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Three rows while offline show that the result reached the cache even though the activity
		// that asked for it was already gone.
		assertEquals(3, count((ListView) again.findViewById(R.id.gridview)));
	}

	@Test
	public void theDrawerSwapsInAboutAndContact() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = (ListView) main.findViewById(R.id.list_slidermenu);
		assertEquals(3, count(drawer));
		// The titles come from nav_drawer_items in this order, and positions 1 and 2 must open
		// About and Contact.
		String[] titles = { "Products", "About Us", "Contact Us" };
		for (int i = 0; i < titles.length; i++) {
			TextView title = (TextView) drawer.getAdapter().getView(i, null, drawer)
					.findViewById(R.id.title);
			assertEquals(titles[i], title.getText().toString());
		}

		DrawerLayout layout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// Home toggles the drawer. Because the slide is animated, settle has to run before each
		// visibility check.
		shadowOf(main).clickMenuItem(android.R.id.home);
		settle(layout);
		assertTrue(layout.isDrawerVisible(drawer));

		choose(drawer, 1);
		settle(layout);
		assertFalse(layout.isDrawerVisible(drawer));
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		assertTrue(shown instanceof AboutFragment);
		assertEquals("About Us", main.getSupportActionBar().getTitle());
		assertEquals(main.getString(R.string.about_text),
				((TextView) main.findViewById(R.id.aboutus)).getText().toString());

		choose(drawer, 2);
		shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		assertTrue(shown instanceof ContactFragment);
		assertTrue(((TextView) shown.getView()).getText().toString().contains("+910000000000"));
	}

	@Test
	public void aCategoryListsItsProductsWhichOpenTheirDetails() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView categories = (ListView) main.findViewById(R.id.gridview);
		waitFor(() -> count(categories) == 3);
		choose(categories, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Products.class.getName(), open.getComponent().getClassName());
		assertEquals("Fresh Juices", open.getStringExtra("maincategoryname"));
		assertEquals("10", open.getStringExtra("Catid"));

		Products products = Robolectric.buildActivity(Products.class, open).setup().get();
		ListView list = (ListView) products.findViewById(R.id.gridview);
		waitFor(() -> count(list) == 2);
		assertEquals("Orange Juice", rowText(list, 1));
		choose(list, 0);
		// The product click has already recorded its Intent, so even though home finishes
		// Products, the next started activity is still the details screen.
		shadowOf(products).clickMenuItem(android.R.id.home);
		assertTrue(products.isFinishing());
		Intent details = shadowOf(products).getNextStartedActivity();
		assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("http://shop.example/admin/gallery/thumb/apple.png",
				details.getStringExtra("image"));
		assertEquals("Apple Juice", details.getStringExtra("proname"));
		assertEquals("Pressed from green apples, one litre.", details.getStringExtra("description"));

		ProductDetails page = Robolectric.buildActivity(ProductDetails.class, details).setup().get();
		ImageView image = (ImageView) page.findViewById(R.id.details_image);
		// The image loads in the background, so this polls until the ImageView has a drawable.
		waitFor(() -> image.getDrawable() != null);

		goOffline();
		// Offline, Products is expected to toast and still list the two products cached by the
		// earlier visit to catid 10.
		Products offline = Robolectric.buildActivity(Products.class, open).setup().get();
		idle();
		assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count((ListView) offline.findViewById(R.id.gridview)));
	}

	@Test
	public void anEmptyCategoryClosesItsDialogAndAnUnreadableOneToasts() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), Products.class)
				.putExtra("maincategoryname", "Seasonal").putExtra("Catid", "30");
		Products products = Robolectric.buildActivity(Products.class, open).setup().get();
		// Catid 30 is expected to give an empty list: the progress dialog must close with neither
		// an adapter nor a toast.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(((ListView) products.findViewById(R.id.gridview)).getAdapter());
		assertNull(ShadowToast.getLatestToast());

		serveNotJson("/catalog/products");
		// putExtra changes the same Intent, so this run asks for catid 10, whose products path now
		// answers with a body that is not JSON.
		Robolectric.buildActivity(Products.class, open.putExtra("Catid", "10")).setup();
		waitFor(() -> "Check your network connection".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void fullscreenShowsTheImageItWasGiven() throws Exception {
		Fullscreen screen = start(Fullscreen.class, "image",
				"http://shop.example/admin/gallery/thumb/cola.png");
		// image has package access in Fullscreen, so the test can read the view directly.
		waitFor(() -> screen.image.getDrawable() != null);
	}
}
