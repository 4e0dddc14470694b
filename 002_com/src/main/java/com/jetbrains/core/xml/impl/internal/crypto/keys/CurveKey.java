package com.jetbrains.core.xml.impl.internal.crypto.keys;

/** A curve key. */
public class CurveKey extends KeyHolder {
}
