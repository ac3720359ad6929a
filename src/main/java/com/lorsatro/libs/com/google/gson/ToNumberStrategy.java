/*
 * Reads one Number from a JsonReader, possibly throwing IOException while reading.
 */
package com.lorsatro.libs.com.google.gson;

import com.lorsatro.libs.com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface ToNumberStrategy {
  Number readNumber(JsonReader in) throws IOException;
}
