package com.intellij.ide.R.p;

/** A kind of host value (com.intellij.i.i.U) that the proxy handler (it) tells apart; its members are reached through the
 *  reflective table (ReflectionCache), whose keys name them. */
public class Rl extends com.intellij.i.i.U {
}
