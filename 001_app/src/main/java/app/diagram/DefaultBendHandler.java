package app.diagram;

/** The bend handler of the default connector configuration. */
class DefaultBendHandler implements BendHandler {
}
