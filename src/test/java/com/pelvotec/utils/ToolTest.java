package com.pelvotec.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolTest {

	@Test
	public void masksPhoneNumbersAndNames() {
		assertEquals("0912***678", Tool.setHiddString("0912345678"));
		assertEquals("0912*", Tool.setHiddString("09123"));
		assertEquals("", Tool.setHiddString("null"));
		assertEquals("王*明", Tool.setHiddNameString("王小明"));
		assertEquals("歐陽**", Tool.setHiddNameString("歐陽小明"));
		assertEquals("王", Tool.setHiddNameString("王"));
	}

	@Test
	public void formatsAmountsWithSeparatorsAndKeepsWhatIsNoNumber() {
		assertEquals("1,500", Tool.fmtMicrometer("1500"));
		assertEquals("-1,234.5", Tool.fmtMicrometer("-1234.5"));
		assertEquals("12,345,678", Tool.fmtMicrometer("12,345678"));
		assertEquals("N/A", Tool.fmtMicrometer("N/A"));
		assertEquals("ab", Tool.removeSpecialChar("a\r\n\tb"));
	}
}
