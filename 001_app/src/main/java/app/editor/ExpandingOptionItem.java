package app.editor;

/** Marks an option item whose editor grows with the panel's height. */
public interface ExpandingOptionItem {
}
