/*
 * Wraps one complaint image string per entry, with a single getter and setter.
 */
package com.velbevo.app.entity;

/**
 * 售后申请
 * @category com.velbevo.app.entity
 *
 */
public class ComplainImageList {
	
	private String complainImage;

	public String getComplainImage() {
		return complainImage;
	}

	public void setComplainImage(String complainImage) {
		this.complainImage = complainImage;
	}

	
}
