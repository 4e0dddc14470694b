package com.intellij.ide.remote.session.handler;

/** A page (card) of a dialog shown or answered. */
public class CardEvent {
}
