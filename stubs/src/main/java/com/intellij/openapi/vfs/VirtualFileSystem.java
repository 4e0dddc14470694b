// Stand-in for the IDE platform's virtual file systems: each names its files' URLs by its protocol.
package com.intellij.openapi.vfs;

public abstract class VirtualFileSystem {
  /** The local file system. */
  public static final VirtualFileSystem LOCAL = new VirtualFileSystem() {
    @Override
    public String getProtocol() {
      return "file";
    }
  };

  public abstract String getProtocol();
}
