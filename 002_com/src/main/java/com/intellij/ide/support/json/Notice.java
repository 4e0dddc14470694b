package com.intellij.ide.support.json;

/** A licence notice. */
public class Notice {
}
