package com.intellij.ide.support.json;

/** A licence-server refusal that carries texts for the user (a message, its parts) and whether it names parameters. */
public class LicenseMessageError extends LicenseException {
  private final String primary;
  private final String extra;
  private final String secondary;
  private final boolean flag;

  public LicenseMessageError(String message, String primary, String extra, String secondary, boolean flag) {
    super(message);
    this.primary = primary;
    this.extra = extra;
    this.secondary = secondary;
    this.flag = flag;
  }
}
