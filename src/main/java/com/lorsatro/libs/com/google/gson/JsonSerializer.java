package com.lorsatro.libs.com.google.gson;

import java.lang.reflect.Type;

/**
 * Interface representing a custom serializer for Json.
 *
 * @param <T> the type of the Object that will be serialized
 */
public interface JsonSerializer<T> {

  /**
   * Invoked during serialization when a value of the specified type is encountered.
   *
   * <p>Invoking {@link JsonSerializationContext#serialize(Object, Type)} on the {@code src}
   * object itself would call this method again.
   *
   * @param src the object that needs to be converted to Json.
   * @param typeOfSrc the actual type (fully genericized version) of the source object.
   * @return a JsonElement corresponding to the specified object.
   */
  JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
