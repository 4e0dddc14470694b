package com.intellij.ide.remote.session.handler;

/** What owns an onboarding dialog and hands it its titles and pages. */
public class DialogOwner {
}
