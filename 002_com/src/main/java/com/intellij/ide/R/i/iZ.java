package com.intellij.ide.R.i;

import com.intellij.ide.R.p.A;
import com.intellij.ide.R.p.i_;

import java.util.List;

/** A licence notification as ir reads it from the licence server's XML: its level, id, group, title and actions (H). */
class iZ implements i_ {
  final A level;
  final String id;
  final String groupId;
  final String title;
  final List actions;

  iZ(A level, String id, String groupId, String title, List actions) {
    this.level = level;
    this.id = id;
    this.groupId = groupId;
    this.title = title;
    this.actions = actions;
  }
}
