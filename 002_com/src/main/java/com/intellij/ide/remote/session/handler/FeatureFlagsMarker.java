package com.intellij.ide.remote.session.handler;

/** A remote-session item that marks the feature flags. */
public class FeatureFlagsMarker implements RemoteItem {
}
