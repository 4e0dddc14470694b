package app.diagram;

/** Computes a connector's path; one part of a connector configuration. */
public interface PathCalculator {
}
