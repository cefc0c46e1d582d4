package com.brirafen.app;

/** Build constants (the Maven build generates none). CLIENT_ID is the redacted client id. */
public final class BuildConfig {
  public static final String CLIENT_ID = "YOUR_CLIENT_ID";

  private BuildConfig() {
  }
}
