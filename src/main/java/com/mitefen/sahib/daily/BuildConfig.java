package com.mitefen.sahib.daily;

public final class BuildConfig {
  /** Whether this build is debuggable. */
  public static final boolean DEBUG = true;
}
