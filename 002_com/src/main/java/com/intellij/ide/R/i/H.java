package com.intellij.ide.R.i;

import com.intellij.ide.R.p.i;

/** An action of a licence notification as ir reads it from the licence server's XML: its name and the URL it opens. */
class H implements i {
  final String name;
  final String url;

  H(String name, String url) {
    this.name = name;
    this.url = url;
  }
}
