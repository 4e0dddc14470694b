/*
 * Routes edges whose two ends lie in the same layer, which the layered steps cannot place
 * directly. The edges are taken out of the graph and replaced for a while by small support nodes
 * one layer above and below, shifting the layer numbering when needed. Each edge then gets a slot
 * at both end nodes, kept in a per-node SupportInfo, and wide support nodes are placed ahead of
 * nodes with edges in center slot 3. Per layer, left and right track ranges give the layer gaps
 * and each edge's track, from which bend points are written into the graph's edge coordinates.
 * Shared maps tie the phases in order: sameLayerEdges is set by collectSameLayerEdges, nodeInfo
 * and slotComparator by assignSupportSlots, and edgeInfo by computeEdgeBounds, with reset
 * disposing them.
 */
package layout.edges;

import app.geometry.Span;
import app.layout.Coordinates;
import app.layout.EdgeDataKeys;
import app.layout.EdgeKind;
import app.layout.Label;
import app.layout.LabelDataKeys;
import app.layout.LayoutGraph;
import app.layout.Port;
import app.layout.geometry.Range;
import app.reflect.Chain;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeIterator;
import app.reflect.EdgeList;
import app.reflect.ListItem;
import app.reflect.Node;
import app.reflect.NodeChain;
import app.reflect.NodeCursor;
import app.reflect.NodeMapBuilder;
import app.reflect.SelectedNodes;
import app.util.GraphFactory;
import app.util.NameFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class SameLayerEdgeSupport {
  
  /**
   * Edge to Chain of Span bend points, filled for one layer at a time in applyBendPoints and
   * emptied before each layer and at the end.
   */
  private Map bendPoints = new HashMap();
  
  /**
   * Null until collectSameLayerEdges runs; hasSameLayerEdges checks it so every later phase
   * returns early when nothing was collected.
   */
  private EdgeList sameLayerEdges;
  /**
   * Two nodes per same-layer edge, created by insertSupportLayers and taken out of the graph by
   * pruneSupportNodes.
   */
  private NodeChain supportNodes;
  private LayoutGraph graph;
  /**
   * Layer index of each node, read with getInt; shifted or renumbered whenever layers are added or
   * dropped at the front.
   */
  private SelectedNodes nodeLayer;
  /**
   * A node with a non-null value here is skipped when the predecessor links are built in
   * assignSupportSlots.
   */
  private SelectedNodes nodeMarks;
  /**
   * Set to true only for the wide support nodes that assignSupportSlots inserts; read by
   * isSupportNode.
   */
  private SelectedNodes supportFlags;
  /**
   * Node to SupportInfo; only end nodes of same-layer edges get an entry.
   */
  private SelectedNodes nodeInfo;
  private SelectedNodes nodeTypes;
  /**
   * Edge to EdgeState with offsets, spacing and track widths; built by computeEdgeBounds and read
   * again by applyBendPoints.
   */
  private Map edgeInfo;
  private SlotComparator slotComparator;
  /**
   * Layer names; entries are added at both ends by insertSupportLayers and dropped by
   * pruneSupportNodes in step with the node chains passed there.
   */
  private Chain layers;
  /**
   * Base distance unit: track counts and support node widths are multiples of it.
   */
  double edgeSpacing = 20.0d;
  private SelectedNodes labels;
  private NodeMapBuilder edgeTypes;
  private DataProvider sourceTypes;
  private DataProvider edgeLabels;
  /**
   * The same texts appear as literals when insertSupportLayers names its support nodes.
   */
  static final String lowerSupportLabel = "LowerSameLayerEdgeSupport";
  static final String upperSupportLabel = "UpperSameLayerEdgeSupport";
  private double nodeSpacing;
  private NodeMapBuilder sourceTypeMap;
  private NodeMapBuilder targetTypeMap;
  /**
   * Turns on the symmetrizing branch in assignSupportSlots, which also needs both explicit type
   * maps.
   */
  private boolean symmetric;
  
  
  
  /**
   * Symmetric placement starts off; label sources and spacing are given through the setters.
   */
  SameLayerEdgeSupport(LayoutGraph graph,
  		               SelectedNodes nodeTypes,
                           SelectedNodes nodeLayer, 
                           Chain layers,
                           SelectedNodes nodeMarks,
                           NodeMapBuilder edgeTypes,
                           NodeMapBuilder sourceTypeMap,
                           NodeMapBuilder targetTypeMap) {
    this.symmetric = false;
    this.nodeTypes = nodeTypes;
    this.graph = graph;
    this.layers = layers;
    this.nodeLayer = nodeLayer;
    this.nodeMarks = nodeMarks;
    this.sourceTypeMap = sourceTypeMap;
    this.targetTypeMap = targetTypeMap;
  }
  
  public void setSymmetric(boolean b){
  	this.symmetric = b;
  }
  
  /**
   * With labels non-null, insertSupportLayers stores a name for each support node built from the
   * edge's value in edgeLabels.
   */
  public void setLabelSources(SelectedNodes labels, DataProvider sourceTypes, NodeMapBuilder edgeTypes, DataProvider edgeLabels) {
    this.labels = labels;
    this.edgeTypes = edgeTypes;
    this.sourceTypes = sourceTypes;
    this.edgeLabels = edgeLabels;
  }
  
  public void setEdgeSpacing(double spacing) {
    this.edgeSpacing = spacing;
  }
  

  /**
   * True only once collectSameLayerEdges found at least one edge.
   */
  public boolean hasSameLayerEdges() {
    return sameLayerEdges != null && sameLayerEdges.size() > 0;
  }


  /**
   * An edge matches when its source and target have the same layer index, so a self-loop matches
   * as well; each match is removed from the graph so later steps see only edges between layers.
   */
  public void collectSameLayerEdges() {
    // A new list each call, so a second call drops the edges collected before.
    sameLayerEdges = new EdgeList();
    EdgeIterator edgeIt = graph.edges();

    while (edgeIt.valid()) {
      Edge edge = edgeIt.current();

      if (nodeLayer.getInt(edge.source()) == nodeLayer.getInt(edge.target())) {
        sameLayerEdges.add(edge);
        graph.removeEdge(edge);
      }

      edgeIt.next();
    }
  }



  /**
   * Puts each collected edge back into the graph and clears its coordinate list, so later steps
   * start with no bend points on it.
   */
  public void detachSameLayerEdges() {
    if (!hasSameLayerEdges()) {
      return;
    }

    for (ListItem item = sameLayerEdges.first(); item != null; item = item.next()) {
      graph.restoreEdge((Edge)item.getValue());
      graph.edgeCoordinates(item.getValue()).clear();
    }
  }



  public EdgeList getSameLayerEdges() {
    return sameLayerEdges;
  }



  /**
   * For each same-layer edge in layer L, adds a 1 by 1 support node in L+1 with edges from both
   * ends and one in L-1 with edges into both ends. If any index falls below 0, all nodes are
   * shifted down. The name chain is then padded, and the returned layer count is never below
   * minLayer. Example: minLayer 3 and an edge in layer 0 give nodes in layers 1 and -1, so
   * minOffset -1 and maxOffset 2; one name is added at the front, all nodes move down by one,
   * maxOffset becomes 3, and 4 is returned.
   */
  public int insertSupportLayers(int minLayer) {
    if (!hasSameLayerEdges()) {
      return minLayer;
    }

    supportNodes = new NodeChain();
    // Starting at 0 means a shift happens only when some support node falls below layer 0.
    int minOffset = 0;
    ListItem item;
    // Starting at minLayer-1 keeps the result at least minLayer even when the new nodes sit in low
    // layers.
    int maxOffset = minLayer - 1;

    for (item = sameLayerEdges.first(); item != null; item = item.next()) {
      Edge edge = (Edge)item.getValue();
      EdgeKind sourceKind = getSourceType(edge);
      EdgeKind targetKind = getTargetType(edge);
      Node source = edge.source();
      Node target = edge.target();
      Node n;

      needsSupport(sourceKind, targetKind);

      n = graph.createNode();

      if (labels != null) {
        labels.put(n, NameFactory.create("LowerSameLayerEdgeSupport", edgeLabels.get(edge)));
      }

      nodeTypes.put(n, NodeTypes.SUPPORT);
      graph.setSize(n, 1.0, 1.0);

      // The source's layer also serves for the target, since the edge was collected for having
      // both ends in one layer.
      int layer = nodeLayer.getInt(source);
      nodeLayer.put(n, layer + 1);
      graph.createEdge(source, n);
      graph.createEdge(target, n);
      supportNodes.add(n);
      n = graph.createNode();
      nodeTypes.put(n, NodeTypes.SUPPORT);

      if (labels != null) {
        labels.put(n, NameFactory.create("UpperSameLayerEdgeSupport", edgeLabels.get(edge)));
      }

      graph.setSize(n, 1.0, 1.0);
      nodeLayer.put(n, layer - 1);
      graph.createEdge(n, source);
      graph.createEdge(n, target);
      supportNodes.add(n);
      minOffset = Math.min(minOffset, layer - 1);
      maxOffset = Math.max(maxOffset, layer + 1);
    }

    if (minOffset < 0) {
      // shift layers down by inserting additional layers
      for (int i = -1; i >= minOffset; i--) {
        layers.addFirst(NameFactory.create("UpperSameLayerEdgeLayer", new Integer(-i)));
      }

      NodeCursor cursor = graph.nodeCursor();

      while (cursor.valid()) {
        // Subtracting the negative minOffset moves every node, including the new support nodes,
        // down by the same amount so their relative order holds.
        int layer = nodeLayer.getInt(cursor.current()) - minOffset;
        nodeLayer.put(cursor.current(), layer);
        cursor.next();
      }

      // maxOffset is shifted as well so it still names the last used layer.
      maxOffset -= minOffset;
    }

    minLayer = maxOffset + 1;

    // matching number of layers by inserting empty layers
    int num = 1;

    // Appends names numbered from 1 until the chain holds minLayer entries.
    while (layers.size() < minLayer) {
      layers.addLast(NameFactory.create("LowerSameLayerEdgeLayer", new Integer(num++)));
    }

    return minLayer;
  }



  /**
   * Since && binds tighter than ||, this is true when the source kind is top, or when the source
   * is left, right or bottom and the target is top.
   */
  private boolean needsSupport(EdgeKind sourceKind, EdgeKind targetKind) {
    return sourceKind.isTop() || (sourceKind.isLeft() || sourceKind.isRight() || sourceKind.isBottom()) && targetKind.isTop();
  }



  /**
   * An explicit sourceTypeMap wins over the graph's data provider, even for edges it has no entry
   * for; a missing map value, provider or provider value gives EdgeKind.create((byte) 0, false).
   */
  EdgeKind getSourceType(Edge edge) {
  	
  	if(this.sourceTypeMap != null){
  		EdgeKind et = (EdgeKind)this.sourceTypeMap.get(edge);
  		
  		return (et == null) ?  EdgeKind.create((byte) 0, false) : et;
  	}
  	
    DataProvider sourceTypes = graph.getDataProvider(EdgeDataKeys.SOURCE_TYPE);

    if (sourceTypes == null) {
      return EdgeKind.create((byte) 0, false);
    }


    EdgeKind et = (EdgeKind)sourceTypes.get(edge);

    return (et == null) ?  EdgeKind.create((byte) 0, false) : et;
  }



  /**
   * Same lookup order and default as getSourceType, using targetTypeMap and the graph's
   * TARGET_TYPE provider.
   */
  EdgeKind getTargetType(Edge edge) {
  	
  	if(this.targetTypeMap != null){
  		EdgeKind et = (EdgeKind)this.targetTypeMap.get(edge);
  		
  		return (et == null) ?  EdgeKind.create((byte) 0, false) : et;
  	}
  	
    DataProvider targetTypes = graph.getDataProvider(EdgeDataKeys.TARGET_TYPE);

    if (targetTypes == null) {
      return EdgeKind.create((byte) 0, false);
    }
    

    EdgeKind et = (EdgeKind)targetTypes.get(edge);

    return (et == null) ?  EdgeKind.create((byte) 0, false) : et;
  }



  /**
   * Takes every support node out of the graph, then strips nodes the graph no longer holds from
   * each layer chain. It then drops at most one empty layer at each end, from both the given chain
   * and the name chain.
   */
  public void pruneSupportNodes(Chain layers) {
    if (!hasSameLayerEdges()) {
      return;
    }

    // supportNodes is null when insertSupportLayers returned early or never ran.
    if (supportNodes == null || supportNodes.isEmpty()) {
      return;
    }

    // remove all support nodes
    for (ListItem item = supportNodes.first(); item != null; item = item.next()) {
      graph.removeNode((Node)item.getValue());
    }

    // drop removed nodes from the layers
    for (ListItem item = layers.first(); item != null; item = item.next()) {
      NodeChain l = (NodeChain)item.getValue();
      ListItem nodeItem = l.first();

      while (nodeItem != null) {
        if (!graph.containsNode((Node)nodeItem.getValue())) {
          l.removeItem(nodeItem);
        }

        nodeItem = nodeItem.next();
      }
    }

    // Dropping the last layer needs no renumbering, since the indices of the other layers stay the
    // same.
    if (((Chain)layers.lastValue()).isEmpty()) {
      layers.removeItem(layers.last());
      this.layers.removeItem(this.layers.last());
    }

    // drop an empty first layer
    if (((Chain)layers.firstValue()).isEmpty()) {
      layers.removeItem(layers.first());
      this.layers.removeItem(this.layers.first());

      // update layer lookup table
      int i = 0;

      // Each remaining node gets its new zero-based layer index, so a node in former layer 1 moves
      // to 0.
      for (ListItem item = layers.first(); item != null; item = item.next(), i++) {
        NodeChain l2 = (NodeChain)item.getValue();
        Integer idx = new Integer(i);

        for (ListItem nodeItem = l2.first(); nodeItem != null; nodeItem = nodeItem.next()) {
          nodeLayer.put(nodeItem.getValue(), idx);
        }
      }
    }
  }



  /**
   * Builds each node's position in its layer and its previous unmarked neighbour. It then gives
   * every same-layer edge a slot value at both ends and files the edge into the matching
   * SupportInfo group. Last, it inserts a wide support node ahead of each node with edges in
   * center slot 3. The widths of those nodes depend on the edges' labels.
   */
  void assignSupportSlots(Chain layers) {
    if (!hasSameLayerEdges()) {
      return;
    }

    // A new map each call; reset disposes it through the graph.
    nodeInfo = graph.createNodeMap();


    // previous unmarked node of each node in its layer
    SelectedNodes predecessors = GraphFactory.createNodeArray(
                             new Node[graph.nodeCount()]);

    // remember position of node relative to other nodes in layer
    SelectedNodes slotIndex = GraphFactory.createIntArray(
                              new int[graph.nodeCount()]);

    // Positions restart at 0 in each layer, so comparing them is only meaningful for nodes in the
    // same layer.
    for (ListItem layerItem = layers.first(); layerItem != null; layerItem = layerItem.next()) {
      NodeChain l = (NodeChain)layerItem.getValue();
      int num = 0;

      // remember slot index of node for comparison later
      for (ListItem nodeItem = l.first(); nodeItem != null; nodeItem = nodeItem.next(), num++) {
        slotIndex.put(nodeItem.getValue(), num);
      }
    }

    // Only unmarked nodes are linked, each to the unmarked node before it. For example, in layer
    // [a, m, b] with m marked, b's predecessor is a, so a and b count as neighbours. The first
    // unmarked node has no predecessor.
    for (ListItem layerItem = layers.first(); layerItem != null; layerItem = layerItem.next()) {
      NodeChain layer = (NodeChain)layerItem.getValue();
      NodeCursor nc = layer.cursor();
      Node lastNode;

      if (nc.valid()) {
        lastNode = nc.current();

        // find first unmarked node
        while (nc.valid()) {
          lastNode = nc.current();

          if (nodeMarks.get(lastNode) == null) {
            break;
          }

          nc.next();
        }

        // If every node in the layer is marked the cursor is already exhausted and no link is
        // recorded.
        if (nc.valid()) {
          nc.next();

          while (nc.valid()) {
            Node node = nc.current();

            if (nodeMarks.get(node) == null) {
              predecessors.put(node, lastNode);
              lastNode = node;
            }

            nc.next();
          }
        }
      }
    }

    for (ListItem edgeItem = sameLayerEdges.first(); edgeItem != null; edgeItem = edgeItem.next()) {
      Edge edge = (Edge)edgeItem.getValue();
      EdgeKind sourceKind = getSourceType(edge);
      EdgeKind targetKind = getTargetType(edge);
      // This starting value may be replaced in the symmetrizing branch below.
      boolean highSupport = needsSupport(sourceKind, targetKind);

      // Created lazily from the node's port and shared by all same-layer edges at that node.
      SupportInfo s = (SupportInfo)nodeInfo.get(edge.source());
      if (s == null) {
        s = new SupportInfo(graph.getPort(edge.source()));
        nodeInfo.put(edge.source(), s);
      }

      SupportInfo t = (SupportInfo)nodeInfo.get(edge.target());

      if (t == null) {
        t = new SupportInfo(graph.getPort(edge.target()));
        nodeInfo.put(edge.target(), t);
      }

      // end nodes are neighbours in layer
      boolean flag1 = (predecessors.get(edge.source()) == edge.target() ||
                       predecessors.get(edge.target()) == edge.source());

      // forward edge: source lies before target in layer
      boolean flag2 = slotIndex.getInt(edge.source()) <
                      slotIndex.getInt(edge.target());

      // An edge is simple only when its ends are neighbours and both kinds are among the values
      // allowed for its direction; the backward case swaps the allowed values 4 and 8 between
      // source and target.
      boolean simple;

      if (flag2) {
        simple = flag1 &&
                 (sourceKind.getValue() == 0 || sourceKind.getValue() == 4) &&
                 (targetKind.getValue() == 0 || targetKind.getValue() == 8);
      } else {
        simple = flag1 &&
                 (sourceKind.getValue() == 0 || sourceKind.getValue() == 8) &&
                 (targetKind.getValue() == 0 || targetKind.getValue() == 4);
      }

      int sourceSlot;
      int targetSlot;

      // With && binding tighter than ||, this holds either when symmetric is on, the ends are not
      // neighbours, both maps are set and one kind is 0, or when both kinds are 4 or 8.
      if (symmetric && !flag1 && sourceTypeMap != null && targetTypeMap != null &&
      	(sourceKind.getValue() == 0
      	|| targetKind.getValue() == 0) 
      	|| (sourceKind.getValue() == 4 || sourceKind.getValue() == 8)
      	&& (targetKind.getValue() == 4 || targetKind.getValue() == 8))
      {
      	// symmetrize positions
      	
      	int blockerLength = 0;
      	int freeLength = 0;
      	Node start, end;
      	
      	// Picks the ends of the predecessor walk from the direction and the end kinds; the walk
      	// then goes backwards from start until it reaches end.
      	if(flag2){ // forward edge
      		
      		if(targetKind.getValue() == 4)
      			start =  edge.target();
      		else
      			start =  (Node)predecessors.get(edge.target());
      		
      		if(sourceKind.getValue() == 8)
      			end = (Node)predecessors.get(edge.source());
      		else
      			end = edge.source();
      			
     		
      	}else{ // backward edge
      		
      		if(sourceKind.getValue() == 4)
      			start = edge.source();
      		else
      			start =  (Node)predecessors.get(edge.source());
      		
      		if(targetKind.getValue() == 8)
      				end = (Node)predecessors.get(edge.target());
      			else
      				end = edge.target();
      	}
      	

       	// Adds getSize of each visited node to blockerLength and getRank to freeLength; end itself
       	// is not counted.
       	while(start != end){
       		
       		blockerLength += start.getSize();
       		freeLength += start.getRank();
       		
       		start = (Node)predecessors.get(start);
       	}
       	
       	// Example: visited sizes 3 and 2 give blockerLength 5; ranks summing to 4 give freeLength
       	// 4, so highSupport becomes true.
       	if(freeLength < blockerLength)
       		highSupport = true;
       	else
       		highSupport = false;
      		
      	// On a tie, highSupport follows whether the target kind is 2. The choice is written back
      	// into sourceTypeMap as kind 2 or 1, so later getSourceType calls during bounds
      	// computation see the decided kind.
      	if (sourceKind.getValue() == 0){
      		if (freeLength == blockerLength) {
      			highSupport = targetKind.getValue() == 2;
      		}
      		
      		sourceSlot = highSupport ? 2 : 0;
      		this.sourceTypeMap.put(edge, EdgeKind.create(highSupport ? (byte) 2 : (byte) 1));
      	}else{
      		sourceSlot = SlotTypes.combine(sourceKind.getValue(),
      		    simple ? (flag2 ? 1 : 3) : (highSupport ? 2 : 0));
      	}
      	
      	// sourceKind still holds the value read before the source map update, so when the source
      	// was 0 as well the decision made above carries over.
      	if(targetKind.getValue() == 0){
      		if(sourceKind.getValue() == 1)
      			highSupport = false;
      		else if(sourceKind.getValue() == 2)
      			highSupport = true;
      		
      		targetSlot = highSupport ? 2 : 0;
      		this.targetTypeMap.put(edge, EdgeKind.create(highSupport ? (byte) 2 : (byte) 1));
      	}else{
      		targetSlot = SlotTypes.combine(targetKind.getValue(),
      		    simple ? (flag2 ? 3 : 1) : (highSupport ? 2 : 0));
      	}
      	
      }else {
      	// Simple edges get side value 1 or 3 by direction; others get 2 when highSupport is set,
      	// else 0.
      	sourceSlot = SlotTypes.combine(sourceKind.getValue(),
      	    simple ? (flag2 ? 1 : 3) : (highSupport ? 2 : 0));
      	targetSlot = SlotTypes.combine(targetKind.getValue(),
      	    simple ? (flag2 ? 3 : 1) : (highSupport ? 2 : 0));
      }

      // count the target's opposite slot usage
      if ((sourceSlot ^ targetSlot) == 2 && (sourceSlot | targetSlot) == 2) {
        // Forward edges count in upCounts[1] and downCounts[0] or [3]; backward edges count in
        // upCounts[0] and downCounts[1] or [2], chosen by whether the target slot is 0.
        if (flag2) {
          t.upCounts[1]++;
          t.downCounts[targetSlot == 0 ? 0 : 3]++;
        } else {
          t.upCounts[0]++;
          t.downCounts[targetSlot == 0 ? 1 : 2]++;
        }
      }

      // Only simple edges with an odd slot go to a center group. The preference flag is set for
      // the source on backward edges and for the target on forward edges.
      addToSlot(s, edge, sourceSlot, simple && (sourceSlot & 1) == 1, highSupport, !flag2);
      addToSlot(t, edge, targetSlot, simple && (targetSlot & 1) == 1, highSupport, flag2);
    }

    // The comparator reads the slot positions recorded above, so sortSupportSlots can only run
    // after this method.
    slotComparator = new SlotComparator(this, slotIndex);
    supportFlags = graph.createNodeMap();

    NodeChain layer;
    int layerIndex = 0;

    for (ListItem layerItem = layers.first(); layerItem != null; layerItem = layerItem.next(), layerIndex++) {
      layer = (NodeChain)layerItem.getValue();

    
      // Starts at the second node, so the first node of a layer never gets a support node in front
      // of it.
      for (ListItem nodeItem = layer.first().next(); nodeItem != null; nodeItem = nodeItem.next()) {
        Node node = (Node)nodeItem.getValue();
        Node pred = (Node)nodeItem.prev().getValue();
        SupportInfo info = getNodeInfo(node);

        getNodeInfo(pred);

        if (info != null) {
          // insert a support node in front of nodes with edges in center slot 3
          EdgeList edges = info.centerSlot(3).edges;

          if (edges.size() > 0) {
            Node n = graph.createNode();
            info.supportNodes[1] = n;
            
            int num = edges.size();

            // The node takes the current layer's index so nodeLayer stays in step with the chain
            // it is inserted into.
            nodeLayer.put(n, layerIndex);
            layer.insert(n, nodeItem);

            // Width is one spacing on each side, one per gap between edges and the widest label
            // set. Example: spacing 20, three edges and widest labels 30 give 40 + 40 + 30 = 110.
            graph.setSize(n, 2.0 * edgeSpacing + edgeSpacing * (num - 1) + maxSupportWidth(edges), 0.5);
            supportFlags.put(n, true);
          }
        }
      }
    }
  }



  /**
   * Sorts every left and right group of slots 0 to 3 with the comparator set to 3k for the left
   * and 3k+2 for the right group of slot k. Only center slot 3 is cleared afterwards. Needs the
   * comparator from assignSupportSlots.
   */
  void sortSupportSlots(Node n, SupportInfo info) {
    /*
    ** sort edges in slots,
    ** clear center slot
    */
    slotComparator.setTarget(n, 0);
    info.leftSlot(0).edges.sort(slotComparator);
    slotComparator.setTarget(n, 2);
    info.rightSlot(0).edges.sort(slotComparator);
    slotComparator.setTarget(n, 3);
    info.leftSlot(1).edges.sort(slotComparator);
    slotComparator.setTarget(n, 5);
    info.rightSlot(1).edges.sort(slotComparator);
    slotComparator.setTarget(n, 6);
    info.leftSlot(2).edges.sort(slotComparator);
    slotComparator.setTarget(n, 8);
    info.rightSlot(2).edges.sort(slotComparator);
    slotComparator.setTarget(n, 9);
    info.leftSlot(3).edges.sort(slotComparator);
    slotComparator.setTarget(n, 11);
    info.rightSlot(3).edges.sort(slotComparator);
    info.centerSlot(3).edges.clear();
  }



  /**
   * Center placement wins over the slot value. Otherwise slots 0 and 2 use preferSecondMiddle to
   * pick left or right, and slots 1 and 3 use doubleMiddle, in mirrored directions. A slot value
   * outside 0 to 3 matches no case, and the edge joins no group.
   */
  private void addToSlot(SupportInfo s, Edge edge, int slot, boolean isMiddle, boolean doubleMiddle,
                         boolean preferSecondMiddle) {
    if (isMiddle) {
      s.centerSlot(slot).edges.add(edge);
      return;
    }

    switch (slot) {
    case 0:

      if (preferSecondMiddle) {
        s.leftSlot(0).edges.add(edge);
        return;
      }

      s.rightSlot(0).edges.add(edge);

      break;

    case 1:

      if (doubleMiddle) {
        s.rightSlot(1).edges.add(edge);

        break;
      }

      s.leftSlot(1).edges.add(edge);

      break;

    case 2:

      if (preferSecondMiddle) {
        s.rightSlot(2).edges.add(edge);

        break;
      }

      s.leftSlot(2).edges.add(edge);

      break;

    case 3:

      if (doubleMiddle) {
        s.leftSlot(3).edges.add(edge);

        break;
      }

      s.rightSlot(3).edges.add(edge);

      break;
    }
  }



  /**
   * Largest label width among the edges, or 0 for an empty list.
   */
  private double maxSupportWidth(EdgeList edges) {
    double w = 0.0d;

    for (EdgeIterator it = edges.iterator(); it.valid(); it.next()) {
      w = Math.max(w, edgeWidth(it.current()));
    }

    return w;
  }



  /**
   * Sums the label widths and adds 10 for each gap between labels. For example, labels of 30 and
   * 20 give 50 + 10 = 60; no labels give 0.
   */
  private double edgeWidth(Edge edge) {
    /*
    ** compute the required width for an edges labels
    */
    Label[] labels = getEdgeLabels(edge);

    if ((labels == null) || (labels.length == 0)) {
      return 0.0d;
    }

    double width = 0.0d;

    for (int i = 0; i < labels.length; i++) {
      width += labels[i].getSize().getWidth();
    }

    width += (double) (10 * (labels.length - 1));

    return width;
  }



  /**
   * Null when the graph has no edge label provider; the provider's value for an edge may also be
   * null.
   */
  private Label[] getEdgeLabels(Edge edge) {
    DataProvider labels = graph.getDataProvider(LabelDataKeys.EDGE_LABELS);

    if (labels == null) {
      return null;
    }

    return (Label[])labels.get(edge);
  }



  /**
   * False before assignSupportSlots has run and after reset.
   */
  boolean isSupportNode(Node node) {
    return supportFlags != null ? supportFlags.getBool(node) : false;
  }



  boolean hasNodeInfo(Node node) {
    return (nodeInfo != null) && (nodeInfo.get(node) != null);
  }



  SupportInfo getNodeInfo(Node node) {
    return (nodeInfo != null) ? (SupportInfo)nodeInfo.get(node) : null;
  }



  /**
   * Creates an EdgeState on first use; edgeInfo must already exist, which computeEdgeBounds
   * ensures.
   */
  private EdgeState getEdgeInfo(Edge edge) {
    EdgeState i = (EdgeState)edgeInfo.get(edge);

    if (i == null) {
      i = new EdgeState();
      edgeInfo.put(edge, i);
    }

    return i;
  }



  /**
   * Works on NodeBox layers. For each layer, a first pass records slot offsets and source-side
   * spans for every slotted edge. A second pass feeds the other ends into a left and a right
   * Range. After compacting, the largest track count times edgeSpacing gives the layer's side
   * gaps. Each edge's track result is stored in EdgeState.widths.
   */
  public void computeEdgeBounds(Chain layers) {
    if (!hasSameLayerEdges()) {
      return;
    }

    edgeInfo = new HashMap();

    Range edgeRangesLeft = new Range(0.0, 0.0);
    Range edgeRangesRight = new Range(0.0, 0.0);

    for (ListItem layerItem = layers.first(); layerItem != null; layerItem = layerItem.next()) {
      NodeBox layer = (NodeBox)layerItem.getValue();
      NodeChain l = layer.nodes;

      // Bounds are set 90000 to 100000 units beyond the layer's left and right edges, fresh for
      // each layer.
      edgeRangesLeft.setRange(layer.left - 100000.0d, layer.left - 90000.0d, (byte)1);
      edgeRangesRight.setRange(layer.right + 90000.0d, layer.right + 100000.0d, (byte)1);

      // Edge to Span of its source-side point, local to one layer.
      HashMap sourceRanges = new HashMap();

      // This pass must finish first, because the second pass reads spans recorded at the other end
      // node, which may come later in the layer.
      for (ListItem nodeItem = l.first(); nodeItem != null; nodeItem = nodeItem.next()) {
        Node n = (Node)nodeItem.getValue();
        SupportInfo s = getNodeInfo(n);

        if (s == null) {
          continue;
        }

        Port nodePort = graph.getPort(n);

        s.supportNode(nodePort);
        recordSourceBounds(n, s.leftSlot(1), sourceRanges);
        recordSourceBounds(n, s.rightSlot(1), sourceRanges);
        recordSourceBounds(n, s.leftSlot(3), sourceRanges);
        recordSourceBounds(n, s.rightSlot(3), sourceRanges);

        recordTargetBounds(n, s.leftSlot(0), sourceRanges);
        recordTargetBounds(n, s.centerSlot(0), sourceRanges);
        recordTargetBounds(n, s.rightSlot(0), sourceRanges);
        recordTargetBounds(n, s.leftSlot(2), sourceRanges);
        recordTargetBounds(n, s.centerSlot(2), sourceRanges);
        recordTargetBounds(n, s.rightSlot(2), sourceRanges);
      }

      for (ListItem nodeItem = l.first(); nodeItem != null; nodeItem = nodeItem.next()) {
        Node n = (Node)nodeItem.getValue();
        SupportInfo s = getNodeInfo(n);

        if (s == null) {
          continue;
        }

        Port nodePort = graph.getPort(n);

        // Left slot 1 and right slot 3 feed the left range; right slot 1 and left slot 3 feed the
        // right range.
        updateSourceRanges(n, s.leftSlot(1), sourceRanges,
                           edgeRangesLeft);
        updateSourceRanges(n, s.rightSlot(1), sourceRanges,
                           edgeRangesRight);
        updateSourceRanges(n, s.leftSlot(3), sourceRanges,
                           edgeRangesRight);
        updateSourceRanges(n, s.rightSlot(3), sourceRanges,
                           edgeRangesLeft);

        // Slot 0 groups use border 2 with the left range as lower; slot 2 groups use border 1 with
        // the right range as lower; the int picks center slot 3 or 1 for the measured start.
        updateSlotRanges(n, s,
                         s.leftSlot(0),
                         sourceRanges, edgeRangesLeft, edgeRangesRight, (byte)2,
                         3, nodePort);
        updateSlotRanges(n, s,
                         s.centerSlot(0),
                         sourceRanges, edgeRangesLeft, edgeRangesRight, (byte)2,
                         1, nodePort);
        updateSlotRanges(n, s,
                         s.rightSlot(0),
                         sourceRanges, edgeRangesLeft, edgeRangesRight, (byte)2,
                         1, nodePort);

        updateSlotRanges(n, s,
                         s.leftSlot(2),
                         sourceRanges, edgeRangesRight, edgeRangesLeft, (byte)1,
                         1, nodePort);
        updateSlotRanges(n, s,
                         s.centerSlot(2),
                         sourceRanges, edgeRangesRight, edgeRangesLeft, (byte)1,
                         1, nodePort);
        updateSlotRanges(n, s,
                         s.rightSlot(2),
                         sourceRanges, edgeRangesRight, edgeRangesLeft, (byte)1,
                         3, nodePort);
      }

      edgeRangesLeft.compact();
      edgeRangesRight.compact();

      // A gap is written only when some track was used, so a layer without such edges keeps its
      // gap; e.g. 3 tracks at spacing 20 give 60.
      if (edgeRangesLeft.getMaxSize() > 0) {
        layer.leftGap = edgeSpacing * edgeRangesLeft.getMaxSize();
      }

      if (edgeRangesRight.getMaxSize() > 0) {
        layer.rightGap = edgeSpacing * edgeRangesRight.getMaxSize();
      }

      // widths[0] holds the left track and widths[1] the right track; applyBendPoints multiplies
      // them by edgeSpacing.
      for (Iterator it = edgeRangesLeft.keys(); it.hasNext();) {
        Edge edge = (Edge)it.next();
        ((EdgeState)edgeInfo.get(edge)).widths[0] = edgeRangesLeft.getResult(edge);
      }

      for (Iterator it = edgeRangesRight.keys(); it.hasNext();) {
        Edge edge = (Edge)it.next();
        ((EdgeState)edgeInfo.get(edge)).widths[1] = edgeRangesRight.getResult(edge);
      }
    }
  }



  /**
   * Makes sure every edge in the group has an EdgeState. At the source end it records the edge's
   * source span for the second pass.
   */
  private void recordTargetBounds(Node n, SlotGroup group, Map sourceRanges) {
    /*
    ** record edge positions for source ranges
    */
    for (ListItem outItem = group.edges.first(); outItem != null;
            outItem = outItem.next()) {
      Edge edge = (Edge)outItem.getValue();
      getEdgeInfo(edge);

      if (n != edge.target()) {
        sourceRanges.put(edge, graph.getEdgeSpan(edge));
      }
    }
  }



  /**
   * At the target end stores the group offset as lower. At the source end it stores it as upper
   * and records a span from the scaled upper position to the end of the edge's source span.
   */
  private void recordSourceBounds(Node n, SlotGroup group, Map sourceRanges) {
    /*
    ** record slot offsets and edge positions for source ranges
    */
    for (ListItem outItem = group.edges.first(); outItem != null;
            outItem = outItem.next()) {
      Edge edge = (Edge)outItem.getValue();
      EdgeState i = getEdgeInfo(edge);

      if (n == edge.target()) {
        i.lower = group.getOffset();
      } else {
        i.upper = group.getOffset();

        double ypos = group.scaledPosition(0.0, i.upper);
        Span edgeSpan = graph.getEdgeSpan(edge);

        sourceRanges.put(edge, new Span(ypos, edgeSpan.end));
      }
    }
  }



  /**
   * Handles only the target end. It adds the edge with its recorded source span and a span from
   * the scaled lower offset to the target port's position.
   */
  private void updateSourceRanges(Node n, SlotGroup group,
                                  Map sourceRanges, Range edgeRanges) {
    for (ListItem outItem = group.edges.first(); outItem != null;
            outItem = outItem.next()) {
      Edge edge = (Edge)outItem.getValue();

      if (n == edge.source()) {
        continue;
      }
      EdgeState f = (EdgeState)edgeInfo.get(edge);
      
      graph.getEdgeSpanEnd(edge);

      Span t = (Span)sourceRanges.get(edge);

      getSourceType(edge);

      Port p = graph.getPort(edge.target());

      edgeRanges.addEdge(edge, t, new Span(group.scaledPosition(0.0, f.lower), p.getPosition()));
      
    }
  }



  /**
   * For the target end only: when the source kind equals border, the edge goes into the upper
   * range from the center slot position to the node port, and its spacing and lower offset are
   * stored. Otherwise it goes into the lower range with its end span.
   */
  private void updateSlotRanges(Node n, SupportInfo info, SlotGroup group,
                                Map sourceRanges, Range edgesLowerRange, Range edgesUpperRange,
                                byte border, int target, Port nodePort) {
    for (ListItem outItem = group.edges.first(); outItem != null;
            outItem = outItem.next()) {
      Edge edge = (Edge)outItem.getValue();

      if (n == edge.source()) {
        continue;
      }

      // A spacing set here makes applyBendPoints add an extra bend point for this edge.
      EdgeState f = (EdgeState)edgeInfo.get(edge);

      Span t = graph.getEdgeSpanEnd(edge);

      Span s = (Span)sourceRanges.get(edge);

      if (getSourceType(edge).getValue() == border) {
        Span range = new Span(info.centerSlot(target).scaledPosition(0.0,
                                                              info.centerOffset(target)),
                              nodePort.getPosition());

        // distance relative to the target node
        f.spacing = range.start - nodePort.getSize();
        f.lower = group.getOffset();

        edgesUpperRange.addEdge(edge, s, range);
      } else {
        edgesLowerRange.addEdge(edge, s, t);
      }
    }
  }



  /**
   * Creates the chain on first request, so every edge asked for gets its own list.
   */
  private Chain getBendPoints(Edge edge) {
    Chain b = (Chain)bendPoints.get(edge);

    if (b == null) {
      b = new Chain();
      bendPoints.put(edge, b);
    }

    return b;
  }



  /**
   * For each layer, builds bend point chains for slotted edges from the left and right gap
   * positions and replaces the edges' coordinates with them. It then routes center slot 3 edges
   * across their wide support nodes and removes those nodes. Needs edgeInfo from
   * computeEdgeBounds.
   */
  void applyBendPoints(Chain layers) {
    if (!hasSameLayerEdges()) {
      return;
    }

    Range edgeRanges = new Range(0.0, 0.0);

    for (ListItem layerItem = layers.first(); layerItem != null; layerItem = layerItem.next()) {
      NodeBox layer = (NodeBox)layerItem.getValue();
      NodeChain l = layer.nodes;
      // Example: layer.left 100 with leftGap 60 gives 40, and a left track of 2 at spacing 20
      // later puts the bend at 40 + 40 = 80.
      double leftGap = layer.left - layer.leftGap;
      double rightGap = layer.right + edgeSpacing;

      // Emptied per layer, so only this layer's edges are rewritten below.
      bendPoints.clear();

      for (ListItem nodeItem = l.first(); nodeItem != null; nodeItem = nodeItem.next()) {
        Node n = (Node)nodeItem.getValue();
        SupportInfo s = getNodeInfo(n);

        if (s == null) {
          continue;
        }

        Port p = graph.getPort(n);

        s.supportNode(p);

        addBendPointsFromLabels(n, s.leftSlot(1), leftGap, 0);
        addBendPointsFromLabels(n, s.rightSlot(1), rightGap, 1);
        addBendPointsFromLabels(n, s.leftSlot(3), rightGap, 1);
        addBendPointsFromLabels(n, s.rightSlot(3), leftGap, 0);

        addBendPointsFromSlots(n, s.leftSlot(0), (byte)2,
                               leftGap, 0);
        addBendPointsFromSlots(n, s.centerSlot(0), (byte)2,
                               leftGap, 0);
        addBendPointsFromSlots(n, s.rightSlot(0), (byte)2,
                               leftGap, 0);
        addBendPointsFromSlots(n, s.leftSlot(2), (byte)1,
                               rightGap, 1);
        addBendPointsFromSlots(n, s.centerSlot(2), (byte)1,
                               rightGap, 1);
        addBendPointsFromSlots(n, s.rightSlot(2), (byte)1,
                               rightGap, 1);
      }
      
     
      for (Iterator it = bendPoints.entrySet().iterator(); it.hasNext();) {
        Map.Entry bend = (Map.Entry)it.next();
       
        Coordinates b = graph.edgeCoordinates(bend.getKey());

        // Cleared first so the coordinate list ends up holding exactly the chain, in chain order.
        b.clear();
       
        for (ListItem edgeItem = ((Chain)bend.getValue()).first(); edgeItem != null; edgeItem = edgeItem.next()) {
          Span bendPoint = (Span)edgeItem.getValue();

          b.add(bendPoint.start, bendPoint.end);
         
        }
      }

      // route the center slot edges across the inserted support nodes, then remove them
      for (ListItem nodeItem = l.first(); nodeItem != null; nodeItem = nodeItem.next()) {
        SupportInfo s = getNodeInfo((Node)nodeItem.getValue());

        if (s == null || s.supportNodes[1] == null) {
          continue;
        }

        // The usable range leaves one spacing at each side of the support node. For example, x
        // 200, width 110 and spacing 20 give 220 to 290.
        double x = graph.getNodeX(s.supportNodes[1]) + edgeSpacing;
        edgeRanges.setRange(x, x + (graph.getNodeWidth(s.supportNodes[1]) - 2.0 * edgeSpacing), (byte)0);

        for (ListItem edgeItem = s.centerSlot(3).edges.first(); edgeItem != null; edgeItem = edgeItem.next()) {
          Edge edge = (Edge)edgeItem.getValue();
          Span sourcePoint = graph.getEdgeSpan(edge);
          Span targetPoint = graph.getEdgeSpanEnd(edge);

          // Edges whose source and target spans have the same end value get no bends here.
          if (sourcePoint.getEnd() != targetPoint.getEnd()) {
            edgeRanges.addEdge(edge, sourcePoint, targetPoint);
          }
        }

        // Positions are read only after compacting, so they reflect the final track assignment.
        edgeRanges.compact();

        for (ListItem edgeItem = s.centerSlot(3).edges.first(); edgeItem != null; edgeItem = edgeItem.next()) {
          Edge edge = (Edge)edgeItem.getValue();
          Span sourcePoint = graph.getEdgeSpan(edge);
          Span targetPoint = graph.getEdgeSpanEnd(edge);

          if (sourcePoint.getEnd() != targetPoint.getEnd()) {
            double xpos = edgeRanges.getPosition(edge);
            graph.edgeCoordinates(edge).add(xpos, sourcePoint.getEnd());
            graph.edgeCoordinates(edge).add(xpos, targetPoint.getEnd());
          }
        }

        graph.removeNode(s.supportNodes[1]);
        // The support node was inserted just before this node, so it is the previous item.
        l.removeItem(nodeItem.prev());
      }
    }

    bendPoints.clear();
  }



  /**
   * At the source end, points are prepended so the list starts with (span start, ypos) and then,
   * when spacing is set, the extra point. At the target end the points are appended, and with
   * spacing set ypos is replaced by the group's scaled end.
   */
  private void addBendPointsFromSlots(Node n, SlotGroup group, byte border,
                                      double offset, int range) {
    
    for (ListItem outItem = group.edges.first(); outItem != null;
            outItem = outItem.next()) {
      Edge edge = (Edge)outItem.getValue();
      EdgeState i = (EdgeState)edgeInfo.get(edge);

      Chain b = getBendPoints(edge);

      double ypos = offset + i.widths[range] * edgeSpacing;

      if (edge.source() == n) {
        Span s = graph.getEdgeSpan(edge);

        if (!Double.isNaN(i.spacing)) {
          double xpos = graph.getPort(edge.target()).getSize() + i.spacing;
          b.addFirst(new Span(xpos, ypos));
        }
        b.addFirst(new Span(s.start, ypos));
      } else {
        Span s = graph.getEdgeSpanEnd(edge);

        if (!Double.isNaN(i.spacing)) {
          double xpos = graph.getPort(edge.target()).getSize() + i.spacing;
          ypos = group.scaledEnd(0.0, i.lower);
          b.add(new Span(xpos, ypos));
        }
        b.add(new Span(s.start, ypos));
      }
    }
  }



  /**
   * Adds a vertical pair at the group's scaled offset. At the source end the list starts with
   * (xpos, span end) then (xpos, ypos); at the target end it ends with (xpos, ypos) then (xpos,
   * span end).
   */
  private void addBendPointsFromLabels(Node n, SlotGroup group, double offset,
                                       int border) {
    
    for (ListItem outItem = group.edges.first(); outItem != null;
            outItem = outItem.next()) {
      Edge edge = (Edge)outItem.getValue();
      EdgeState i = (EdgeState)edgeInfo.get(edge);
      Chain b = getBendPoints(edge);
      double ypos = offset + i.widths[border] * edgeSpacing;

      /*
      ** vertical part: compute corresponding xpos
      ** and store bend points
      */
      if (edge.source() == n) {
        double xpos = group.scaledPosition(0.0, i.upper);
        Span s = graph.getEdgeSpan(edge);

        b.addFirst(new Span(xpos, ypos));
        b.addFirst(new Span(xpos, s.end));
      } else {
        double xpos = group.scaledPosition(0.0, i.lower);
        Span s = graph.getEdgeSpanEnd(edge);

        b.addLast(new Span(xpos, ypos));
        b.addLast(new Span(xpos, s.end));
      }
    }
  }



  /**
   * Drops per-run state and gives both node maps back to the graph; the collected edges, support
   * node chain and spacings are kept.
   */
  void reset() {
    slotComparator = null;
    edgeInfo = null;
    edgeLabels = null;
    sourceTypes = null;
    labels = null;
    edgeTypes = null;
	sourceTypeMap = null;
	targetTypeMap = null;
    
    if (nodeInfo != null) {
      graph.disposeMap(nodeInfo);
      nodeInfo = null;
    }
    
    if (supportFlags != null) {
      graph.disposeMap(supportFlags);
      supportFlags = null;
    }
  }



  public void setNodeSpacing(double spacing) {
    this.nodeSpacing = spacing;
  }



  /**
   * Static access to the graph of an instance.
   */
  static LayoutGraph getGraph(SameLayerEdgeSupport p) {
    return p.graph;
  }

 
}
