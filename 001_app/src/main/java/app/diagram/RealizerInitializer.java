package app.diagram;

/** Runs when a generic node takes on a configuration; one part of a realizer configuration. */
public interface RealizerInitializer {
  void initialize(GenericNodeRealizer realizer);
}
