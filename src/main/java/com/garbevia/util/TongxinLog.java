/*
 * Wraps android.util.Log so every line uses Constants.TAG and starts with the caller's simple
 * class name in brackets. The Object overloads take the runtime class of the target.
 */
package com.garbevia.util;

import android.util.Log;

import com.garbevia.constants.Constants;

public class TongxinLog {

  public static void i(Object target, String msg) {
    i(target.getClass(), msg);
  }

  public static void i(Class clazz, String msg) {
    Log.i(Constants.TAG, "[" + clazz.getSimpleName() + "]" + msg);
  }

  public static void e(Object target, String msg, Throwable throwable) {
    e(target.getClass(), msg, throwable);
  }

  public static void e(Class clazz, String msg, Throwable throwable) {
    // For example, e(Foo.class, "load", new IOException("disk")) logs "[Foo]load#disk". A null
    // throwable leaves nothing after the "#".
    Log.e(Constants.TAG, "[" + clazz.getSimpleName() + "]" + msg + "#" + (throwable != null ? throwable.getMessage() : ""), throwable);
  }

}
