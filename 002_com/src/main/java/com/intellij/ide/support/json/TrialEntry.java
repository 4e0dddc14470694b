package com.intellij.ide.support.json;

import com.intellij.account.data.ValueHolder;

import java.util.Date;

/** A trial read from a licence file: its name, key, product name and dates. */
public class TrialEntry implements ValueHolder {
  private final String name;
  private final long key;
  private final String productName;
  private final Date start;
  private final Date issued;

  public TrialEntry(String name, long key, String productName, Date start, Date issued) {
    this.name = name;
    this.key = key;
    this.productName = productName;
    this.start = start;
    this.issued = issued;
  }
}
