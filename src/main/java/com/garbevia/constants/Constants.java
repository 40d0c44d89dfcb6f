/*
 * Declares one public static final string constant, TAG, for other classes to read.
 */
package com.garbevia.constants;

public class Constants {
    public static final String TAG = "Tongxin";

}
