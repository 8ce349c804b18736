package com.d.a;

import android.view.View;

/**
 * Stand-in for the renamed item listener of the side-menu library: told which item view (an n) of
 * the menu e was clicked.
 */
public interface l {
	void a(View item);
}
