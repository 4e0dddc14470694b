package app.reflect;

/** A writable map keyed by edges; the same map as {@link SelectedNodes}. */
public interface NodeMapBuilder extends SelectedNodes, EdgeMap {
}
