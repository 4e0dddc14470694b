package com.intellij.ide.remote.session.handler;

/** What keeps a licence dialog button's text up to date (the component factory binds a button to it); its members are
 *  reached through the reflective table (ReflectionCache). */
public class ButtonTextBinder {
}
