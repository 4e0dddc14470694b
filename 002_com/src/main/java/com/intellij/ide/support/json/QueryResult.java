package com.intellij.ide.support.json;

/** The account's answer to a licence session's request: the licences and their check times (members reached reflectively). */
public class QueryResult {
}
