package com.lorsatro.libs.com.google.gson;

import com.lorsatro.libs.com.google.gson.reflect.TypeToken;

/**
 * Creates type adapters for a set of related types.
 *
 */
public interface TypeAdapterFactory {
  /**
   * Returns a type adapter for {@code type}, or null if this factory doesn't support {@code type}.
   */
  <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
