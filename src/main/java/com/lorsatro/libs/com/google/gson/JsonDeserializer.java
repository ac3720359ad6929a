package com.lorsatro.libs.com.google.gson;

import java.lang.reflect.Type;

/**
 * Interface representing a custom deserializer for Json.
 *
 * <p>Implementations can delegate deserialization of nested JSON elements to
 * {@link JsonDeserializationContext#deserialize(JsonElement, Type)}.
 *
 * @param <T> type for which the deserializer is being registered.
 */
public interface JsonDeserializer<T> {

  /**
   * Invoked during deserialization when a value of the specified type is encountered.
   *
   * <p>Invoking {@link JsonDeserializationContext#deserialize(JsonElement, Type)} on the same
   * {@code json} and type would call this method again.
   *
   * @param json The Json data being deserialized
   * @param typeOfT The type of the Object to deserialize to
   * @return a deserialized object of the specified type typeOfT which is a subclass of {@code T}
   * @throws JsonParseException if json is not in the expected format of {@code typeOfT}
   */
  T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException;
}
