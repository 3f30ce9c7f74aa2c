// Stand-in for org.kymjs.kjframe.KJBitmap: loads an image over loopj android-async-http 1.4.4 and shows it in an ImageView.
package org.kymjs.kjframe;

import org.apache.http.Header;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;

public class KJBitmap {
	private final AsyncHttpClient mClient = new AsyncHttpClient();

	/**
	 * Fetches url (through the app's HTTP client, which applies vgo.server), sets the picture on
	 * view when it is an ImageView, then tells callback.
	 */
	public void display(final View view, String url, final BitmapCallBack callback) {
		mClient.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] data) {
				Bitmap bitmap = data == null ? null
						: BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap == null) {
					callback.onFailure(new Exception("not an image"));
					return;
				}
				if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(bitmap);
				}
				callback.onSuccess(bitmap);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
				callback.onFailure(error instanceof Exception ? (Exception) error
						: new Exception(error));
			}
		});
	}
}
