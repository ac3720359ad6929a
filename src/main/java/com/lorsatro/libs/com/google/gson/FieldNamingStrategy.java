/*
 * Turns a reflected Field into a String name chosen by each implementation.
 */
package com.lorsatro.libs.com.google.gson;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
  String translateName(Field f);
}
