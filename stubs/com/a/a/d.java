package com.a.a;

/**
 * Stand-in for the routing library's renamed travel mode.
 */
public enum d {
	DRIVING
}
