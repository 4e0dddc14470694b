package app.diagram;

/** The path calculator of the default connector configuration. */
class DefaultPathCalculator implements PathCalculator {
}
