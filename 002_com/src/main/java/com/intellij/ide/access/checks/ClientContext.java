package com.intellij.ide.access.checks;

import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.Reference;
import com.intellij.ide.support.json.ChangeEvent;

import java.util.Collection;

/** The client session that the access checks, their dialogs and the remote-session handlers are run for (the remote proxies). */
public interface ClientContext {
  Certificate2 getCertificate(long key);

  DialogContent obtainDescriptor(int keyHigh, int keyMiddle, short keyLow);

  Certificate2 getTarget(int keyHigh, int keyMiddle, short keyLow);

  Collection collectEntries(long key);

  ChangeEvent createEvent(Certificate2 certificate, long key);

  boolean containsItem(int keyHigh, int keyMiddle, short keyLow, Certificate2 certificate);

  Collection listChildren(Certificate2 certificate, long key);

  ChangeEvent buildEvent(Certificate2 certificate, Reference value, long key);

  String describeItem(Certificate2 certificate, long key);

  void removeItem(long key, Certificate2 certificate);

  void startAsync(int keyHigh, int keyMiddle, boolean bindingHierarchy, short keyLow);
}
