// Stand-in for the IDE platform's machine id manager: an id for this machine (its /etc/machine-id, else its host
// name) hashed together with the purpose the caller names, so each purpose gets its own id.
package com.intellij.internal.statistic.eventLog.fus;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  private MachineIdManager() {
  }

  public String getAnonymizedMachineId(String purpose) {
    try {
      Path file = Path.of("/etc/machine-id");
      String machine = Files.isReadable(file) ? Files.readString(file).trim() : java.net.InetAddress.getLocalHost().getHostName();
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(purpose.getBytes(StandardCharsets.UTF_8));
      return HexFormat.of().formatHex(digest.digest(machine.getBytes(StandardCharsets.UTF_8)));
    }
    catch (Exception e) {
      return null;
    }
  }
}
