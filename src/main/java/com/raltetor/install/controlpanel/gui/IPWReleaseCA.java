/*
 * Builds and runs the release selection screen of the install control panel: a table of the
 * releases offered by the current source repository, a details pane showing the report of the
 * selected row, and an optional modeless dialog that holds that pane. setSource asks the message
 * broker for the repository info, which arrives through setSourceRepoInfoMsgSent, and rebuilds the
 * whole component tree from it unless the same repository key is already shown. isValidExitState
 * is the exit gate: it loads the checked releases, picks a platform code, broadcasts it with
 * IPWSetSelectedOSMsg and records the selection in Settings. The inner model, renderers and editor
 * all read the shared table model and the buttonIcon field, so setSource has to assign them before
 * the table is built. Displayed texts come from a static table of masked strings that is resolved
 * once by decode.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.engine.SelectionLabel;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.engine.FilePath;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.engine.SourceInfo;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWGetPlatformListMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetSourceRepoInfoMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetSourceRepoInfoMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetSelectedOSMsg;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.toolkit.MSITK_installSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/* Screen: Select Release ContentArea */

// - class IPWReleaseCA --------------------------------------------------------

public class IPWReleaseCA extends ContentArea implements IPWSetSourceRepoInfoMsg.Listener,
                                                         IPWSetSelectedOSMsg.Listener {

	// - statics ---------------------------------------------------------------

   public static String qaTag;
   /**
    * Static, so the values assigned in the constructor are shared by every instance and also seen
    * by getScreenTitle.
    */
   public static String screenTitle;
   public static String screenDescription;
   /**
    * Built once in the static block from the application title, the home screen's QA root and
    * section, and qaTag, and returned by getQALocator outside qaMode.
    */
   private static String qaLocatorBase;

	// - members ---------------------------------------------------------------

   private ArrayList selectedReleases = null;   // checked rows of the table model
   /**
    * Platform code chosen in isValidExitState. It can also be overwritten by setSelectedOSMsgSent,
    * and a value that survives from an earlier pass is kept only if a checked release still offers
    * it.
    */
   private String selectedVco = null;
   private SourceInfo sourceInfo = null;       // source repository info reply
   /**
    * Repository key of the table now on screen. setSource compares it with the new info's key to
    * decide whether the table can be reused.
    */
   private String lastRepoInfo = null;          // key of last products loaded
   private JPanel releasePanel = null;          // table panel
   /**
    * When true, getQALocator builds its locator from different string entries instead of returning
    * qaLocatorBase.
    */
   public boolean qaMode = false;

   private FocusJTable releaseTable = null;     // table panel > table
   private JPanel detailsWrapper = null;        // details wrapper
   /**
    * Vertical bar of detailsScrollPane, moved by the Up and Down keys in FocusJEditorPane.
    */
   private JScrollBar detailsScrollBar = null;
   private JScrollPane detailsScrollPane = null;// details scroll pane
   private ReleaseTableModel releaseTableModel = null;
   private FocusJEditorPane detailsEditor = null;
   /**
    * Created only in interactive runs, when batch, console and automated modes are all off. Code
    * that opens or closes it must stay on that path.
    */
   private IPWProductSelectCA.DetailsDialog detailsDialog = null;

   private IPWProductSelectCA.CPToggleButton detailsToggle = null;
   /**
    * Icon for the details button cells. ButtonEditor and TableButton read it in their
    * constructors, so setSource loads it before creating them.
    */
   private ImageIcon buttonIcon = null;

   /**
    * Decoded texts, looked up by index throughout the class: dialog titles, message keys,
    * component names and layout constraints. The block below fills indices 0 to 46.
    */
   private static final String[] strings;

   static {
      // Each entry goes through decode, so every text is resolved once when the class loads and
      // never again.
      strings = new String[] {
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode("")
      };
      // The last entry, index 46, becomes the QA tag used in both locator forms.
      qaTag = new String(strings[46]);
      screenTitle = Messages.getString(decode(""));
      screenDescription = Messages.getString(decode(""));
      // Order matters here: qaTag must already be set, because it is the final part of the
      // locator.
      qaLocatorBase =
         InstallGUI.appTitle + HomeContentArea.qaRoot +
         InstallGUI.appTitle + HomeContentArea.qaSection +
         InstallGUI.appTitle + qaTag;
   }

   // strings are stored masked with a repeating five-value XOR key
   private static String decode(String masked) {
      // Each character is XORed with one of five values picked by its index modulo 5. For example,
      // index 7 gives 7 % 5 = 2 and uses the third value. Applying the same XOR twice gives back
      // the input.
      char[] chars = masked.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 5) {
            case 0:
               mask = 22;
               break;
            case 1:
               mask = 115;
               break;
            case 2:
               mask = 36;
               break;
            case 3:
               mask = 120;
               break;
            default:
               mask = 80;
               break;
         }
         chars[i] = (char) (chars[i] ^ mask);
      }
      // Interning makes equal decoded texts share one instance. getQALocator relies on this when
      // it interns again.
      return new String(chars).intern();
   }

	// - ctors -----------------------------------------------------------------

   public IPWReleaseCA() {
      // The title passed to the superclass comes from the static block. The next lines fetch it
      // and the description again through Messages and store them in the shared statics and in the
      // inherited title.
      super(screenTitle,
            null,
            new ButtonNavArea.Configuration(3, 2, ButtonNavArea.DEFAULT_STYLE));
      screenTitle = Messages.getString(strings[45]);
      title = screenTitle;
      screenDescription = Messages.getString(strings[44]);
      setLayout(new BorderLayout());
      setBorder(new EmptyBorder(0,15,0,10));

      // set up listeners
      CPMessageBroker.addMsgListener(IPWSetSourceRepoInfoMsg.getInstance(), this);
      // Both listeners stay registered across resetScreen. Only removeAllMsgListeners detaches
      // them.
      CPMessageBroker.addMsgListener(IPWSetSelectedOSMsg.getInstance(), this);
   }

   /**
	 *    Overrides method to reset the view.
	 */
	@Override
	public void resetScreen() {

      // Clearing before dropping the list also empties any reference that getSelectedReleases
      // handed out earlier.
      if(selectedReleases != null) {
         selectedReleases.clear();
         selectedReleases = null;
      }

      selectedVco = null;
      sourceInfo = null;
      lastRepoInfo = null;

      // Children are removed before the reference is dropped so the old widgets no longer hang off
      // the panel. detailsScrollPane, detailsDialog, detailsToggle and buttonIcon keep their
      // references, and setSource assigns them again.
      if(releasePanel != null) {
         releasePanel.removeAll();
         releasePanel = null;
      }

      if(releaseTable != null) {
         releaseTable.removeAll();
         releaseTable = null;
      }

      if(detailsWrapper != null) {
         detailsWrapper.removeAll();
         detailsWrapper = null;
      }

      detailsScrollBar = null;

      if(detailsEditor != null) {
         detailsEditor.removeAll();
         detailsEditor = null;
      }

      releaseTableModel = null;
		// Empties this content area itself before the superclass does its own reset.
		removeAll();
      super.resetScreen();
	}

	// - methods ---------------------------------------------------------------

   /**
    * Builds the release table from the current source repository info.
    *
    * @return false if there is no source info or no release to show
    */
   public boolean setSource() {
   // get sourceInfo
   CPMessageBroker.sendMessage(IPWGetSourceRepoInfoMsg.getInstance());

   // can't build the table without source info
   if(sourceInfo == null) {
      // sourceInfo is filled only by setSourceRepoInfoMsgSent. If it is still null after the
      // request, the user sees an error dialog and the table stays unbuilt.
      StringBuffer message = new StringBuffer(Messages.getString(strings[1]));
      Install.showDialog(6,
                      strings[8],
                      new StringBuffer(
                              Messages.getString(strings[27])),
                      message, null,
                      10);
      return false;
   }

   // check for changes in release list
   if((lastRepoInfo != null) && (lastRepoInfo.compareTo(sourceInfo.getKey()) == 0) &&
       releaseTableModel != null) {

      // keep the current table if every release has a code
      Boolean atLeastOneNonCompleteSelection = true;
      // The flag keeps its odd name. It stays true only when every non-null row has a non-null
      // code, and then the existing table is returned as is.
      ProductSelection selection;
      int length = releaseTableModel.getRowCount();
      for(int i = 0; i < length; i++) {
         selection = releaseTableModel.getInfoObject(i);
         if(selection != null) {
            if(selection.getCode() == null)
               atLeastOneNonCompleteSelection = false;
         }
      }
      if(atLeastOneNonCompleteSelection)
         return true;
   }

   // Rebuild path. resetScreen nulls sourceInfo, so it is saved and restored around the call. Then
   // the new key is remembered for the next reuse check.
   removeAll();
   SourceInfo savedSourceInfo = sourceInfo;
   resetScreen();
   sourceInfo = savedSourceInfo;
   lastRepoInfo = sourceInfo.getKey();

   buttonIcon = InstallGUI.getImageIcon(strings[18]);

   // get the releases
   ProductSelection[] releases = sourceInfo.getReleases();

   // there must be at least one release
   if((releases == null) || (releases.length < 1)) {
      StringBuffer message = new StringBuffer(Messages.getString(strings[7]));
      Install.showDialog(6,
               strings[25], 
               new StringBuffer(
                       Messages.getString(strings[20])),
               message, null,
               10);
      return false;
   }

   // build model
   releaseTableModel = new ReleaseTableModel(releases);
   // The new model has already set every release to disabled with the CLEARED label. Any check
   // marks are reapplied further down or by preselectReleases.
   if(releaseTableModel == null) {
      StringBuffer message = new StringBuffer(Messages.getString(strings[6]));
      Install.showDialog(6,
               strings[9], 
               new StringBuffer(
                       Messages.getString(strings[14])),
               message, null,
               10);
      return false;
   }

   // build release table
   releaseTable = new FocusJTable(releaseTableModel);
   // Column classes come from ReleaseTableModel.getColumnClass: column 0 yields Boolean and gets
   // TableCheck, columns 1 and 2 yield String and get TableLabel, and column 3 yields TableButton
   // and gets the button renderer and ButtonEditor.
   releaseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   releaseTable.setDefaultRenderer(String.class, new TableLabel());
   releaseTable.setDefaultRenderer(Boolean.class, new TableCheck());
   releaseTable.setDefaultRenderer(TableButton.class, new TableButton());
   releaseTable.setDefaultEditor(TableButton.class,new ButtonEditor(new JCheckBox()));

   // adjust widths
   TableColumnModel tableColModel = releaseTable.getColumnModel();
   // Columns 0, 1 and 3 are pinned to 20, 15 and 20 pixels, so column 2, the release code, takes
   // the rest of the width. TableLabel's tool tip measures against that column.
   tableColModel.getColumn(0).setMaxWidth(20);
   tableColModel.getColumn(0).setMinWidth(20);
   tableColModel.getColumn(1).setMaxWidth(15);
   tableColModel.getColumn(1).setMinWidth(15);
   tableColModel.getColumn(3).setMaxWidth(20);
   tableColModel.getColumn(3).setMinWidth(20);

   // adjust table attrs
   tableColModel.setColumnSelectionAllowed(false);
   tableColModel.setColumnMargin(0);
   releaseTable.setShowGrid(false);
   // Component names such as this one and the scroll bar names below come from the string table.
   // They give each widget a fixed, findable name.
   releaseTable.setName(strings[0]);
   // one look and feel needs an explicit white table background
   if(UIManager.getLookAndFeel().getName().equals(strings[13]))
      releaseTable.setBackground(Color.WHITE);

   // show the details of the selected row
   releaseTable.getSelectionModel().addListSelectionListener(
           new ListSelectionListener() {
              // Skips events while a selection is still adjusting, so a mouse drag refreshes the
              // details only once. A selected row shows its report through doCheckBox.
              public void valueChanged(ListSelectionEvent e) {
                 if(e.getValueIsAdjusting()) {
                    return;
                 }
                 ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                 if(lsm.isSelectionEmpty()) {
                    // no rows are selected
                 }
                 else {
                    doCheckBox(lsm.getMinSelectionIndex());
                 }
              }
           });

   // add scroll pane
   JScrollPane tableDisplay = new JScrollPane(releaseTable);
   tableDisplay.setBorder(null);
   tableDisplay.setFocusable(false);
   tableDisplay.getHorizontalScrollBar().setFocusable(false);
   tableDisplay.getVerticalScrollBar().setFocusable(false);
   tableDisplay.getHorizontalScrollBar().setName(new String(strings[3]));
   tableDisplay.getVerticalScrollBar().setName(new String(strings[26]));

   // match the viewport background to the table background
   tableDisplay.getViewport().setBackground(releaseTable.getBackground());

   // grab focus after clicking in whitespace on the scroll pane's view
   tableDisplay.getViewport().addMouseListener(new MouseAdapter() {
      // Clicks in the empty viewport area below the rows return keyboard focus to the table.
      public void mouseClicked(MouseEvent e) {
         releaseTable.requestFocus();
      }
   });

   // Holds only a label. Its BorderLayout position, like every add constraint below, comes from
   // the string table.
   JPanel rightPanel = new JPanel(new BorderLayout(20, 10));
   rightPanel.setBorder(new EmptyBorder(10, 0, 0, 70));
   rightPanel.setOpaque(false);
   JLabel rlcbLabel = new JLabel(Messages.getString(strings[15]));
   rightPanel.add(rlcbLabel, strings[10]);
   rightPanel.setBackground(Color.white);

   // add table pane to the release panel
   releasePanel = new JPanel(new BorderLayout());
   releasePanel.add(tableDisplay, strings[11]);
   releasePanel.setName(strings[22]);
   // The border uses the table's background color, so the panel edge blends with the table.
   releasePanel.setBorder(new LineBorder(releaseTable.getBackground()));

   // set up editor pane
   detailsEditor = new FocusJEditorPane();
   // The content type comes from the string table. It decides how the report text given to setText
   // in doCheckBox is parsed.
   detailsEditor.setContentType(strings[16]);
   detailsEditor.setOpaque(true);
   detailsEditor.setEditable(false);

   // add editor pane to new scroll pane
   detailsScrollPane = new JScrollPane(detailsEditor);
   detailsScrollPane.setBorder(null);
   detailsScrollPane.setFocusable(false);
   detailsScrollPane.getHorizontalScrollBar().setFocusable(false);
   detailsScrollPane.getVerticalScrollBar().setFocusable(false);
   detailsScrollPane.getHorizontalScrollBar().setName(new String(strings[23]));
   detailsScrollPane.getVerticalScrollBar().setName(new String(strings[4]));
   // Kept in a field so FocusJEditorPane can scroll by block increments without looking up the
   // pane.
   detailsScrollBar = detailsScrollPane.getVerticalScrollBar();
   detailsScrollPane.setName(strings[28]);
   detailsScrollPane.getViewport().setOpaque(false);
   detailsScrollPane.setOpaque(false);

   // add scroll pane to wrapper
   detailsWrapper = new JPanel(new BorderLayout());
   detailsWrapper.setOpaque(false);
   // This white border is the one FocusJEditorPane saves on first focus and restores when focus is
   // lost.
   detailsWrapper.setBorder(new LineBorder(Color.WHITE));
   detailsWrapper.add(detailsScrollPane, strings[17]);

   // build panes bar and center
   JPanel bottomLeftPanel = new JPanel(new BorderLayout());
   bottomLeftPanel.setBackground(Color.WHITE);
   bottomLeftPanel.setOpaque(false);
   bottomLeftPanel.setBorder(new EmptyBorder(0, 5, 10, 5));

   // detail view dialog
   if(!Settings.getInstance().isBatchMode() &&
      !Settings.getInstance().isConsoleMode() &&
      !Settings.getInstance().isAutomated()) {

      // The dialog is handed detailsWrapper. Closing its window goes through closeDetailWindow, so
      // the toggle button state matches the dialog again.
      detailsDialog =
              new IPWProductSelectCA.DetailsDialog(detailsWrapper);
      detailsDialog.addWindowListener(
              new WindowAdapter() {
                 @Override
				public void windowClosing(WindowEvent e) {
                    closeDetailWindow();
                 }
              });
   }

   // detail button panel
   JPanel detailButtonPanel = new JPanel(new BorderLayout());
   detailButtonPanel.setBackground(Color.WHITE);
   detailButtonPanel.setOpaque(false);
   detailButtonPanel.setBorder(new EmptyBorder(0, 0, 20, 0));

   // add detail button
   detailsToggle = new IPWProductSelectCA.CPToggleButton(
           new AbstractAction() {
              public void actionPerformed(ActionEvent evt) {
                 detailButtonClicked();
              }
           });

   // spacer label beside the detail button
   JLabel dragPanel = new JLabel(" ");
   dragPanel.setBorder(new EmptyBorder(11, 0, 10, 0));
   detailButtonPanel.add(dragPanel, strings[2]);
   detailButtonPanel.add(detailsToggle, strings[21]);

   // create right panel
   bottomLeftPanel.add(detailButtonPanel, strings[5]);
   bottomLeftPanel.add(releasePanel, strings[24]);

   // add everything
   add(bottomLeftPanel, strings[12]);
   add(rightPanel, strings[19]);

   // select first release on the list - will kick off a table check box
   releaseTable.setRowSelectionInterval(0,0);

   // if only one release check it
   if(releases.length == 1)
     releases[0].setEnabledState(true, SelectionLabel.BY_USER);

   // in unattended modes select all releases
   if ((Settings.getInstance().isAutomated()) ||
                (Install.isQuietOutput()) ||
                (Settings.getInstance().isHeadless()) ||
                (Settings.getInstance().isForced())) {
      for (int i = 0; i < releases.length; i++) {
         releases[i].setEnabledState(true, SelectionLabel.BY_USER);
      }
   }

   return true;
}

   private void closeDetailWindow() {
      // Unselecting first makes detailButtonClicked take its hide branch. It is called only where
      // detailsDialog exists: from the dialog's own close handler, and from isValidExitState after
      // the batch, console and automated return.
      detailsToggle.setSelected(false);
      detailButtonClicked();
   }

   ///////////////////////////////////////////////////////////////////////////
   // private void detailButtonClicked()
   // toggles modeless detail windows
   ///////////////////////////////////////////////////////////////////////////
   private void detailButtonClicked() {
      // The dialog's visibility follows the toggle's selected state, and the tool tip changes to
      // describe the next action.
      if(detailsToggle.isSelected()) {
         detailsDialog.setVisible(true);
         detailsToggle.setToolTipText(Messages.getString(strings[31]));
      } else {
         detailsDialog.setVisible(false);
         detailsToggle.setToolTipText(Messages.getString(strings[32]));
      }
   }

   public int getReleaseCount() {
      // Counts releases in the repository info, not table rows, so it can be non-zero before
      // setSource has built the table.
      if(sourceInfo == null)
         return 0;
      ProductSelection[] releases = sourceInfo.getReleases();
      if(releases == null)
         return 0;
      return releases.length;
   }

   @Override
   public boolean isValidExitState() {

      int ix; // loop iterator
      ProductSelection selectedRelease; // loop holder
      int knownReleaseCnt; // loop limit
      // Records whether a platform was already chosen when validation starts. Later steps use it
      // to decide whether the chosen code should be mapped through sourceInfo.
      boolean noPlatform = (selectedVco == null);

      // When validation is skipped, nothing is loaded, broadcast or recorded, and selectedReleases
      // keeps its previous contents.
      if(Settings.getInstance().isSkipValidation()) {
         return true;
      }

      // go through each item in the list looking for checked items
      knownReleaseCnt = releaseTableModel.getRowCount();
      if(selectedReleases != null)
         selectedReleases.clear();
      // Rebuilt from scratch on each call, so it reflects only the rows checked now.
      selectedReleases = new ArrayList();
      for(ix = 0; ix < knownReleaseCnt; ix++) {

         //Release selected?
         if(((Boolean)releaseTableModel.getValueAt(ix, 0)).booleanValue()) {

            // get the release
            selectedRelease = releaseTableModel.getInfoObject(ix);

            // Column 0 holds a checked row's state. If loading its items fails, validation stops
            // at once, and the list holds only the releases handled so far.
            if(!selectedRelease.loadItems())
               return(false);

            // add to the list of selected releases
            selectedReleases.add(selectedRelease);
         }
      }

      // check # of selected releases
      if(selectedReleases.size() <= 0) {

         // no releases selected
         Install.showDialog(6,
                 strings[34], 
                 new StringBuffer(Messages.getString(
                         strings[38])),
                 new StringBuffer(Messages.getString(
                         strings[35])), null,
                 10);
         return(false);
      }

      // Several checked releases are refused only when Settings blocks multi-select. For example,
      // two checked with the block on shows a dialog and returns false.
      if(selectedReleases.size() > 1 && Settings.getInstance().isMultiSelectBlocked()) {

         // notify no multiples
         Install.showDialog(6,
                 strings[36], 
                 new StringBuffer(Messages.getString(
                         strings[43])),
                 new StringBuffer(Messages.getString(
                         strings[40])), null,
                 10);
         return(false);
      }

      // collect the keys of all selected releases
      Iterator iterator = selectedReleases.iterator();
      ProductSelection next;
      HashSet keySet = new HashSet();
      while(iterator.hasNext()) {
         next = (ProductSelection)iterator.next();
         if(next == null)
            continue;
         // Each release adds its platform codes to the shared set, so keySet ends up as the union
         // over all checked releases.
         keySet = next.collectPlatforms(keySet);
      }

      // see if the currently selected key is among the list
      if(!noPlatform && selectedVco != null && !keySet.contains(selectedVco)) {
         selectedVco = null;
         noPlatform = true;
      }

      // By Java precedence this reads as (batch and not quiet, headless or forced) or locked or
      // (expert with an install set). In those modes the platform comes only from the preferred
      // platform name in Settings.
      if(Settings.getInstance().isBatchMode() && !Install.isQuietOutput() && !Settings.getInstance().isHeadless() && !Settings.getInstance().isForced() ||
         Settings.getInstance().isLocked() ||
         Settings.getInstance().isExpert() && Install.installSet != null) {

         // check for platform mnemonic match among possible platforms
         IPWGetPlatformListMsg pm = IPWGetPlatformListMsg.getInstance();
         CPMessageBroker.sendMessage(pm);
         String targetPlatform = Settings.getInstance().getPreferredPlatform();
         Iterator itr = pm.getPlatformList().iterator();
         FilePath next2;
         while(itr.hasNext() && selectedVco == null) {
            next2 = (FilePath)itr.next();
            // Names are compared ignoring case, and the first match wins because the loop stops
            // once selectedVco is set. With no preferred name set, nothing matches here.
            if(targetPlatform != null && targetPlatform.compareToIgnoreCase(next2.getName()) == 0) {
               selectedVco = next2.getCode();
            }
         }
      }
      else {
         IPWGetPlatformListMsg pm = IPWGetPlatformListMsg.getInstance();
         CPMessageBroker.sendMessage(pm);

         // if there is already a selected VCO keep it, else take the first release key
         Iterator itr = selectedReleases.iterator();
         ProductSelection next2;
         // Interactive path, step one: take the first checked release's preferred platform, unless
         // a code survived the keySet check.
         while(itr.hasNext() && selectedVco == null) {
            next2 = (ProductSelection)itr.next();
            if(next2 != null)
               selectedVco = next2.getPreferredPlatform();
         }

         // map the chosen (or default platform) code through the source info
         if(sourceInfo != null && noPlatform) {
            String platformByReleaseId = null;
            if(selectedVco != null) {
               platformByReleaseId = sourceInfo.lookupCode(selectedVco);
            }
            else {
               platformByReleaseId = sourceInfo.lookupCode(pm.getDefaultPlatform().getCode());
            }

            if(platformByReleaseId != null && keySet.contains(platformByReleaseId)) {
               selectedVco = platformByReleaseId;
            }
         }

         // choose first available VCO
         Iterator iterator2 = selectedReleases.iterator();
         // Last fallback: the first checked release that reports a default platform.
         while(iterator2.hasNext() && selectedVco == null) {
            next2 = (ProductSelection)iterator2.next();
            if(next2 != null)
               selectedVco = next2.getDefaultPlatform();
         }
      }

      if(selectedVco == null) {

         // no platform could be chosen
         Install.showDialog(6,
                 strings[41],
                 new StringBuffer(Messages.getString(
                         strings[42])),
                 new StringBuffer(Messages.getString(
                         strings[37])),
                 new ErrorDetail(Messages.getString(
                         strings[39])),
                 10);
         return(false);
      }

      // tell everyone except sender what the selected platform is
      CPMessageBroker.sendMessage(new IPWSetSelectedOSMsg(selectedVco, keySet));

      // test to make sure all selections are verified and ready
      Iterator itr = selectedReleases.iterator();
      ProductSelection next2;
      // Every release's load names are resolved before any package is loaded. A failure in either
      // pass stops validation before the settings are touched.
      while(itr.hasNext()) {
         next2 = (ProductSelection)itr.next();
         if(next2 != null) {
            if(!next2.resolveLoadNames())
               return false;
         }
      }

      itr = selectedReleases.iterator();
      while(itr.hasNext()) {
         next2 = (ProductSelection)itr.next();
         if(next2 != null) {
            if(!next2.loadPackagesIfNeeded())
               return false;
         }
      }

      // Non-interactive modes end here, before closeDetailWindow, which needs the dialog that only
      // interactive runs create.
      if(Settings.getInstance().isBatchMode() ||
         Settings.getInstance().isConsoleMode() ||
         Settings.getInstance().isAutomated()) {
         return true;
      }

      closeDetailWindow();

      // With kept settings or expert mode, the stored selection history is left as it was.
      if(Settings.getInstance().isKeepSettings() ||
         Settings.getInstance().isExpert()) {
         return true;
      }

      // clear previous stored settings
      Settings.getInstance().clearHistory();

      // record the currently selected releases
      ProductSelection tempReleaseDesc;
      // The history is replaced by the codes of exactly the releases accepted in this pass.
      iterator = selectedReleases.iterator();
      while(iterator.hasNext()) {
         tempReleaseDesc = (ProductSelection)iterator.next();
         if(tempReleaseDesc == null)
            continue;
         Settings.getInstance().recordSelection(tempReleaseDesc.getCode());
      }
      return true;
   }

   ///////////////////////////////////////////////////////////////////////////
   // getSelectedReleases()
   ///////////////////////////////////////////////////////////////////////////
   public ArrayList getSelectedReleases() {
      // Returns the live list filled by isValidExitState. It is null before the first validation
      // or after resetScreen, and later calls clear and replace it.
      return selectedReleases;
   }

   @Override
	public void setSelectedOSMsgSent(IPWSetSelectedOSMsg e) {
      // Adopts a platform code broadcast on the message broker, including one from another screen.
      // The next isValidExitState keeps it only if a checked release offers it.
      selectedVco = e.getVCO();
   }

   public String getScreenTitle() {
      return screenTitle;
   }


   @Override
	public String getQALocator() {
      // The QA-mode locator has the same three-part shape as qaLocatorBase but uses other root and
      // section entries. It is concatenated again on each call.
      if (qaMode) {
         return
         InstallGUI.appTitle + strings[30] +
          InstallGUI.appTitle + strings[29] +
          InstallGUI.appTitle + qaTag;
      }
      return qaLocatorBase.intern();
   }

   @Override
	public void setSourceRepoInfoMsgSent(IPWSetSourceRepoInfoMsg e) {
      // Stores the repository info that setSource reads right after sending its request.
      sourceInfo = e.getGUIInfo();
   }

   /**
    * Rows are the ProductSelection array passed in, used directly and not copied. The column count
    * comes from columnNames, four entries, so COL_NOTE is never displayed and is read only by
    * doCheckBox through getValueAt.
    */
   class ReleaseTableModel extends AbstractTableModel {
      public static final int COL_SELECT = 0;
      public static final int COL_ICON   = 1;
      public static final int COL_CODE   = 2;
      public static final int COL_BUTTON = 3;
      public static final int COL_NOTE   = 4;

      // Here are the columns names for the model
      private final String[] columnNames = {
         "", "", "", ""
      };

      // Default to null info objects and empty string
      private ProductSelection[] infoObjects = null;
      /**
       * Returned for the icon column and any unknown column, so those cells report String as their
       * class.
       */
      private String emptyValue = new String("");

		/**
		 * @param infos releases shown in the table, all deselected initially
		 */
		public ReleaseTableModel(ProductSelection[] infos) {
         super();
         infoObjects = infos;
         // All rows start unchecked with the CLEARED label. This is why setSource and the
         // preselect methods check rows again after building the model.
         for (int i = 0; i < infoObjects.length; i++)
         infoObjects[i].setEnabledState(false, SelectionLabel.CLEARED);
      };

      public int getColumnCount() {
         return columnNames.length;
      }

      public int getRowCount() {
         if (infoObjects == null) {
            return 0;
         } else {
            return infoObjects.length;
         }
      }

      @Override
	public String getColumnName(int col) {
         return columnNames[col];
      }

      @Override
	public Object getValueAt(int row, int col) {
         if (infoObjects == null) {return null;}
         if ( col == COL_SELECT ) {
            // The check mark shows isLoaded(), while edits go through setEnabledState in
            // setValueAt.
            return new Boolean(infoObjects[row].isLoaded());

         } else if ( col == COL_CODE ) {
            return infoObjects[row].getCode();

         } else if ( col == COL_BUTTON ) {
            // A fresh TableButton per call. Its class is what routes column 3 to the button
            // renderer and editor.
            return new TableButton();

         } else if ( col == COL_NOTE ) {
            try {
               // The report is built for the details pane, and its second argument flips the
               // global Settings.expanded flag. Any exception gives an empty report, so the pane
               // is blanked instead of failing.
               return infoObjects[row].buildReport(false, !Settings.expanded);
            } catch (Exception e) {
               return "";
            }
         }
         return emptyValue;
      }

      // Override getColumnClass method
      @Override
	public Class getColumnClass(int c) {
         // Derives each column's class from row 0, so the renderer choice in setSource depends on
         // the first release's values.
         Object obj = getValueAt(0, c);
         if (obj != null) {
            return obj.getClass();
         }
         return null;
      }

      // Returns true if cell is editable
      @Override
	public boolean isCellEditable(int row, int col) {
         // The check column can be edited to toggle selection, and the button column so that
         // clicks reach ButtonEditor.
         if (col == COL_SELECT || col == COL_BUTTON) {
            return true;
         } else {
            return false;
         }
      }

      // Set a value in the table
      @Override
	public void setValueAt(Object value, int row, int col) {
         if (col == COL_SELECT) {
            // Only the check column changes state, marked BY_USER. An edit in the button column,
            // whose editor value is an empty string, only fires a repaint of that cell.
            infoObjects[row].setEnabledState(((Boolean)value).booleanValue(), SelectionLabel.BY_USER);
         }
         fireTableCellUpdated(row, col);
      }

      public ProductSelection getInfoObject(int row) {
         if (infoObjects == null)
            return null;
         // Rows past the end give null instead of throwing, which the reuse check in setSource
         // tolerates.
         if (row >= infoObjects.length)
            return null;
         return infoObjects[row];
      }
   }

   // ButtonEditor class
   class ButtonEditor extends DefaultCellEditor {
      /**
       * The JCheckBox passed to the superclass only satisfies DefaultCellEditor. This button is
       * what the table shows while a cell is being edited.
       */
      protected JButton button = new JButton();
      private boolean editing;

      public ButtonEditor(JCheckBox checkBox) {
         super(checkBox);
         button.setOpaque(true);
         button.setMargin(new Insets(-1,-1, -1, -1));
         button.setBorderPainted(false);
         button.setFocusPainted(false);
         button.setContentAreaFilled(false);

         button.setIcon(buttonIcon);
         // A click ends the edit. JTable then asks for getCellEditorValue, which is where the
         // details toggle is pressed.
         button.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               fireEditingStopped();
            }
         });
      }

      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
         editing = true;
         return button;
      }

      /**
       * The toggle is pressed only if editing was not stopped through stopCellEditing. So a button
       * click opens or closes the details, while focus leaving the cell, which goes through
       * stopCellEditing, does nothing.
       */
      public Object getCellEditorValue() {

         if (editing) {
            detailsToggle.doClick();
         }

         editing = false;

         return new String( "" );
      }
      public boolean stopCellEditing() {
         // Cleared before the superclass fires the stop event, so the getCellEditorValue call made
         // during that event skips the toggle.
         editing = false;
         return super.stopCellEditing();
      }
	  @Override
	protected void fireEditingStopped() {
         super.fireEditingStopped();
      }
   }

   public class TableButton extends JButton implements TableCellRenderer {

      // Constructor
      public TableButton() {
         super();
         setMargin(new Insets(-1,-1,-1,-1));
         setOpaque(true);
         setBorderPainted(false);
         setFocusPainted(false);
         setContentAreaFilled(false);
         setIcon(buttonIcon);
      }

      /**
       * Only the selected row shows the enabled icon. Other rows render a disabled button with no
       * icon, and a null value leaves the last state unchanged.
       */
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
         int column) {

         if (value == null) {
            return this;
         }

         if (isSelected) {
            this.setEnabled( true );
            this.setIcon( buttonIcon );
         } else {
            this.setIcon( null );
            this.setEnabled( false );
         }

         return this ;
      }
   }

   public class TableCheck extends JCheckBox implements TableCellRenderer {

      // Constructor
      public TableCheck() {
         super();
         setOpaque(true);
      }

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
         int column) {
         // Assumes a Boolean value, which column 0 always supplies. Selected rows take the accent
         // color.
         setSelected(((Boolean)value).booleanValue());

         if (isSelected) {
            setBackground(InstallGUI.accentColor);
         } else {
            setBackground(Color.WHITE);
         }
         return this ;
      }
   }

   public class TableLabel extends JLabel implements TableCellRenderer {

      // Constructor
      public TableLabel() {
         super();
         setOpaque(true);
         setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
      }

      // show the full text as tool tip only when it doesn't fit the column
      public String getToolTipText(MouseEvent e) {
         // Shows the full text as a tip only when it is wider than column 2. For example, text 180
         // pixels wide in a 150 pixel column gets a tip, and text that fits gets none.
         FontMetrics fm = getFontMetrics(getFont());
         String tipText = null;

         String str = getText();
         int strsize = fm.stringWidth(str);
         int colsize = releaseTable.getColumnModel().getColumn(2).getWidth();

         if (strsize > colsize) {
            tipText = str;
         }
         return tipText;
      }

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
         int column) {
         setText( (String) value );

         if (isSelected) {
            // Selected rows use a fixed RGB color, unlike TableCheck, which uses the accent color.
            setBackground(new java.awt.Color(184,207,229));
         } else {
            setBackground(Color.WHITE);
         }
         return this ;
      }
   }

   ///////////////////////////////////////////////////////////////////////////
   // doCheckBox()
   ///////////////////////////////////////////////////////////////////////////
   public void doCheckBox(int row) {

      // Show the notes of the selected release
      detailsEditor.setText(releaseTableModel.getValueAt(row, ReleaseTableModel.COL_NOTE).toString());
      // Putting the caret at the start scrolls the pane to the top, so a new report is not shown
      // from the old scroll position.
      detailsEditor.setCaretPosition(0);
   }

   public boolean preselectReleases () {
      boolean updated = false;

      if (releaseTableModel == null) {
         return updated;
      }

      int knownReleaseCnt = releaseTableModel.getRowCount();
      ProductSelection release;

      for (int i = 0; i < knownReleaseCnt; i++) {
         release = releaseTableModel.getInfoObject(i);
         // Quiet, headless and forced runs check every row and add any code not yet recorded to
         // the stored selection. In other runs a row is checked exactly when its code is a stored
         // selected key.
         if ((Install.isQuietOutput()) ||
                (Settings.getInstance().isHeadless()) ||
                (Settings.getInstance().isForced())) {
            release.setEnabledState(true, SelectionLabel.BY_USER);
            updated = true;
            if (!Settings.getInstance().isSelectedKey(release.getCode())) {
               Settings.getInstance().recordSelection(release.getCode());
            }
            continue;
         }
         if (Settings.getInstance().isSelectedKey(release.getCode())) {
            release.setEnabledState(true, SelectionLabel.BY_USER);
            updated = true;
         } else {
            release.setEnabledState(false, SelectionLabel.BY_USER);
         }
      }
      // True if at least one row was checked. Rows turned off do not count.
      return updated;
   }

   /**
    * The parameter hides the field of the same name. Each element must be an MSITK_installSet.Rls,
    * and matching compares its release name to the row's code exactly, with case.
    */
   public boolean preselectReleases (ArrayList selectedReleases) {
      boolean updated = false;
      // Null or empty input changes nothing, so rows keep their current state instead of all being
      // turned off.
      if ((releaseTableModel == null) || (selectedReleases == null) || (selectedReleases.size() == 0)) {
         return updated;
      }

      int knownReleaseCnt = releaseTableModel.getRowCount();
      ProductSelection selectionToSet;

      for (int i = 0; i < knownReleaseCnt; i++) {
         selectionToSet = releaseTableModel.getInfoObject(i);
         Iterator itr = selectedReleases.iterator();
         boolean found = false;

         // Stops at the first name match. Rows with no match are turned off, so the list fully
         // decides which rows end up checked.
         while (itr.hasNext()) {
            MSITK_installSet.Rls currRelease = (MSITK_installSet.Rls)(itr.next());

            if (currRelease.getRlsName().compareTo(selectionToSet.getCode()) == 0) {
               found = true;
               break;
            }
         }

         // select the row only if its release is in the list
         if (found) {
            selectionToSet.setEnabledState(true, SelectionLabel.BY_USER);
            updated = true;

         } else {
            selectionToSet.setEnabledState(false, SelectionLabel.BY_USER);
         }
      }
      return updated;
   }

   @Override
	public void removeAllMsgListeners() {
      removeMsgListenersHelper();
   }

   /**
    * Detaches both listeners registered in the constructor, which resetScreen leaves in place.
    */
   private void removeMsgListenersHelper() {
      CPMessageBroker.removeMsgListener(
              IPWSetSourceRepoInfoMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(
              IPWSetSelectedOSMsg.getInstance(), this);
   }

   public String getText() {
      // Returns the editor's text as stored for its content type. It is null before setSource has
      // built the details pane.
      return (detailsEditor == null) ? null : detailsEditor.getText();
   }

   public String getTextFromHTML() {
      // Reads the document's character content, not getText's formatted form. A
      // BadLocationException turns into a text made of a string-table prefix and the exception
      // message.
      Document doc = detailsEditor.getDocument();
      String textString = null;
      int length = doc.getLength();

      try {
         textString = doc.getText(0, length);
      } catch (BadLocationException e) {
         e.printStackTrace();
         textString = strings[33] + e.getMessage();
      }

      return textString;
   }

   // - class FocusJTable ---------------------------------------------------------

   public class FocusJTable extends JTable implements FocusListener {
      private Border savedBorder = null;
      private Border focusBorder = null;

      public FocusJTable(ReleaseTableModel rtm) {
         super(rtm);
         addFocusListener(this);
         setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));
         // With no header the table shows only the rows, and the column titles are never
         // displayed.
         setTableHeader(null);
      }

      // Enter moves to the next row, Tab moves focus out of the table
      @Override
	protected void processKeyEvent(KeyEvent e) {

         // Enter moves to the next row and wraps from the last row to row 0. The event is still
         // passed to JTable afterwards, because only Tab is held back.
         if (e.getKeyCode() == KeyEvent.VK_ENTER &&
             e.getID() == KeyEvent.KEY_PRESSED) {
            int nextRow = getSelectedRow() + 1;
            if (nextRow >= getRowCount())
               nextRow = 0;
            changeSelection(nextRow, 0, false, false);
         }

         // Tab acts only on its press: exactly Shift alone moves focus backward, and any other
         // modifier set moves it forward. Tab's other events are dropped, so JTable never handles
         // Tab itself.
         if (e.getKeyCode() != KeyEvent.VK_TAB) {
            super.processKeyEvent(e);
         }
         else if (e.getID() == KeyEvent.KEY_PRESSED) {
            if (e.getModifiers() == InputEvent.SHIFT_MASK) {
               transferFocusBackward();
            }
            else {
               transferFocus();
            }
         }
      }

      public void focusGained(FocusEvent e) {
      }

      public void focusLost(FocusEvent e) {
      }

      ///////////////////////////////////////////////////////////////////////////
      // qaRelSel()
      // Selects the release with the given name for QA frameworks.
      ///////////////////////////////////////////////////////////////////////////
      public boolean qaRelSel(boolean bSel, String name) {
         // Reads the outer table model. Every row whose code matches the name, ignoring case, gets
         // the QA state and is selected in turn, so with duplicates the last match stays selected
         // and its report is shown.
         boolean retval = false;
         int knownReleaseCnt = releaseTableModel.getRowCount();
         for (int ix = 0; ix < knownReleaseCnt; ix++) {
            ProductSelection selectedRelease = releaseTableModel.getInfoObject(ix);
            if (name.compareToIgnoreCase(selectedRelease.getCode()) == 0) {
               selectedRelease.setEnabledState(bSel, SelectionLabel.QA);
               releaseTable.setRowSelectionInterval(ix, ix);
               retval = true;
            }
         }
         return retval;
      }
   }

   // - class FocusJEditorPane ----------------------------------------------------

   public class FocusJEditorPane extends JEditorPane implements FocusListener, HyperlinkListener {
      private Border savedBorder = null;
      private Border focusBorder = null;

      public FocusJEditorPane() {
         addFocusListener(this);
         setFont(new Font(Install.fontFamily, Font.PLAIN, Install.fontSize));

         // Install to handle mouse clicks on links
         addHyperlinkListener(this);
      }

      // scroll the details view with the navigation keys
      @Override
	protected void processKeyEvent(KeyEvent e) {

         // Up and Down move the details scroll bar by its block increment on any event with that
         // key code. Page Up and Page Down act only on key release.
         switch (e.getKeyCode()) {
            case KeyEvent.VK_UP:
               detailsScrollBar.setValue(detailsScrollBar.getValue() -
                      detailsScrollBar.getBlockIncrement());
               break;
            case KeyEvent.VK_DOWN:
               detailsScrollBar.setValue(detailsScrollBar.getValue() +
                         detailsScrollBar.getBlockIncrement());
               break;
            case KeyEvent.VK_PAGE_UP:
               if (e.getID() == KeyEvent.KEY_RELEASED) {
                  Rectangle bounds = detailsScrollPane.getViewport().getViewRect();
                  Point loc = detailsScrollPane.getViewport().getViewPosition();

                  // Move 20 pixels less than a page to retain some level of readability
                  loc.y = loc.y - bounds.height + 20;

                  // Fix boundaries at top
                  if (loc.y < 0) {
                     loc.y = 0;
                  }

                  // Move the view and repaint
                  detailsScrollPane.getViewport().setViewPosition(loc);
                  detailsScrollPane.revalidate();
               }
               break;
            case KeyEvent.VK_PAGE_DOWN:
               if (e.getID() == KeyEvent.KEY_RELEASED) {
                  Rectangle bounds = detailsScrollPane.getViewport().getViewRect();
                  Point loc = detailsScrollPane.getViewport().getViewPosition();

                  // Move 20 pixels less than a page to retain some level of readability
                  loc.y = loc.y + bounds.height - 20;
                  // If the next page would reach the editor's last pixel row, the view position is
                  // set to that row. For example, in a 150 pixel editor with an 80 pixel view at
                  // 0, y becomes 60. Then 60 + 80 - 20 = 120 is below 149, so the view stays at
                  // 60.
                  int ymax = getHeight() - 1;
                  if (loc.y + bounds.height - 20 >= ymax) {
                     loc.y = ymax;
                  }

                  // Move the view and repaint
                  detailsScrollPane.getViewport().setViewPosition(loc);
                  detailsScrollPane.revalidate();
               }
               break;
            case KeyEvent.VK_HOME:
               // Home and End jump to the top and to the editor's last pixel row.
               Point loc = detailsScrollPane.getViewport().getViewPosition();
               loc.y = 0;
               detailsScrollPane.getViewport().setViewPosition(loc);
               detailsScrollPane.revalidate();
               break;
            case KeyEvent.VK_END:
               loc = detailsScrollPane.getViewport().getViewPosition();
               loc.y = getHeight() - 1;
               detailsScrollPane.getViewport().setViewPosition(loc);
               detailsScrollPane.revalidate();
               break;
            case KeyEvent.VK_TAB:
               // Tab is consumed here without any focus move, so it does not reach the editor's
               // default key handling.
               break;
            default:
               super.processKeyEvent(e);
         }
      }

      public void focusGained(FocusEvent e) {
         // The wrapper's own border is captured on first focus so focusLost can restore it. Later
         // focus gains reuse the same accent border.
         if (savedBorder == null) {
            savedBorder = detailsWrapper.getBorder();
            focusBorder = new LineBorder(InstallGUI.accentColor);
         }
         detailsWrapper.setBorder(focusBorder);
      }

      public void focusLost(FocusEvent e) {
         detailsWrapper.setBorder(savedBorder);
      }

      // Handle the link events
      public void hyperlinkUpdate(HyperlinkEvent event) {
         // Only activated links, which are clicks, are handled. Hover events are ignored, and a
         // failure to open the link is printed instead of thrown.
         if (event.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
            try {
               Install.openBrowser(event.getDescription());
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }
}

// - end IPWReleaseCA ----------------------------------------------------------
