package com.lorsatro.libs.com.google.gson;

import java.lang.reflect.Type;

/**
 * Creates instances of a type when they are required during JSON deserialization.
 *
 * @param <T> The type of object to create.
 */
public interface InstanceCreator<T> {
  /**
   * Creates a default instance of the class specified as type.
   *
   * @param type the type of the object. This could be a regular {@code Class}
   *             instance or a {@code ParameterizedType} instance, for example.
   * @return a default instance for the specified type
   */
  T createInstance(Type type);
}
