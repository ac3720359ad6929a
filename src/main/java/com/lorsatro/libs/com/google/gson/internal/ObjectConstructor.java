package com.lorsatro.libs.com.google.gson.internal;

/** Defines a generic object construction factory. **/
public interface ObjectConstructor<T> {
  /**
   * Constructs an object.
   */
  T construct();
}
