// Stand-in for org.kymjs.kjframe.bitmap.BitmapCallBack: the outcome of a KJBitmap load, on the main thread.
package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapCallBack {

	public void onSuccess(Bitmap bitmap) {
	}

	public void onFailure(Exception e) {
	}
}
