package com.intellij.ide.subscription;

import com.intellij.ide.support.Certificate2;

/** The certificate under the name the subscription tips service gives it. */
public class Owner extends Certificate2 {
}
