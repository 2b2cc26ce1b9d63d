/*
 * Declares an empty public class with no members.
 */
package com.pelmenex.x;

public class DEV_TODO {
}
