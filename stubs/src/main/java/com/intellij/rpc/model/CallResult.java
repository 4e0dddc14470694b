// Stand-in for the remote-call protocol model's result of a call (RemoteCallHandler passes it on; no member is called).
package com.intellij.rpc.model;

public class CallResult {
}
