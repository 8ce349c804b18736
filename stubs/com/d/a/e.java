package com.d.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the renamed side menu (drawer) of the side-menu library: puts the given menu view in a
 * hidden panel over the left of the activity's content; a() opens or closes it, b() closes it.
 * Clicking one of its item views (n) closes the menu and tells the l listener.
 */
public class e {
	private final FrameLayout panel;
	private final l listener;
	private View attached, hidden;
	private int hiddenVisibility;

	/** Call after the activity's setContentView. */
	public e(Activity activity, View menu, l listener) {
		this.listener = listener;
		panel = new FrameLayout(activity);
		panel.setBackgroundColor(Color.WHITE);
		panel.setClickable(true);
		panel.setVisibility(View.GONE);
		panel.addView(menu);
		int width = (int) (260 * activity.getResources().getDisplayMetrics().density);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel, new FrameLayout.LayoutParams(width, -1, Gravity.START));
		listenToItems(menu);
	}

	private void listenToItems(View view) {
		if (view instanceof n)
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View item) {
					b();
					listener.a(item);
				}
			});
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				listenToItems(((ViewGroup) view).getChildAt(i));
	}

	/** The view is hidden while the menu is open and gets its own visibility back when it closes. */
	public void attachView(View view) {
		attached = view;
	}

	public boolean isMenuVisible() {
		return panel.getVisibility() == View.VISIBLE;
	}

	/** Opens the menu, or closes it when open. */
	public void a() {
		if (isMenuVisible()) {
			b();
			return;
		}
		hidden = attached;
		if (hidden != null) {
			hiddenVisibility = hidden.getVisibility();
			hidden.setVisibility(View.GONE);
		}
		panel.setVisibility(View.VISIBLE);
		panel.bringToFront();
	}

	/** Closes the menu. */
	public void b() {
		if (!isMenuVisible())
			return;
		panel.setVisibility(View.GONE);
		if (hidden != null)
			hidden.setVisibility(hiddenVisibility);
		hidden = null;
	}
}
