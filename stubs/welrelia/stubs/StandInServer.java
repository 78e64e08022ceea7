package welrelia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the servers the app calls and that can't be had here: the news site (its RSS feeds
 * and article pages), the pictures API, the provinces API and the image files they hand out. It
 * answers from a data folder, the system property "stubs.data" (default stubs/data):
 * <ul>
 * <li>articles.tsv: id, section, date (yyyy-MM-dd HH:mm, Luanda time), title, picture, then one
 * column per paragraph, the first being the lead;</li>
 * <li>provinces.tsv: name, capital, area in km², population, picture;</li>
 * <li>pictures/: the pictures that the pictures API lists, in name order;</li>
 * <li>images/: the articles' and provinces' pictures.</li>
 * </ul>
 * The app keeps its URLs: start() points the JVM's HTTP proxy setting at this server on the
 * loopback address, and the server reads the target host and path from each request.
 */
public final class StandInServer {

	static final String NEWS = "http://jornaldeangola.sapo.ao";
	static final String PICTURES = "http://api.example/Angola";
	static final String PROVINCES = "http://provinces-api.example/Angola";

	private static HttpServer server;

	/** Starts the server once and points http.proxyHost and http.proxyPort at it. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", StandInServer::handle);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	static File data(String name) {
		return new File(System.getProperty("stubs.data", "stubs/data"), name);
	}

	static void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String target = "http://" + exchange.getRequestHeaders().getFirst("Host") + uri.getPath();
		String query = uri.getQuery() == null ? "" : uri.getQuery();
		String[] article = target.startsWith(NEWS + "/articles/") ? article(target) : null;
		String type = "text/html; charset=utf-8";
		byte[] body;
		if (target.equals(NEWS + "/feeds/articles/")) {
			type = "application/rss+xml; charset=utf-8";
			body = feed(query.startsWith("section=") ? query.substring(8) : null).getBytes(StandardCharsets.UTF_8);
		} else if (article != null) {
			body = page(article).getBytes(StandardCharsets.UTF_8);
		} else if (target.equals(PICTURES + "/get_pictures_details.php")) {
			type = "application/json; charset=utf-8";
			body = pictures().getBytes(StandardCharsets.UTF_8);
		} else if (target.equals(PROVINCES + "/get_all_provinces.php")) {
			type = "application/json; charset=utf-8";
			body = provinces().getBytes(StandardCharsets.UTF_8);
		} else {
			// An image: the last two parts of the path name a file of the data folder, the
			// thumbnail's name standing for the picture itself.
			String[] parts = uri.getPath().split("/");
			File file = parts.length < 2 ? null : data(parts[parts.length - 2] + "/" + parts[parts.length - 1].replace("_140x140", ""));
			if (file == null || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			type = "image/" + (file.getName().endsWith(".png") ? "png" : "jpeg");
			body = Files.readAllBytes(file.toPath());
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The rows of a tab-separated data file, without blank lines and # comments. */
	static List<String[]> rows(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(data(name).toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	/** The stored articles, newest first. */
	static List<String[]> articles() throws IOException {
		List<String[]> articles = rows("articles.tsv");
		articles.sort((a, b) -> b[2].compareTo(a[2]));
		return articles;
	}

	static String[] article(String target) throws IOException {
		for (String[] article : articles()) {
			if (target.equals(NEWS + "/articles/" + article[0])) {
				return article;
			}
		}
		return null;
	}

	static String feed(String section) throws IOException {
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>Jornal de Angola</title><link>" + NEWS + "/</link>\n");
		for (String[] a : articles()) {
			if (section == null || section.equals(a[1])) {
				String thumbnail = NEWS + "/images/" + a[4].replaceFirst("\\.(\\w+)$", "_140x140.$1");
				String description = "<img src=\"" + thumbnail + "\" /><p>" + escape(a[5]) + "</p>";
				String date = LocalDateTime.parse(a[2], DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
						.atOffset(ZoneOffset.ofHours(1)).format(DateTimeFormatter.RFC_1123_DATE_TIME);
				rss.append("<item><title>").append(escape(a[3])).append("</title><link>").append(NEWS).append("/articles/").append(a[0])
						.append("</link><description>").append(escape(description)).append("</description><pubDate>").append(date)
						.append("</pubDate></item>\n");
			}
		}
		return rss.append("</channel></rss>\n").toString();
	}

	/** The article's page, with the parts around the text that a reader of the site also gets. */
	static String page(String[] a) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(a[3]) + "</title></head><body>\n<article><h1>" + escape(a[3]) + "</h1>\n"
				+ "<ul class=\"list simple\"><li><a href=\"" + NEWS + "/\">Home</a></li><li>Section " + a[1] + "</li></ul>\n"
				+ "<div class=\"intro\"><img src=\"" + NEWS + "/images/" + a[4] + "\" /></div>\n<div class=\"texted\">");
		for (String paragraph : Arrays.asList(a).subList(5, a.length)) {
			html.append("<p>").append(escape(paragraph)).append("</p>");
		}
		return html.append("</div>\n<div class=\"back\"><a href=\"" + NEWS + "/\">Back</a></div>\n<aside class=\"topb\">Most read</aside>\n</article></body></html>\n").toString();
	}

	static String pictures() {
		String[] names = data("pictures").list();
		Arrays.sort(names);
		StringBuilder json = new StringBuilder("[");
		for (String name : names) {
			json.append(json.length() > 1 ? "," : "").append("{\"imageURL\":").append(quote(PICTURES + "/pictures/" + name)).append("}");
		}
		return json.append("]").toString();
	}

	static String provinces() throws IOException {
		StringBuilder json = new StringBuilder("[");
		for (String[] p : rows("provinces.tsv")) {
			json.append(json.length() > 1 ? ",\n" : "").append("{\"name\":").append(quote(p[0])).append(",\"capital\":").append(quote(p[1]))
					.append(",\"area\":").append(p[2]).append(",\"population\":").append(p[3])
					.append(",\"pic_url\":").append(quote(PROVINCES + "/images/" + p[4])).append("}");
		}
		return json.append("]").toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
