package com.intellij.ide.support.json;

import com.intellij.ide.support.AppInfoService;
import com.intellij.ide.support.Certificate2;

/** The licence client's profile of this product (RemoteApplication): the certificate it was made for. */
public class ExtensionHolder implements AppInfoService {
  private final Certificate2 certificate;

  public ExtensionHolder(long key, Certificate2 certificate) {
    this.certificate = certificate;
  }

  @Override
  public Certificate2 getEndpoint(int keyHigh, int keyMid, short keyLow) {
    return certificate;
  }
}
