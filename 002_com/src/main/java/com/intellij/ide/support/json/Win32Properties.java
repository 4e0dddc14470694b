package com.intellij.ide.support.json;

/** The two WMI properties that MachineIdProvider reads from the machine's system product. */
enum Win32Properties {
  UUID, SERIAL_NUMBER
}
