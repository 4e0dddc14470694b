// Stand-in for the IDE platform's project view pane: a Swing tree, made by createComponent; by default a tree of the files
// under the project's base folder, each node holding its VirtualFile. A pane of its own (such as the thin client's, fed by
// the backend) makes its own tree; the pane keeps which of the tree's paths are expanded and reads its selection.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.ide.dnd.aware.DnDAwareTree;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected DnDAwareTree myTree;
  private final List<TreePath> expandedPaths = new ArrayList<>();

  public AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  /** The pane's tree, made on first use. */
  public JTree getTree() {
    if (myTree == null) createComponent();
    return myTree;
  }

  public String getId() {
    return "ProjectPane";
  }

  public int getWeight() {
    return 0;
  }

  public String getTitle() {
    return "Project";
  }

  public Icon getIcon() {
    return null;
  }

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return false; }
  public boolean supportsCompactDirectories() { return false; }
  public boolean supportsFlattenModules() { return false; }
  public boolean supportsHideEmptyMiddlePackages() { return false; }
  public boolean supportsShowExcludedFiles() { return false; }
  public boolean supportsShowLibraryContents() { return false; }
  public boolean supportsShowModules() { return false; }
  public boolean supportsFoldersAlwaysOnTop() { return false; }
  public boolean supportsSortByType() { return false; }
  public boolean supportsSortByTime() { return false; }

  public JComponent createComponent() {
    if (myTree == null) myTree = new DnDAwareTree(new DefaultTreeModel(fileNode(basePath())));
    return new JScrollPane(myTree);
  }

  private Path basePath() {
    return Path.of(myProject.getBasePath() != null ? myProject.getBasePath() : ".");
  }

  private static DefaultMutableTreeNode fileNode(Path path) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(new VirtualFile(path));
    if (Files.isDirectory(path)) {
      try (Stream<Path> children = Files.list(path)) {
        children.sorted().forEach(child -> node.add(fileNode(child)));
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    return node;
  }

  public SelectInTarget createSelectInTarget() {
    return null;
  }

  /** Reads the default file tree from the disk again. */
  public ActionCallback updateFromRoot(boolean restoreExpandedPaths) {
    if (myTree == null) return ActionCallback.REJECTED;
    if (restoreExpandedPaths) saveExpandedPaths();
    ((DefaultTreeModel)myTree.getModel()).setRoot(fileNode(basePath()));
    if (restoreExpandedPaths) restoreExpandedPaths();
    return ActionCallback.DONE;
  }

  /** Selects the node of the default file tree that holds the file. */
  public void select(Object element, VirtualFile file, boolean requestFocus) {
    if (myTree == null || file == null || !(myTree.getModel().getRoot() instanceof DefaultMutableTreeNode root)) return;
    for (Object node : Collections.list(root.preorderEnumeration())) {
      if (((DefaultMutableTreeNode)node).getUserObject() instanceof VirtualFile value && file.getPath().equals(value.getPath())) {
        TreePath path = new TreePath(((DefaultMutableTreeNode)node).getPath());
        myTree.setSelectionPath(path);
        myTree.scrollPathToVisible(path);
        if (requestFocus) myTree.requestFocus();
        return;
      }
    }
  }

  /** The pane's data for actions (none of its own here). */
  public void uiDataSnapshot(DataSink sink) {
  }

  /** Remembers the tree's expanded paths. */
  protected void saveExpandedPaths() {
    expandedPaths.clear();
    if (myTree == null || myTree.getModel().getRoot() == null) return;
    Enumeration<TreePath> expanded = myTree.getExpandedDescendants(new TreePath(myTree.getModel().getRoot()));
    if (expanded != null) expandedPaths.addAll(Collections.list(expanded));
  }

  /** Expands again the paths that saveExpandedPaths remembered. */
  protected void restoreExpandedPaths() {
    if (myTree == null) return;
    for (TreePath path : expandedPaths) myTree.expandPath(path);
  }

  /** The selected nodes (of a default tree node, its user object) that are of the type. */
  protected <T> List<T> getSelectedNodes(Class<T> type) {
    List<T> nodes = new ArrayList<>();
    for (Object value : getSelectedUserObjects()) {
      if (type.isInstance(value)) nodes.add(type.cast(value));
    }
    return nodes;
  }

  /** The selected paths' last components (of a default tree node, its user object). */
  public Object[] getSelectedUserObjects() {
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths == null) return new Object[0];
    List<Object> values = new ArrayList<>();
    for (TreePath path : paths) {
      Object node = path.getLastPathComponent();
      values.add(node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)node).getUserObject() : node);
    }
    return values.toArray();
  }

  @Override
  public void dispose() {
    myTree = null;
  }
}
