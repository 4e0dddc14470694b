package com.intellij.ide.support.json;

import com.intellij.account.data.ValueHolder;

/** A licence the licence client holds (read from a licence file or granted by the account): its members are reached reflectively. */
public class LicenseItem implements ValueHolder {
}
