// Stand-in for the IDE platform's extended product information: the subscription form and tips it offers, whether it is
// an early-access build, its build date and its major release date.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public abstract String getSubscriptionFormId();

  public abstract boolean areSubscriptionTipsAvailable();

  public abstract boolean isEAP();

  /** The release date of this major version (system property idea.major.release.date, yyyy-MM-dd; else today). */
  public java.util.Calendar getMajorReleaseBuildDate() {
    return date("idea.major.release.date");
  }

  /** The date this build was made (system property idea.build.date, yyyy-MM-dd; else today). */
  public java.util.Calendar getBuildTime() {
    return date("idea.build.date");
  }

  private static java.util.Calendar date(String property) {
    java.util.Calendar date = java.util.Calendar.getInstance();
    String value = System.getProperty(property);
    if (value != null) {
      date.setTime(java.sql.Date.valueOf(value));
    }
    return date;
  }
}
