// Stand-in for the IDE platform's account record type (com.intellij.storage passes it; no member is called).
package com.intellij.account.record;

public interface Record {
}
