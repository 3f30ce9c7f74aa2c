// Stands in for android-query's AbstractAQuery: picks a view by id and acts on it, chaining.
package com.external.androidquery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxCallback;

import java.lang.reflect.Method;

public abstract class AbstractAQuery<T extends AbstractAQuery<T>> {
	private final Activity act;
	private final View root;
	protected View view;
	private Dialog progress;

	public AbstractAQuery(Activity act) {
		this.act = act;
		this.root = null;
	}

	public AbstractAQuery(View root) {
		this.act = null;
		this.root = root;
		this.view = root;
	}

	@SuppressWarnings("unchecked")
	protected T self() {
		return (T) this;
	}

	public Context getContext() {
		return act != null ? act : root.getContext();
	}

	/** Makes the view with this id (under the activity or root view) the current one. */
	public T id(int id) {
		view = act != null ? act.findViewById(id) : root.findViewById(id);
		return self();
	}

	public T id(View view) {
		this.view = view;
		return self();
	}

	public View getView() {
		return view;
	}

	public Button getButton() {
		return (Button) view;
	}

	public ImageView getImageView() {
		return (ImageView) view;
	}

	public TextView getTextView() {
		return (TextView) view;
	}

	public EditText getEditText() {
		return (EditText) view;
	}

	public ListView getListView() {
		return (ListView) view;
	}

	public Spinner getSpinner() {
		return (Spinner) view;
	}

	public T text(int resid) {
		if (view instanceof TextView) {
			((TextView) view).setText(resid);
		}
		return self();
	}

	/** A click calls handler's public method: name(View) when it has one, else name(). */
	public T clicked(final Object handler, final String method) {
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Method m;
						try {
							m = handler.getClass().getMethod(method, View.class);
							m.invoke(handler, v);
						} catch (NoSuchMethodException e) {
							m = handler.getClass().getMethod(method);
							m.invoke(handler);
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		}
		return self();
	}

	/** The dialog is shown while the next ajax request runs. */
	public T progress(Dialog dialog) {
		progress = dialog;
		return self();
	}

	public <K> T ajax(AjaxCallback<K> callback) {
		callback.progress(progress);
		progress = null;
		callback.async(getContext());
		return self();
	}
}
