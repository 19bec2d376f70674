package com.selvoza.pezeshksonati.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalendarToolTest {

	@Test
	public void nowruzStartsTheYear() {
		assertEquals("1402/12/29", new CalendarTool(2024, 3, 19).getIranianDate());
		assertEquals("1403/1/1", new CalendarTool(2024, 3, 20).getIranianDate());
		assertEquals("1405/9/25", new CalendarTool(2026, 12, 16).getIranianDate());
	}

	@Test
	public void leapYearsGetTheirExtraDay() {
		// 1403 is a leap year: Esfand has 30 days, and Nowruz 1404 falls a day later.
		CalendarTool lastDay = new CalendarTool(2025, 3, 20);
		assertEquals(12, lastDay.getIranianMonth());
		assertEquals(30, lastDay.getIranianDay());
		assertEquals("1404/1/1", new CalendarTool(2025, 3, 21).getIranianDate());
		// 29 February of a Gregorian leap year.
		assertEquals("1402/12/10", new CalendarTool(2024, 2, 29).getIranianDate());
	}
}
