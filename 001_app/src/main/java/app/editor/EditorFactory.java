package app.editor;

/** Makes the editors of option items and says how items are grouped. */
public class EditorFactory {
  /** Group attribute: the key of the card group the group is one card of. */
  public static final String GROUP_KEY = "EditorFactory.groupKey";
  /** Group attribute: the card's name in its card group. */
  public static final String CARD_NAME_KEY = "EditorFactory.cardName";
  /** Item attribute: a positive Number makes the editor grow in height by that weight. */
  public static final String WEIGHT_KEY = "EditorFactory.weight";

  private final ResourceProvider resources;

  /** With null resources, item names are the labels. */
  public EditorFactory(ResourceProvider resources) {
    this.resources = resources;
  }

  public ResourceProvider getResources() { return resources; }

  /** A colour button for a colour option, else a text field. */
  public ItemEditor createEditor(OptionItem item) {
    if (item instanceof ColorOption) {
      return new ColorEditor((ColorOption) item);
    }
    return new TextFieldEditor(item);
  }
}
