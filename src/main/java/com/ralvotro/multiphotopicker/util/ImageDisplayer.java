/*
 * A single shared instance is built on the first getInstance call. It initialises the universal
 * image loader with its default configuration if that has not happened yet. It holds one set of
 * display options: the same placeholder for loading, empty and failed images, memory caching, and
 * EXIF-based rotation. displayBmp chooses a path and passes it to the loader as a file URI.
 */
package com.ralvotro.multiphotopicker.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.velbevo.app.R;

/**
 * Shows local picture files in image views through the universal image loader: the thumbnail
 * when there is one, else the picture itself.
 */
public class ImageDisplayer {

	private static ImageDisplayer instance;
	private DisplayImageOptions options;

	private ImageDisplayer(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			// The configuration gets the application context rather than the calling screen.
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pictures_no)
				.showImageForEmptyUri(R.drawable.pictures_no).showImageOnFail(R.drawable.pictures_no)
				.cacheInMemory(true).considerExifParams(true).build();
	}

	public static ImageDisplayer getInstance(Context context) {
		if (instance == null) {
			// The context only matters on the first call; later calls ignore it.
			instance = new ImageDisplayer(context);
		}
		return instance;
	}

	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
		String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		String uri = TextUtils.isEmpty(path) ? null : ImageDownloader.Scheme.FILE.wrap(path);
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
}
