package com.prisario.music.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The base of every screen and dialog. A DialogFragment shown with a(FragmentManager, String) is a
 * dialog; added to a container it is a plain fragment. The short names answer the support library
 * calls the screens make.
 */
public class BaseFragment extends DialogFragment {
	public Activity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
		a(savedInstanceState);
	}

	/** Called from onCreate. */
	public void a(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	/** The fragment's view, returned by onCreateView. */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		u();
	}

	/** Called from onResume. */
	public void u() {
	}

	@Override
	public void onDestroy() {
		v();
		super.onDestroy();
	}

	/** Called from onDestroy. */
	public void v() {
	}

	@Override
	public void onDestroyView() {
		h();
		super.onDestroyView();
	}

	/** Called from onDestroyView. */
	public void h() {
	}

	public void a() {
		dismiss();
	}

	public void a(FragmentManager manager, String tag) {
		show(manager, tag);
	}

	public String a(int resId) {
		return getString(resId);
	}

	public String a(int resId, Object... formatArgs) {
		return getString(resId, formatArgs);
	}

	public void a(Intent intent) {
		startActivity(intent);
	}

	public void b(Intent intent) {
		startActivity(intent);
	}

	public void f(Bundle args) {
		setArguments(args);
	}

	public Bundle j() {
		return getArguments();
	}

	public Resources k() {
		return getResources();
	}

	/** The fragment manager of the dialogs this fragment opens; they reach it back through n(). */
	public FragmentManager m() {
		return getChildFragmentManager();
	}

	public BaseFragment n() {
		return (BaseFragment) getParentFragment();
	}
}
