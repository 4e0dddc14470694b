/*
 * Builds the whole options panel in the constructor, then drops the model and factory. Card groups
 * are first gathered under their group key. Items are then laid out row by row: items of a titled
 * group go inside a titled sub-panel, and each card group becomes one card panel whose subgroups
 * are laid out by recursive layoutOptions calls. processedItems stops an item or group from being
 * placed twice, and each editor made is added to this composite.
 */
package app.editor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds a JPanel that contains the editors of the option items of an option model.
 */
class OptionPanelBuilder extends CompositeEditor implements Editor, EditorContainer {

  /**
   * Item attribute that, when it holds a Boolean, puts a checkbox before the label and gives the
   * editor's initial enabled state.
   */
  private static final String INLINE_ENABLED_KEY = "DefaultEditorFactory.inlineEnabledEditorState";

  private JPanel panel;
  private OptionModel optionModel;
  private EditorFactory editorFactory;
  /**
   * Maps each group key to the CardGroup that collects every option group sharing that key, and
   * later their editors; it is filled before layout and cleared afterwards.
   */
  private final Map groupsByKey;
  /**
   * Items and groups already laid out; groups are added too, so nested and repeated encounters
   * skip them.
   */
  private final Set processedItems;

  public OptionPanelBuilder(OptionModel optionModel, EditorFactory editorFactory) {
    super(optionModel.itemCount());
    this.optionModel = optionModel;
    this.editorFactory = editorFactory;
    processedItems = new HashSet();
    groupsByKey = new HashMap();
    panel = buildPanel();
    this.optionModel = null;
    this.editorFactory = null;
  }

  public JComponent getComponent() {
    return panel;
  }

  private JPanel buildPanel() {
    Object categoryTitleKey = optionModel.getAttribute(OptionModel.TITLE);
    // Resource key prefix from the model title: a title of "Print" gives "Print.", so a group
    // titled "Layout" is looked up as "Print.GROUP.Layout"; a missing, non-String or empty title
    // gives no prefix.
    String r = categoryTitleKey instanceof String && ((String) categoryTitleKey).length() > 0 ? categoryTitleKey + "." : "";
    OptionLayout lm = new OptionLayout();
    JPanel p = new JPanel();
        p.setBorder(BorderFactory.createEmptyBorder(6,  6, 0, 6));
        p.setLayout(lm);

        // First collect the card groups of all items by their group key
        for (int i = 0, max = optionModel.itemCount(); i < max; i++) {
          OptionItem item = optionModel.getItem(i);
          OptionGroup group = findGroup(item);
          if (group != null) {
            // Group key is never null
            Object key = group.getAttribute(EditorFactory.GROUP_KEY);
            // Groups sharing a key collect in one CardGroup, so several option groups with equal
            // keys become cards of the same panel.
            CardGroup list = (CardGroup) groupsByKey.get(key);
            if (list == null) {
              list = new CardGroup();
              groupsByKey.put(key, list);
            }
          list.addGroup(group);
        }
    }

        // Now layout the options
        layoutOptions(optionModel.iterator(), r, p, lm);

        // Now complete the layout of group items
        for (Iterator i = groupsByKey.values().iterator(); i.hasNext(); ) {
          CardGroup list = (CardGroup) i.next();
          list.finishLayout();
        }

        // Release group list
        groupsByKey.clear();

        // Release option list
        processedItems.clear();

        return p;
  }

