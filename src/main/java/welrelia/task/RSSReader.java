package welrelia.task;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import welrelia.utils.Log;

/**
 * Fetches an RSS feed as a DOM document and reads the text of an item's child elements.
 */
public class RSSReader {

	/**
	 * Returns an empty document when the feed cannot be fetched or parsed, as its caller reads the
	 * result without a null check.
	 */
	public Document getRSSFromServer(String url) {
		Document empty = null;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			empty = builder.newDocument();
			InputStream in = new URL(url).openStream();
			try {
				return builder.parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("RSSReader", url + ": " + e);
			return empty;
		}
	}

	/**
	 * The text of the first child element named tag, or "" when there is none.
	 */
	public String getValue(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
