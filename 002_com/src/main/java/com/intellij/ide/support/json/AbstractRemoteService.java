package com.intellij.ide.support.json;

import com.intellij.ide.support.AppInfoService;
import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.Reference;

import java.util.function.Consumer;

/** The base of a licence-server service (TicketProxy): the profile and certificate it serves, and its tickets (obtain, prolong, release). */
public abstract class AbstractRemoteService implements Reference<Object> {
  private final AppInfoService appInfo;
  private final Certificate2 certificate;
  private final StringTable strings;

  protected AbstractRemoteService(int keyHigh, AppInfoService appInfo, int keyMid, short keyLow, Certificate2 certificate,
                                  StringTable strings) {
    this.appInfo = appInfo;
    this.certificate = certificate;
    this.strings = strings;
  }

  protected abstract String getServiceName(int keyHigh, int keyMid, short keyLow);

  public abstract void restoreTicket(int keyHigh, int keyMid, short keyLow);

  public abstract void refreshSession(int keyHigh, int keyLow);

  protected abstract TicketStatus prolongTicket(long key, BuildRecord ticket);

  protected abstract boolean releaseTicket(String serverUrl, int keyHigh, int keyMid, String ticketId, short keyLow);

  protected abstract BuildRecord obtainTicket(String serverUrl, Consumer consumer, long key)
    throws LicenseAccepted, LicenseMessageError, LicenseError, LicenseRetryable;
}
