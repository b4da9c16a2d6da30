/*
 * Builds the Swing tree-table model for the product selection view. The constructor loads the
 * icons and then walks each release in the given list. For each release it resets and re-evaluates
 * every product's selection, availability and dependency state, and attaches release, category and
 * product nodes under the supplied root. Releases that end up with no child nodes are removed
 * again, and the kept ones are counted. At display time, getValueAt maps a row through its
 * TreePath to an IPWNodeData wrapper whose buttons fill columns 1 to 4, and showMoreDetails swaps
 * that wrapper's toggle button before nodeChanged refreshes it. freeResources drops the icons and
 * walks the tree so each node releases its data.
 */
package com.raltetor.install.controlpanel.gui.treetable;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.FeatureNode;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.engine.ProductInfo;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.engine.SelectionLabel;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.gui.InstallGUI;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWGetProductTargetExistenceMsg;
import com.raltetor.install.controlpanel.messaging.IPWProductSelectMsg;
import com.raltetor.install.toolkit.MSITK_installSet;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.tree.TreePath;

/**
 * Holds the icons shared by every node wrapper that its inner classes create, plus the count of
 * releases kept after loading. All node content is built once, in the constructor, through
 * loadData.
 */
public class IPWTreeModel extends OOBETTAbstractTreeModel
{
  /**
   * The icon fields are filled by loadIcons before loadData runs, because each inner node-data
   * constructor reads them when its node is built. freeResources sets them all back to null.
   */
  private ImageIcon licenseIcon = null;
  private ImageIcon targetIcon = null;
  private ImageIcon docTargetIcon = null;
  private ImageIcon moreIcon = null;
  private ImageIcon noneIcon = null;
  private ImageIcon expandIcon = null;
  private ImageIcon collapseIcon = null;
  private ImageIcon configIcon = null;

  /*
   * Number of releases added to the tree.
   */
  private int releaseCount = 0;
  /**
   * Five headers: only the tree column has a title, taken from the localized message keyed by
   * table entry 27, and the four button columns are untitled. This instance initializer can index
   * stringTable because the static block filled it when the class was initialized.
   */
  protected String[] columnNames = {
    Messages.getString(stringTable[27]),
    "",
    "",
    "",
    ""
  };
  /**
   * Column types parallel columnNames. isCellEditable compares against these exact Class objects,
   * and every entry here matches one of its two checks.
   */
  protected Class[]  columnClasses =
  {
    OOBETTAbstractTreeModel.class,
    OOBETableButton.class,
    OOBETableButton.class,
    OOBETableButton.class,
    OOBETableButton.class
  };

  /**
   * Index names for model columns 0 through 5, matching the cases handled in getValueAt.
   */
  public static final int COL_0 = 0;
  public static final int COL_1 = 1;
  public static final int COL_2 = 2;
  public static final int COL_3 = 3;
  public static final int COL_4 = 4;
  public static final int COL_5 = 5;

  /**
   * Filled once by the static block below with 28 interned strings. They are passed to
   * Messages.getString, InstallGUI.getImageIcon and Install.showDialog, and one is compared with a
   * release type.
   */
  private static final String stringTable[] = new String[28];
  /**
   * Turns each chunk into one table entry and stores it. The variable key doubles as the chunk
   * counter between passes, which is why prevKey is saved before the inner loop overwrites key per
   * character.
   */
  static 
  {
    String newString;
    int index = 0;
    int i = 0;
    int key = 0;
    char[] charArray;

    newString = "";
    key = -1;
decodeLoop:
    while (true)
    {
      // Reset for next chunk.
      int prevKey = key;
      charArray = newString.toCharArray();

      // Every character is XORed with one of five keys chosen by its position modulo 5; for
      // example, character 7 uses the key for 7 % 5 = 2.
      for (i = 0; i < charArray.length; i++)
      {
        // Get the appropriate key for decoding.
        switch (i % 5)
        {
          case 0:
          {
            key = 74;
            break;
          }
          case 1:
          {
            key = 31;
            break;
          }
          case 2:
          {
            key = 113;
            break;
          }
          case 3:
          {
            key = 19;
            break;
          }
          default:
          {
            key = 7;
            break;
          }
        }

        // Decode the character and store it in the array.
        charArray[i] = (char)(charArray[i] ^ key);
      }

      // Store the decoded string and get the next chunk.
      newString = (new String(charArray)).intern();
      // Dispatches on the counter saved before decoding. Each case stores into the current index,
      // then advances both index and counter by one and clears the chunk. Counter -1 writes entry
      // 0, counter 0 writes entry 1, and so on.
      switch (prevKey)
      {
        case -1:
        {
          stringTable[index] = newString;
          index = 1;
          newString = "";
          key = 0;
          break;
        }
        case 0:
        {
          stringTable[index] = newString;
          index = 2;
          newString = "";
          key = 1;
          break;
        }
        case 1:
        {
          stringTable[index] = newString;
          index = 3;
          newString = "";
          key = 2;
          break;
        }
        case 2:
        {
          stringTable[index] = newString;
          index = 4;
          newString = "";
          key = 3;
          break;
        }
        case 3:
        {
          stringTable[index] = newString;
          index = 5;
          newString = "";
          key = 4;
          break;
        }
        case 4:
        {
          stringTable[index] = newString;
          index = 6;
          newString = "";
          key = 5;
          break;
        }
        case 5:
        {
          stringTable[index] = newString;
          index = 7;
          newString = "";
          key = 6;
          break;
        }
        case 6:
        {
          stringTable[index] = newString;
          index = 8;
          newString = "";
          key = 7;
          break;
        }
        case 7:
        {
          stringTable[index] = newString;
          index = 9;
          newString = "";
          key = 8;
          break;
        }
        case 8:
        {
          stringTable[index] = newString;
          index = 10;
          newString = "";
          key = 9;
          break;
        }
        case 9:
        {
          stringTable[index] = newString;
          index = 11;
          newString = "";
          key = 10;
          break;
        }
        case 10:
        {
          stringTable[index] = newString;
          index = 12;
          newString = "";
          key = 11;
          break;
        }
        case 11:
        {
          stringTable[index] = newString;
          index = 13;
          newString = "";
          key = 12;
          break;
        }
        case 12:
        {
          stringTable[index] = newString;
          index = 14;
          newString = "";
          key = 13;
          break;
        }
        case 13:
        {
          stringTable[index] = newString;
          index = 15;
          newString = "";
          key = 14;
          break;
        }
        case 14:
        {
          stringTable[index] = newString;
          index = 16;
          newString = "";
          key = 15;
          break;
        }
        case 15:
        {
          stringTable[index] = newString;
          index = 17;
          newString = "";
          key = 16;
          break;
        }
        case 16:
        {
          stringTable[index] = newString;
          index = 18;
          newString = "";
          key = 17;
          break;
        }
        case 17:
        {
          stringTable[index] = newString;
          index = 19;
          newString = "";
          key = 18;
          break;
        }
        case 18:
        {
          stringTable[index] = newString;
          index = 20;
          newString = "";
          key = 19;
          break;
        }
        case 19:
        {
          stringTable[index] = newString;
          index = 21;
          newString = "";
          key = 20;
          break;
        }
        case 20:
        {
          stringTable[index] = newString;
          index = 22;
          newString = "";
          key = 21;
          break;
        }
        case 21:
        {
          stringTable[index] = newString;
          index = 23;
          newString = "";
          key = 22;
          break;
        }
        case 22:
        {
          stringTable[index] = newString;
          index = 24;
          newString = "";
          key = 23;
          break;
        }
        case 23:
        {
          stringTable[index] = newString;
          index = 25;
          newString = "";
          key = 24;
          break;
        }
        case 24:
        {
          stringTable[index] = newString;
          index = 26;
          newString = "";
          key = 25;
          break;
        }
        case 25:
        {
          stringTable[index] = newString;
          index = 27;
          newString = "";
          key = 26;
          break;
        }
        case 26:
        {
          // Counter 26 stores entry 27, the last of the 28, and this labeled break is the only
          // exit from the while loop.
          stringTable[index] = newString;

          // All strings decoded.
          break decodeLoop;
        }
      }
    }
  }

