package com.intellij.ide.remote.session.handler;

/** What a licence dialog's button, link or card acts on when it is pressed; its members are reached through the
 *  reflective table (ReflectionCache). */
public class ActionHandler {
}
