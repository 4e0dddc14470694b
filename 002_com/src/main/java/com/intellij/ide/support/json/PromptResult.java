package com.intellij.ide.support.json;

/** The user's answer to a licence prompt (members reached reflectively). */
public class PromptResult {
}
