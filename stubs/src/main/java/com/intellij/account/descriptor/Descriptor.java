// Stand-in for the IDE platform's account descriptor type (com.intellij.storage passes it; no member is called).
package com.intellij.account.descriptor;

public interface Descriptor {
}
