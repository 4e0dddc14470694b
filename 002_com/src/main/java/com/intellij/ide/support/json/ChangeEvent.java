package com.intellij.ide.support.json;

import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.Reference;

/** A change of the licence settings that the access checks look up for a certificate: the entity it concerns. */
public class ChangeEvent {
  private final Certificate2 certificate;
  private final Reference reference;
  private final boolean added;
  private final boolean flag;

  public ChangeEvent(long key, Certificate2 certificate, Reference reference, boolean added, boolean flag) {
    this.certificate = certificate;
    this.reference = reference;
    this.added = added;
    this.flag = flag;
  }

  public ChangeEvent(int keyHigh, Certificate2 certificate, int keyMid, short keyLow) {
    this(keyHigh, certificate, null, false, false);
  }
}
