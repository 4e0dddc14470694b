// Stand-in for the IDE platform's HTML pieces: text, raw HTML and elements that wrap their children.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class HtmlChunk {
  public static Element tag(String name) {
    return new Element(name, List.of());
  }

  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      public String toString() {
        return html;
      }
    };
  }

  /** Plain text, its HTML characters escaped. */
  public static HtmlChunk text(String text) {
    return raw(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
  }

  public static Element br() {
    return tag("br");
  }

  public static Element body() {
    return tag("body");
  }

  public static Element html() {
    return tag("html");
  }

  public Element wrapWith(Element element) {
    return element.child(this);
  }

  public static class Element extends HtmlChunk {
    private final String name;
    private final List<HtmlChunk> children;

    Element(String name, List<HtmlChunk> children) {
      this.name = name;
      this.children = children;
    }

    public Element addRaw(String html) {
      return child(raw(html));
    }

    public Element child(HtmlChunk chunk) {
      List<HtmlChunk> list = new ArrayList<>(children);
      list.add(chunk);
      return new Element(name, list);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("<").append(name).append('>');
      children.forEach(sb::append);
      return sb.append("</").append(name).append('>').toString();
    }
  }
}
