package com.intellij.ide.support.json;

/** One scheduled check of a licence session's current licence (members reached reflectively): the session, the licence, the delay. */
public class SyncWorker {
  private final CollabSession session;
  private final LicenseItem item;
  private final long delay;

  public SyncWorker(long key, CollabSession session, LicenseItem item, long delay) {
    this.session = session;
    this.item = item;
    this.delay = delay;
  }
}
