package com.selvoza.pezeshksonati.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FarsiTest {

	@Test
	public void persianLettersTakeTheirJoinedForms() {
		assertEquals("\uFEB3\uFBFF\uFB95\uFE8E\uFEAD", Farsi.Convert("سیگار"));
		assertEquals("\uFE97\uFEAE\uFB8E", Farsi.Convert("ترک"));
		assertEquals("\uFB58\uFBFF\uFB8F", Farsi.Convert("پیک"));
		// ژ joins only to the letter before it, so the heh after it stands alone.
		assertEquals("\uFEE3\uFB8B\uFEE9", Farsi.Convert("مژه"));
		assertNull(Farsi.Convert(null));
	}
}