  /**
   * Delegates with bDesignedForUpgrade false, so the silent/upgrade preselection blocks then run
   * only when Install.isSilent() reports true.
   */
  public IPWTreeModel(IPWTreeNode root, ArrayList listOfReleases)
  {
    this(root, listOfReleases, false);
    return;
  }

  /**
   * The order of steps matters. super sets the root. loadIcons must run before loadData, because
   * every node-data wrapper built during loading reads the icon fields. loadData then changes the
   * ProductInfo and ProductSelection objects in listOfReleases while it adds nodes under root.
   */
  public IPWTreeModel(IPWTreeNode root, ArrayList listOfReleases,
    boolean bDesignedForUpgrade)
  {
    super(root);
    this.loadIcons();
    this.loadData(root, listOfReleases, bDesignedForUpgrade);
    return;
  } 

  /**
   * Counts releases that kept at least one child during loadData. Releases skipped for a non-zero
   * status, or removed as empty, are not counted.
   */
  public int getReleaseCount()
  {
    return this.releaseCount;
  }

  /**
   * There is no bounds check, so an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
   */
  @Override
  public Class getColumnClass(int columnIndex)
  {
    return this.columnClasses[columnIndex];
  }

  @Override
  public String getColumnName(int columnIndex)
  {
    // Index 0 is the localized tree header; indexes 1 to 4 return blank names.
    return this.columnNames[columnIndex];
  }

  /**
   * With five names, this reports 4 columns (indexes 0 to 3) when the settings turn details off,
   * hiding the doc-target column at index 4. Otherwise it reports all 5.
   */
  @Override
  public int getColumnCount()
  {
    // Hide the last column unless the engine says to show it.
    if (!Settings.getInstance().showDetailsColumn())
    {
      return(this.columnNames.length-1);
    }
    else
    {
      return(this.columnNames.length);
    }
  }

  /**
   * Called with the row of a clicked toggle button and a flag. Through setMoreButton, 9 selects
   * the collapse button, 10 the expand button, and any other value the blank one. Rows without a
   * path, and nodes whose user object isn't an IPWNodeData, are ignored.
   */
  public void showMoreDetails(OOBETTTree treeTable, int row, int value)
  {
    // Toggle flag in button so we can switch the icon images.
    TreePath path = treeTable.getPathForRow(row);
    if (path == null)
    {
      return;
    }
    // The last path component is the node drawn on that row; anything other than an IPWTreeNode
    // here throws ClassCastException.
    IPWTreeNode node = (IPWTreeNode)path.getLastPathComponent();
    Object userObject = node.getUserObject();
    IPWNodeData nodeData = null;

    if (userObject instanceof IPWNodeData)
    {
      nodeData = (IPWNodeData)userObject;
    }
    else
    {
      return;
    }

    // Set the new button flag value.
    nodeData.setMoreButton(value);

    // Let JTree know this node has changed so it can update the screen.
    this.nodeChanged(node);
    return;
  }

  /**
   * Maps each column to wrapper content: 0 the display name, 1 the toggle button, 2 the license
   * button, 3 the target button, 4 the doc-target button and 5 the details buffer; any other
   * column yields null. A SecurityException or NullPointerException raised while resolving the row
   * is reported through Install.showDialog, and the method then returns null.
   */
  @Override
  public Object getValueAt(OOBETTTree treeTable, int row, int column)
  {
    try
    {
      Object value;
      TreePath path = treeTable.getPathForRow(row);
      if (path == null)
      {
        // No row at this index.
        return null;
      }
      IPWTreeNode node = (IPWTreeNode)path.getLastPathComponent();
      Object userObject = node.getUserObject();
      IPWNodeData nodeData = null;
      value = null;
  
      if (userObject instanceof IPWNodeData)
      {
        nodeData = (IPWNodeData)userObject;
      }
      else
      {
        return null;
      }
  
      // Column 2 returns licenseButton, which IPWProductNodeData may have replaced with a target
      // or doc-target icon button, depending on the install type.
      switch (column)
      {
        case 0:
        {
          value =  nodeData.toString();
          break;
        }
        case 1:
        {
          value =  nodeData.getMoreButton();
          break;
        }
        case 2:
        {
          value =  nodeData.getLicenseButton();
          break;
        }
        case 3:
        {
          value =  nodeData.getTargetButton();
          break;
        }
        case 4:
        {
          value =  nodeData.getDocTargetButton();
          break;
        }
        case 5:
        {
          value =  nodeData.getDetails();
          break;
        }
      } 
      return value;
    }
    catch (java.lang.SecurityException se)
    {
      // The security failure is printed and shown in a dialog, then falls through to the final
      // return null.
      se.printStackTrace();
      StringBuffer msg = new StringBuffer(se.getMessage());
      ErrorDetail cf =
        new ErrorDetail(Messages.getString(stringTable[16]));
      Install.showDialog(6,
        stringTable[13],
        new StringBuffer(Messages.getString(stringTable[12])),
        msg, cf, 10);
    }
    catch (NullPointerException npe)
    {
      // A null treeTable is told apart from other null dereferences, so each case shows its own
      // title and message keys.
      if (treeTable == null)
      {
        npe.printStackTrace();
        StringBuffer msg = new StringBuffer(npe.getMessage());
        ErrorDetail cf =
          new ErrorDetail(Messages.getString(stringTable[11]));
        Install.showDialog(6,
          stringTable[15],
          new StringBuffer(Messages.getString(stringTable[17])),
          msg, cf, 10);
        return null;
      }
  
      npe.printStackTrace();
      StringBuffer msg = new StringBuffer(npe.getMessage());
      ErrorDetail cf =
        new ErrorDetail(Messages.getString(stringTable[19]));
      Install.showDialog(6,
        stringTable[14],
        new StringBuffer(Messages.getString(stringTable[18])),
        msg, cf, 10);
    }

    return null;
  }

  /**
   * Every type in columnClasses is either OOBETableButton or the tree model class, so each column
   * from 0 to 4 reports editable. false is reached only if getColumnClass returns some other
   * class. An invalid index propagates the array exception, and SecurityException is rethrown
   * unchanged.
   */
  @Override
  public boolean isCellEditable(int column)
  {
    try
    {
      if (getColumnClass(column) == OOBETableButton.class)
      {
        return true;
      }
    }
    catch (java.lang.SecurityException se)
    {
      throw se;
    }

    try
    {
      if (getColumnClass(column) == OOBETTAbstractTreeModel.class)
      {
        return true;
      }
    }
    catch (java.lang.SecurityException se)
    {
      throw se;
    }

    return false;
  }

