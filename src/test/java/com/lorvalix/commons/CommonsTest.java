/*
 * Checks the helper classes through their public behaviour. It covers cookie reading, writing and
 * merging against Spring's mock request and response, number and file size formatting, the mail
 * type labels, and the tree value strings built from a minimal TreeForm.
 */
package com.lorvalix.commons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorvalix.commons.fileupload.ExtUtil;
import com.lorvalix.email.MailType;
import com.lorvalix.email.SendMailType;
import com.lorvalix.tree.TreeForm;
import com.lorvalix.tree.TreeUtils;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class CommonsTest {

	@Test
	void readsCookies() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		assertEquals("def", CookiePro.getCookie(request, "a", "def"));
		request.setCookies(new Cookie("a", "x"), new Cookie("n", "12a"), new Cookie("n", "-7"));
		assertEquals("x", CookiePro.getCookie(request, "a", "def"));
		// Two cookies share the name n; the expected -7 shows that the non-numeric 12a is not
		// returned.
		assertEquals(-7, CookiePro.getIntegerCookie(request, "n", 3));
		// A non-numeric value falls back to the default, and so does a missing name.
		assertEquals(3, CookiePro.getIntegerCookie(request, "a", 3));
		assertEquals(3, CookiePro.getIntegerCookie(request, "missing", 3));
	}

	@Test
	void setsCookies() {
		MockHttpServletResponse response = new MockHttpServletResponse();
		CookiePro.setCookie(response, "a", "1");
		CookiePro.setCookie(response, "b", "2", 60);
		// When no age is given the cookie gets 604800 seconds, which is 7 × 24 × 3600, or seven
		// days.
		assertEquals(604800, response.getCookie("a").getMaxAge());
		assertEquals("2", response.getCookie("b").getValue());
		assertEquals(60, response.getCookie("b").getMaxAge());
	}

	@Test
	void mergesCookies() {
		// Keys from the first string win: x=1 is kept, and only y=3 is taken from the second
		// string.
		assertEquals("x=1;y=3", CookiePro.mergerCookie("x=1", "x=2;y=3"));
		assertEquals("x=1", CookiePro.mergerCookie("x=1", null));
		assertEquals("y=3", CookiePro.mergerCookie("", "y=3"));
		assertEquals("", CookiePro.mergerCookie(null, ""));
		// Keys are compared whole, so ba does not hide a.
		assertEquals("ba=1;a=2", CookiePro.mergerCookie("ba=1", "a=2"));
		// Keys after a semicolon followed by a space still count as duplicates, so a and b from
		// the second string are dropped.
		assertEquals("a=1;b=2", CookiePro.mergerCookie("a=1;b=2", "a=3; b=4"));
	}

	@Test
	void formatsNumbersAndFiles() {
		assertEquals(3.14f, FloatPro.format(3.14159, "0.00"));
		Locale locale = Locale.getDefault();
		// A locale that writes a decimal comma must not change the result; the finally block
		// restores the default so later tests are unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(3.14f, FloatPro.format(3.14159, "0.00"));
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals("pdf", ExtUtil.getExt("report.PDF"));
		assertEquals("unknown", ExtUtil.getExt("archive.xyz"));
		assertEquals("unknown", ExtUtil.getExt(".bashrc"));
		assertEquals("", ExtUtil.getExt(null));
		assertEquals("500 B", ExtUtil.getSize(500));
		// 1536 is 1.5 × 1024, 2621440 is 2.5 × 1024², and 1610612736 is 1.5 × 1024³.
		assertEquals("1.5 KB", ExtUtil.getSize(1536));
		assertEquals("2.5 MB", ExtUtil.getSize(2621440));
		assertEquals("1.5 GB", ExtUtil.getSize(1610612736L));
	}

	@Test
	void describesMailTypes() {
		assertEquals(",包含图片", MailType.IMG.toString());
		assertEquals(",包含附件", MailType.FILE.toString());
		assertEquals("发送文本消息", SendMailType.TEXT.toString());
		assertEquals("发送html消息", SendMailType.HTML.toString());
	}

	/**
	 * Minimal mutable TreeForm that holds the id, name and parent id exactly as given.
	 */
	static class Node implements TreeForm {
		private String id, name, parentId;

		Node(String id, String name, String parentId) {
			this.id = id;
			this.name = name;
			this.parentId = parentId;
		}

		public String getID() { return id; }
		public String getName() { return name; }
		public String getParentID() { return parentId; }
		public void setID(String ID) { id = ID; }
		public void setName(String name) { this.name = name; }
		public void setParentID(String parentID) { parentId = parentID; }
	}

	@Test
	void buildsAndReadsTreeValues() {
		ArrayList<TreeForm> nodes = new ArrayList<TreeForm>();
		nodes.add(new Node("1", "root", "0"));
		String one = TreeUtils.getTreeValue(nodes);
		assertEquals("~~1?quot;root?quot;0?quot;0", one);
		assertEquals("1~~root", TreeUtils.getSelectedValue(one));
		assertEquals("~~1?quot;root?quot;0?quot;1?quot;1", TreeUtils.getTreeValue(nodes, false, new String[] {"1"}));

		nodes.add(new Node("2", "leaf", "1"));
		// Once a second node is added, getSelectedValue yields an empty string for both overloads.
		assertEquals("", TreeUtils.getSelectedValue(TreeUtils.getTreeValue(nodes)));
		assertEquals("", TreeUtils.getSelectedValue(TreeUtils.getTreeValue(nodes, false)));
	}
}
