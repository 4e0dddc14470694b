package com.intellij.ide.remote.session.handler;

/** One subscription tip: its id and its text. */
public class OptionItem {
  private final String id;
  private final String text;

  public OptionItem(String id, String text) {
    this.id = id;
    this.text = text;
  }

  public String getId() {
    return id;
  }

  public String getText() {
    return text;
  }
}