  /**
   * Each icon is looked up by a name from stringTable through InstallGUI.getImageIcon, using
   * entries 0 through 7, one per field.
   */
  private void loadIcons()
  {
    this.licenseIcon =
      InstallGUI.getImageIcon(stringTable[6]);
    this.targetIcon =
      InstallGUI.getImageIcon(stringTable[2]);
    this.docTargetIcon =
      InstallGUI.getImageIcon(stringTable[3]);
    this.moreIcon =
      InstallGUI.getImageIcon(stringTable[1]);
    this.noneIcon =
      InstallGUI.getImageIcon(stringTable[0]);
    this.expandIcon =
      InstallGUI.getImageIcon(stringTable[5]);
    this.collapseIcon =
      InstallGUI.getImageIcon(stringTable[4]);
    this.configIcon =
      InstallGUI.getImageIcon(stringTable[7]);
    return;
  }

  /*
   * Determine if a product exists at the target.
   */
  private boolean existsAtTarget(String productCode)
  {
    // Ask the engine whether the product exists at the target.
    IPWGetProductTargetExistenceMsg msg =
      new IPWGetProductTargetExistenceMsg(productCode,
        Settings.getInstance().getTargetPath(), null);
    CPMessageBroker.sendMessage(msg);
    return msg.getExistsAtTarget();
  }

