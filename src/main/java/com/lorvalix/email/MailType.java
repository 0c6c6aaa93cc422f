/*
 * Two mail content kinds, each shown as a comma-led phrase.
 */
package com.lorvalix.email;

public enum MailType {

	IMG, FILE;

	@Override
	public String toString() {
		String message = null;
		switch (this) {
		case IMG:
			message = ",包含图片";
			break;
		// FILE takes this branch.
		default:
			message = ",包含附件";
			break;
		}
		return message;
	}
}
