package com.velbevo.app.util;

import java.util.Map;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velbevo.app.helpers.Other;

/** Shows pictures from URLs through the universal image loader. */
public class ImageUtils {

	/** Sets up the shared image loader the first time it is needed. */
	public static void init(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/**
	 * Loads url into view. defaultRes (a drawable, or 0 for none) shows while loading, for an
	 * empty url and when loading fails.
	 */
	public static void display(int defaultRes, String url, ImageView view) {
		init(view.getContext());
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, view, options);
	}

	public static void display(String url, ImageView view) {
		display(0, url, view);
	}

	/**
	 * Loads the picture the image map holds for this screen's density (Other.densityPx()),
	 * or url when the map has none.
	 */
	public static void setMapDisplay(int defaultRes, String url, ImageView view, Map<?, ?> imageMap) {
		Object mapUrl = imageMap == null ? null : imageMap.get(Other.densityPx());
		display(defaultRes, Utils.isNull(mapUrl) ? url : mapUrl.toString(), view);
	}

	/** As setMapDisplay; used by the challenge records. */
	public static void setMapDisplay121(int defaultRes, String url, ImageView view, Map<?, ?> imageMap) {
		setMapDisplay(defaultRes, url, view, imageMap);
	}
}