  /*
   * This method loads all the data for the tree table.
   */
  private void loadData(IPWTreeNode root, ArrayList listOfReleases,
    boolean bDesignedForUpgrade)
  {
    // For each release: skip a non-zero status, add a release node, reset non-preset products,
    // collect the products counted as selected, and resolve dependencies until nothing changes.
    // Then it adds product nodes directly or through categories, and keeps the release node only
    // when something was added below it.
    IPWTreeNode nodeR = null;
    ProductInfo[] productArray = null;
    Hashtable listOfSelectedProducts = null;
    ArrayList listOfProducts = null;
    FeatureNode[] featureArray = null;
    boolean doTheseExistFlag = false;
    int listSize = 0;
    ArrayList installedProducts = null;

    // Clear the warning state before the selections are evaluated.
    Settings.getInstance().setDependencyWarning(false);

    // Initialize the releaseCount since we are creating a new data model.
    this.releaseCount = 0;

    // An empty list returns right after the release counter and the warning flag are reset,
    // leaving root unchanged; a null list would throw here.
    listSize = listOfReleases.size();
    if (listSize < 1)
    {
      // No data, so nothing to do.
      return;
    }

    // Each iteration handles one ProductSelection; a list element of another type throws
    // ClassCastException at the cast below.
    for (int i = 0; i < listSize; i++)
    {
      // Reset this flag every time since we need to detect if we've added
      // anything to this release node.
      doTheseExistFlag = false;
      // selectCount becomes true once a kept child can be selected; if it stays false, the release
      // node is marked unselectable after loading.
      boolean selectCount = false;
      ProductSelection nodeOE = (ProductSelection)listOfReleases.get(i);

      // Only releases with a zero state are added.
      if (nodeOE.getStatus() != 0)
      {
        continue;
      }

      // Create a new tree node (a release) and add it to the tree.
      nodeR = new IPWTreeNode(new IPWReleaseNodeData(nodeOE),
        true, nodeOE.isInstalled());
      // The release node is attached before its children are known, and it is removed again at the
      // end if nothing was added to it.
      root.add(nodeR);

      installedProducts = null;
      // The install-set list is fetched only for installed releases. Products named in it that
      // aren't installed yet are selected later.
      if (Settings.getInstance().hasProductConfig() && 
          nodeOE.isInstalled())
      {
        // Get list of products that belong to this instance from
        // the installation set file.
        installedProducts =
          Settings.getInstance().getProductConfig().getProductsForThisRelease(
            nodeOE.getName());
      }

      productArray = nodeOE.getOutputs();
      featureArray = nodeOE.getGroupArray();
      nodeOE.syncItems();

      // Reset pass: products labeled PRESET, INHERITED, BY_DEFAULT or MANDATORY keep their whole
      // state. Every other product gets the CLEARED label, is unlocked, made available, forced to
      // state 0 and loses its dependency-missing mark.
      if (productArray != null)
      {
        int arrayLength = productArray.length;
        for (int j = 0; j < arrayLength; j++)
        {
          // Reset all states for this product.
          if (productArray[j].getSelectionLabel()
            == SelectionLabel.PRESET)
          {
            continue;
          }
          else if (productArray[j].getSelectionLabel()
            == SelectionLabel.INHERITED)
          {
            continue;
          }
          else if (productArray[j].getSelectionLabel()
            == SelectionLabel.BY_DEFAULT)
          {
            continue;
          }
          else if (productArray[j].getSelectionLabel()
            == SelectionLabel.MANDATORY)
          {
            continue;
          }
          else if (productArray[j].isSelected())
          {
            // A selected product is deselected through setSelected, which records CLEARED with the
            // change; an unselected one only has its label replaced.
            productArray[j].setSelected(false, SelectionLabel.CLEARED);
          }
          else
          {
            productArray[j].setSelectionLabel(SelectionLabel.CLEARED);
          }
          productArray[j].setLocked(false);
          productArray[j].setUnavailable(false);
          productArray[j].forceState(0);
          productArray[j].setDependencyMissing(false);
        }
      }

      // Update the release with its products.
      if (productArray != null)
      {
        // Each product, whether reset or not, is handed to the release before updateStates runs.
        for (int j = 0; j < productArray.length; j++)
        {
          nodeOE.addProduct(productArray[j]);
        }
      }

      nodeOE.updateStates();

      // Both collections are rebuilt for each release. The map holds, keyed by name, the products
      // that count as selected for dependency checks. The list holds every product and is consumed
      // while category-ordered nodes are added.
      listOfSelectedProducts = new Hashtable();
      listOfProducts = new ArrayList();

      if (productArray != null)
      {
        // Find the selected products for this release.
        for (int j = 0; j < productArray.length; j++)
        {
          // Starts true. A product is left out of the selected map if it is visible with an
          // install type other than 1, installed but neither recommended nor optional, or missing
          // from its delivery.
          boolean selectedProductFlag = true;
          // Every product is made visible here; the dependency pass below may hide it again.
          productArray[j].setVisible(true);

          if (productArray[j].isVisible() &&
            productArray[j].getInstallType() != 1)
          {
            selectedProductFlag = false;
          }

          if (productArray[j].isInstalled())
          {
            // An installed product whose label came from a selection file, unless it is an
            // upgrade, is made available and relabeled CLEARED.
            if (productArray[j].getSelectionLabel() == SelectionLabel.FROM_SELECTION_FILE &&
                 !productArray[j].isUpgrade())
            {
              productArray[j].setUnavailable(false);
              productArray[j].setSelectionLabel(
                SelectionLabel.CLEARED);
            }
            else if (!productArray[j].isRecommended() &&
                     !productArray[j].isOptional())
            {
              selectedProductFlag = false;
            }
          }
          else if (productArray[j].getSelectionLabel()
            == SelectionLabel.FROM_SELECTION_FILE)
          {
            // An uninstalled product loses a selection-file label too, but this alone doesn't
            // remove it from the selected map.
            productArray[j].setSelectionLabel(
              SelectionLabel.CLEARED);
          }

          // If the product isn't in this delivery, then deselect it.
          if (nodeOE.getReleaseType() == stringTable[21] &&
              !productArray[j].isInDelivery(productArray[j].getDeliveryId()))
          {
            // The release type is compared with == against table entry 21. A product missing from
            // its own delivery is deselected, a deselect message is broadcast, and the product is
            // marked unavailable and kept out of the selected map.
            if (productArray[j].isSelected())
            {
              productArray[j].setSelected(false, SelectionLabel.CLEARED);
            }
            // The deselect message is sent even when the product was not selected before.
            CPMessageBroker.sendMessage(
              new IPWProductSelectMsg(false, productArray[j]));
            productArray[j].setUnavailable(true);
            selectedProductFlag = false;
          }

          if (selectedProductFlag == true)
          {
            // Products with the same name overwrite one another, so the map keeps the last one
            // seen.
            listOfSelectedProducts.put(
              productArray[j].getName(),
              productArray[j]);
          }
          // Every product goes into listOfProducts, whether counted as selected or not.
          listOfProducts.add(productArray[j]);
        }
      }

      // Initialize local release feature list.
      ArrayList listOfReleaseFeatures = new ArrayList();
      // This is a copy of the release's top-level features; entries are removed as they are
      // placed, so each feature is handled once.
      if (featureArray != null)
      {
        for (int j = 0; j < featureArray.length; j++)
        {
          listOfReleaseFeatures.add(featureArray[j]);
        }
      }

      // A null output array skips all node building, so such a release is removed at the end.
      if (productArray != null)
      {
        // This loop runs until nothing changes. Each pass rechecks all dependencies against the
        // current selected map and restarts when a selected product had to be dropped. Example: C
        // needs B and B needs a missing A, with C before B in the array. Pass one accepts C,
        // because B is still in the map, then drops B; pass two finds B gone and disables C. Each
        // restart shrinks the map by at least one entry, so the loop ends.
        while (true)
        {
          // Set when a selected product had to be dropped, which means
          // the dependencies must be checked again.
          boolean removedFlag = false;

          for (int j = 0; j < productArray.length; j++)
          {
            ArrayList dependencies = productArray[j].getDependencies();
            if (dependencies == null)
            {
              continue;
            }

            boolean dependenciesMetFlag = true;
            // With the dependency check disabled, dependenciesMetFlag stays true, so only the
            // optional/recommended propagation below runs.
            if (!Settings.getInstance().isDependencyCheckDisabled())
            {
              // A dependency passes if it is in the selected map or, for change-record and upgrade
              // releases, if the engine reports it already at the target. Every failing dependency
              // repeats the same disabling steps on this product.
              for (int k = 0; k < dependencies.size(); k++)
              {
                if (listOfSelectedProducts.containsKey(dependencies.get(k)))
                {
                  continue;
                }
                if ((nodeOE.isChangeRecord() || nodeOE.isUpgradeRelease()) &&
                    this.existsAtTarget((String)dependencies.get(k)))
                {
                  continue;
                }

                // A dependency is missing, so disable this product.
                if (productArray[j].isOptional() || productArray[j].isExcluded())
                {
                  // Only optional or excluded products are hidden; others stay visible but become
                  // unavailable and carry the dependency-missing mark.
                  productArray[j].setVisible(false);
                }
                if (productArray[j].isSelected())
                {
                  productArray[j].setSelected(false, SelectionLabel.BY_USER);
                }
                productArray[j].setUnavailable(true);
                productArray[j].forceState(0);
                productArray[j].setDependencyMissing(true);
                dependenciesMetFlag = false;
              }
            }

            // Applies to an optional or recommended product whose dependencies are all met. A
            // dependency that is excluded, or installed but not selected, disables this product
            // instead: it is forced to state 2 if optional, otherwise 0. Any other dependency in
            // the map is selected, forced to state 4, made unavailable and broadcast.
            if (dependenciesMetFlag &&
                (productArray[j].isOptional() || productArray[j].isRecommended()))
            {
              for (int k = 0; k < dependencies.size(); k++)
              {
                String code = (String)dependencies.get(k);
                // Null codes are skipped. Dependencies accepted only because they exist at the
                // target aren't in the map, so they are skipped too.
                if (code == null)
                {
                  continue;
                }
                ProductInfo dependency = (ProductInfo)listOfSelectedProducts.get(code);
                if (dependency == null)
                {
                  continue;
                }

                if (dependency.isExcluded() ||
                    (dependency.isInstalled() && !dependency.isSelected()))
                {
                  productArray[j].setSelected(false, SelectionLabel.BY_USER);
                  if (productArray[j].isOptional())
                  {
                    productArray[j].forceState(2);
                  }
                  else
                  {
                    productArray[j].forceState(0);
                  }
                  productArray[j].setVisible(false);
                  productArray[j].setUnavailable(true);
                }
                else
                {
                  dependency.setSelected(true, SelectionLabel.BY_USER);
                  dependency.forceState(4);
                  dependency.setUnavailable(true);
                  CPMessageBroker.sendMessage(
                    new IPWProductSelectMsg(true, dependency));
                }
              }
            }
            else if (!dependenciesMetFlag &&
                     listOfSelectedProducts.containsKey(productArray[j].getName()))
            {
              // Dropping this product from the map can break other products that list it as a
              // dependency, hence the restart flag.
              listOfSelectedProducts.remove(productArray[j].getName());
              removedFlag = true;
            }
          }

          // Restart instead of building nodes, because earlier products in this pass may have been
          // accepted against the entry that is now gone.
          if (removedFlag)
          {
            continue;
          }

          // Without categories, the products are sorted by their natural order and added straight
          // under the release. This branch leaves the while loop through the break after its for
          // loop.
          if (featureArray == null)
          {
            // No categories, so add the products directly to the release.
            Arrays.sort(productArray);
            for (int j = 0; j < productArray.length; j++)
            {
              // enableFlag can only end true in restricted mode without override, outside a hosted
              // change record, and for a visible product. Such a product with an install type
              // other than 1 is locked if it is a default, deselected, forced to state 0, made
              // unavailable and kept out of the tree.
              boolean enableFlag = productArray[j].isVisible();
              if (!Settings.getInstance().isRestrictedMode() ||
                  Settings.getInstance().isOverrideMode())
              {
                enableFlag = false;
              }
              if (nodeOE.isChangeRecord() && Settings.hostedMode)
              {
                enableFlag = false;
              }

              if (enableFlag && productArray[j].getInstallType() != 1)
              {
                if (productArray[j].isDefault())
                {
                  productArray[j].setLocked(true);
                }
                if (productArray[j].isSelected())
                {
                  productArray[j].setSelected(false, SelectionLabel.BY_USER);
                }
                productArray[j].forceState(0);
                productArray[j].setUnavailable(true);
                continue;
              }

              // In this branch, hosted change records don't register the product as available with
              // the release.
              if (!(nodeOE.isChangeRecord() && Settings.hostedMode))
              {
                nodeOE.addAvailableProduct(productArray[j]);
              }
              // Products are filtered in this order: not available, not listed, neither
              // downloadable nor installable, outside the delivery, or not covered by the licenses
              // in Settings. Any one of these keeps the product out of the tree.
              if (!productArray[j].isAvailable())
              {
                continue;
              }
              if (!productArray[j].isListed() ||
                  !(productArray[j].isDownloadable() || productArray[j].isInstallable()))
              {
                continue;
              }

              boolean inDeliveryFlag =
                productArray[j].isInDelivery(productArray[j].getDeliveryId());
              boolean licensedFlag =
                productArray[j].isLicensedBy(Settings.getInstance().getLicenses());
              if (!inDeliveryFlag || !licensedFlag)
              {
                continue;
              }

              // Three sources select with BY_USER and broadcast: override mode for uninstalled
              // products, hosted change records, and install-set entries whose name matches an
              // uninstalled product. Defaults still unselected and uninstalled are then selected
              // with BY_DEFAULT, without a broadcast.
              if (Settings.getInstance().isOverrideMode() &&
                  !productArray[j].isInstalled())
              {
                productArray[j].setSelected(true, SelectionLabel.BY_USER);
                CPMessageBroker.sendMessage(
                  new IPWProductSelectMsg(true, productArray[j]));
              }

              if (nodeOE.isChangeRecord() && Settings.hostedMode)
              {
                productArray[j].setSelected(true, SelectionLabel.BY_USER);
                CPMessageBroker.sendMessage(
                  new IPWProductSelectMsg(true, productArray[j]));
              }

              if (Settings.getInstance().hasProductConfig() &&
                  installedProducts != null &&
                  installedProducts.size() > 0)
              {
                Iterator iter = installedProducts.iterator();
                while (iter.hasNext())
                {
                  MSITK_installSet.Prod prod =
                    (MSITK_installSet.Prod)iter.next();
                  if (prod.getProductName().compareTo(
                    productArray[j].getName()) == 0 &&
                    !productArray[j].isInstalled())
                  {
                    productArray[j].setSelected(true, SelectionLabel.BY_USER);
                    CPMessageBroker.sendMessage(
                      new IPWProductSelectMsg(true, productArray[j]));
                  }
                }
              }

              if (productArray[j].isDefault() &&
                  !productArray[j].isSelected() &&
                  !productArray[j].isInstalled())
              {
                productArray[j].setSelected(true, SelectionLabel.BY_DEFAULT);
              }

              // Quiet Mode Code
              if (Install.isSilent() ||
                  Install.isSilent() ||
                  bDesignedForUpgrade)
              {
                // Runs in silent mode or for models built for upgrade. Select-all mode selects
                // every uninstalled product; otherwise the preselection for this release, product,
                // version and platform decides. An installed product that is wanted but not
                // selected counts as required, except for a configurable product that isn't
                // configured yet under preselection.
                boolean isARequiredProduct = false;

                if (Settings.getInstance().isSelectAllMode())
                {
                  if (!productArray[j].isInstalled())
                  {
                    productArray[j].setSelected(true, SelectionLabel.BY_USER);
                    CPMessageBroker.sendMessage(
                      new IPWProductSelectMsg(true, productArray[j]));
                  }
                  else if (!productArray[j].isSelected())
                  {
                    isARequiredProduct = true;
                  }
                }
                else if (Settings.getInstance().isPreselected(
                  nodeOE.getName(),
                  productArray[j].getName(),
                  productArray[j].getContext().getVersion(),
                  productArray[j].getPlatform()))
                {
                  if (!productArray[j].isInstalled())
                  {
                    productArray[j].setSelected(true, SelectionLabel.BY_USER);
                    CPMessageBroker.sendMessage(
                      new IPWProductSelectMsg(true, productArray[j]));
                  }
                  else if (productArray[j].isConfigurable() &&
                           !productArray[j].isConfigured())
                  {
                    // Do nothing.
                  }
                  else if (!productArray[j].isSelected())
                  {
                    isARequiredProduct = true;
                  }
                }

                // A required product raises the warning flag and a dialog naming it only when the
                // installer is interactive. The flag was cleared at the start of loadData, so it
                // reflects only this load.
                if (isARequiredProduct && Install.isInteractive())
                {
                  Settings.getInstance().setDependencyWarning(true);
                  Install.showDialog(6, stringTable[24],
                    new StringBuffer(Messages.getString(stringTable[25])),
                    new StringBuffer(MessageFormat.format(
                      Messages.getString(stringTable[22]),
                      productArray[j].getName())), null, 10);
                }
              }

              // The node is created from the product's current selection, and setSelected is then
              // called with BY_USER after all the selection changes above.
              IPWTreeNode newProductNode = new IPWTreeNode(
                new IPWProductNodeData(productArray[j]), false, 
                productArray[j].isSelected());
              nodeR.add(newProductNode);
              newProductNode.setSelected(productArray[j].isSelected(), 
                SelectionLabel.BY_USER);
              doTheseExistFlag = true;
              // Only nodes that remain selectable, as the tree node reports, make the release
              // selectable.
              if (!newProductNode.isUnselectable())
              {
                selectCount = true;
              }
            }
            // Leaves the dependency loop after the flat layout; the category layout below is
            // reached only when featureArray is non-null.
            break;
          }

          // Add the categories and products ordered by their IDs.
          Integer[] idList =
            this.orderCategoryAndProducts(productArray, featureArray);

          // idList holds every product entry index and every feature index, highest first.
          // orderCategoryAndProducts also sorts productArray and featureArray in place. Both lists
          // were created above, so this guard doesn't trigger on this path.
          if (listOfReleaseFeatures == null || listOfProducts == null)
          {
            break;
          }

          // Ids are walked from highest to lowest, and for each id the matching features are
          // placed before the matching products. A duplicate id, such as a product and a feature
          // sharing an index, repeats the scans, but entries already placed have been removed from
          // the lists.
          for (int j1 = 0; j1 < idList.length; j1++)
          {
            int catId = idList[j1];

            // Find categories at this level.
            for (int j2 = 0; j2 < listOfReleaseFeatures.size(); j2++)
            {
              FeatureNode j2Feature = 
                (FeatureNode)listOfReleaseFeatures.get(j2);
              // Only features whose index equals the current id are taken at this step.
              if (j2Feature.getIndex() != catId)
              {
                continue;
              }
              // A visible feature becomes a category node. It is kept only if addCategorySubNodes
              // put at least one product or sub-category under it, and it marks the release
              // selectable only if the category node itself stayed selectable.
              if (j2Feature.isVisible())
              {
                // Create a new tree node and add it to the release.
                IPWTreeNode catNode = new IPWTreeNode(
                  new IPWCategoryNodeData(j2Feature),
                  true, j2Feature.isSelected());
                nodeR.add(catNode);
                catNode.setSelected(j2Feature.isSelected(), SelectionLabel.BY_USER);
                // Search and add sub nodes for the category.
                if (this.addCategorySubNodes(catNode, j2Feature, nodeOE,
                  bDesignedForUpgrade))
                {
                  if (catNode.isUnselectable() != true)
                  {
                    selectCount = true;
                  }
                  doTheseExistFlag = true;
                }
                else
                {
                  nodeR.remove(catNode);
                }
              }
              // Remove this entry so we don't duplicate categories.
              listOfReleaseFeatures.remove(j2);
              // Hidden features are removed too, and the index steps back so the element shifted
              // into this slot is not skipped.
              j2--;
            }

            // Find products at this level.
            for (int j2 = 0; j2 < listOfProducts.size(); j2++)
            {
              ProductInfo productSelected = 
                (ProductInfo)listOfProducts.get(j2);
              // Products are matched by entry index and must be listed; non-matching ones stay in
              // the list for later ids.
              if (productSelected.getEntryIndex() != catId ||
                !productSelected.isListed())
              {
                continue;
              }

              // Same restricted-mode rule as the flat layout: a visible product with an install
              // type other than 1 is locked if it is a default, deselected, forced to state 0,
              // made unavailable and not added.
              boolean enableFlag = productSelected.isVisible();
              if (!Settings.getInstance().isRestrictedMode() ||
                  Settings.getInstance().isOverrideMode())
              {
                enableFlag = false;
              }
              if (nodeOE.isChangeRecord() && Settings.hostedMode)
              {
                enableFlag = false;
              }

              if (enableFlag && productSelected.getInstallType() != 1)
              {
                if (productSelected.isDefault())
                {
                  productSelected.setLocked(true);
                }
                if (productSelected.isSelected())
                {
                  productSelected.setSelected(false, SelectionLabel.BY_USER);
                }
                productSelected.forceState(0);
                productSelected.setUnavailable(true);
                continue;
              }

              // Unlike the flat layout, this branch registers the product as available even for
              // hosted change records.
              nodeOE.addAvailableProduct(productSelected);
              if (!productSelected.isAvailable())
              {
                continue;
              }

              // Products that reach this check are removed from listOfProducts after it, whether
              // or not a node was added. Products skipped earlier by a continue stay in the list.
              if (productSelected.isListed() &&
                  (productSelected.isDownloadable() || productSelected.isInstallable()))
              {
                boolean inDeliveryFlag =
                  productSelected.isInDelivery(productSelected.getDeliveryId());
                boolean licensedFlag =
                  productSelected.isLicensedBy(Settings.getInstance().getLicenses());

                if (inDeliveryFlag && licensedFlag)
                {
                  // Selection here always uses BY_USER, defaults included, and sends no select
                  // messages; the node later takes the product's own selection label.
                  if (Settings.getInstance().isOverrideMode() ||
                      (nodeOE.isChangeRecord() && Settings.hostedMode))
                  {
                    if (!productSelected.isInstalled())
                    {
                      productSelected.setSelected(true, SelectionLabel.BY_USER);
                    }
                  }

                  if (Settings.getInstance().hasProductConfig() &&
                      installedProducts != null &&
                      installedProducts.size() > 0)
                  {
                    Iterator iter = installedProducts.iterator();
                    while (iter.hasNext())
                    {
                      MSITK_installSet.Prod prod =
                        (MSITK_installSet.Prod)iter.next();
                      if (prod.getProductName().compareTo(
                        productSelected.getName()) == 0 &&
                        !productSelected.isInstalled())
                      {
                        productSelected.setSelected(true, SelectionLabel.BY_USER);
                      }
                    }
                  }

                  if (productSelected.isDefault() &&
                      !productSelected.isSelected() &&
                      !productSelected.isInstalled())
                  {
                    productSelected.setSelected(true, SelectionLabel.BY_USER);
                  }

                  // Quiet Mode Code
                  if (Install.isSilent() ||
                      Install.isSilent() ||
                      bDesignedForUpgrade)
                  {
                    boolean isARequiredProduct = false;

                    // Here an installed product counts as required whether it is selected or not,
                    // both in select-all mode and when preselected.
                    if (Settings.getInstance().isSelectAllMode())
                    {
                      if (!productSelected.isInstalled())
                      {
                        productSelected.setSelected(true, SelectionLabel.BY_USER);
                      }
                      else
                      {
                        isARequiredProduct = true;
                      }
                    }
                    else if (Settings.getInstance().isPreselected(
                      nodeOE.getName(),
                      productSelected.getName(),
                      productSelected.getContext().getVersion(),
                      productSelected.getPlatform()))
                    {
                      if (!productSelected.isInstalled())
                      {
                        productSelected.setSelected(true, SelectionLabel.BY_USER);
                      }
                      else
                      {
                        isARequiredProduct = true;
                      }
                    }

                    // This sets the same warning flag as the flat layout, with its own dialog
                    // entries from the table.
                    if (isARequiredProduct && Install.isInteractive())
                    {
                      Settings.getInstance().setDependencyWarning(true);
                      Install.showDialog(6, stringTable[20],
                        new StringBuffer(Messages.getString(stringTable[23])),
                        new StringBuffer(MessageFormat.format(
                          Messages.getString(stringTable[26]),
                          productSelected.getName())), null, 10);
                    }
                  }

                  IPWTreeNode newProductNode = new IPWTreeNode(
                    new IPWProductNodeData(productSelected), false, 
                    productSelected.isSelected());
                  nodeR.add(newProductNode);
                  newProductNode.setSelected(productSelected.isSelected(), 
                    productSelected.getSelectionLabel());
                  doTheseExistFlag = true;
                  if (newProductNode.isUnselectable() != true)
                  {
                    selectCount = true;
                  }
                }
              }
              // Delete the product that has been handled.
              listOfProducts.remove(j2);
            }
          }
          // The category layout is done; leave the dependency loop.
          break;
        }
      }

      // Runs for every accepted release, including one about to be removed for being empty.
      nodeR.detectGroupsOfOne(nodeOE);
      if (selectCount == false)
      {
        nodeR.setUnselectable(true);
      }

      // Eliminate the release if nothing was added to it.
      if (doTheseExistFlag == false)
      {
        // An empty release is detached from root and is not counted in releaseCount.
        root.remove(nodeR);
      }
      else
      {
        this.releaseCount++;
      }
    }
    return;
  }

