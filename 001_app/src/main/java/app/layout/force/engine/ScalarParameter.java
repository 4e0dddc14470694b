package app.layout.force.engine;

/**
 * Common interface for parameters which map a single input value to an output value.
 */
public interface ScalarParameter {

  /**
   * Computes the actual <code>y</code> value (the output) from the given <code>x</code> value
   */
  double evaluate(final double x);

  /**
   * Checks whether a given value is in the range that can be converted by this function.
   */
  boolean isValid(final double value);

  /**
   * Returns a label for this parameter and its underlying functionality.
   */
  String getLabel();
}