  /*
    Layout options obtained from 'options'.  This method is used with both
    top-level and group-level option collections.
     */
        private void layoutOptions(Iterator options,  String r,  final JPanel p,
                                   final OptionLayout lm) {

    // Insets for items inside and outside of titled groups

    final Insets BOTH_BORDER_SPECS              = new Insets(3, 3, 4, 4);
    // Insets and constraint objects are new on every call, so rows and insets changed in a
    // recursive call for a card leave the caller's untouched.
    final Insets TOP_BORDER_GROUP_ITEM_LABEL    = new Insets(3, 7, 4, 4);
    final Insets MIDDLE_BORDER_SPECS            = new Insets(1, 3, 4, 3);
    final Insets MIDDLE_BORDER_GROUP_ITEM_NODE  = new Insets(1, 3, 4, 7);
    final Insets BOTTOM_BORDER_SPECS            = new Insets(1, 3, 4, 3);
    final Insets BOTTOM_BORDER_GROUP_ITEM_NODE  = new Insets(1, 7, 4, 7);

    // Sum of the vertical weights handed out in this call; if it stays zero, a filler row is added
    // at the end.
    double weight = 0.0D;

    final OptionLayoutConstraints valueLabelConstraint = new OptionLayoutConstraints();
    valueLabelConstraint.row = 0;
    valueLabelConstraint.anchor = 18;
    valueLabelConstraint.fill = 0;
    valueLabelConstraint.columnSpan = 1;
    valueLabelConstraint.rowSpan = 1;
    valueLabelConstraint.weightX = 0.0D;
    valueLabelConstraint.weightY = 0.0D;
    valueLabelConstraint.column = 0;
    valueLabelConstraint.insets = TOP_BORDER_GROUP_ITEM_LABEL;

    final OptionLayoutConstraints editorLcConstraint = new OptionLayoutConstraints();
    editorLcConstraint.row = 0;
    editorLcConstraint.anchor = 18;
    editorLcConstraint.fill = 2;
    editorLcConstraint.columnSpan = 1;
    editorLcConstraint.rowSpan = 1;
    editorLcConstraint.weightX = 1.0D;
    editorLcConstraint.weightY = 0.0D;
    editorLcConstraint.column = 1;
    editorLcConstraint.insets = MIDDLE_BORDER_GROUP_ITEM_NODE;

    final OptionLayoutConstraints editorConstraint = new OptionLayoutConstraints();
    editorConstraint.anchor = 18;
    editorConstraint.fill = 1;
    editorConstraint.columnSpan = 2;
    editorConstraint.rowSpan = 1;
    editorConstraint.weightX = 1.0D;
    editorConstraint.weightY = 0.0D;
    editorConstraint.column = 0;
    editorConstraint.row = 0;
    editorConstraint.insets = BOTTOM_BORDER_GROUP_ITEM_NODE;

    // Its row counts the rows of the top-level panel p; it moves for each titled panel and for
    // each item or card panel placed straight into p.
    final OptionLayoutConstraints groupConstraint = new OptionLayoutConstraints();
    groupConstraint.anchor = 18;
    groupConstraint.fill = 1;
    groupConstraint.insets.top = 4;
    groupConstraint.insets.bottom = 8;
    groupConstraint.columnSpan = 2;
    groupConstraint.rowSpan = 1;
    groupConstraint.weightX = 1.0D;
    groupConstraint.weightY = 0.0D;
    groupConstraint.column = 0;
    groupConstraint.row = 0;

    // Placement of a card panel; its row is copied from the current titled-panel row or top-level
    // row just before use.
    final OptionLayoutConstraints groupItemConstraint = new OptionLayoutConstraints();
    groupItemConstraint.anchor = 18;
    groupItemConstraint.fill = 1;
    groupItemConstraint.insets.top = 4;
    groupItemConstraint.insets.bottom = 8;
    groupItemConstraint.columnSpan = 2;
    groupItemConstraint.rowSpan = 1;
    groupItemConstraint.weightX = 1.0D;
    groupItemConstraint.weightY = 0.0D;
    groupItemConstraint.column = 0;
    groupItemConstraint.row = 0;

    final OptionLayoutConstraints cardConstraints = new OptionLayoutConstraints();

    // Resources may be null; titles and labels then fall back to the raw title key or the item
    // name.
    ResourceProvider resources = editorFactory.getResources();

    ItemComparator visitor = new ItemComparator(this);

    /* Used to collect the items of a group so that they can be sorted */
    List editors = new ArrayList();

      // oldGroup is the titled group whose panel was last opened; groupPanel and jp are that panel
      // and the editor group collecting its editors, and both are null outside a titled group.
      OptionGroup oldGroup = null;
      JPanel groupPanel = null;
      PanelEditorGroup jp = null;
      while (options.hasNext()) {
        OptionItem item = (OptionItem) options.next();
        /*
         * Don't process an item twice, e.g. if it is in multiple groups.
         */
        if (processedItems.contains(item)) {
          continue;
        }
        // The item's first titled group that is not a card group, or null.
        OptionGroup titledGroup = findTitledGroup(item);
        /*
         * If there's a titledGroup, then input item as part of titledGroup
         */
        if (titledGroup != null && !processedItems.contains(titledGroup)) {
          /*
           * If first encountered titledGroup, then start a new titled panel
           */
          if (titledGroup != oldGroup) {
            // A new titled panel opens whenever the titled group differs from the last one opened.
            oldGroup = titledGroup;
            String titleKey = (String) oldGroup.getAttribute("OptionGroup.title");
            String title = resources == null ?
                    titleKey : resources.getString(r + "GROUP." + titleKey);
            // The sub-layout comes from the shared layout; the panel takes one row of p, and its
            // own rows restart at 0 with the tighter in-group insets.
            groupPanel = new JPanel(lm.createSubLayout());
            groupPanel.setBorder(BorderFactory.createTitledBorder(title));
            jp = new PanelEditorGroup(groupPanel);
            p.add(groupPanel, groupConstraint);
            groupConstraint.row++;
            valueLabelConstraint.insets = BOTH_BORDER_SPECS;
            editorLcConstraint.insets = MIDDLE_BORDER_SPECS;
            editorConstraint.insets = BOTTOM_BORDER_SPECS;
            valueLabelConstraint.row = 0;
            editorLcConstraint.row = 0;
            editorConstraint.row = 0;
          }
        }
        else {
          // Outside a titled group, items go straight into p, on p's current row and with the
          // outer insets.
          groupPanel = null;
          jp = null;
          valueLabelConstraint.insets = TOP_BORDER_GROUP_ITEM_LABEL;
          editorLcConstraint.insets = MIDDLE_BORDER_GROUP_ITEM_NODE;
          editorConstraint.insets = BOTTOM_BORDER_GROUP_ITEM_NODE;
          valueLabelConstraint.row = groupConstraint.row;
          editorLcConstraint.row = groupConstraint.row;
          editorConstraint.row = groupConstraint.row;
        }
        // A card group is laid out whole when its first item is reached; the items of its
        // subgroups are laid out by the recursion, so the outer loop skips them later as
        // processed.
        OptionGroup group = findGroup(item);
        /* A card group is laid out once, together with all of its cards */
        if (group != null && !processedItems.contains(group)) {
          boolean pushedTitledGroup = false;
          // Marking the titled group as processed during the recursion stops it from opening a
          // second titled panel inside the card; it is unmarked afterwards, so later items still
          // join the open titled panel.
          if (titledGroup != null && !processedItems.contains(titledGroup)) {
            processedItems.add(titledGroup);
            /*
             * Set flag to clear after iteration
             */
            pushedTitledGroup = true;
          }
          JPanel scratch2 = new JPanel(new CardLayout());
          // Every option group sharing this group's key becomes one card, named by its
          // CARD_NAME_KEY attribute.
          CardGroup scratch3 = (CardGroup) groupsByKey.get(group.getAttribute(EditorFactory.GROUP_KEY));
          for (Iterator g2Contents = scratch3.groups();
               g2Contents.hasNext();) {
            OptionGroup subgroup = (OptionGroup) g2Contents.next();
            // Marking each subgroup lets the recursive call lay its items out as ordinary editors
            // instead of starting another card panel.
            processedItems.add(subgroup);
            JPanel subgroupPanel = new JPanel(lm.createSubLayout());

            lm.addLayoutComponent(subgroupPanel, cardConstraints);
            editors.clear();
            for (Iterator contents = subgroup.items(); contents.hasNext(); )
              editors.add(contents.next());
            app.util.Sorting.sort(editors, visitor);
            layoutOptions(editors.iterator(), r, subgroupPanel, lm);

            Object titleKey = subgroup.getAttribute("OptionGroup.title");
            if (titleKey instanceof String) {
              subgroupPanel.setBorder(BorderFactory.createTitledBorder(
                      (String) (resources != null ? resources.getString(r + "GROUP." + titleKey) : titleKey)));
            }
            scratch2.add(subgroupPanel, subgroup.getAttribute(EditorFactory.CARD_NAME_KEY));
          }
          scratch3.setPanel(scratch2);
          // Inside a titled panel the card takes that panel's current row; otherwise it takes the
          // top-level row.
          groupItemConstraint.row = groupPanel != null ? valueLabelConstraint.row : groupConstraint.row;
          (groupPanel != null ? groupPanel : p).add(scratch2, groupItemConstraint);
          valueLabelConstraint.row++;
          editorLcConstraint.row++;
          editorConstraint.row++;
          // p's row only advances when the card went into p directly.
          if (groupPanel == null) {
            groupConstraint.row++;
          }
          if (pushedTitledGroup) {
            processedItems.remove(titledGroup);
          }
          continue;
        }

        String itemKey = OptionUtil.itemKey(item);

        ItemEditor itemEditor = editorFactory.createEditor(item);

        processedItems.add(item);

        addEditor(itemEditor);

        Object groupKey;
        if ( (groupKey = item.getAttribute(EditorFactory.GROUP_KEY)) != null) {
          /*
           * Put the item into the group
           */
          ( (CardGroup) groupsByKey.get(groupKey)).addEditor(itemEditor);
        }
        if (jp != null) {
          /*
           * Consider this as part of group
           */
          jp.addEditor(itemEditor);
        }

        Object editorWeight = item.getAttribute(EditorFactory.WEIGHT_KEY);
        double newWeight;
        /*
         * Expanding items and items with a positive weight get vertical space
         */
        if (item instanceof ExpandingOptionItem ||
                (editorWeight instanceof Number && ((Number) editorWeight).doubleValue() > 0.0D)) {
          // Vertical weight: an expanding item gets 10 unless a positive WEIGHT_KEY number
          // overrides it, so a weight of 2.5 gives weightY 2.5, and a non-expanding item with
          // weight 0 gets no share.
          newWeight = 10.0D;
          if (editorWeight instanceof Number && ((Number) editorWeight).doubleValue() > 0.0D) {
            newWeight = ((Number) editorWeight).doubleValue();
          }
          // Both editor constraints take the weight and fill value 1 for this row only; they are
          // reset after the row is placed.
          weight += (editorLcConstraint.weightY = editorConstraint.weightY = newWeight);
          editorConstraint.fill = editorLcConstraint.fill = 1;
        }
        else {
          newWeight = 0.0D;
        }

        String itemToolTip = item.getToolTipText();
        if (itemToolTip == null && resources != null) {
          // Without its own tooltip, the item looks up its key plus ".TOOLTIP"; a result that
          // still ends in "TOOLTIP" is treated as no tooltip.
          itemToolTip = resources.getString(itemKey + ".TOOLTIP");
          if (itemToolTip!=null && itemToolTip.endsWith("TOOLTIP"))
            itemToolTip=null;
        }

        HelpMouseListener viewListener=new HelpMouseListener ();

        JComponent ec;
        // Labelled items put the label in column 0 and the editor in column 1; unlabelled ones
        // give the editor both columns.
        if (item.isLabelVisible()) {
          Action help = null;
          String nodeLabel = item.getName();
          if (resources != null) {
            nodeLabel = resources.getString(itemKey);
            help = resources.getAction(itemKey + ".ONLINE_HELP.URL");
          }
          JLabel label = new JLabel(nodeLabel, JLabel.LEFT );
          label.setVerticalAlignment(JLabel.TOP);
          label.setText(nodeLabel);
          // The label follows the editor's label state and starts with the editor's enabled state.
          bindLabel(label, itemEditor);
            label.setEnabled(itemEditor.isEnabled());

            Object inlineEnableByDefault=item.getAttribute(INLINE_ENABLED_KEY);
            // A Boolean here adds a checkbox before the label; the checkbox, the label and the
            // editor all start in the state that Boolean gives.
            if (inlineEnableByDefault instanceof Boolean) {
                JCheckBox check=new JCheckBox();
                check.setMargin(new Insets(0, 0, 0, 0));
                check.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));
                InlineEnableListener listener=new InlineEnableListener(this, label, check, itemEditor);
                // Observable editors also report changes of their enabled property to an
                // EnabledChangeListener tied to the same checkbox.
                if (itemEditor instanceof ObservableEditor) {
                    ((ObservableEditor) itemEditor).addPropertyChangeListener("enabled", new EnabledChangeListener(this, listener, check, itemEditor));
                }
                check.addActionListener(listener);

                // Apply the initial inline enabled state.
                Boolean enabledValue=(Boolean)inlineEnableByDefault;
                check.setSelected(enabledValue.booleanValue());
                label.setEnabled(enabledValue.booleanValue());
                itemEditor.setEnabled(enabledValue.booleanValue());

                JPanel checkPanel=new JPanel(new BorderLayout());
                checkPanel.add(check, BorderLayout.WEST);
                checkPanel.add(label, BorderLayout.CENTER);

                (groupPanel!=null ? groupPanel : p).add(checkPanel, valueLabelConstraint);
            } else {
                (groupPanel!=null ? groupPanel : p).add(label, valueLabelConstraint);
            }

          // A help action is attached to the label as a client property, together with a
          // HelpMouseListener.
          if (help != null) {
            label.addMouseListener(viewListener);
            label.putClientProperty("HELP_ACTION_KEY", help);
          }
          ec = itemEditor.getComponent();
          (groupPanel != null ? groupPanel : p).add(ec, editorLcConstraint);
          label.setLabelFor(ec);
            if (itemToolTip!=null && itemToolTip.trim().length()>0) {
                label.setToolTipText(itemToolTip);
            }
        } else {
          ec = itemEditor.getComponent();
          (groupPanel != null ? groupPanel : p).add(ec, editorConstraint);
        }
        // The tooltip is also copied to the editor component unless that component already has
        // one.
        if (itemToolTip!=null && itemToolTip.trim().length()>0 && ec.getToolTipText()==null) {
            ec.setToolTipText(itemToolTip);
        }

