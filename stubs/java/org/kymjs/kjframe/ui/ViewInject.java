// Stand-in for org.kymjs.kjframe.ui.ViewInject: short toasts on the running application.
package org.kymjs.kjframe.ui;

import android.content.Context;
import android.widget.Toast;

public class ViewInject {

	public static void toast(String msg) {
		Toast.makeText(appContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/** The running Application, read from the framework's ActivityThread. */
	private static Context appContext() {
		try {
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("no running application", e);
		}
	}
}
