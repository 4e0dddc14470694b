// Stand-in for the IDE platform's localisation-context annotations.
package com.intellij.openapi.util;

public interface NlsContexts {
  @interface DetailedDescription {
  }

  @interface NotificationContent {
  }

  @interface NotificationTitle {
  }

  @interface Label {
  }

  @interface ConfigurableName {
  }

  @interface Button {
  }

  @interface Checkbox {
  }

  @interface RadioButton {
  }
}
