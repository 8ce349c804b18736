/*
 * Holds the shadow-layer values that WAPEditText passes to setShadowLayer.
 */
package com.unicom.wap.ui;

public class ShadowStyle 
{
	public int color = 0;
	public int dx = 0; // 可能为负数
	public int dy = 0;

	public int radius = 0;
}
