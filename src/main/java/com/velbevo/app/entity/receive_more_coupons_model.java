/*
 * Carries four strings, image_more, text_Information, text_Originally and text_now, each stored
 * and returned unchanged by its own getter and setter. The accessors are declared in a different
 * order from the fields, which has no effect.
 */
package com.velbevo.app.entity;

public class receive_more_coupons_model {

	/**
	 * All four fields start as null until set. Nothing converts or checks their contents, so empty
	 * strings and nulls pass straight through to whoever reads them.
	 */
	private String image_more;
	private String text_Information;
	private String text_Originally;
	private String text_now;

	public String getText_Information() {
		return text_Information;
	}

	public void setText_Information(String text_Information) {
		this.text_Information = text_Information;
	}

	public String getText_now() {
		return text_now;
	}

	public void setText_now(String text_now) {
		this.text_now = text_now;
	}

	public String getText_Originally() {
		return text_Originally;
	}

	public void setText_Originally(String text_Originally) {
		this.text_Originally = text_Originally;
	}

	public String getImage_more() {
		return image_more;
	}

	public void setImage_more(String image_more) {
		this.image_more = image_more;
	}
}
