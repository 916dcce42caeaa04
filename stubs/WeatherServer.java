/*
 * Stand-in for the weather server that the theme's WeatherService asks: a small HTTP server for
 * this machine only. It reads a data file with one row per country (country code, city, unit,
 * current temperature, weather type 1..8, high, low) and answers GET <any path>?lang=xx_YY with
 * the row of country YY as the JSON that WeatherService parses, or 404 where no row has that
 * country.
 *
 * Run: java stubs/WeatherServer.java PORT DATAFILE   e.g. java stubs/WeatherServer.java 8765 stubs/weather.csv
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java WeatherServer.java PORT DATAFILE");
			System.exit(2);
		}
		Map<String, String[]> rows = read(Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> answer(exchange, rows));
		server.start();
		System.out.println("weather stand-in on port " + args[0] + " with " + rows.size() + " countries");
	}

	/** Country code, upper case, to its row; blank lines and lines starting with # are skipped. */
	static Map<String, String[]> read(List<String> lines) {
		Map<String, String[]> rows = new HashMap<>();
		for (String line : lines) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] row = line.split(",", -1);
			if (row.length != 7) {
				throw new IllegalArgumentException("not 7 fields: " + line);
			}
			rows.put(row[0].trim().toUpperCase(Locale.ROOT), row);
		}
		return rows;
	}

	static void answer(HttpExchange exchange, Map<String, String[]> rows) throws IOException {
		String language = null;
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith("lang=")) {
					language = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
				}
			}
		}
		int cut = language == null ? -1 : language.lastIndexOf('_');
		String[] row = cut < 0 ? null : rows.get(language.substring(cut + 1).toUpperCase(Locale.ROOT));
		int status;
		String body;
		if (row == null) {
			status = 404;
			body = "{\"error\":\"no weather for " + quote(String.valueOf(language)) + "\"}";
		} else {
			status = 200;
			body = "{\"city\":\"" + quote(row[1].trim()) + "\",\"unit\":\"" + quote(row[2].trim())
					+ "\",\"current\":" + Double.parseDouble(row[3].trim())
					+ ",\"today\":{\"type\":" + Integer.parseInt(row[4].trim())
					+ ",\"high\":" + Double.parseDouble(row[5].trim())
					+ ",\"low\":" + Double.parseDouble(row[6].trim()) + "}}";
		}
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String quote(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
