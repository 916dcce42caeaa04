/*
 * Each start command spawns one thread: fetch builds the query URL from the weather_url string and
 * the language extra and reads the whole body as UTF-8. Then update parses it, writes the weather
 * type to ThemeSetProvider and broadcasts the values with ACTION_WEATHER. Parsing comes first, so
 * a network or JSON failure returns before the provider write and the broadcast. Starts that
 * overlap run on separate threads, with no order between their broadcasts.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.weather.util;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.evrotia.goscreenlock.theme.concise.getjar.R;
import com.evrotia.goscreenlock.theme.concise.getjar.util.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.concise.getjar.weather.model.WeatherInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches today's weather for the language of its start intent (e.g. "en_US") from the server
 * named by the weather_url setting, stores its type through ThemeSetProvider for the next lock
 * screen and sends it to the panels as the weather broadcast. Each start command fetches once, on
 * a worker thread; a failed fetch sends nothing and is logged.
 *
 * The server answers with JSON such as
 * {"city":"Boston","unit":"°F","current":21.8,"today":{"type":5,"high":30.0,"low":18.0}}.
 */
public class WeatherService extends Service {

	private static final String TAG = "WeatherService";
	public static final String ACTION_WEATHER = "com.evrotia.goscreenlock.theme.concise.getjar.weatherdfilter";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Read on the calling thread, so the worker needs only the string and not the intent.
		final String language = intent.getStringExtra("language");
		// Network access must stay off the main thread, where Android refuses it; each thread
		// makes one update and ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				update(language);
			}
		}, TAG).start();
		// Not sticky: if the process is killed, the system does not restart the service to repeat
		// a fetch.
		return START_NOT_STICKY;
	}

	private void update(String language) {
		WeatherInfo info;
		float current;
		String unit;
		try {
			// A missing key or a wrong type throws JSONException, which reaches the catch with
			// nothing stored or sent.
			JSONObject answer = new JSONObject(fetch(language));
			info = new WeatherInfo(null, answer.getString("city"));
			JSONObject today = answer.getJSONObject("today");
			info.today.setType(today.getInt("type"));
			info.today.setHigh((float) today.getDouble("high"));
			info.today.setLow((float) today.getDouble("low"));
			current = (float) answer.getDouble("current");
			unit = answer.getString("unit");
		} catch (IOException | JSONException e) {
			Log.w(TAG, "no weather for " + language + ": " + e);
			return;
		}

		ContentValues values = new ContentValues();
		values.put("weather_type", String.valueOf(info.today.getType()));
		getContentResolver().insert(ThemeSetProvider.CONTENT_URI, values);

		Intent weather = new Intent(ACTION_WEATHER);
		weather.putExtra("type", info.today.getType());
		weather.putExtra("curr", current);
		// Current, high and low go out as float extras, so a reader must use getFloat on the
		// Bundle to get them back.
		weather.putExtra("high", info.today.getHigh());
		weather.putExtra("low", info.today.getLow());
		weather.putExtra("unit", unit);
		weather.putExtra("cityname", info.cityName);
		sendBroadcast(weather);
	}

	/** Asks the weather server; an answer other than 200 is an IOException. */
	private String fetch(String language) throws IOException {
		// With language "en_US" the query ends in ?lang=en_US; encoding keeps a space or an
		// ampersand from breaking the query.
		URL url = new URL(getString(R.string.weather_url) + "?lang=" + URLEncoder.encode(language, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Ten seconds each to connect and to read, so a stalled server fails as an IOException and
		// does not hang the worker.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException(url + " answered " + status);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			// In finally, so the connection is also released when a status other than 200 throws.
			connection.disconnect();
		}
	}
}
