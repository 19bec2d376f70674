package com.selvoza.pezeshksonati.Class;

/**
 * One row of the Chart table: a "yyyy/MM/dd" day and the cigarettes smoked that day.
 */
public class SmokeItem {

	private String date;
	private int count;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
