package com.a.a;

/**
 * Stand-in for the routing library's renamed route segment: its instruction text (a()) and its
 * length in metres (c()).
 */
public class f {
	private final String instruction;
	private final int distance;

	f(String instruction, int distance) {
		this.instruction = instruction;
		this.distance = distance;
	}

	public String a() {
		return instruction;
	}

	public int c() {
		return distance;
	}
}