  /**
   * Builds one array of product entry indexes followed by feature indexes, then sorts it
   * descending; as a side effect, both input arrays are sorted in place by their natural order.
   * Example: entry indexes 2 and 0 with feature indexes 1 and 3 give [2, 0, 1, 3], returned as [3,
   * 2, 1, 0]. Equal values are kept, so a shared index appears twice.
   */
  private Integer[] orderCategoryAndProducts(
    ProductInfo[] productArray, FeatureNode[] featureArray)
  {
    Integer[] idArray = null;

    if (productArray != null && featureArray == null)
    {
      Arrays.sort(productArray);
      idArray = new Integer[productArray.length];
    }
    else
    {
      // This branch dereferences both arrays, so productArray must be non-null whenever it is
      // reached.
      Arrays.sort(productArray);

      // Sort the list of categories
      Arrays.sort(featureArray);

      idArray =
        new Integer[productArray.length + featureArray.length];
    }

    for (int i = 0; i < productArray.length; i++)
    {
      idArray[i] = productArray[i].getEntryIndex();
    }

    if (featureArray != null)
    {
      for (int i = productArray.length; 
           i < productArray.length + featureArray.length; i++)
      {
        idArray[i] = 
          featureArray[i - productArray.length].getIndex();
      }
    }

    // reverseOrder puts the highest index first, which is the order in which loadData places
    // entries under the release.
    Arrays.sort(idArray, Collections.reverseOrder());

    return idArray;
  }

