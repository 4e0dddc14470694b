package app.diagram;

/** Gives the places where edges may meet a generic node; one part of a realizer configuration. */
public interface PortCandidateProvider {
}
