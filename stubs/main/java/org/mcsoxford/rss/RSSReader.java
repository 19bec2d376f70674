/*
 * Stand-in for the RSS reader library that the articles screen was written against; no package
 * registry serves it. Written for this project from its callers: it fetches a feed over HTTP and
 * parses RSS 2.0 channel items.
 */
package org.mcsoxford.rss;

import android.net.Uri;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

public class RSSReader {

	/**
	 * Fetches and parses the feed at uri. A connection failure, an HTTP status other than 200 or a
	 * document that is not RSS throws IOException.
	 */
	public RSSFeed load(String uri) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
			}
			InputStream in = connection.getInputStream();
			try {
				return parse(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private RSSFeed parse(InputStream in) throws IOException {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("Not a feed: " + e.getMessage(), e);
		}
		if (!"rss".equals(document.getDocumentElement().getNodeName())) {
			throw new IOException("Not an RSS document: " + document.getDocumentElement().getNodeName());
		}
		RSSFeed feed = new RSSFeed();
		NodeList items = document.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			String link = text(item, "link");
			String pubDate = text(item, "pubDate");
			feed.addItem(new RSSItem(text(item, "title"), text(item, "description"),
					link == null ? null : Uri.parse(link), pubDate == null ? null : date(pubDate)));
		}
		return feed;
	}

	/** The trimmed text of the item's first child element with that name, or null. */
	private static String text(Element item, String name) {
		for (Node child = item.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
				return child.getTextContent().trim();
			}
		}
		return null;
	}

	/** RFC 822 date, as RSS 2.0 writes pubDate; the seconds may be left out. */
	private static java.util.Date date(String value) throws IOException {
		String[] patterns = { "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z", "d MMM yyyy HH:mm:ss Z" };
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value);
			} catch (ParseException e) {
				// try the next form
			}
		}
		throw new IOException("Bad pubDate: " + value);
	}
}
