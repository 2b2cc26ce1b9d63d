/*
 * Abstract class with a private constructor, so it is never instantiated and can't be extended
 * from outside.
 */
package com.pelmenex.x;

public abstract class SETUP_GUIDE {

    private SETUP_GUIDE() {

    }
}
