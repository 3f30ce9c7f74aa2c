/*
 * Holds three image strings, img1b to img3b, each with its own getter and setter; unset ones stay
 * null and print as null in toString.
 */
package com.velbevo.app.model;

public class ImageMapBean {

	private String img1b;
	private String img2b;
	private String img3b;

	public String getImg1b() {
		return img1b;
	}

	public void setImg1b(String img1b) {
		this.img1b = img1b;
	}

	public String getImg2b() {
		return img2b;
	}

	public void setImg2b(String img2b) {
		this.img2b = img2b;
	}

	public String getImg3b() {
		return img3b;
	}

	public void setImg3b(String img3b) {
		this.img3b = img3b;
	}

	@Override
	public String toString() {
		return "ImageMapBean [img1b=" + img1b + ", img2b=" + img2b + ", img3b=" + img3b + "]";
	}

}
