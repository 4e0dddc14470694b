package com.intellij.ide.R;

/** An item that a licence dialog's client context lists: a session to the account (p.RM) or to a licence server (p.Rf);
 *  its members are reached through the reflective table (ReflectionCache). */
public class z {
}
