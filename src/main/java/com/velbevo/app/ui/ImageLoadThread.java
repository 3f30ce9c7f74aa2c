/*
 * Background thread that loads one image through the loader and caches it in loader.imageCache
 * under its URL. The cache entry is a SoftReference, so the garbage collector may reclaim it under
 * memory pressure. The thread then posts the Drawable as message 0 to the handler, whose thread
 * runs the callback.
 */
package com.velbevo.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageLoadThread extends Thread {
    @Override
    public void run() {
        Drawable drawable = loader.loadImageFromUrl(imageUrl);
        loader.imageCache.put(imageUrl,
                new SoftReference<Drawable>(drawable));
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
    }

    ImageLoadThread(CommodTwoDetaActivity.AsyncImageLoader loader, String s, Handler handler) {
        this.loader = loader;
        this.imageUrl = s;
        this.handler = handler;
    }

    private final String imageUrl;
    private final Handler handler;
    final CommodTwoDetaActivity.AsyncImageLoader loader;
}
