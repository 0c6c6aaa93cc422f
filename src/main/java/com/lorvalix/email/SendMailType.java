/*
 * Two message formats, each with a readable label.
 */
package com.lorvalix.email;

public enum SendMailType {
	TEXT, HTML;

	@Override
	public String toString() {
		String message = null;
		switch (this) {
		case TEXT:
			message = "发送文本消息";
			break;
		case HTML:
			message = "发送html消息";
			break;
		}
		// Both constants are handled, so null is never returned.
		return message;
	}
}
