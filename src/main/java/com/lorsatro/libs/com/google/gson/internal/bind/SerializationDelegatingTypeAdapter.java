package com.lorsatro.libs.com.google.gson.internal.bind;

import com.lorsatro.libs.com.google.gson.TypeAdapter;

/**
 * A type adapter that exposes the adapter it delegates serialization to.
 */
public abstract class SerializationDelegatingTypeAdapter<T> extends TypeAdapter<T> {
  /**
   * Returns the adapter that actually writes values, so callers can look past this wrapper.
   */
  public abstract TypeAdapter<T> getSerializationDelegate();
}
