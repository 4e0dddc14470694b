package com.intellij.ide.access;

/** Where the licences that the licence list shows came from (the account or a licence server). */
public class LicenseSource {
}
