/*
 * Stores connector configurations under string names, each one built from a map keyed by role
 * class. register copies the recognised roles into a new ConnectorConfig and refuses configs with
 * no path calculator or no bend handler. lookup reads one role back by name and key class.
 * applyConfig attaches a registered config to a connector, runs the config's install handler and
 * then notifies the connector. The default config is held apart from the named ones, so lookup,
 * applyConfig and getNames never see it.
 */
package app.diagram;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry to store connector configurations under a string-based name.
 */
public final class ConnectorConfigRegistry {

	/**
	 * Never put into configs, so it has no name; only getDefaultConfig reaches it.
	 */
	private final ConnectorConfig defaultConfig = new ConnectorConfig("DEFAULT");
	Map				configs;
	Set				configNames;

	
	
	private ConnectorConfigRegistry()
	{
		super();

		defaultConfig.bendHandler = new DefaultBendHandler();
		defaultConfig.pathCalculator = new DefaultPathCalculator();
		
		configs = new HashMap();
		// An unmodifiable view of the key set, so later register and unregister calls show through
		// it and callers cannot change it. It must be built after configs is assigned.
		configNames = Collections.unmodifiableSet(configs.keySet());
	}

	/**
	 * Creates a new map containing the default bend handler and path
	 * calculator for a connector config.
	 */
	public Map createDefaultConfigMap()
	{
		Map m = new HashMap();
		m.put(BendHandler.class, new DefaultBendHandler());
		m.put(PathCalculator.class, new DefaultPathCalculator());
		return m;
	}

	/**
	 * This adds the given config set to the registry and registers it under the
	 * specified name. The config must contain a path calculator and a bend
	 * handler.
	 */
	public void register(String name, Map config)
	{
		// Roles absent from config stay null here. A value stored under the wrong class key makes
		// its cast throw ClassCastException, and then nothing is registered.
		ConnectorConfig map = new ConnectorConfig(name);

		map.painter = (ConnectorPainter) config.get(ConnectorPainter.class);
		map.decoration = (ConnectorDecoration) config.get(ConnectorDecoration.class);
		map.style = (ConnectorStyle) config.get(ConnectorStyle.class);
		map.marker = (ConnectorMarker) config.get(ConnectorMarker.class);
		map.highlighter = (ConnectorHighlighter) config.get(ConnectorHighlighter.class);
		map.pathCalculator = (PathCalculator) config.get(PathCalculator.class);
		map.hitTest = (ConnectorHitTest) config.get(ConnectorHitTest.class);
		map.boundsProvider = (ConnectorBoundsProvider) config.get(ConnectorBoundsProvider.class);
		map.selectionHandler = (ConnectorSelectionHandler) config.get(ConnectorSelectionHandler.class);
		map.labelHandler = (ConnectorLabelHandler) config.get(ConnectorLabelHandler.class);
		map.bendHandler = (BendHandler) config.get(BendHandler.class);
		map.portHandler = (ConnectorPortHandler) config.get(ConnectorPortHandler.class);
		map.dataHandler = (ConnectorDataHandler) config.get(ConnectorDataHandler.class);
		map.installHandler = (ConfigInstallHandler) config.get(ConfigInstallHandler.class);
		map.copyHandler = (ConnectorCopyHandler) config.get(ConnectorCopyHandler.class);
		map.clipper = (ConnectorClipper) config.get(ConnectorClipper.class);

		// These checks run only after every cast, so a failing config leaves any earlier config
		// under the same name in place.
		if (map.pathCalculator == null) {
			throw new IllegalArgumentException("Need PathCalculator instance!");
		}
		if (map.bendHandler == null) {
			throw new IllegalArgumentException("Need BendHandler instance!");
		}
		
		// Registering a taken name replaces the entry. Connectors already holding the old object
		// keep it until applyConfig is called again, and that call then switches them because the
		// new object is not identical to the old one.
		configs.put(name, map);
	}
	
	public Object lookup(String name, Class key)
	{
		// An unknown name gives null, just like a known name whose role was never set. Keys are
		// compared by identity, so a subclass or any other class gives null too.
		ConnectorConfig iData = (ConnectorConfig)configs.get(name);
		if (iData == null) {
			return null;
		}

		if (key == ConnectorPainter.class) {
			return iData.painter;
		}
		if (key == ConnectorDecoration.class) {
			return iData.decoration;
		}
		if (key == ConnectorStyle.class) {
			return iData.style;
		}
		if (key == ConnectorMarker.class) {
			return iData.marker;
		}
		if (key == ConnectorHighlighter.class) {
			return iData.highlighter;
		}
		if (key == PathCalculator.class) {
			return iData.pathCalculator;
		}
		if (key == ConnectorHitTest.class) {
			return iData.hitTest;
		}
		if (key == ConnectorBoundsProvider.class) {
			return iData.boundsProvider;
		}
		if (key == ConnectorSelectionHandler.class) {
			return iData.selectionHandler;
		}
		if (key == ConnectorLabelHandler.class) {
			return iData.labelHandler;
		}
		if (key == BendHandler.class) {
			return iData.bendHandler;
		}
		if (key == ConnectorPortHandler.class) {
			return iData.portHandler;
		}
		if (key == ConnectorDataHandler.class) {
			return iData.dataHandler;
		}
		if (key == ConfigInstallHandler.class) {
			return iData.installHandler;
		}
		if (key == ConnectorCopyHandler.class) {
			return iData.copyHandler;
		}
		if (key == ConnectorClipper.class) {
			return iData.clipper;
		}
		return null;
	}
	
	
	ConnectorConfig getDefaultConfig()
	{
		return defaultConfig;
	}

	/**
	 * Switches the connector to the named config only when it does not already hold that same
	 * object, so calling it twice in a row installs only once.
	 */
	public void applyConfig(final ConfigurableConnector target, final String name) {
		final ConnectorConfig iData = (ConnectorConfig) configs.get(name);
		if (iData == null) {
			// Unknown names fail here, before the connector is touched.
			throw new IllegalArgumentException();
		}
		// only switch when a different configuration is requested
		if (ConfigurableConnector.getConfig(target) != iData) {
			// The config is set before install runs, so the install handler and configChanged both
			// see the new config.
			ConfigurableConnector.setConfig(target, iData);
			if (ConfigurableConnector.getConfig(target).installHandler != null) {
				ConfigurableConnector.getConfig(target).installHandler.install(target);
			}
			target.configChanged();
		}
	}
	
	/**
	 * Gets a <code>Set</code> containing all registered names.
	 */
	public Set getNames()
	{
		// Returns the same live view on every call, not a snapshot.
		return configNames;
	}

	public void unregister(String name) {
		// An unknown name is ignored. Connectors already using the removed config keep it.
		configs.remove(name);
	}

	/**
	 * The access argument is not read; this only opens the private constructor to package callers.
	 */
	ConnectorConfigRegistry(ConnectorConfigRegistryAccess access) {
		this();
	}
}
