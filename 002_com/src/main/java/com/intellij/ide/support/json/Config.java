package com.intellij.ide.support.json;

import com.intellij.account.data.ValueHolder;

/** Where the licence client keeps a licence (a licence file, LicenseFile): whether it is there, deleting, writing and reading it. */
public interface Config {
  boolean exists(long key);

  boolean delete(long key);

  void writeTo(ValueHolder valueHolder, long key) throws ErrorInfo;

  ValueHolder readAsset(int type, int modif, short lic);

  BuildRecord readRecord(int type, int modif, short lic);
}
