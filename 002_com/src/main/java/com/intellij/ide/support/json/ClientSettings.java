package com.intellij.ide.support.json;

/** The licence client's settings (members reached reflectively). */
public class ClientSettings {
}
