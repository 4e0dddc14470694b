/*
 * Configures and runs an edge layout for parallel edges. createSettings declares the user options.
 * layoutGraph copies them into the runner's layouter through applySettings, then swaps in edge
 * data providers chosen by the scope and master options before launching. restoreSelection puts
 * the earlier providers back afterwards. applySelection and restoreSelection test the same
 * settings, so their conditions must stay in step.
 */
package layout.parallel;

import app.diagram.GraphNodeRealizer;
import app.diagram.SelectionHelper;
import app.editor.Settings;
import app.editor.SettingsGroup;
import app.layout.LayoutOptions;
import app.layout.LayoutRunner;
import app.reflect.SelectedNodes;

public class ParallelEdgesLayout extends AbstractLayout {

	/**
	 * Name key passed to the superclass constructor; the other keys name settings entries, and the
	 * three Value strings are the choices offered by the scope enum.
	 */
	private static final String parallelEdgesKey = "PARALLEL_EDGES";
	protected static final String scopeKey = "SCOPE";
	protected static final String allEdgesValue = "ALL_EDGES";
	protected static final String selectedEdgesValue = "SELECTED_EDGES";
	protected static final String atSelectedNodesValue = "AT_SELECTED_NODES";
	protected static final String useSelectedEdgesAsMasterKey = "USE_SELECTED_EDGES_AS_MASTER";
	protected static final String considerEdgeDirectionKey = "CONSIDER_EDGE_DIRECTION";
	protected static final String useAdaptiveLineDistanceKey = "USE_ADAPTIVE_LINE_DISTANCE";
	protected static final String lineDistanceKey = "LINE_DISTANCE";
	protected static final String joinsEndsKey = "JOINS_ENDS";
	protected static final String joinDistanceKey = "JOIN_DISTANCE";

	/**
	 * Creates a new instance of ParallelEdgesLayout
	 */
	public ParallelEdgesLayout() {
		super(parallelEdgesKey);
	}

	public Settings createSettings() {
		Settings settings = new Settings(getName());
		SettingsGroup sg = new SettingsGroup(settings);
		LayoutOptions defaults = new LayoutOptions();
		String[] scopes = { allEdgesValue, selectedEdgesValue, atSelectedNodesValue };
		// Default index 0 selects ALL_EDGES, for which applySelection installs no affected-edges
		// provider.
		settings.addEnum(scopeKey, scopes, 0);
		settings.addBool(useSelectedEdgesAsMasterKey, false);
		settings.addBool(considerEdgeDirectionKey, defaults.isDirectedModeEnabled());
		settings.addBool(useAdaptiveLineDistanceKey, defaults.isAdaptiveLineDistanceEnabled());
		// The cast turns the layouter's default into the int this setting holds; the user may then
		// pick a value from 0 to 50.
		settings.addInt(lineDistanceKey, (int) defaults.getLineDistance(), 0, 50);
		settings.addBool(joinsEndsKey, defaults.isJoinEndsEnabled());
		settings.addInt(joinDistanceKey, (int) defaults.getJoinDistance(), 0, 50);

		// the join distance is only editable while joining ends is enabled
		sg.setEnabledOnValueEquals(joinsEndsKey, Boolean.TRUE, joinDistanceKey);
		return settings;
	}

	@Override
	public void layoutGraph() {
		LayoutRunner runner = new ParallelLayoutRunner(this);
		runner.initialize();
		runner.setBuffered(true);

		Settings settings = getSettings();
		// The cast assumes the runner's layouter is a LayoutOptions; any other type throws
		// ClassCastException here.
		LayoutOptions opt = (LayoutOptions) runner.getLayouter();

		applySettings(opt, settings);

		GraphNodeRealizer gnr = getGraph();
		applySelection(gnr, settings);
		// The finally block restores the replaced providers even if the layout throws, so the
		// graph gets back its own affected and master edge data.
		try {
			launchLayout(runner);
		} finally {
			restoreSelection(gnr, settings);
		}
	}

	// ------------------------------------------------------- protected methods

	protected void applySelection(GraphNodeRealizer gnr, Settings settings) {
		String scopeValue = settings.getString(scopeKey);
		// Each branch backs up the current provider before replacing it, which restoreSelection
		// relies on. The two scope branches never both run, since scopeValue can equal at most one
		// of the two values.
		if (scopeValue.equals(atSelectedNodesValue)) {
			SelectedNodes selection = SelectionHelper.getSelectedNodes(gnr);
			backupDataProvider(gnr, LayoutOptions.AFFECTED_EDGES_KEY);
			gnr.addDataProvider(LayoutOptions.AFFECTED_EDGES_KEY, new ParallelEdgeLayerer(this, selection));
		}
		if (scopeValue.equals(selectedEdgesValue)) {
			backupDataProvider(gnr, LayoutOptions.AFFECTED_EDGES_KEY);
			gnr.addDataProvider(LayoutOptions.AFFECTED_EDGES_KEY, SelectionHelper.getSelectedEdges(gnr));
		}
		// This is independent of scope. For example, scope SELECTED_EDGES with this option on uses
		// the selected edges both as affected edges and as master edges.
		if (settings.getBool(useSelectedEdgesAsMasterKey)) {
			backupDataProvider(gnr, LayoutOptions.MASTER_EDGES_KEY);
			gnr.addDataProvider(LayoutOptions.MASTER_EDGES_KEY, SelectionHelper.getSelectedEdges(gnr));
		}
	}

	protected void restoreSelection(GraphNodeRealizer gnr, Settings settings) {
		// These conditions mirror applySelection, so only providers that were backed up get
		// restored.
		if (settings.getBool(useSelectedEdgesAsMasterKey))
			restoreDataProvider(gnr, LayoutOptions.MASTER_EDGES_KEY);
		String scopeValue = settings.getString(scopeKey);
		if (scopeValue.equals(atSelectedNodesValue) || scopeValue.equals(selectedEdgesValue))
			restoreDataProvider(gnr, LayoutOptions.AFFECTED_EDGES_KEY);
	}

	protected void applySettings(LayoutOptions opt, Settings settings) {
		// Node layout is switched off on every run, whatever the settings hold.
		opt.setLayoutNodesEnabled(false);
		opt.setDirectedModeEnabled(settings.getBool(considerEdgeDirectionKey));
		opt.setAdaptiveLineDistanceEnabled(settings.getBool(useAdaptiveLineDistanceKey));
		opt.setLineDistance(settings.getInt(lineDistanceKey));
		opt.setJoinEndsEnabled(settings.getBool(joinsEndsKey));
		opt.setJoinDistance(settings.getInt(joinDistanceKey));
	}
}