  /*
   * This method recursively adds the products and sub categories of a
   * category. Categories are only kept if something was added below them.
   */
  private boolean addCategorySubNodes(IPWTreeNode parentTreeNode, 
    FeatureNode category, ProductSelection releaseInfo, 
    boolean bUpgradeFlag)
  {
    // Returns true once any product or kept sub-category was added under parentTreeNode; with a
    // null category it adds nothing and returns false.
    IPWTreeNode catTreeNode = null;
    FeatureNode[] featureArray = null;
    ProductInfo[] productArray = null;
    int i = 0;
    boolean doTheseExistFlag = false;

    boolean selectCount = false;
    ArrayList installedProducts = null;

    // The install-set list is fetched again for every category, from the same settings loadData
    // uses.
    if (Settings.getInstance().hasProductConfig() &&
        releaseInfo.isInstalled())
    {
      // Get list of products that belong to this instance from
      // the installation set file.
      installedProducts =
        Settings.getInstance().getProductConfig().getProductsForThisRelease(
          releaseInfo.getName());
    }

    if (category != null)
    {
      productArray = category.getItems();

      // Products are sorted in place. Each must pass the restricted-mode rule, the listing check
      // and the license check before a node is made; delivery and availability are not checked
      // here.
      if (productArray != null)
      {
        // Sort the order of the new product list.
        Arrays.sort(productArray);

        // Add the products as child nodes to the category node.
        for (i = 0; i < productArray.length; i++)
        {
          boolean enableFlag = productArray[i].isVisible();
          if (!Settings.getInstance().isRestrictedMode() ||
              Settings.getInstance().isOverrideMode())
          {
            enableFlag = false;
          }
          if (releaseInfo.isChangeRecord() && Settings.hostedMode)
          {
            enableFlag = false;
          }

          // Unlike loadData, a skipped product is only locked if it is a default; its selection
          // and availability are left unchanged.
          if (enableFlag && productArray[i].getInstallType() != 1)
          {
            if (productArray[i].isDefault())
            {
              productArray[i].setLocked(true);
            }
            continue;
          }

          // Update the category with the product name.
          category.addIncludeName(productArray[i].getName());
          // addIncludeName runs before the listing and license checks, so the category also
          // records products that are then kept out of the tree.
          boolean licensedFlag =
            productArray[i].isLicensedBy(Settings.getInstance().getLicenses());
          if (!productArray[i].isListed() || !licensedFlag)
          {
            continue;
          }

          // Silent or upgrade runs use select-all or preselection as in loadData. Otherwise,
          // override, push-pull and hosted change-record modes select every uninstalled product.
          // An installed product that either silent rule wants counts as required.
          if (Install.isSilent() ||
              Install.isSilent() ||
              bUpgradeFlag)
          {
            boolean isARequiredProduct = false;

            if (Settings.getInstance().isSelectAllMode())
            {
              if (!productArray[i].isInstalled())
              {
                productArray[i].setSelected(true, SelectionLabel.BY_USER);
              }
              else
              {
                isARequiredProduct = true;
              }
            }
            else if (Settings.getInstance().isPreselected(
              releaseInfo.getName(),
              productArray[i].getName(),
              productArray[i].getContext().getVersion(),
              productArray[i].getPlatform()))
            {
              if (!productArray[i].isInstalled())
              {
                productArray[i].setSelected(true, SelectionLabel.BY_USER);
              }
              else
              {
                isARequiredProduct = true;
              }
            }

            if (isARequiredProduct && Install.isInteractive())
            {
              Settings.getInstance().setDependencyWarning(true);
              Install.showDialog(6, stringTable[8],
                new StringBuffer(Messages.getString(stringTable[10])),
                new StringBuffer(MessageFormat.format(
                  Messages.getString(stringTable[9]),
                  productArray[i].getName())), null, 10);
            }
          }
          else if (Settings.getInstance().isOverrideMode() ||
                   Settings.getInstance().isPushPullMode() ||
                   (releaseInfo.isChangeRecord() && Settings.hostedMode))
          {
            if (!productArray[i].isInstalled())
            {
              productArray[i].setSelected(true, SelectionLabel.BY_USER);
            }
          }

          if (Settings.getInstance().hasProductConfig() &&
              installedProducts != null &&
              installedProducts.size() > 0)
          {
            Iterator iter = installedProducts.iterator();
            while (iter.hasNext())
            {
              MSITK_installSet.Prod prod =
                (MSITK_installSet.Prod)iter.next();
              if (prod.getProductName().compareTo(productArray[i].getName()) == 0 &&
                  !productArray[i].isInstalled())
              {
                productArray[i].setSelected(true, SelectionLabel.BY_USER);
              }
            }
          }

          // Defaults are selected with BY_USER here, and the node is set selected for any default
          // product, even an installed one that stayed unselected.
          if (productArray[i].isDefault() &&
              !productArray[i].isSelected() &&
              !productArray[i].isInstalled())
          {
            productArray[i].setSelected(true, SelectionLabel.BY_USER);
          }

          if (!(releaseInfo.isChangeRecord() && Settings.hostedMode))
          {
            releaseInfo.addAvailableProduct(productArray[i]);
          }

          // Selectability at this level counts any uninstalled product, whatever the node's own
          // state.
          if (!productArray[i].isInstalled())
          {
            selectCount = true;
          }

          IPWTreeNode newProductNode = new IPWTreeNode(
            new IPWProductNodeData(productArray[i]), false,
            productArray[i].isSelected());
          parentTreeNode.add(newProductNode);
          doTheseExistFlag = true;
          newProductNode.setSelected(
            productArray[i].isSelected() || productArray[i].isDefault(),
            SelectionLabel.BY_USER);
        }
      }

      // Add the sub categories as child nodes to the parent category node.
      featureArray = category.getChildren();
      // Visible sub-categories are sorted and recursed into. A kept one is recorded on this
      // category with addExcludeName; an empty one is detached again.
      if (featureArray != null)
      {
        // Sort the list of categories
        Arrays.sort(featureArray);

        for (i = 0; i < featureArray.length; i++)
        {
          if (featureArray[i].isVisible())
          {
            catTreeNode = new IPWTreeNode(
              new IPWCategoryNodeData(featureArray[i]), true, 
              featureArray[i].isSelected());
            parentTreeNode.add(catTreeNode);
            catTreeNode.setSelected(featureArray[i].isSelected(), SelectionLabel.BY_USER);
    
            // Keep the category only if something was added below it.
            if (addCategorySubNodes(catTreeNode, featureArray[i], releaseInfo, 
              bUpgradeFlag))
            {
              category.addExcludeName(featureArray[i].getName());
    
              doTheseExistFlag = true;
              if (catTreeNode.isUnselectable() != true)
              {
                selectCount = true;
              }
            }
            else
            {
              parentTreeNode.remove(catTreeNode);
            }
          }
        }

        // If neither an uninstalled product nor a selectable sub-category was found, the node
        // passed in for this category is marked unselectable. The else branch applies the same
        // rule when there are no sub-categories.
        if (selectCount != true)
        {
          parentTreeNode.setUnselectable(true);
        }
      }
      else
      {
        if (selectCount != true)
        {
          parentTreeNode.setUnselectable(true);
        }
      }
      
    }

    // Let calling method know whether anything was added.
    if (doTheseExistFlag == false)
    {
      return false;
    }

    return true;
  }

