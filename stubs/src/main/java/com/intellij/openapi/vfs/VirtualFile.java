// Stand-in for the IDE platform's virtual file: by default a file of the local file system, by its path; a file system of
// its own (such as the thin client's files of the backend) overrides what it serves. It holds user data by key.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.Key;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VirtualFile {
  private final Path file;
  private final Map<Key<?>, Object> userData = new ConcurrentHashMap<>();

  public VirtualFile(Path file) {
    this.file = file;
  }

  protected VirtualFile() {
    this(null);
  }

  public String getName() {
    return file.getFileName() != null ? file.getFileName().toString() : file.toString();
  }

  /** The part of the name after its last dot; null where the name has none. */
  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public boolean isDirectory() {
    return Files.isDirectory(file);
  }

  public String getPath() {
    return file.toString();
  }

  public VirtualFileSystem getFileSystem() {
    return VirtualFileSystem.LOCAL;
  }

  public String getUrl() {
    return VirtualFileManager.constructUrl(getFileSystem().getProtocol(), getPath());
  }

  public String getPresentableUrl() {
    return getPath();
  }

  /** The path with links resolved; the path itself where it can't be resolved. */
  public String getCanonicalPath() {
    try {
      return file.toRealPath().toString().replace('\\', '/');
    }
    catch (IOException e) {
      return getPath();
    }
  }

  public boolean isValid() {
    return Files.exists(file);
  }

  public boolean isWritable() {
    return Files.isWritable(file);
  }

  public long getLength() {
    try {
      return Files.size(file);
    }
    catch (IOException e) {
      return 0;
    }
  }

  public VirtualFile getParent() {
    Path parent = file.getParent();
    return parent == null ? null : new VirtualFile(parent);
  }

  public VirtualFile[] getChildren() {
    try (var children = Files.list(file)) {
      return children.map(VirtualFile::new).toArray(VirtualFile[]::new);
    }
    catch (IOException e) {
      return new VirtualFile[0];
    }
  }

  public long getModificationStamp() {
    return getTimeStamp();
  }

  public long getTimeStamp() {
    try {
      return Files.getLastModifiedTime(file).toMillis();
    }
    catch (IOException e) {
      return 0;
    }
  }

  /** The local file system needs no refresh: a file is read as it is. */
  public void refresh(boolean asynchronous, boolean recursive, Runnable postRunnable) {
    if (postRunnable != null) postRunnable.run();
  }

  public void rename(Object requestor, String newName) throws IOException {
    Files.move(file, file.resolveSibling(newName));
  }

  public byte[] contentsToByteArray() throws IOException {
    return Files.readAllBytes(file);
  }

  public InputStream getInputStream() throws IOException {
    return Files.newInputStream(file);
  }

  public OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) throws IOException {
    return Files.newOutputStream(file);
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp) throws IOException {
    Files.write(file, content);
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp, Object requestor) throws IOException {
    setBinaryContent(content, newModificationStamp, newTimeStamp);
  }

  @SuppressWarnings("unchecked")
  public <T> T getUserData(Key<T> key) {
    return (T)userData.get(key);
  }

  public <T> void putUserData(Key<T> key, T value) {
    if (value == null) userData.remove(key);
    else userData.put(key, value);
  }
}
