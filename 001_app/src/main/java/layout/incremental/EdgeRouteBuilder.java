package layout.incremental;

import app.geom.Point;
import app.layout.Coordinates;
import app.layout.LayoutGraph;
import app.layout.hierarchic.BundleSupport;
import app.layout.ranges.LayerRange;
import app.reflect.Chain;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.SelectedNodes;

/**
 * Splits edges that span more than one layer by dummy nodes, merges edges
 * at dummy nodes again and restores edges that were replaced by chains of
 * dummy nodes.
 */
final class EdgeRouteBuilder {

  /**
   * Splits all edges that span more than one layer by dummy nodes.
   */
  public void routeEdges( final LayoutGraph graph, final LayerAssignment layering, final LayoutData layoutData, final EdgeFactory ef ) {
    // The edge array is fetched once, so segment edges created by routing are not visited by this
    // loop.
    final Edge[] edges = graph.edgeArray();
    for(int i = 0; i < edges.length; ++i) {
      final Edge edge = edges[i];
      final NodeData startData = layoutData.getNodeData(edge.getSource());
      final NodeData endData = layoutData.getNodeData(edge.getTarget());
      // Only edges that go down by more than one layer are split; edges to the same, next or a
      // lower layer stay as they are.
      if(endData.getLayer() - startData.getLayer() > 1) {
        routeLongEdge(graph, edge, layering, layoutData, ef, false);
      }
    }
  }

  /**
   * Reinserts each edge that was replaced by a chain of dummy nodes of type 1,
   * routes it through the chain and afterwards removes all dummy nodes of type 1.
   */
  public void routeFlaggedEdges( final LayoutGraph graph, final LayoutData layoutData, final BendSink bs) {
    byte atype = 0;
    {
      final NodeCursor nc = graph.getNodeCursor();
      while (nc.ok()) {
        Node n = nc.node();
        final NodeData d = layoutData.getNodeData(n);
        if ((atype = d.getType()) == 1) {
          // Once the stored edge is back in the graph, further dummy nodes that store it are
          // skipped, so each edge is rebuilt once.
          if (!graph.contains(d.getEdge())) {
            // walk back to the first dummy node of the chain
            Node target = n.firstEdge().getSource();
            // Relies on each dummy node's first edge being its incoming edge; the walk stops at
            // the first non-dummy source.
            while (layoutData.getNodeData(target).getType() == 1) {
              n = target;
              target = n.firstEdge().getSource();
            }

            final Edge incoming = d.getEdge();
            graph.reinsertEdge(incoming);
            Edge bundledEdge = null;
            // The representative edge is kept only when the bend sink accepts it; otherwise no
            // bundle bends are added.
            if (bs.supportsBundling()) {
              bundledEdge = BundleSupport.getRepresentative(incoming, layoutData);
              if (!bs.accepts(bundledEdge)) {
                bundledEdge = null;
              }
            }

            // Starts with the segment from the real source into the first dummy and follows last
            // edges until a non-dummy target is reached.
            Edge outgoing = n.firstEdge();
            final Chain bends = new Chain();
            addBendPoints(graph, bundledEdge, outgoing, bends, bs);
            while (layoutData.getNodeData(outgoing.getTarget()).getType() == 1) {
              outgoing = outgoing.getTarget().lastEdge();
              addBendPoints(graph, bundledEdge, outgoing, bends, bs);
            }
            // assign the collected points to the reinserted edge
            graph.setPath(incoming, bends);
          }
        }
        nc.next();
      }
    }

    // remove the dummy nodes of type 1
    {
      // Removal runs in a second pass so that the first pass can still walk complete chains of
      // dummy nodes.
      final NodeCursor nc = graph.getNodeCursor();
      while (nc.ok()) {
        atype = layoutData.getNodeData(nc.node()).getType();
        if (atype == 1) {
          graph.removeNode(nc.node());
        }
        nc.next();
      }
    }
  }

