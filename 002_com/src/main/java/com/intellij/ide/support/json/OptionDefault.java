package com.intellij.ide.support.json;

/** The default a licence's option takes when it isn't set (members reached reflectively). */
public class OptionDefault {
}
