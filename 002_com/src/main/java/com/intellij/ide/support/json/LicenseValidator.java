package com.intellij.ide.support.json;

/** Checks a licence against a product build. */
public class LicenseValidator {
}
