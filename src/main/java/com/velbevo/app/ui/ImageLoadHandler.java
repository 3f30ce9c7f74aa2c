/*
 * Handler that hands a Drawable, carried in message.obj by ImageLoadThread, to the stored
 * ImageCallback together with the URL it was built for. It runs the callback on the thread whose
 * Looper it bound when constructed.
 */
package com.velbevo.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
    ImageLoadHandler(CommodTwoDetaActivity.AsyncImageLoader loader,
                     CommodTwoDetaActivity.AsyncImageLoader.ImageCallback callback,
                     String s) {
        this.loader = loader;
        this.imageCallback = callback;
        this.imageUrl = s;
    }

    @Override
    public void handleMessage(Message message) {
        imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
    }

    private final CommodTwoDetaActivity.AsyncImageLoader.ImageCallback imageCallback;
    private final String imageUrl;
    final CommodTwoDetaActivity.AsyncImageLoader loader;
}
