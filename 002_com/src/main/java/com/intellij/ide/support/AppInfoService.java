package com.intellij.ide.support;

/** The licence client's profile of this product: what the ticket and session proxies are kept for (members reached reflectively). */
public interface AppInfoService {
  Certificate2 getEndpoint(int keyHigh, int keyMid, short keyLow);
}
