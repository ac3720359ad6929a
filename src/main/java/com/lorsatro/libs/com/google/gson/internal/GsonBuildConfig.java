package com.lorsatro.libs.com.google.gson.internal;

/** Contains information about the build of Gson. */
public final class GsonBuildConfig {
  /** The version of the Gson library. */
  public static final String VERSION = "2.10.1";

  /**
   * Private so this constant holder is never instantiated.
   */
  private GsonBuildConfig() {}
}
