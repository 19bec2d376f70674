/*
 * Stand-in for the RSS reader library's feed (see RSSReader): the items of one channel, in
 * document order.
 */
package org.mcsoxford.rss;

import java.util.ArrayList;
import java.util.List;

public class RSSFeed {

	private final List<RSSItem> items = new ArrayList<RSSItem>();

	void addItem(RSSItem item) {
		items.add(item);
	}

	public List<RSSItem> getItems() {
		return items;
	}
}
