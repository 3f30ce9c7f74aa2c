package com.velbevo.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The base of the app's content fragments: reads the arguments (initBundle), builds the view
 * (initView), then loads the data (initData) and wires the listeners (setListener) once the host
 * activity is ready. mActivity is the host activity.
 */
public abstract class BaseFragment extends Fragment {
	protected Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		initBundle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		setListener();
	}

	protected abstract void initBundle();

	protected abstract View initView();

	protected abstract void initData();

	protected abstract void setListener();
}