        /*
         * At the end must force the creation of a row
         */
        valueLabelConstraint.row++;
        editorLcConstraint.row++;
        editorConstraint.row++;
        // Inside a titled panel, p's row already advanced when the panel was added.
        if (groupPanel == null)
          groupConstraint.row++;
        if (!(newWeight > 0.0D)) {
          continue;
        }
        /*
         * Reset weights back to normal
         */
        editorConstraint.weightY = editorLcConstraint.weightY = 0.0D;
        editorConstraint.fill = editorLcConstraint.fill = 2;
      }
      // Only when no row in this call took vertical weight is a filler panel with weightY 1 added
      // to take the leftover height.
      if (weight <= 0.0D) {
        /*
         * Add a spacer that takes up the remaining vertical space
         */
        final OptionLayoutConstraints vertical_space = new OptionLayoutConstraints();
        vertical_space.weightX = 1.0D;
        vertical_space.weightY = 1.0D;
        vertical_space.columnSpan = 2;
        vertical_space.rowSpan = 1;
        vertical_space.column = 0;
        vertical_space.row = -1;
        vertical_space.fill = 1;
        JPanel scratch = new JPanel();
        scratch.setMinimumSize(new Dimension(0,0));
        p.add(scratch, vertical_space);
      }
  }

  private OptionGroup findTitledGroup(OptionItem item) {
    /*
     * First pull out the groups of this item
     */
    Object igv = item.getAttribute(OptionItem.GROUPS_KEY);
    if (igv instanceof Collection) {
      /*
       * Find a group that has a title and is not a card group
       */
      for (Iterator i = ( (Collection) igv).iterator(); i.hasNext(); ) {
        OptionGroup version = (OptionGroup) i.next();
        // A titled group qualifies only if it has no group key, so card groups are never taken as
        // titled panels.
        if (version.getAttribute("OptionGroup.title") instanceof String &&
            version.getAttribute(EditorFactory.GROUP_KEY) == null)
        {
          return version;
        }
      }
    }
    return null;
  }

  /**
   * First group of the item that has a group key, or null if the groups attribute is missing or
   * not a Collection.
   */
  private OptionGroup findGroup(OptionItem item) {
    Object igv = item.getAttribute(OptionItem.GROUPS_KEY);
    if (igv instanceof Collection) {
      /*
       * Find a group that has a group key
       */
      for (Iterator i = ( (Collection) igv).iterator(); i.hasNext(); ) {
        OptionGroup version = (OptionGroup) i.next();
        if (version.getAttribute(EditorFactory.GROUP_KEY) != null) {
          return version;
        }
      }
    }
    return null;
  }

  /**
   * Only observable editors can change the label afterwards, through a LabelUpdater on
   * LABEL_STATE.
   */
  private void bindLabel(final JLabel label, Editor itemEditor) {
    if (itemEditor instanceof ObservableEditor) {
      ObservableEditor ba = (ObservableEditor) itemEditor;
      ba.addPropertyChangeListener(EditorProperties.LABEL_STATE, new LabelUpdater(label));
    }
  }

  /**
   * Returns the model only while the constructor is building; afterwards the field is null.
   */
  static OptionModel getOptionModel(OptionPanelBuilder builder) {
    return builder.optionModel;
  }
}
