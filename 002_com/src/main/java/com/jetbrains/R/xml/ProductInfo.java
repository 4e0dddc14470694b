package com.jetbrains.R.xml;

/** One product entry of the server configuration. */
public class ProductInfo {
  private final String title;
  private final String code;
  private final String launcherPath;
  private final String version;

  public ProductInfo(String title, String code, String launcherPath, String version) {
    this.title = title;
    this.code = code;
    this.launcherPath = launcherPath;
    this.version = version;
  }
}
