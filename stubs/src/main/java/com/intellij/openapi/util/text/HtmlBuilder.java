// Stand-in for the IDE platform's HTML builder: appends pieces in order.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public class HtmlBuilder {
  private final List<HtmlChunk> chunks = new ArrayList<>();

  public HtmlBuilder append(HtmlChunk chunk) {
    chunks.add(chunk);
    return this;
  }

  /** Appends plain text, its HTML characters escaped. */
  public HtmlBuilder append(String text) {
    return append(HtmlChunk.text(text));
  }

  /** Appends a line break. */
  public HtmlBuilder br() {
    return append(HtmlChunk.br());
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    HtmlChunk.Element result = element;
    for (HtmlChunk chunk : chunks) result = result.child(chunk);
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    chunks.forEach(sb::append);
    return sb.toString();
  }
}
