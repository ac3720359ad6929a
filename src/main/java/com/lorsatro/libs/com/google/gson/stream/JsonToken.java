package com.lorsatro.libs.com.google.gson.stream;

/** Represents various tokens that can be encountered while reading from a {@link JsonReader}. */
public enum JsonToken {

  /** An opening square bracket ({@code [}). */
  BEGIN_ARRAY,

  /** A closing square bracket ({@code ]}). */
  END_ARRAY,

  /** An opening curly brace. */
  BEGIN_OBJECT,

  /** A closing curly brace. */
  END_OBJECT,

  /** A literal name (an object key). */
  NAME,

  /** A literal string. */
  STRING,

  /** A literal number. */
  NUMBER,

  /** A literal boolean. */
  BOOLEAN,

  /** A literal null. */
  NULL,

  /** End of the JSON document. */
  END_DOCUMENT,
}
