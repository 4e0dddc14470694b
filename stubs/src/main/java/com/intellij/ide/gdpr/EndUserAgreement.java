// Stand-in for the IDE platform's user agreement store: the accepted version and the agreement text of each product,
// kept in memory (none is accepted until the host records one).
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  private static final Map<String, Version> accepted = new ConcurrentHashMap<>();
  private static final Map<String, String> content = new ConcurrentHashMap<>();

  private EndUserAgreement() {
  }

  public static Version getAcceptedVersion(String productName) {
    return accepted.getOrDefault(productName, Version.UNKNOWN);
  }

  public static void updateContent(String productName, String text) {
    content.put(productName, text);
  }
}
