package com.intellij.ide.support.json;

/** The account's view of a release channel: the licences it lists (members reached reflectively). */
public class ChannelInfo {
}
