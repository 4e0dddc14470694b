package app.diagram;

/** Keeps a generic node's user data; one part of a realizer configuration. */
public interface UserDataHandler {
}
