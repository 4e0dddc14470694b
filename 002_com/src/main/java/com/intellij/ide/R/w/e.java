package com.intellij.ide.R.w;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The dialog that asks for a consent (i), for a product's display name; its content is set up through the reflective
 *  table (ReflectionCache). The long parameter carries a key of that table. */
class e extends DialogWrapper {
  final String displayName;
  final Consent consent;

  e(long key, String displayName, Consent consent) {
    super(true);
    this.displayName = displayName;
    this.consent = consent;
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }
}
