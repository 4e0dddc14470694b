// Stand-in for the IDE platform's account-information service types: the signed-in user's data, the licences and
// sign-in providers the account reports, and the listener told when the sign-in state changes (a message-bus topic).
package com.intellij.ui;

import com.intellij.util.messages.Topic;

import java.time.Instant;
import java.util.List;

public interface JBAccountInfoService {
  record JBAData(String first, String second, String third, String fourth) {
  }

  enum LicenseKind { TRIAL, FREE, STANDARD }

  enum LicenseeType { COMPANY, STUDENT, INDIVIDUAL, CLASSROOM, OPENSOURCE, UNKNOWN }

  record JbaLicense(String code, String productName, LicenseKind kind, LicenseeType licenseeType, String licenseeName,
                    Instant expirationDate) {
  }

  record JbaOAuthProvider(String first, String second, String third, String fourth) {
  }

  record JbaServiceConfiguration(String first, String second, String third, List<JbaOAuthProvider> providers) {
  }

  interface LicenseListResult {
    record LicenseList(List<JbaLicense> licenses) implements LicenseListResult {
    }
  }

  interface AuthStateListener {
    Topic<AuthStateListener> TOPIC = new Topic<>("account sign-in state", AuthStateListener.class);

    void authStateChanged(JBAData data);
  }
}
