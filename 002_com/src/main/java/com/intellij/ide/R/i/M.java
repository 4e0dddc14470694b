package com.intellij.ide.R.i;

/** The licence dialog's model, handed to an account connection and read from a consent response; its members are reached
 *  through the reflective table (ReflectionCache), whose keys name them. */
public class M {
}