  /**
   * Icons are dropped first, so node data created after this call would get null icons. Every node
   * reached by the root's depth-first enumeration then frees its data, and root.freeResources is
   * called once more afterwards.
   */
  public void freeResources()
  {
    this.licenseIcon = null;
    this.targetIcon = null;
    this.docTargetIcon = null;
    this.moreIcon = null;
    this.noneIcon = null;
    this.collapseIcon = null;
    this.expandIcon = null;
    this.configIcon = null;

    // The root is checked by type: IPWTreeNode and CheckTreeNode roots are walked the same way,
    // and any other root is left alone.
    Object obj = this.getRoot();
    if (obj != null)
    {
      if (obj instanceof IPWTreeNode)
      {
        IPWTreeNode root =
          (IPWTreeNode)obj;
        Enumeration enumeration = root.depthFirstEnumeration();
        while (enumeration.hasMoreElements())
        {
          obj = enumeration.nextElement();
          if (obj != null)
          {
            if (obj instanceof IPWTreeNode)
            {
              IPWTreeNode node =
                (IPWTreeNode)obj;
              node.freeResources();
            }
          }
        }
  
        root.freeResources();
      }
      else if (obj instanceof CheckTreeNode)
      {
        CheckTreeNode root =
          (CheckTreeNode)obj;
        Enumeration enumeration = root.depthFirstEnumeration();
        while (enumeration.hasMoreElements())
        {
          obj = enumeration.nextElement();
          if (obj != null)
          {
            if (obj instanceof CheckTreeNode)
            {
              CheckTreeNode node =
                (CheckTreeNode)obj;
              node.freeResources();
            }
          }
        }
  
        root.freeResources();
      }
    }
  }

