/*
 * Runs WeatherService against a local HTTP server that sits on the port and path of the
 * weather_url resource. Each test then checks what ThemeSetProvider stores and what the lock
 * screen panels and backdrop show. The server's handler records every query it has answered in
 * asked, and tests poll that list to know when the service's requests are done. One test feeds
 * good data, one feeds a 404 and a truncated answer that must change nothing, and one writes a
 * weather type straight into the provider.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.evrotia.goscreenlock.theme.concise.getjar.R;
import com.evrotia.goscreenlock.theme.concise.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.concise.getjar.util.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.concise.getjar.weather.util.WeatherService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/** The weather's path: WeatherService, the weather server, ThemeSetProvider, the broadcast and the panels. */
public class WeatherTest extends LockScreenTest {

	private HttpServer server;
	/**
	 * The handler runs on the server's dispatcher thread while the test thread reads this list,
	 * hence a thread-safe list.
	 */
	private final List<String> asked = new CopyOnWriteArrayList<>();

	/** A weather server on the weather_url setting's port: Boston for en_US, 404 or a broken answer else. */
	@Before
	public void serve() throws IOException {
		URI url = URI.create(activity.getString(R.string.weather_url));
		// Binds to loopback only; a backlog of 0 means the system default, and a port already in
		// use makes setup throw for every test.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
		server.createContext(url.getPath(), exchange -> {
			String query = exchange.getRequestURI().getQuery();
			int status = 200;
			String body = "{\"city\":\"Boston\",\"unit\":\"°F\",\"current\":21.8,\"today\":{\"type\":5,\"high\":30,\"low\":18}}";
			// fr_FR gets status 200 with a cut-off JSON object, so the service meets a parse
			// failure rather than an error status; every language but en_US and fr_FR gets 404.
			if (query.equals("lang=fr_FR")) {
				body = "{\"city\":\"Paris\"";
			} else if (!query.equals("lang=en_US")) {
				status = 404;
				body = "{}";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
			// Added only after the body is written and closed, so the list's size counts finished
			// answers.
			asked.add(query);
		});
		server.start();
	}

	@After
	public void close() {
		// Stopping with no delay frees the port so the next test's setup can bind it again.
		server.stop(0);
	}

	private void runService(Intent intent) {
		// Robolectric only records started services, so the intent is run here by hand with flags
		// 0 and start id 1.
		Robolectric.buildService(WeatherService.class, intent).create().startCommand(0, 1);
	}

	private String storedType() {
		Cursor c = activity.getContentResolver().query(ThemeSetProvider.CONTENT_URI, null, null, null, null);
		// Reads weather_type from the provider's first row.
		c.moveToFirst();
		String type = c.getString(c.getColumnIndex("weather_type"));
		c.close();
		return type;
	}

	private WeatherBackgroundView backdrop() {
		return (WeatherBackgroundView) root.getChildAt(0);
	}

	@Test
	public void serviceFetchesStoresAndBroadcastsTheWeatherThatThePanelsShow() throws Exception {
		start(0, true, 1, false);
		// Starting the lock screen starts WeatherService; the intent it used is taken from the
		// shadow application and run here.
		runService(shadowOf(activity.getApplication()).getNextStartedService());
		await(() -> text(R.id.weather_top_city).getText().length() > 0);
		idle(1000);

		assertEquals("[lang=en_US]", asked.toString());
		// The current 21.8 is shown as 21°F, cut rather than rounded, while high 30 and low 18
		// appear as 18.0°F~30.0°F, low first.
		assertEquals("21°F", text(R.id.weather_top_temp).getText().toString());
		assertEquals("Boston", text(R.id.weather_top_city).getText().toString());
		assertEquals("Snowy", text(R.id.weather2_type).getText().toString());
		assertEquals("18.0°F~30.0°F", text(R.id.weather2_high_low).getText().toString());
		int snowy = activity.getColor(R.color.weather_snowy);
		assertEquals(snowy, ((ColorDrawable) text(R.id.weather2_type).getBackground()).getColor());
		assertEquals(activity.getColor(R.color.time_snowy), text(R.id.time_view).getCurrentTextColor());
		// The same type 5 that shows as Snowy is stored in the provider as the string "5".
		assertEquals("5", storedType());
		assertTrue(backdrop().getChildAt(1) instanceof SnowView);
		// assertSame holds only because BitmapCache hands back the same Bitmap for the same
		// resource, so the backdrop must load its image through the cache.
		assertSame(bitmap(R.drawable.bg_snowy), ((BitmapDrawable) backdrop().currentDrawable).getBitmap());

		// Showing the screen again must rebuild the same snow backdrop from the stored type.
		show();
		assertTrue(backdrop().getChildAt(1) instanceof SnowView);
		assertSame(bitmap(R.drawable.bg_snowy), ((BitmapDrawable) backdrop().currentDrawable).getBitmap());
	}

	private Bitmap bitmap(int id) {
		return BitmapCache.getInstance().loadBitmap(activity.getResources(), id, 1, 1);
	}

	@Test
	public void anErrorStatusOrAnAnswerThatDoesNotParseChangesNothing() throws Exception {
		start(0, true, 1, true);
		for (String language : new String[] { "de_DE", "fr_FR" }) {
			runService(new Intent(activity, WeatherService.class).putExtra("language", language));
		}
		// Both answers are sent, yet the service may still be handling them, hence the short sleep
		// before checking that nothing changed.
		await(() -> asked.size() == 2);
		Thread.sleep(200);
		idle(1000);
		assertEquals("", text(R.id.weather_top_city).getText().toString());
		assertEquals("", text(R.id.weather2_type).getText().toString());
		// "0" is the type held before any weather arrives, as the third test also checks at its
		// start.
		assertEquals("0", storedType());
		// A single child means no weather effect view was added over the background.
		assertEquals(1, backdrop().getChildCount());
	}

	@Test
	public void aTypeInsertedThroughThemeSetProviderIsQueriedAndOpensTheNextBackdrop() {
		assertEquals("0", storedType());
		ContentValues values = new ContentValues();
		// Type 7 makes the next shown backdrop a StreakView over the rainy background.
		values.put("weather_type", "7");
		activity.getContentResolver().insert(ThemeSetProvider.CONTENT_URI, values);
		assertEquals("7", storedType());
		show();
		assertTrue(backdrop().getChildAt(1) instanceof StreakView);
		assertSame(bitmap(R.drawable.bg_rainy), ((BitmapDrawable) backdrop().currentDrawable).getBitmap());
	}
}
