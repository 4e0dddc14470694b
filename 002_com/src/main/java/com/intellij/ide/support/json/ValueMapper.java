package com.intellij.ide.support.json;

/** How a licence's entitlement value is read (members reached reflectively). */
public class ValueMapper {
}
