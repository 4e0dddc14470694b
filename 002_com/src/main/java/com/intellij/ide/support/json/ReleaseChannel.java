package com.intellij.ide.support.json;

/** A licence bound to a release channel. */
public class ReleaseChannel extends LicenseItem {
}
