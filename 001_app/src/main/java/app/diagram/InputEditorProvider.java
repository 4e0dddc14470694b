package app.diagram;

/** Gives the editor of a generic node's label; one part of a realizer configuration. */
public interface InputEditorProvider {
}
