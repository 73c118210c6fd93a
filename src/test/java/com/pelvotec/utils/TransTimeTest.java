package com.pelvotec.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class TransTimeTest {

	private static Date at(String text) throws ParseException {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).parse(text);
	}

	@Test
	public void cancellingClosesTwoWorkingDaysBeforeSkippingTheWeekend() throws ParseException {
		// Monday 2025/06/16 10:00: two working days back is Thursday 06/12 10:00
		assertFalse(TransTime.isOutOfTime("2025/06/16", "10:00", at("2025/06/12 09:59")));
		assertTrue(TransTime.isOutOfTime("2025-06-16", "10:00", at("2025/06/12 10:00")));
		assertTrue(TransTime.isOutOfTime("2025/06/16", "10:00", at("2025/06/17 08:00")));
	}

	@Test(expected = ParseException.class)
	public void aDateThatIsNoDateThrows() throws ParseException {
		TransTime.isOutOfTime("06/16", "10:00", new Date());
	}
}
