package layout.edgeroute;

final class SharedKeys {
  private static final Object DEFAULT = new Object() {
    public String toString() { return "default group"; }
  };

  private SharedKeys() {
  }

  static Object getDefault() { return DEFAULT; }
}