  /**
   * Row wrapper for a ProductInfo. Being an inner class, it reads the enclosing model's icons,
   * which must already be loaded. Its constructor replaces some of the base placeholder buttons
   * according to the product's install type, notes, configuration and documents.
   */
  public class IPWProductNodeData extends IPWNodeData
  {
    private ProductInfo product = null;

    public IPWProductNodeData(ProductInfo productInfo)
    {
      super();
      this.product = productInfo;
      // Install types 1 and 2 swap the column 2 button to the target or doc-target icon; other
      // types keep the base placeholder.
      int installToLabel = this.product.getInstallType();
      if (installToLabel == 1)
      {
        this.licenseButton =
          new OOBETableButton(targetIcon, 1);
      }
      else if (installToLabel == 2)
      {
        this.licenseButton =
          new OOBETableButton(docTargetIcon, 2);
      }

      // Notes take priority: a product with notes never gets the config button. The config button
      // also requires that the product has no documents and that dependency checks are enabled.
      if (this.product.hasNotes())
      {
        this.targetButton = new OOBETableButton(moreIcon, 4);
      }
      else if (this.product.isConfigurable() &&
               !this.product.hasDocuments() &&
               !Settings.getInstance().isDependencyCheckDisabled())
      {
        this.targetButton = new OOBETableButton(configIcon, 6);
      }

      // Without documents, column 4 keeps the base placeholder button.
      if (this.product.hasDocuments())
      {
        this.docTargetButton = new OOBETableButton(noneIcon, 8);
      }
    }

    @Override
    public String toString()
    {
      return this.product.getName();
    }

    @Override
    public StringBuffer getDetails()
    {
      // Get the product's details.
      return this.product.getDetails();
    }

    /**
     * Every selection change made through a product node is also broadcast as an
     * IPWProductSelectMsg.
     */
    @Override
    public void setSelected(boolean flag, int selectionLabel)
    {
      this.product.setSelected(flag, selectionLabel);

      // Sending related message broadcast
      CPMessageBroker.sendMessage(
        new IPWProductSelectMsg(flag, this.product));
    }

    public ProductInfo getProductInfo()
    {
      return this.product;
    }

    /**
     * After this runs, toString and getDetails would dereference null, so it must run only once
     * the node is no longer displayed.
     */
    @Override
    public void freeResources()
    {
      // Free resources used by this data.
      this.product = null;

      this.licenseButton = null;
      this.targetButton = null;
      this.docTargetButton = null;
    }
  }

  /**
   * Row wrapper for a FeatureNode. Selection goes to setState and details come from the feature's
   * buffer. It keeps all the placeholder buttons from IPWNodeData.
   */
  public class IPWCategoryNodeData extends IPWNodeData
  {
    private FeatureNode category = null;

    public IPWCategoryNodeData(FeatureNode categoryInfo)
    {
      super();
      this.category = categoryInfo;
    }

    @Override
    public String toString()
    {
      return this.category.toString();
    }

    @Override
    public void setSelected(boolean flag, int selectionLabel)
    {
      this.category.setState(flag, selectionLabel);
    }

    @Override
    public StringBuffer getDetails()
    {
      // Get the category's details.
      return this.category.getBuffer();
    }

    public FeatureNode getCategoryInfo()
    {
      return this.category;
    }

    @Override
    public void freeResources()
    {
      // Free resources used by this data.
      this.category = null;

      this.licenseButton = null;
      this.targetButton = null;
      this.docTargetButton = null;
    }
  }

  /**
   * Row wrapper for a ProductSelection. Selection toggles the release's enabled state, and details
   * are a report built by the release.
   */
  public class IPWReleaseNodeData extends IPWNodeData
  {
    private ProductSelection release = null;

    public IPWReleaseNodeData(ProductSelection releaseInfo)
    {
      super();
      this.release = releaseInfo;
    }

    @Override
    public String toString()
    {
      return this.release.getName();
    }

    /**
     * The second argument is true unless the static Settings.briefDetails flag is set.
     */
    @Override
    public StringBuffer getDetails()
    {
      // Get the release's details.
      return this.release.buildReport(true, !Settings.briefDetails);
    }

    @Override
    public void setSelected(boolean flag, int selectionLabel)
    {
      this.release.setEnabledState(flag, selectionLabel);
    }

    public ProductSelection getReleaseInfo()
    {
      return this.release;
    }

    @Override
    public void freeResources()
    {
      // Free resources used by this data.
      this.release = null;

      this.licenseButton = null;
      this.targetButton = null;
      this.docTargetButton = null;
    }
  }

  /**
   * Base for all row wrappers; it holds the buttons returned for columns 1 to 4. Each button
   * starts with licenseIcon and a fixed code, and subclasses may replace some of them. The
   * collapse, expand and blank buttons are created up front, so setMoreButton only switches which
   * instance moreButton points to.
   */
  public abstract class IPWNodeData
  {
    protected OOBETableButton licenseButton = null;
    protected OOBETableButton targetButton = null;
    protected OOBETableButton docTargetButton = null;
    protected OOBETableButton moreButton = null;
    protected OOBETableButton blankButton = null;
    protected OOBETableButton collapseButton = null;
    protected OOBETableButton expandButton = null;

    public IPWNodeData()
    {
      this.licenseButton =
        new OOBETableButton(licenseIcon, 3);
      this.targetButton =
        new OOBETableButton(licenseIcon, 5);
      this.docTargetButton =
        new OOBETableButton(licenseIcon, 5);
      this.blankButton =
        new OOBETableButton(licenseIcon, 11);
      this.collapseButton =
        new OOBETableButton(collapseIcon, 9);
      this.expandButton =
        new OOBETableButton(expandIcon, 10);
      // The toggle column starts blank until showMoreDetails passes 9 or 10.
      this.moreButton = this.blankButton;
    }

    @Override
    public abstract String toString();

    public OOBETableButton getLicenseButton()
    {
      return this.licenseButton;
    }

    public OOBETableButton getTargetButton()
    {
      return this.targetButton;
    }

    public OOBETableButton getDocTargetButton()
    {
      return this.docTargetButton;
    }

    public OOBETableButton getMoreButton()
    {
      return this.moreButton;
    }

    public abstract StringBuffer getDetails();

    public abstract void setSelected(boolean flag, int selectionLabel);

    public abstract void freeResources();

    /**
     * Private, but reachable from the enclosing model, which calls it from showMoreDetails; any
     * flag other than 9 or 10 falls back to the blank button.
     */
    private void setMoreButton(int buttonFlag)
    {
      switch (buttonFlag)
      {
        case 9:
        {
          this.moreButton = this.collapseButton;
          return;
        }
        case 10:
        {
          this.moreButton = this.expandButton;
          return;
        }
        default:
        {
          this.moreButton = this.blankButton;
          return;
        }
      }
    }
  }
}
