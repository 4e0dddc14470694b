package com.intellij.ide.R.i.R;

import com.intellij.i.i.U;
import com.intellij.ide.R.p.R3;
import com.intellij.ide.R.p.RM;
import com.intellij.ide.R.p.Rf;

/** What x's connection gave: the session and its result, or the licence server and its session state; x reads them
 *  through the reflective table (ReflectionCache). */
class J {
  final com.intellij.ide.R.z source;
  final R3 result;
  final U state;

  J(RM session, R3 result) {
    this.source = session;
    this.result = result;
    this.state = null;
  }

  J(Rf server, U state) {
    this.source = server;
    this.result = null;
    this.state = state;
  }
}
