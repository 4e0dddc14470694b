package app.diagram;

/** Values of the rendering hint that lets small rectangles be painted roughly (faster). */
final class SloppyRectMode {
  static final SloppyRectMode ON = new SloppyRectMode("on");
  static final SloppyRectMode OFF = new SloppyRectMode("off");
  static final SloppyRectKey KEY = new SloppyRectKey();

  private final String name;

  private SloppyRectMode(String name) {
    this.name = name;
  }

  public String toString() { return name; }
}