  /**
   * Adds the coordinates of the specified edge to the specified <code>Chain</code>.
   * @param graph the layout graph instance to use.
   * @param bundledEdge the representative edge if edge bundling is supported, null otherwise.
   * @param edge the edge
   * @param bends the chain of points to extend.
   * @param bs the <code>BendSink</code>.
   */
  private void addBendPoints(final LayoutGraph graph, final Edge bundledEdge, final Edge edge, final Chain bends, final BendSink bs) {
    final Point firstPoint = graph.getSourcePoint(edge);
    final SelectedNodes bundleMap = bs.getBundleMap();
    bends.add(firstPoint);
    bends.addAll(graph.getPoints(edge));
    final Point lastPoint = graph.getTargetPoint(edge);
    // A zero-length segment adds neither its end point nor any bundle bends.
    if(!lastPoint.equals(firstPoint)) {
      if(bundledEdge != null && bundleMap != null && bundleMap.getDouble(edge.getTarget()) > 0) {
        // Example: a map value of 50 gives distance 20, so bends go to 10 above and 10 below the
        // target point.
        final double distance = bundleMap.getDouble(edge.getTarget()) - 30.0;
        bs.addBend(bundledEdge, new Point(lastPoint.x, lastPoint.y - distance * 0.5));
        bs.addBend(bundledEdge, new Point(lastPoint.x, lastPoint.y + distance * 0.5));
      }
      bends.add(lastPoint);
    }
  }

  /**
   * Merges the incoming and the outgoing edge of the specified dummy node
   * into one edge and removes the dummy node.
   * @param graph the graph to use
   * @param layering the layering to use
   * @param segment the dummy node to remove
   * @param layoutData the layout data to use
   * @param ef the EdgeFactory to use
   */
  public void routeSegment(final LayoutGraph graph, final LayerAssignment layering, final Node segment, final LayoutData layoutData, final EdgeFactory ef) {
    // Treats the first edge as the incoming and the last edge as the outgoing edge of the dummy
    // node.
    final Edge start = segment.firstEdge();
    final Edge end = segment.lastEdge();
    final Coordinates coords = graph.getCoordinates(start);

    // The dummy's position becomes a bend; the outgoing source point is added only when it
    // differs, so no duplicate point appears.
    final Point first = graph.getTargetPoint(start);
    coords.addPoint(first.x, first.y);
    Point p = graph.getSourcePoint(end);
    if(p.x != first.x || p.y != first.y) {
      coords.addPoint(p.x, p.y);
    }

    final Coordinates old = graph.getCoordinates(end);
    for(int i = 0; i < old.pointCount(); ++i) {
      p = old.getPoint(i);
      coords.addPoint(p.x, p.y);
    }
    // The target point is copied from the outgoing edge before that edge is removed.
    coords.setTargetPoint(old.getTargetPoint());

    // Order matters: the start edge is redirected to the far target before the end edge and the
    // dummy node are removed.
    graph.changeEdge(start, start.getSource(), end.getTarget());
    graph.removeEdge(end);
    graph.removeNode(segment);
  }

  /**
   * Chooses a target port for an edge from the routing intervals of its
   * end nodes, as long as one of these intervals is overloaded.
   *
   * @param e the edge
   * @param ph the current layering
   * @param layoutData the layout data to use
   * @return the chosen port, or null if the edge should be kept
   */
  private static RoutingPort chooseTargetPort(Edge e, LayerAssignment ph,
	LayoutData layoutData) {

	NodeData s = layoutData.getNodeData(e.getSource());
	NodeData t = layoutData.getNodeData(e.getTarget());

	Interval iSource = chooseRoutingInterval(s, ph);
	Interval iTarget = chooseRoutingInterval(t, ph);

	if(iSource == null) {
	  return null;
	}
	if(iTarget == null) {
	  return null;
	}
	// When neither interval is overloaded the edge keeps no special port.
	if(!isOverloaded(iSource) && !isOverloaded(iTarget)) {
	  return null;
	}

	// Takes the port at the end whose interval value is larger; on a tie the source port is used.
	return iSource.getValue() < iTarget.getValue() ? t.getPort()
	  : s.getPort();
  }

  private static boolean isOverloaded(Interval interval) {
	// Overloaded means usage strictly above value; usage equal to value is not overloaded.
	return interval.getUsage() > interval.getValue();
  }

  private static Interval chooseRoutingInterval(NodeData s, LayerAssignment ph) {
	if(s == null || s.getPort() == null) {
	  return null;
	}
	LayerRange range = ph.getLayer(s.getLayer()).getRange();
	if(range == null) {
	  return null;
	}
	return s.getPort().getInterval(range);

  }

