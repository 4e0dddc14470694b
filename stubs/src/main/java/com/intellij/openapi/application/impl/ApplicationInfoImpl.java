// Stand-in for the IDE platform's product information read from its product file: this product names no subscription form
// (system property idea.subscription.form.id) and offers no subscription tips unless idea.subscription.tips is true; it
// is a release build, not an early-access one.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

public class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  /** The product's version name: the system property idea.version.name, else the full product name. */
  public String getVersionName() {
    return System.getProperty("idea.version.name", com.intellij.openapi.application.ApplicationNamesInfo.getInstance().getFullProductName());
  }

  /** The product's full name (ApplicationNamesInfo). */
  public String getFullApplicationName() {
    return com.intellij.openapi.application.ApplicationNamesInfo.getInstance().getFullProductName();
  }

  @Override
  public boolean isEAP() {
    return false;
  }

  @Override
  public String getSubscriptionFormId() {
    return System.getProperty("idea.subscription.form.id");
  }

  @Override
  public boolean areSubscriptionTipsAvailable() {
    return Boolean.getBoolean("idea.subscription.tips");
  }
}
