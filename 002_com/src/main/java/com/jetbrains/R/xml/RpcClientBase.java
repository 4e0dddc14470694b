package com.jetbrains.R.xml;

/** Base of the licence-server clients. */
public abstract class RpcClientBase {
}
