// Stand-in for the IDE platform's consent action holder: keeps the last state array handed to it.
package com.intellij.ide.consent;

public final class ConsentAction {
  private static int[] state;

  private ConsentAction() {
  }

  public static void apply(int[] s) {
    state = s;
  }

  public static void update(int[] s) {
    state = s;
  }

  public static void store(int[] s) {
    state = s;
  }

  public static int[] current() {
    return state;
  }
}