  /**
   * Splits one long edge by dummy nodes, one for each layer between its end nodes.
   * @param graph the graph containing the edge to route
   * @param edge the edge to route
   * @param ph the layer assignment
   * @param layoutData the layout data to use
   * @param ef the EdgeFactory to use
   * @param createChain whether to collect the created segment edges
   * @return the created segment edges, or <code>null</code> if they are not collected
   * or the edge does not span more than one layer
   */
  public EdgeList routeLongEdge(final LayoutGraph graph, final Edge edge, final LayerAssignment ph,
	final LayoutData layoutData, final EdgeFactory ef, final boolean createChain) {
    Node s = edge.getSource();

	NodeData srcData = layoutData.getNodeData(s);
	NodeData tgtData = layoutData.getNodeData(edge.getTarget());

	// Example: source layer 2 and target layer 5 create dummy nodes in layers 3 and 4 and three
	// segment edges.
	if(srcData.getLayer() + 1 >= tgtData.getLayer()) {
	  return null;
	}

	EdgeList points = null;
	if(createChain) points = new EdgeList();

    // the first segment starts at the source node
    Node segment = s;

	// The port is chosen once and shared by every dummy node of this edge.
	final RoutingPort targetPort = chooseRoutingPort(edge, graph, layoutData, ph);

	for (int rank = srcData.getLayer() + 1; rank < tgtData.getLayer(); ++rank) {
      Node target = ef.createDummyNode(ph.getLayer(rank), edge, targetPort);
      Edge segmentEdge = ef.createSegmentEdge(segment, target, edge,
        segment == edge.getSource(), false);
      if (points != null) {
		points.append(segmentEdge);
      }
      segment = target;
    }
	Edge lastSegmentEdge = ef.createSegmentEdge(segment, edge.getTarget(), edge, false, true);
	if (points != null) {
	  points.append(lastSegmentEdge);
    }
    // The original edge is hidden, not removed, so it can be reinserted later.
    if(graph.contains(edge)) {
      graph.hideEdge(edge);
    }
    return points;
  }

  /**
   * Returns the port to be used for the dummy nodes of the specified edge.
   * Edges assigned by the dummy assignment use the port of an end node of type 17,
   * if there is one; if a lane assignment provider is registered, it decides
   * between the ports of source and target; otherwise the port is chosen
   * from the routing intervals of the end nodes.
   * @param edge the edge which we compute the port for.
   * @param graph the layering graph.
   * @param layoutData the layout data to use.
   * @param layering current layering assignment.
   * @return a target port or null if any port should be used.
   */
  static RoutingPort chooseRoutingPort(final Edge edge, final LayoutGraph graph, final LayoutData layoutData, final LayerAssignment layering) {
    if(edge == null) {
      return null; 
    }
    
    final DataProvider attachedToSourceDP = graph.getDataProvider("com.yworks.yfiles.bpmn.layout.BpmnLayouter.ASSIGN_DUMMIES_TO_SOURCE_LANE");
    
    final DummyAssignment dummyAssignemnt = DummyAssignment.get(graph);
    final Edge n = layoutData.getEdgeData(edge).getOriginalEdge();
    // Assignment is checked on the original edge; when no end node yields a port, the later rules
    // still apply.
    if(dummyAssignemnt != null && dummyAssignemnt.isAssigned(n)) {
      final RoutingPort iologPort = chooseLeafPort(edge, layoutData);
      if(iologPort != null) return iologPort;
    }
    
	if(attachedToSourceDP != null)
	{
	  final EdgeData edgeData = layoutData.getEdgeData(edge);
	  final NodeData sourceData = layoutData.getNodeData(edge.getSource());
	  final NodeData targetData = layoutData.getNodeData(edge.getTarget());
	  
	  // A reversed edge takes the port from the opposite end, for both the source and the target
	  // case.
	  if(attachedToSourceDP.getBool(edge))
	  {
		  return edgeData.isReversed() ? targetData.getPort() : sourceData.getPort();
	  }
	  
	  return edgeData.isReversed() ? sourceData.getPort() : targetData.getPort();
	}
    
    return chooseTargetPort(edge, layering, layoutData);
  }

  /**
   * Returns the port of an end node of type 17 of the specified edge.
   * @param edge the considered edge.
   * @param layoutData the layout data.
   * @return the port of the source node if it has type 17, else the port of the target node
   * if it has type 17, or null.
   */
  private static RoutingPort chooseLeafPort(final Edge edge, final LayoutData layoutData) {
    final Node source = edge.getSource();
    final Node target = edge.getTarget();
    
    final NodeData sourceData = layoutData.getNodeData(source);
    final NodeData targetData = layoutData.getNodeData(target);
    
    if(sourceData.getType() == 17 || targetData.getType() == 17) {
      // When Options.ENABLED is set and the source has type 17, the target's port is used instead
      // of the source's.
      final RoutingPort routingPort = sourceData.getType() == 17 ? (Options.ENABLED ? targetData.getPort() : sourceData.getPort()) : targetData.getPort();
      if(routingPort != null) {
        return routingPort;
      }
    }
    
    return null;
  }
}
