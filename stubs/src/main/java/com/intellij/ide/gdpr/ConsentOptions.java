// Stand-in for the IDE platform's consent options: the data-sharing consents the user was asked for, kept in memory (the
// launcher asks for none, so none is kept), and the condition that picks the consent to early-access feedback.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private static final String EAP_FEEDBACK = "eap.feedback";

  private final List<Consent> consents = new ArrayList<>();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> EAP_FEEDBACK.equals(consent.getId());
  }

  /** The kept consents that match, and whether any of them must still be confirmed (this launcher asks for none). */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    List<Consent> matching = new ArrayList<>();
    for (Consent consent : consents) {
      if (filter.test(consent)) {
        matching.add(consent);
      }
    }
    return new Pair<>(matching, false);
  }
}
