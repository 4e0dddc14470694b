package app.diagram;

import app.diagram.tree.RealizerGeometry;

/** A named set of generic-node handlers (any of them may be null). */
final class RealizerConfig {
  final String name;
  RealizerPainter painter;
  ContainmentTest containmentTest;
  IntersectionTest intersectionTest;
  BoundsCalculator boundsCalculator;
  HotSpotPainter hotSpotPainter;
  NodeHitTester hitTester;
  LayerHandler layerHandler;
  UserDataHandler userDataHandler;
  InputEditorProvider inputEditorProvider;
  SizeConstraintProvider sizeConstraintProvider;
  PortCandidateProvider portCandidateProvider;
  RealizerGeometry geometry;
  BoundsChangeHandler boundsChangeHandler;
  RealizerInitializer initializer;
  SelectionHandler selectionHandler;
  LabelHandler labelHandler;
  StyleHandler styleHandler;

  RealizerConfig(String name) {
    this.name = name;
  }
}
