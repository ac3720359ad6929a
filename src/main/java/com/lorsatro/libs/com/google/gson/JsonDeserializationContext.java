package com.lorsatro.libs.com.google.gson;

import java.lang.reflect.Type;

/**
 * Context for deserialization that is passed to a custom deserializer during invocation of its
 * {@link JsonDeserializer#deserialize(JsonElement, Type, JsonDeserializationContext)} method.
 *
 */
public interface JsonDeserializationContext {

  /**
   * Invokes default deserialization on the specified object. It should never be invoked on {@code json}
   * element received in the {@link JsonDeserializer#deserialize(JsonElement, Type,
   * JsonDeserializationContext)} method.
   *
   * @param <T> parameter indicates the expected type to be returned
   * @param json The parsed JSON tree representation to deserialize
   * @param typeOfT The type of the Object to deserialize to
   * @return The deserialized Object
   * @throws JsonParseException if the parsed JSON is malformed
   */
  <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
