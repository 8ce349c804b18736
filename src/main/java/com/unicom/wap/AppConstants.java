/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.unicom.wap;

public final class AppConstants {
}
