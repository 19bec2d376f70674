/*
 * Holds one feed item as four strings: title, description, link and date. The setters do no
 * checks, so a field never set stays null.
 */
package com.selvoza.pezeshksonati.Class;

/**
 * One stored feed item, as ItemModels reads it back from RssItems.
 */
public class Entry {

	private String title;
	private String description;
	private String link;
	/**
	 * The list passes this string to Utils.Date to build the text it shows.
	 */
	private String date;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
