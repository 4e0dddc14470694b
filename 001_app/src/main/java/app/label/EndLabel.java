package app.label;

/** A label at one end of an edge. */
public class EndLabel {
  private final String text;

  public EndLabel(String text) {
    this.text = text;
  }

  public String getText() { return text; }
}
