/*
 * Tracks one visible flag and reports each show, hide or toggle to a single listener. A no-op
 * listener stands in when none is set, so the notify calls never meet null.
 */
package com.valdetra.util;

public class HideViewerHolder {

	private OnVisibleChangeListener mListener;
	private OnVisibleChangeListener mDummpListener = new OnVisibleChangeListener() {

		@Override
		public void onVisibleChange(boolean isVisible) {
		}
	};
	{
		mListener = mDummpListener;
	}
	private boolean isVisible = false;

	public interface OnVisibleChangeListener {
		void onVisibleChange(boolean isVisible);
	}

	public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
		// Passing null restores the no-op listener rather than storing null.
		mListener = listener != null ? listener : mDummpListener;
	}

	public void show() {
		isVisible = true;
		// Notifies even when the flag was already true, so repeated show calls repeat the
		// callback.
		mListener.onVisibleChange(isVisible);
	}

	public void hide() {
		isVisible = false;
		mListener.onVisibleChange(isVisible);
	}

	public void toggle() {
		if (isVisible()) {
			hide();
		} else {
			show();
		}
	}

	public boolean isVisible() {
		return isVisible;
	}

}
