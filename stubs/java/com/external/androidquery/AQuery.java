// Stands in for android-query's AQuery; images are handed on to Universal Image Loader.
package com.external.androidquery;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welvotec.util.http.ServerUrl;

public class AQuery extends AbstractAQuery<AQuery> {

	public AQuery(View root) {
		super(root);
	}

	/** Loads url into the current ImageView; fallbackId shows while loading and on failure. */
	public AQuery image(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId) {
		if (view instanceof ImageView) {
			ImageLoader loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
			}
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(memCache).cacheOnDisk(fileCache)
					.showImageOnLoading(fallbackId).showImageForEmptyUri(fallbackId)
					.showImageOnFail(fallbackId).build();
			loader.displayImage(url == null ? null : ServerUrl.rewrite(url), (ImageView) view, options);
		}
		return this;
	}
}
