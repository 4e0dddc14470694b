package com.intellij.ide.access.checks;

/** What drives the pages of a confirmation or onboarding dialog. */
public interface Controller {
}
