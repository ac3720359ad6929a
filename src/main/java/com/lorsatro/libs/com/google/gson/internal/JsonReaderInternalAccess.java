package com.lorsatro.libs.com.google.gson.internal;

import com.lorsatro.libs.com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Internal-only APIs of {@code JsonReader} to be used by Gson.
 */
public abstract class JsonReaderInternalAccess {
  /**
   * Not final and null until an implementation is assigned, so callers depend on that assignment
   * having happened first.
   */
  public static JsonReaderInternalAccess INSTANCE;

  /**
   * Changes the type of the current property name token to a string value.
   */
  public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
