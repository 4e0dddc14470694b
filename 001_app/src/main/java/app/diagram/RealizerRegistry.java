package app.diagram;

import app.diagram.tree.RealizerGeometry;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds named RealizerConfig instances. A realizer is given the config object itself, not its
 * name, so later registry changes never reach a realizer that already holds a config.
 */
public final class RealizerRegistry {
    /**
     * This config has every handler null and is never put into configurations, so
     * getConfiguration("DEFAULT") throws unless a config is added under that name.
     */
    private final RealizerConfig defaultConfiguration = new RealizerConfig("DEFAULT");
    Map configurations = new HashMap();
    /**
     * This is a live read-only view of the map's keys, so adds and removes show up in it at once.
     * Callers cannot change the map through it.
     */
    Set configurationNames = Collections.unmodifiableSet(configurations.keySet());

    private RealizerRegistry() {
    }

    /**
     * @return a new, empty map for configuration data.
     */
    public Map newConfigurationMap() {
        return new HashMap();
    }

    /**
     * Adds a configuration with the given name and the state specified by the values in the map.
     * @param name the name.
     * @param data the map used to construct the configuration.
     * @see #newConfigurationMap()
     */
    public void addConfiguration(String name, Map data) {
        // An existing name is replaced. Realizers that already hold the old config keep it.
        RealizerConfig config = createConfiguration(name, data);
        configurations.put(name, config);
    }

    /**
     * Returns the value of the given key within the given configuration.
     * @param name the configuration.
     * @param key the key for the value which data is requested.
     * @return the value of the given key within the given configuration or
     * <code>null</code> if no such key/value pair could be resolved.
     */
    public Object getConfigurationValue(String name, Class key) {
        // An unknown name gives null here, while getConfiguration throws.
        RealizerConfig config = (RealizerConfig) configurations.get(name);
        if (config == null) {
            return null;
        }

        // Keys match only the exact interface Class, by identity. A subtype or any other key falls
        // through to null.
        if (key == RealizerPainter.class)
            return config.painter;
        if (key == ContainmentTest.class)
            return config.containmentTest;
        if (key == IntersectionTest.class)
            return config.intersectionTest;
        if (key == BoundsCalculator.class)
            return config.boundsCalculator;
        if (key == HotSpotPainter.class)
            return config.hotSpotPainter;
        if (key == NodeHitTester.class)
            return config.hitTester;
        if (key == LayerHandler.class)
            return config.layerHandler;
        if (key == UserDataHandler.class)
            return config.userDataHandler;
        if (key == InputEditorProvider.class)
            return config.inputEditorProvider;
        if (key == SizeConstraintProvider.class)
            return config.sizeConstraintProvider;
        if (key == PortCandidateProvider.class)
            return config.portCandidateProvider;
        if (key == RealizerGeometry.class)
            return config.geometry;
        if (key == BoundsChangeHandler.class)
            return config.boundsChangeHandler;
        if (key == RealizerInitializer.class)
            return config.initializer;
        if (key == SelectionHandler.class)
            return config.selectionHandler;
        if (key == LabelHandler.class)
            return config.labelHandler;
        if (key == StyleHandler.class)
            return config.styleHandler;
        // A known key whose value was absent from the data map also yields null.
        return null;
    }

    RealizerConfig getDefaultConfiguration() {
        return defaultConfiguration;
    }

    RealizerConfig getConfiguration(String name) {
        RealizerConfig config = (RealizerConfig) configurations.get(name);
        if (config == null) {
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
        }
        return config;
    }

    /**
     * Sets the configuration of the given realizer.
     * @param name the configuration name.
     * @see #removeConfiguration(String)
     */
    public void setConfiguration(GenericNodeRealizer realizer, String name) {
        RealizerConfig config = getConfiguration(name);
        // The comparison is by identity. Setting the config a realizer already holds does not
        // rerun the initializer.
        if (realizer.x != config) {
            realizer.x = config;
            applyConfiguration(realizer);
        }
    }

    /**
     * Returns an immutable set of configuration names.
     * @return an immutable set of configuration names.
     * @see #setConfiguration(GenericNodeRealizer, String)
     */
    public Set getConfigurationNames() {
        return configurationNames;
    }

    /**
     * Removes a configuration that has been added by addConfiguration.
     * @param name the configuration name.
     * @see #setConfiguration(GenericNodeRealizer, String)
     */
    public void removeConfiguration(String name) {
        // Realizers already using this config keep it. Only later lookups by this name fail.
        configurations.remove(name);
    }

    /**
     * The initializer, if any, runs first. U_5 and w_5 are always called after it, even with no
     * initializer.
     */
    static void applyConfiguration(GenericNodeRealizer realizer) {
        RealizerInitializer initializer = realizer.x.initializer;
        if (initializer != null) {
            initializer.initialize(realizer);
        }
        realizer.U_5();
        realizer.w_5();
    }

    static void assignConfiguration(GenericNodeRealizer realizer, String name, Map data) {
        // This fresh config is never registered, so it belongs to this realizer alone. A later
        // setConfiguration always differs from it by identity and so reapplies.
        realizer.x = createConfiguration(name, data);
        applyConfiguration(realizer);
    }

    /**
     * A missing key leaves its field null. A value of the wrong type throws ClassCastException,
     * and a null map throws NullPointerException.
     */
    private static RealizerConfig createConfiguration(String name, Map data) {
        RealizerConfig config = new RealizerConfig(name);

        config.painter = (RealizerPainter) data.get(RealizerPainter.class);
        config.containmentTest = (ContainmentTest) data.get(ContainmentTest.class);
        config.intersectionTest = (IntersectionTest) data.get(IntersectionTest.class);
        config.boundsCalculator = (BoundsCalculator) data.get(BoundsCalculator.class);
        config.hotSpotPainter = (HotSpotPainter) data.get(HotSpotPainter.class);
        config.hitTester = (NodeHitTester) data.get(NodeHitTester.class);
        config.layerHandler = (LayerHandler) data.get(LayerHandler.class);
        config.userDataHandler = (UserDataHandler) data.get(UserDataHandler.class);
        config.inputEditorProvider = (InputEditorProvider) data.get(InputEditorProvider.class);
        config.sizeConstraintProvider = (SizeConstraintProvider) data.get(SizeConstraintProvider.class);
        config.portCandidateProvider = (PortCandidateProvider) data.get(PortCandidateProvider.class);
        config.geometry = (RealizerGeometry) data.get(RealizerGeometry.class);
        config.boundsChangeHandler = (BoundsChangeHandler) data.get(BoundsChangeHandler.class);
        config.initializer = (RealizerInitializer) data.get(RealizerInitializer.class);
        config.selectionHandler = (SelectionHandler) data.get(SelectionHandler.class);
        config.labelHandler = (LabelHandler) data.get(LabelHandler.class);
        config.styleHandler = (StyleHandler) data.get(StyleHandler.class);
        return config;
    }
}
