/*
 * Stand-in for the RSS reader library's item (see RSSReader).
 */
package org.mcsoxford.rss;

import android.net.Uri;

import java.util.Date;

public class RSSItem {

	private final String title;
	private final String description;
	private final Uri link;
	private final Date pubDate;

	RSSItem(String title, String description, Uri link, Date pubDate) {
		this.title = title;
		this.description = description;
		this.link = link;
		this.pubDate = pubDate;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public Uri getLink() {
		return link;
	}

	public Date getPubDate() {
		return pubDate;
	}
}
