/*
 * Configures the Universal Image Loader singleton with a three-thread LIFO queue, an MD5-named
 * unlimited disk cache in a chosen or default directory, and a memory cache sized from the device
 * memory class. Either initImageLoader variant destroys any earlier setup before applying the new
 * configuration.
 */
package com.velbevo.app.util.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.velbevo.app.util.Paths;

import java.io.File;

/**
 *  ImageLoader初始化
 * */
public class ImageLoaderUtil {
	
	/**
	 * 初始化ImageLoader 且指定存储目录
	 */
	public static ImageLoader initImageLoader(Context context,ImageLoader imageLoader,String flt){
		// The argument passed in is overwritten; callers must use the returned singleton.
		imageLoader = ImageLoader.getInstance();
		// Destroying first lets a new configuration, such as another cache directory, replace the
		// current one.
		if (imageLoader.isInited())imageLoader.destroy();
		imageLoader.init(initImageLoaderConfig(context,flt));
		return imageLoader ;
	}
	
	/**
	 * 初始化ImageLoader
	 */
	public static ImageLoader initImageLoader(Context context,ImageLoader imageLoader){
		imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited())imageLoader.destroy();
		imageLoader.init(initImageLoaderConfig(context));
		return imageLoader ;
	}
	/**
	 * 配置对象(默认目录)
	 */
	public static ImageLoaderConfiguration initImageLoaderConfig(Context context){
		return initImageLoaderConfig(context,Paths.networkCacheDirectory());
	}
	/**
	 * 配置对象(自定义目录)
	 */
	private static ImageLoaderConfiguration initImageLoaderConfig(Context context,String flt){
		// Priority is NORM_PRIORITY - 2, i.e. 3. LIFO makes the most recently requested images
		// load first, and the disk cache never evicts files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
		.memoryCacheSize(getMemoryCacheSize(context))
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.discCache(new UnlimitedDiskCache(
				new File(flt))).tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
		return config;
	}

	/**取应用可用内存的八分之一用作图片内存缓存
	*/
	private static int getMemoryCacheSize(Context context) {
		int memCacheSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
					.getMemoryClass();
			// Integer division comes first: a 64 MB memory class gives 8 MB and a 20 MB class
			// gives 2 MB, while any class below 8 gives 0.
			memCacheSize = memClass / 8 * 1024 * 1024;
		} else {
			// Fixed 2 MB for API levels without getMemoryClass.
			memCacheSize = 2 * 1024 * 1024;
		}
		return memCacheSize;
	}
}
