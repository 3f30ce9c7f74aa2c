package com.ralvotro.multiphotopicker.model;

import java.io.Serializable;

/**
 * One picture of the phone's media store: its id, its thumbnail file (may be null), its file, and
 * whether the user picked it. Serializable so a bucket's list travels in an Intent.
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imageId;
	public String thumbnailPath;
	public String sourcePath;
	public boolean isSelected = false;
}
