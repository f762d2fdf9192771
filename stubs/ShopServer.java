/*
 * A stand-in for the shop's server on shop.example, which can't be had here. It serves the
 * catalogue in catalog.tsv as the JSON the app reads, and the thumbnails in thumbs/:
 *   /catalog/categories                    every category: cid, catid, catname, cimg
 *   /catalog/products?catid=ID             that category's products: category, pid, img, proname, dsc
 *   /catalog/admin/gallery/thumb/NAME and /admin/gallery/thumb/NAME    thumbs/NAME
 * and 404 to anything else. Run from the project's root: java stubs/ShopServer.java [port]
 * (port 80 by default, on 127.0.0.1); stubs/hosts points shop.example at it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ShopServer {

	static final Path DIR = Paths.get("stubs");
	static final String[] CATEGORY_FIELDS = { "cid", "catid", "catname", "cimg" };
	static final String[] PRODUCT_FIELDS = { "category", "pid", "img", "proname", "dsc" };

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("Shop stand-in on http://127.0.0.1:" + port + "/");
	}

	public static HttpServer start(int port) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(DIR.resolve("catalog.tsv"))) {
			if (!line.startsWith("#") && !line.isBlank()) {
				rows.add(line.split("\t"));
			}
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, rows));
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange, List<String[]> rows) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/json";
		if (path.equals("/catalog/categories")) {
			body = json(rows, "category", null, CATEGORY_FIELDS);
		} else if (path.equals("/catalog/products")) {
			body = json(rows, "product", param(exchange.getRequestURI().getRawQuery(), "catid"),
					PRODUCT_FIELDS);
		} else if (path.startsWith("/catalog/admin/gallery/thumb/")
				|| path.startsWith("/admin/gallery/thumb/")) {
			Path file = DIR.resolve("thumbs").resolve(path.substring(path.lastIndexOf('/') + 1));
			if (Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
				type = "image/png";
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	/** The rows of that kind (and, unless owner is null, of that category) as a JSON array. */
	static byte[] json(List<String[]> rows, String kind, String owner, String[] fields) {
		StringBuilder out = new StringBuilder("[");
		for (String[] row : rows) {
			if (!row[0].equals(kind) || owner != null && !row[1].equals(owner)) {
				continue;
			}
			out.append(out.length() > 1 ? ",{" : "{");
			for (int i = 0; i < fields.length; i++) {
				String value = row[i + 1].replace("\\", "\\\\").replace("\"", "\\\"");
				out.append(i > 0 ? "," : "").append('"').append(fields[i]).append("\":\"")
						.append(value).append('"');
			}
			out.append('}');
		}
		return out.append(']').toString().getBytes(StandardCharsets.UTF_8);
	}

	static String param(String query, String name) {
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}
}
