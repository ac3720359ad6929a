/*
 * Declares two boolean checks, one for a field and one for a class.
 */
package com.lorsatro.libs.com.google.gson;

public interface ExclusionStrategy {
  boolean shouldSkipField(FieldAttributes f);

  boolean shouldSkipClass(Class<?> clazz);
}
