package com.altedor.ptf.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The date forms the parsers, DAOs and services pass to DateParser.getDate.
 */
class DateParserTest {

	private static Date local(int year, int month, int day, int hour, int minute, int second) {
		return Date.from(LocalDateTime.of(year, month, day, hour, minute, second).atZone(ZoneId.systemDefault()).toInstant());
	}

	@Test
	void readsEveryDateForm() throws ParseException {
		// HL7 TS (HL7 v2, CCDA, PPDFF, delete periods), any precision, with fraction and offset.
		assertEquals(local(2021, 1, 4, 12, 0, 0), DateParser.getDate("20210104120000"));
		assertEquals(local(2020, 1, 1, 0, 0, 0), DateParser.getDate("20200101"));
		assertEquals(local(2021, 1, 4, 12, 30, 0), DateParser.getDate("202101041230"));
		assertEquals(local(2021, 1, 1, 0, 0, 0), DateParser.getDate("2021"));
		assertEquals(Date.from(Instant.parse("2015-04-01T16:24:00Z")), DateParser.getDate("20150401112400.0000-0500"));
		// ISO and database text.
		assertEquals(local(2021, 3, 4, 0, 0, 0), DateParser.getDate("2021-03-04"));
		assertEquals(local(2021, 3, 4, 10, 15, 0), DateParser.getDate("2021-03-04 10:15:00.000"));
		assertEquals(Date.from(Instant.parse("2013-01-04T09:59:00Z")), DateParser.getDate("2013-01-04T09:59:00Z"));
		// USMM strips whitespace before parsing.
		assertEquals(local(2021, 3, 4, 10, 15, 0), DateParser.getDate("2021-03-0410:15:00"));
		// US text.
		assertEquals(local(2013, 1, 4, 0, 0, 0), DateParser.getDate("01/04/2013"));
		assertEquals(local(2018, 1, 1, 0, 0, 0), DateParser.getDate("1/1/2018"));
		assertEquals(local(2013, 1, 4, 9, 59, 0), DateParser.getDate("01/04/2013 09:59:00"));
		// No date, and text that is no date or an impossible one.
		assertNull(DateParser.getDate(" "));
		assertNull(DateParser.getDate(null));
		assertThrows(ParseException.class, () -> DateParser.getDate("20201301"));
		assertThrows(ParseException.class, () -> DateParser.getDate("2020-01-01 25:00:00"));
		assertThrows(ParseException.class, () -> DateParser.getDate("Refused"));
		// 1900-01-01 means no date; the TS formatter gives the text back.
		assertNull(DateParser.isDate1900_01_01(DateParser.getDate("19000101")));
		assertEquals(local(2020, 1, 1, 0, 0, 0), DateParser.isDate1900_01_01(DateParser.getDate("20200101")));
		assertEquals("20210104120000", DateParser.formatDateyyyyMMddHHmmss(DateParser.getDate("20210104120000")));
	}
}
