// Stand-in for the IDE platform's browser launcher: opens the address in the desktop's browser where there is one, else logs it.
package com.intellij.ide;

import com.intellij.openapi.diagnostic.Logger;

import java.awt.Desktop;
import java.net.URI;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    try {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(new URI(url));
        return;
      }
    }
    catch (Exception e) {
      Logger.getInstance(BrowserUtil.class).warn("cannot open " + url + ": " + e);
      return;
    }
    Logger.getInstance(BrowserUtil.class).info("open in browser: " + url);
  }
}
