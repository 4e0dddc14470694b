package com.intellij.ide.support.json;

import java.util.Date;

/** A product build: its name, key and release date, as a licence validator checks it. */
public class BuildRecord {
  private final String name;
  private final long key;
  private final Date releaseDate;

  public BuildRecord(String name, long key, Date releaseDate) {
    this.name = name;
    this.key = key;
    this.releaseDate = releaseDate;
  }
}
