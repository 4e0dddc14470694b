package app.layout;

/**
 * The box of a node along both axes: position and size on the y axis, anchor and offset on the
 * x axis (anchor is the left x, offset the width).
 */
public interface Port {
  double getPosition();

  double getSize();

  void setPosition(double position, double size);

  double getAnchor();

  double getOffset();

  void setAnchor(double anchor, double offset);

  double width();

  double height();
}
