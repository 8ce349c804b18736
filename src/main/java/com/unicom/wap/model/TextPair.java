/*
 * Holds two strings in public fields, set directly after default construction.
 */
package com.unicom.wap.model;

public class TextPair {
    public String first;
    public String second;
}
