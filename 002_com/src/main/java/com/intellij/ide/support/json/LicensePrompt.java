package com.intellij.ide.support.json;

/** What asks the user about a refused ticket request (members reached reflectively). */
public class LicensePrompt {
}
