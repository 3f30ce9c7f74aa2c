// Stand-in for kjframe's binding of @BindView fields: sets each marked field to the view found under root.
package org.kymjs.kjframe.ui;

import java.lang.reflect.Field;

import android.view.View;

public class AnnotateUtil {

	/**
	 * For every field of holder's class and its superclasses that carries @BindView, sets it to
	 * root.findViewById(id) (null when root holds no such view).
	 */
	public static void initBindView(Object holder, View root) {
		for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				BindView bind = field.getAnnotation(BindView.class);
				if (bind == null) {
					continue;
				}
				View view = root.findViewById(bind.id());
				try {
					field.setAccessible(true);
					field.set(holder, view);
				} catch (Exception e) {
					throw new RuntimeException("cannot bind " + c.getName() + "."
							+ field.getName() + " to " + view, e);
				}
			}
		}
	}
}
