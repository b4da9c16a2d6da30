/*
 * Drives two step-by-step wizards inside the control panel page: a ten-screen install flow and a
 * three-screen remove flow. startInstallProducts and startRemoveProducts build each flow's screen
 * array once, point activeAreas at it, and set flowMode, stepIndex and stepCount. Button ids
 * arrive in navButtonSelected, which posts busy messages that run doNextSelected or
 * doBackSelected. Those two methods move stepIndex, skip screens that need no input (often by
 * calling themselves again), and show the current screen through setPageArea. They also clean up
 * Settings and lock files when a flow ends, is left or is cancelled, while unattended modes replay
 * the same steps without user input.
 */
package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.FileChecksum;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.SessionGuard;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.ReleaseNote;
import com.raltetor.install.controlpanel.engine.ProductSelection;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPEnableHeaderMsg;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPGetMSIOptionsMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.CPRemoveTargetMsg;
import com.raltetor.install.controlpanel.messaging.CPResetSourceOffsetMsg;
import com.raltetor.install.controlpanel.messaging.CPSetAutoUpdateProdMsg;
import com.raltetor.install.controlpanel.messaging.CPUpdateUserDataMsg;
import com.raltetor.install.controlpanel.messaging.ENGClearReposMsg;
import com.raltetor.install.controlpanel.messaging.IPWCancelInstallProductMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.messaging.IPWPauseInstallProductMsg;
import com.raltetor.install.controlpanel.messaging.IPWResumeInstallProductMsg;
import com.raltetor.licensing.LicenseManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;

/**
 * Page area that steps the user through the install and the remove wizards.
 * The wizard content areas are created on first use and kept for reuse.
 */
public class ProductsPageArea extends PageArea
{
  /**
   * Button bar shared by both wizards. It is created once by whichever start method runs first,
   * then reconfigured for every screen from that screen's getNavButtons.
   */
  private ButtonNavArea navArea = null;

  /**
   * Install screens indexed by step number, so stepIndex selects the screen directly and steps are
   * visited in numeric order 0 to 9. The license screen sits at 7, between product selection at 6
   * and verification at 8.
   */
  private ContentArea[] wizardAreas = null;
  /**
   * Remove screens: selection at 0, verification at 1 and status at 2.
   */
  private ContentArea[] removeAreas = null;

  /**
   * Busy-status texts shown while moving forward from the screen with the same index; install slot
   * 0 is never filled and stays null.
   */
  private String[] nextStatusMsgs = null;
  /**
   * Busy-status texts for moving back; install slot 9 and remove slot 2 hold a single space.
   */
  private String[] backStatusMsgs = null;
  private String[] removeNextStatusMsgs = null;
  private String[] removeBackStatusMsgs = null;

  /**
   * Index into activeAreas of the screen being handled, or -1 when no wizard runs. The install
   * flow starts at -1 so that its first forward step lands on 0; the remove flow starts directly
   * at 0.
   */
  private int stepIndex = -1;
  /**
   * Number of screens in the active flow (10 for install, 3 for remove). When doNextSelected moves
   * stepIndex to this value, the flow ends.
   */
  private int stepCount = -1;

  /**
   * Set when the product table accepted no entries and the wizard stepped back from step 6.
   * doBackSelected reads it at step 4 and step 3 to keep stepping back past the options screens,
   * and clears it at step 3.
   */
  private boolean productsRejected = false;

  /**
   * Either wizardAreas or removeAreas while a flow runs, and null between flows. Anything that
   * indexes it with stepIndex must only run while a wizard is active.
   */
  private ContentArea[] activeAreas = null;

  /**
   * 0 selects the install flow and 1 the remove flow; it picks the status array, the help topics,
   * the step panel and the switch branch used for each step.
   */
  private int flowMode = 0;

  /**
   * Index of the first screen in either flow.
   */
  public static final int FIRST_STEP = 0;

  /**
   * Busy runnables let step changes run through a CPExecuteBusyMsg that shows a status text while
   * the work runs; this one asks the engine to cancel the product install in progress.
   */
  private final InstallGUI.BusyUIRunnable cancelRunnable = new InstallGUI.BusyUIRunnable()
  {

    @Override
    protected void codeBlock()
    {
      CPMessageBroker.sendMessage(IPWCancelInstallProductMsg.getInstance());
    }
  };

  /**
   * Runs one validated forward step (bDoDefaults false), so the screen being left must report a
   * valid exit state before stepIndex moves.
   */
  private final InstallGUI.BusyUIRunnable nextRunnable = new InstallGUI.BusyUIRunnable()
  {

    @Override
    protected void codeBlock()
    {
      ProductsPageArea.this.doNextSelected(false);
    }
  };

  /**
   * Runs one backward step through doBackSelected, including any screens it skips on the way back.
   */
  private final InstallGUI.BusyUIRunnable backRunnable = new InstallGUI.BusyUIRunnable()
  {

    @Override
    protected void codeBlock()
    {
      ProductsPageArea.this.doBackSelected();
    }
  };

  /**
   * Swaps the button set without changing the step. navArea must already exist, which holds once
   * either start method has run.
   */
  public void changeNavArea(ButtonNavArea.Configuration configuration)
  {
    navArea.setButtons(configuration);
    setNavArea(navArea);
    InstallGUI.repaintGUI();
  }

  public ProductsPageArea(AppArea parent)
  {
    super(parent);
  }

  /**
   * Resets every screen already created in both flows, checking each slot for null. It does not
   * free resources or detach listeners, so the screens stay reusable for the next run;
   * clearWizards is the method that discards them.
   */
  private void resetScreens()
  {
    if (wizardAreas != null) {
      if (wizardAreas[7] != null) {
        wizardAreas[7].resetScreen();
      }
      if (wizardAreas[0] != null) {
        wizardAreas[0].resetScreen();
      }
      if (wizardAreas[1] != null) {
        wizardAreas[1].resetScreen();
      }
      if (wizardAreas[2] != null) {
        wizardAreas[2].resetScreen();
      }
      if (wizardAreas[4] != null) {
        wizardAreas[4].resetScreen();
      }
      if (wizardAreas[3] != null) {
        wizardAreas[3].resetScreen();
      }
      if (wizardAreas[5] != null) {
        wizardAreas[5].resetScreen();
      }
      if (wizardAreas[6] != null) {
        wizardAreas[6].resetScreen();
      }
      if (wizardAreas[8] != null) {
        wizardAreas[8].resetScreen();
      }
      if (wizardAreas[9] != null) {
        wizardAreas[9].resetScreen();
      }
    }
    if (removeAreas != null) {
      if (removeAreas[0] != null) {
        removeAreas[0].resetScreen();
      }
      if (removeAreas[1] != null) {
        removeAreas[1].resetScreen();
      }
      if (removeAreas[2] != null) {
        removeAreas[2].resetScreen();
      }
    }
  }

  /**
   * Frees each screen's resources and message listeners, then drops both arrays and activeAreas so
   * the next start method builds fresh screens. Every slot must be non-null here; the start
   * methods fill all slots when they create an array. With ContentArea.fastPath set, only the
   * first screen of each array is released before the loop stops.
   */
  public void clearWizards()
  {
    final boolean fastPath = ContentArea.fastPath;
    if (null != wizardAreas) {
      for (int i = 0; i < wizardAreas.length; i++) {
        wizardAreas[i].freeResources();
        wizardAreas[i].removeAllMsgListeners();
        if (fastPath) {
          break;
        }
      }
    }
    if (null != removeAreas) {
      for (int i = 0; i < removeAreas.length; i++) {
        removeAreas[i].freeResources();
        removeAreas[i].removeAllMsgListeners();
        if (fastPath) {
          break;
        }
      }
    }
    wizardAreas = null;
    removeAreas = null;
    activeAreas = null;
  }

  public void startInstallProducts()
  {
    final boolean fastPath = ContentArea.fastPath;
    // Nag state, the header and the engine repositories are reset before any settings are touched.
    MessageDlg.initNags();
    CPMessageBroker.sendMessage(CPEnableHeaderMsg.getInstance(false));
    CPMessageBroker.sendMessage(ENGClearReposMsg.getInstance());
    // Settings are wiped only for runs that are neither direct-batch nor update runs, so the
    // values loaded for those modes survive into the wizard.
    if (!Settings.getInstance().isDirectBatch()
        && !Settings.getInstance().isUpdateMode()) {
      Settings.getInstance().reset();
    }
    // An override value counts as a primary source, which later changes the help topic chosen on
    // step 1.
    if (Install.hasOverrideValue()) {
      Settings.hasPrimarySource = true;
    }
    // Build and setup versions given to Install replace the stored target and source.
    if (Install.getBuildVersion() != null) {
      Settings.getInstance().setTarget(Install.getBuildVersion());
    }
    if (Install.getSetupVersion() != null) {
      Settings.getInstance().setSource(Install.getSetupVersion());
    }
    // In batch mode the build version also becomes the default target. A download-only install set
    // turns on the static downloadOnly flag and marks a primary source.
    if (Install.batchMode) {
      if (Install.getBuildVersion() != null) {
        Settings.getInstance().setDefaultTarget(Install.getBuildVersion());
      }
      if (Install.getInstallSet() != null
          && Install.getInstallSet().isDownloadOnly()) {
        Settings.getInstance();
        Settings.downloadOnly = true;
        Settings.hasPrimarySource = true;
      }
    }
    // Screens are built once. On later runs only the source/target screen's list is refreshed, so
    // it reflects the current settings.
    if (wizardAreas == null) {
      wizardAreas = new ContentArea[10];
      wizardAreas[7] = new IPWLicenseAgreementCA();
      wizardAreas[0] = new IPWDownloadWelcomeCA();
      wizardAreas[1] = new IPWSourceTargetCA();
      wizardAreas[2] = new IPWReleaseCA();
      wizardAreas[4] = new IPWAccessPathCA();
      wizardAreas[3] = new IPWInstallOptionsCA();
      wizardAreas[5] = new IPWPlatformSelectionCA();
      wizardAreas[6] = new IPWProductSelectCA();
      wizardAreas[8] = new IPWVerifySelectCA();
      wizardAreas[9] = new IPWInstallStatusCA();
      if (fastPath) {
        ((IPWSourceTargetCA) wizardAreas[1]).updateList();
      }
    }
    else {
      ((IPWSourceTargetCA) wizardAreas[1]).updateList();
    }
    // Status texts are looked up once through Messages, using keys from the class string table.
    if (nextStatusMsgs == null) {
      nextStatusMsgs = new String[10];
      nextStatusMsgs[7] = new String(Messages.getString(stringTable[119]));
      nextStatusMsgs[1] = new String(Messages.getString(stringTable[109]));
      nextStatusMsgs[2] = new String(Messages.getString(stringTable[121]));
      nextStatusMsgs[4] = new String(Messages.getString(stringTable[110]));
      nextStatusMsgs[3] = new String(Messages.getString(stringTable[108]));
      nextStatusMsgs[5] = new String(Messages.getString(stringTable[106]));
      nextStatusMsgs[6] = new String(Messages.getString(stringTable[120]));
      nextStatusMsgs[8] = new String(Messages.getString(stringTable[118]));
      nextStatusMsgs[9] = new String(Messages.getString(stringTable[122]));
    }
    if (backStatusMsgs == null) {
      backStatusMsgs = new String[10];
      backStatusMsgs[7] = new String(Messages.getString(stringTable[111]));
      backStatusMsgs[1] = new String(Messages.getString(stringTable[117]));
      backStatusMsgs[2] = new String(Messages.getString(stringTable[114]));
      backStatusMsgs[4] = new String(Messages.getString(stringTable[115]));
      backStatusMsgs[3] = new String(Messages.getString(stringTable[113]));
      backStatusMsgs[5] = new String(Messages.getString(stringTable[112]));
      backStatusMsgs[6] = new String(Messages.getString(stringTable[107]));
      backStatusMsgs[8] = new String(Messages.getString(stringTable[116]));
      // The last install screen has no back text, so it gets the same single space that
      // getBackStatusMsg returns outside the valid range.
      backStatusMsgs[9] = new String(" ");
    }
    // With stepIndex at -1, the default forward step below moves to screen 0 without validating a
    // screen, since none is shown yet.
    activeAreas = wizardAreas;
    flowMode = 0;
    stepIndex = -1;
    stepCount = 10;
    if (navArea == null) {
      navArea = new ButtonNavArea();
    }
    // Remove and direct-batch runs are driven through every step by driveBatch, and quick-batch
    // runs by driveQuickBatch. Each normally returns right after its driver; only with fastPath
    // does control go on to the next branch and to the interactive start.
    if (Settings.getInstance().isRemoveMode()
        || Settings.getInstance().isDirectBatch()) {
      driveBatch();
      if (!fastPath) {
        return;
      }
    }
    if (Settings.getInstance().isQuickBatch()) {
      driveQuickBatch();
      if (!fastPath) {
        return;
      }
    }
    // Interactive start: a default step from -1 to 0, with no exit-state check.
    doNextSelected(true);
  }

  public void startRemoveProducts()
  {
    final boolean fastPath = ContentArea.fastPath;
    MessageDlg.initNags();
    // Settings loaded for a remove-mode run are kept; any other state is reset before the remove
    // flow starts.
    if (!Settings.getInstance().isRemoveMode()) {
      Settings.getInstance().reset();
    }
    CPMessageBroker.sendMessage(CPEnableHeaderMsg.getInstance(false));
    // Remove screens are built once. On reuse, the selection screen's main panel is rebuilt so it
    // lists the current products.
    if (removeAreas == null) {
      removeAreas = new ContentArea[3];
      removeAreas[0] = new RPWRemoveSelectCA();
      removeAreas[1] = new RPWVerifyRemoveCA();
      removeAreas[2] = new RPWRemoveStatusCA();
      if (fastPath) {
        ((RPWRemoveSelectCA) removeAreas[0]).initMainPanel();
      }
    }
    else {
      ((RPWRemoveSelectCA) removeAreas[0]).initMainPanel();
    }
    if (removeNextStatusMsgs == null) {
      removeNextStatusMsgs = new String[3];
      removeNextStatusMsgs[0] = new String(Messages.getString(stringTable[102]));
      removeNextStatusMsgs[1] = new String(Messages.getString(stringTable[103]));
      removeNextStatusMsgs[2] = new String(Messages.getString(stringTable[99]));
    }
    if (removeBackStatusMsgs == null) {
      removeBackStatusMsgs = new String[3];
      removeBackStatusMsgs[0] = new String(Messages.getString(stringTable[101]));
      removeBackStatusMsgs[1] = new String(Messages.getString(stringTable[100]));
      removeBackStatusMsgs[2] = new String(" ");
    }
    activeAreas = removeAreas;
    flowMode = 1;
    // Unlike the install flow, the remove flow starts directly on screen 0 and shows it here
    // without going through doNextSelected.
    stepIndex = 0;
    stepCount = 3;
    setContentArea(removeAreas[0]);

    // The step panel, instruction text, help listener, buttons and QA locator are set by hand,
    // matching what setPageArea does for remove screens.
    setStepPanel(removeAreas[0].getMajorInst(),
        InstallGUI.getRPWStepsPanel(removeAreas[0].getMajorInst()));
    setInstructArea(new InstructArea(removeAreas[0].getMajorInst(),
        removeAreas[0].getMinorInst()));
    // The listener calls doHelpSelected, which reads flowMode and stepIndex when clicked, so it
    // keeps working as the user moves between screens.
    appArea.setHelpButtonListener(new AbstractAction()
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        ProductsPageArea.this.doHelpSelected();
      }
    });
    if (navArea == null) {
      navArea = new ButtonNavArea();
    }
    navArea.setButtons(removeAreas[0].getNavButtons());
    setNavArea(navArea);
    appArea.setQALocator(removeAreas[0].getQALocator());
    // A remove-mode run is driven automatically; interactive runs repaint and wait for button
    // presses.
    if (Settings.getInstance().isRemoveMode()) {
      driveRemove();
      if (!fastPath) {
        return;
      }
    }
    InstallGUI.repaintGUI();
  }

  /**
   * Prepares an unattended remove and then steps through it. Without a usable temp directory, it
   * selects the products listed in Settings under the settings target path; with one, it selects
   * the temp directory itself as the target. When the selection fails it reports the error and
   * posts the exit messages with code 0, returning without advancing.
   */
  private void driveRemove()
  {
    File dir = Install.getTempDir();
    // A missing temp directory, or a temp path that is not a directory, falls back to the target
    // path and selected items from Settings.
    if (dir == null || !dir.isDirectory()) {
      dir = new File(Settings.getInstance().getTargetPath());
      if (!((RPWRemoveSelectCA) removeAreas[0]).selectProducts(dir,
          Settings.getInstance().getSelectedItems())) {
        // The failure is written to the console, with the directory path formatted into the last
        // line, and flushed before the exit messages are sent.
        Install.console.out().println();
        Install.console.out().println(Messages.getString(stringTable[47]));
        Install.console.out().println(Messages.getString(stringTable[42]));
        Install.console.out().println(Messages.getString(stringTable[45]));
        Install.console.out().println(
            MessageFormat.format(Messages.getString(stringTable[48]), dir.getPath()));
        Install.console.out().flush();
        CPMessageBroker.sendMessage(CPExitMsg.getInstance());
        CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
        return;
      }
    }
    else if (!((RPWRemoveSelectCA) removeAreas[0]).selectTarget(dir)) {
      // The splash is closed first so that the modal error dialog is not hidden behind it.
      if (Install.isSplashShowing()) {
        Install.closeSplash();
      }
      Install.showDialog(6, stringTable[43],
          new StringBuffer(Messages.getString(stringTable[44])),
          new StringBuffer(Messages.getString(stringTable[49])),
          new ErrorDetail(Messages.getString(stringTable[46]) + dir.getPath()), 10);
      CPMessageBroker.sendMessage(CPExitMsg.getInstance());
      CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
      return;
    }
    // Two validated forward steps go from selection (0) to verification (1) and then to status
    // (2), which starts the removal. A third step in remove mode brings stepIndex to stepCount 3,
    // so doNextSelected ends the flow and resets Settings.
    doNextSelected(false);
    doNextSelected(false);
    if (Settings.getInstance().isRemoveMode()) {
      doNextSelected(false);
    }
  }

  /**
   * Unattended install entry for remove-mode and direct-batch runs: it checks the batch settings,
   * reapplies the command-line versions and replays the steps.
   */
  private void driveBatch()
  {
    // An invalid batch setup ends the run with exit code 0. The dialog naming the settings file
    // appears only when the splash was showing.
    if (!Settings.getInstance().isBatchValid()) {
      if (Install.isSplashShowing()) {
        Install.closeSplash();
        Install.showDialog(6, stringTable[51],
            new StringBuffer(Messages.getString(stringTable[50])),
            new StringBuffer(Messages.getString(stringTable[52])),
            new ErrorDetail(Messages.getString(stringTable[53])
                + Settings.getInstance().getSettingsFile().getPath()), 10);
      }
      CPMessageBroker.sendMessage(CPExitMsg.getInstance());
      CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
      return;
    }
    // The build and setup versions are applied again after the validity check, right before the
    // steps are replayed.
    if (Install.getBuildVersion() != null) {
      Settings.getInstance().setTarget(Install.getBuildVersion());
    }
    if (Install.getSetupVersion() != null) {
      Settings.getInstance().setSource(Install.getSetupVersion());
    }
    automaticResponseProvider();
  }

  /**
   * Advances through the install steps without waiting for the user.
   */
  public void automaticResponseProvider()
  {
    // The first call uses defaults, so step 0 is entered without a check; each later call
    // validates the screen it leaves. Because doNextSelected calls itself for screens that need no
    // input, one iteration can advance several steps. The loop stops once step 9, which starts the
    // install, is reached.
    final boolean fastPath = ContentArea.fastPath;
    doNextSelected(true);
    while (stepIndex < 9) {
      doNextSelected(false);
      if (fastPath) {
        break;
      }
    }
    // Remove and quick-batch runs press Next once more, moving from step 9 to stepCount, which
    // ends the flow.
    if (Settings.getInstance().isRemoveMode()
        || Settings.getInstance().isQuickBatch()) {
      doNextSelected(false);
    }
  }

  /**
   * Quick batch uses the same unattended replay as the other batch modes.
   */
  public void driveQuickBatch()
  {
    automaticResponseProvider();
  }

  /**
   * Restarts the install flow with a new target and replays it up to the current step.
   */
  public void driveTargetChange(String newTarget)
  {
    final boolean fastPath = ContentArea.fastPath;
    int curStep = stepIndex;
    stepIndex = 0;
    Install.buildVersion = newTarget;
    Install.installSet.setTarget(newTarget);
    Settings.getInstance().setTarget(newTarget);
    ((IPWSourceTargetCA) wizardAreas[1]).setTarget(Settings.getInstance().getTargetPath());
    while (stepIndex < curStep) {
      doNextSelected(false);
      if (fastPath) {
        break;
      }
    }
  }

  private void launchReleaseNoteDisplay()
  {
    final boolean fastPath = ContentArea.fastPath;
    // More than one item: an external viewer process is started. With a single item, the note file
    // is opened with the system handler further down.
    if (Install.getItems().size() > 1) {
      String releaseNoteDisplayHome = null;
      File file = null;
      // Where the viewer program is looked up depends on Install.isEnabled2().
      if (Install.isEnabled2()) {
        file = new File(stringTable[0] + File.separator
            + stringTable[17] + stringTable[9]);
        if (fastPath) {
          file = new File(stringTable[3] + File.separator + stringTable[19]);
        }
      }
      else {
        file = new File(stringTable[3] + File.separator + stringTable[19]);
      }
      releaseNoteDisplayHome = file.getAbsolutePath();
      // The child environment starts with what Install.captureInstallerOutput writes into the
      // buffer, then extra variables are appended. The buffer is split on a separator taken from a
      // system property to form the envp array passed to exec.
      StringBuffer buffer = new StringBuffer();
      Install.captureInstallerOutput(buffer);
      buffer.append(stringTable[18] + System.getProperty(stringTable[7]));
      buffer.append(stringTable[22] + Install.joinItems());
      buffer.append(System.getProperty(stringTable[16]));
      buffer.append(stringTable[8] + "" + Install.getSeparator());
      String[] envp = buffer.toString().split(System.getProperty(stringTable[12]));
      // A log directory is created, and any earlier log is moved to a temporary name after
      // deleting a stale temporary copy. If the rename fails, the earlier log is deleted, so the
      // viewer never starts next to it.
      File logFile = new File(stringTable[21] + File.separator + stringTable[15]);
      logFile.mkdir();
      logFile = new File(stringTable[13] + File.separator + stringTable[5] + stringTable[10]);
      if (logFile.exists()) {
        File tmpLogFile = new File(stringTable[6] + File.separator + stringTable[23]);
        if (tmpLogFile.exists()) {
          tmpLogFile.delete();
        }
        if (!logFile.renameTo(tmpLogFile)) {
          logFile.delete();
        }
      }
      // The viewer's arguments combine fixed table entries, two localized texts and the short form
      // of the config path.
      String[] command = new String[] {
          releaseNoteDisplayHome, stringTable[2], " ", " ", stringTable[1],
          stringTable[14] + Messages.getString(stringTable[4]),
          stringTable[11] + Messages.getString(stringTable[20]),
          stringTable[24] + Install.toShortPath(Install.getConfigPath()),
      };
      Runtime rt = Runtime.getRuntime();
      // exec starts the viewer without waiting for it. A failure to start is only printed, and the
      // wizard carries on either way.
      try {
        rt.exec(command, envp);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      // Normally the method ends after launching the viewer.
      if (!fastPath) {
        return;
      }
    }
    // Single item: the note path is resolved against the parent directory of the config file. In
    // download-only runs it is resolved against the first release's path instead, using only the
    // note's file name.
    String relNoteFileBaseDir =
        new File(Install.getConfigPath()).getParentFile().getPath();
    // The first pending item must be a ReleaseNote, or the cast fails.
    ReleaseNote fileEntry = (ReleaseNote) Install.getItems().get(0);
    String relNoteFile = fileEntry.getPath();
    if (Settings.downloadOnly) {
      relNoteFileBaseDir = EngineInfo.releases.get(0).getPath();
      relNoteFile = new File(fileEntry.getPath()).getName();
    }
    if (relNoteFile.startsWith("") || relNoteFile.startsWith("")) {
      Install.openFile(relNoteFileBaseDir + Install.toNativeSeparators(relNoteFile));
      if (!fastPath) {
        return;
      }
    }
    Install.openFile(relNoteFileBaseDir
        + Install.toNativeSeparators(File.separatorChar + relNoteFile));
  }

  /**
   * Maps a navigation button id to an action. Forward ids post nextRunnable, back ids post
   * backRunnable, 6 cancels, 7 shows help, and unknown ids are reported. Each case returns at its
   * end unless fastPath is set, in which case control falls into the following case label.
   */
  @Override
  public void navButtonSelected(int buttonId)
  {
    final boolean fastPath = ContentArea.fastPath;
    switch (buttonId) {
    // Ids 0, 2, 8, 9 and 30 all mean a plain forward step, whose status text belongs to the
    // current step.
    case 0:
    case 2:
    case 8:
    case 9:
    case 30:
      CPMessageBroker.sendMessage(new CPExecuteBusyMsg(getNextStatusMsg(), nextRunnable));
      if (!fastPath) {
        return;
      }
    // Ids 4, 5 and 21 finish the flow. Quiet or automated runs exit the application from here.
    // Interactive runs show pending release notes, reset the source offset, take one more forward
    // step (which ends the flow when on the last screen) and save user data.
    case 4:
    case 5:
    case 21:
      if (Install.isQuietOutput()
          || Settings.getInstance().isAutomated()) {
        // Release notes before exiting are offered to quiet runs, and to automated runs whose
        // install set does not auto-exit.
        if (Install.isQuietOutput()
            || (Settings.getInstance().isAutomated()
                && Install.getInstallSet() != null
                && !Install.getInstallSet().autoExit)) {
          // Notes are offered only when files are pending. The status screen refreshes its display
          // info first, and after launching, the pending flag is cleared.
          if (null != Install.pendingFiles && !Install.pendingFiles.isEmpty()) {
            ((IPWInstallStatusCA) wizardAreas[9]).UpdateReleaseNoteDisplayInfo();
            if (Install.shouldShowReleaseNotes()) {
              launchReleaseNoteDisplay();
              Install.setReleaseNotesPending(false);
            }
          }
        }
        // The session lock is released before Settings are reset, and both happen before the exit
        // messages are posted.
        SessionGuard.getInstance().release();
        Settings.getInstance().reset();
        CPMessageBroker.sendMessage(CPExitMsg.getInstance());
        CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
        return;
      }
      if (null != Install.pendingFiles && !Install.pendingFiles.isEmpty()) {
        ((IPWInstallStatusCA) wizardAreas[9]).UpdateReleaseNoteDisplayInfo();
        if (Install.shouldShowReleaseNotes()) {
          launchReleaseNoteDisplay();
          Install.setReleaseNotesPending(false);
        }
      }
      CPMessageBroker.sendMessage(CPResetSourceOffsetMsg.getInstance());
      CPMessageBroker.sendMessage(new CPExecuteBusyMsg(getNextStatusMsg(), nextRunnable));
      CPMessageBroker.sendMessage(CPUpdateUserDataMsg.getInstance());
      if (!fastPath) {
        return;
      }
    // Id 28 resets the retry count to -1, which step 6 requires before it offers its
    // license-choice dialogs, and then opens the license configuration tool.
    case 28:
      Install.setRetryCount(-1);
      ((AppArea) getParent()).t_doLicConfigTool();
      if (!fastPath) {
        return;
      }
    // Id 3 is a plain back step.
    case 3:
      CPMessageBroker.sendMessage(new CPExecuteBusyMsg(getBackStatusMsg(), backRunnable));
      if (!fastPath) {
        return;
      }
    // Id 1 is also Back, but full installs and automated runs exit instead; automated runs record
    // status code 2 first.
    case 1:
      if (Settings.getInstance().isFullInstall()
          || Settings.getInstance().isAutomated()) {
        if (Settings.getInstance().isAutomated()) {
          Install.setStatusCode(2);
        }
        CPMessageBroker.sendMessage(CPExitMsg.getInstance());
        CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
        return;
      }
      CPMessageBroker.sendMessage(new CPExecuteBusyMsg(getBackStatusMsg(), backRunnable));
      if (!fastPath) {
        return;
      }
    case 6:
      doCancelSelected();
      if (!fastPath) {
        return;
      }
    case 7:
      doHelpSelected();
      if (!fastPath) {
        return;
      }
    // Any id not listed is reported, with the id formatted into the message.
    default:
      Install.reportMessage(MessageFormat.format(Messages.getString(stringTable[105]),
          Integer.valueOf(buttonId)), stringTable[104]);
      return;
    }
  }

  /**
   * Advances the active wizard by one step. With bDoDefaults the exit state
   * of the current screen is not checked.
   */
  private void doNextSelected(boolean bDoDefaults)
  {
    final boolean fastPath = ContentArea.fastPath;
    // The screen being left refuses its exit state, so stepIndex is not advanced. The rest of this
    // block decides between staying on the screen, falling back to step 1, and ending the
    // application.
    if (!bDoDefaults && !activeAreas[stepIndex].isValidExitState()) {
      // On the options screen without doc-target support, the target's lock file is removed and
      // the wizard falls back to the source/target step.
      if (3 == stepIndex && !Settings.getInstance().isDocTargetSupported()) {
        if (Settings.getInstance().getTargetPath() != null) {
          File tmpFile = new File(Settings.getInstance().getTargetPath(),
              Install.getLockName());
          if (tmpFile.exists()) {
            tmpFile.delete();
          }
        }
        stepIndex = 1;
      }
      errorCheck: {
        // Quiet runs that have a broker error id: some ids redisplay the page and one focuses the
        // default button. Only one id leads to an exit with code 1, and every other id skips the
        // remove-mode check below.
        if (Install.isQuietOutput() && CPMessageBroker.getErrorID() != null) {
          if (CPMessageBroker.getErrorID().compareTo(stringTable[58]) == 0
              || CPMessageBroker.getErrorID().compareTo(stringTable[74]) == 0
              || CPMessageBroker.getErrorID().compareTo(stringTable[65]) == 0) {
            setPageArea();
          }
          if (CPMessageBroker.getErrorID().compareTo(stringTable[66]) == 0) {
            navArea.setFocusDefault();
          }
          if (CPMessageBroker.getErrorID().compareTo(stringTable[62]) != 0) {
            break errorCheck;
          }
          CPMessageBroker.sendMessage(CPExitMsg.getInstance());
          CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
          if (!fastPath) {
            break errorCheck;
          }
        }
        // A remove-mode run with one particular error id exits with code 1.
        if (Settings.getInstance().isRemoveMode()
            && CPMessageBroker.getErrorID() != null
            && CPMessageBroker.getErrorID().compareTo(stringTable[95]) == 0) {
          CPMessageBroker.sendMessage(CPExitMsg.getInstance());
          CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
        }
      }
      // The license screen is redisplayed after a failed exit.
      if (7 == stepIndex) {
        setPageArea();
      }
      // Automated runs stop with status 2 unless the license screen has more than one EULA. This
      // reads wizardAreas, so it needs the install screens to exist.
      if (Settings.getInstance().isAutomated()
          && !((IPWLicenseAgreementCA) wizardAreas[7]).hasMoreThan1Eula()) {
        Install.setStatusCode(2);
        CPMessageBroker.sendMessage(CPExitMsg.getInstance());
        CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
        return;
      }
      // Interactive runs leave the user on the same screen with the default button focused, so the
      // input can be corrected.
      if (Install.isInteractive()) {
        navArea.setFocusDefault();
        if (!fastPath) {
          return;
        }
      }
      // Unattended runs stopped on the license screen return quietly, with no error dialog.
      if (7 == stepIndex
          && (Settings.getInstance().isRemoveMode()
              || Settings.getInstance().isDirectBatch()
              || Settings.getInstance().isQuickBatch())) {
        return;
      }
      // Any other unattended failure shows a dialog naming the screen's title and exits with code
      // 0.
      StringBuffer message = new StringBuffer(Messages.getString(stringTable[88]));
      StringBuffer usage = new StringBuffer(Messages.getString(stringTable[71]));
      ErrorDetail ed = new ErrorDetail(Messages.getString(stringTable[76])
          + activeAreas[stepIndex].getScreenTitle());
      if (Install.isSplashShowing()) {
        Install.closeSplash();
      }
      Install.showDialog(1, stringTable[59], message, usage, ed, 10);
      CPMessageBroker.sendMessage(CPExitMsg.getInstance());
      CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
      return;
    }
    // The exit state passed (or defaults were requested), so the wizard moves one screen forward.
    stepIndex++;
    // Past the last screen the flow ends. The session is released, Settings and all screens are
    // reset, the pending flags are cleared and the interactive homepage is shown. For example, the
    // remove flow moving from step 2 to 3 ends here.
    if (stepIndex >= stepCount) {
      SessionGuard.getInstance().release();
      Settings.getInstance().reset();
      resetScreens();
      Settings.getInstance().setInstallPending(false);
      Settings.getInstance().setModifyPending(false);
      activeAreas = null;
      stepIndex = -1;
      if (Install.isInteractive()) {
        appArea.showCurrentHomepage(false, null);
        InstallGUI.repaintGUI();
      }
      return;
    }
    // Per-step setup for the screen just entered. Many cases call doNextSelected again to skip a
    // screen that needs no input, so one call can walk several steps, and each nested call
    // repaints at its end. Without fastPath each case breaks after its own work; with it, control
    // falls through into the next case label.
    flows: {
      if (flowMode == 0) {
        switch (stepIndex) {
        // License screen. It receives the products selected in the engine, and batch-tool mode is
        // switched off.
        case 7:
          {
            ((IPWLicenseAgreementCA) wizardAreas[7])
                .setSelectedProducts(EngineInfo.products.getSelected(true));
            ((IPWLicenseAgreementCA) wizardAreas[7]).setBatchToolMode(false);
            // Source-first mode skips the license screen with a default step. Target-first mode,
            // and automated runs that hide the EULA, try a validated step, which only advances if
            // the screen's exit state is valid.
            if (Install.getMode() == Install.MODE_SOURCE_FIRST) {
              doNextSelected(true);
              if (!fastPath) {
                break;
              }
            }
            if (Install.getMode() == Install.MODE_TARGET_FIRST) {
              doNextSelected(false);
              if (!fastPath) {
                break;
              }
            }
            if (Settings.getInstance().isAutomated()
                && !Install.installSet.showEULA) {
              doNextSelected(false);
              if (!fastPath) {
                break;
              }
            }
            // The frame is made visible except in remove, direct-batch and quick-batch runs; each
            // later step that shows a screen uses the same rule.
            if (!Settings.getInstance().isRemoveMode()
                && !Settings.getInstance().isDirectBatch()
                && !Settings.getInstance().isQuickBatch()) {
              InstallGUI.showFrame(true);
            }
            setPageArea();
            if (!fastPath) {
              break;
            }
          }
        case 0:
          {
            // The welcome screen applies only when the setup version has products; otherwise it is
            // skipped with a default step. Its selection is false for download-only runs and true
            // otherwise.
            if (Install.countProducts(Install.getSetupVersion()) > 0) {
              if (Settings.downloadOnly) {
                ((IPWDownloadWelcomeCA) wizardAreas[0]).setSelection(false);
                if (fastPath) {
                  ((IPWDownloadWelcomeCA) wizardAreas[0]).setSelection(true);
                }
              }
              else {
                ((IPWDownloadWelcomeCA) wizardAreas[0]).setSelection(true);
              }
              // Automated and update runs pass the welcome screen with defaults instead of showing
              // it.
              if (Settings.getInstance().isAutomated()
                  || Settings.getInstance().isUpdateMode()) {
                doNextSelected(true);
                if (!fastPath) {
                  break;
                }
              }
              setPageArea();
              if (!fastPath) {
                break;
              }
            }
            doNextSelected(true);
            if (!fastPath) {
              break;
            }
          }
        case 1:
          {
            // True only for update or automated runs whose target path names an existing
            // directory.
            boolean hasSourceForApplication = false;
            if ((Settings.getInstance().isUpdateMode()
                || Settings.getInstance().isAutomated())
                && Settings.getInstance().getTargetPath() != null) {
              File targetDir = new File(Settings.getInstance().getTargetPath());
              if (targetDir.exists() && targetDir.isDirectory()) {
                hasSourceForApplication = true;
              }
            }
            // Unattended modes push the settings' source and target into the screen. Without
            // fastPath they stop there without displaying it, and the next forward step validates
            // it.
            if (Settings.getInstance().isRemoveMode()
                || Settings.getInstance().isDirectBatch()
                || Settings.getInstance().isQuickBatch()) {
              ((IPWSourceTargetCA) wizardAreas[1])
                  .setSource(Settings.getInstance().getSourcePath());
              ((IPWSourceTargetCA) wizardAreas[1])
                  .setTarget(Settings.getInstance().getTargetPath());
              if (!fastPath) {
                break;
              }
            }
            // Update or automated runs that have both paths and an existing target directory skip
            // the screen with a validated step.
            if ((Settings.getInstance().isUpdateMode()
                || Settings.getInstance().isAutomated())
                && Settings.getInstance().getSourcePath() != null
                && Settings.getInstance().getTargetPath() != null
                && hasSourceForApplication) {
              doNextSelected(false);
              if (!fastPath) {
                break;
              }
            }
            // When a help version is set, the source combo is refreshed before the screen is
            // initialized and shown.
            if (null != Install.helpVersion) {
              ((IPWSourceTargetCA) wizardAreas[1]).updateSourceCombo();
            }
            ((IPWSourceTargetCA) wizardAreas[1]).initScreen();
            if (!Settings.getInstance().isRemoveMode()
                && !Settings.getInstance().isDirectBatch()
                && !Settings.getInstance().isQuickBatch()) {
              InstallGUI.showFrame(true);
            }
            setPageArea();
            if (!fastPath) {
              break;
            }
          }
        case 2:
          {
            // Skip-prompts runs do no setup from this step on; steps 3 to 6 and 8 start with the
            // same check.
            if (Settings.getInstance().isSkipPrompts()) {
              break;
            }
            // Source and target come from the step-1 screen and are stored in Settings together
            // before the releases are evaluated.
            String newSource = ((IPWSourceTargetCA) wizardAreas[1]).getSource();
            String newTarget = ((IPWSourceTargetCA) wizardAreas[1]).getTarget();
            ((IPWReleaseCA) wizardAreas[2]).setSource();
            releaseSelection: {
              // Remove and direct-batch runs only preselect releases, leaving validation to the
              // next forward step.
              if (Settings.getInstance().isRemoveMode()
                  || Settings.getInstance().isDirectBatch()) {
                ((IPWReleaseCA) wizardAreas[2]).preselectReleases();
                if (!fastPath) {
                  break releaseSelection;
                }
              }
              Settings.getInstance().setSourceAndTarget(newSource, newTarget);
              // Quick-batch runs stop after storing the source and target.
              if (Settings.getInstance().isQuickBatch() && !fastPath) {
                break;
              }
              // The release choice is skipped when there is nothing to decide: exactly one
              // release, a full install, an update with items already selected, or an automated
              // run with pending releases. Update runs preselect from their own state, while
              // automated runs preselect the configured releases.
              if (((IPWReleaseCA) wizardAreas[2]).getReleaseCount() == 1
                  || Settings.getInstance().isFullInstall()
                  || (Settings.getInstance().isUpdateMode()
                      && Settings.getInstance().getSelectedItems().size() > 0)
                  || (Settings.getInstance().isAutomated()
                      && Settings.getInstance().hasPendingReleases())) {
                if (Settings.getInstance().isUpdateMode()) {
                  ((IPWReleaseCA) wizardAreas[2]).preselectReleases();
                }
                if (Settings.getInstance().isAutomated()) {
                  ((IPWReleaseCA) wizardAreas[2])
                      .preselectReleases(Settings.getInstance().getPreselectedReleases());
                }
                // If the preselection still leaves the screen invalid, stepIndex returns to 1,
                // which matches the screen still on display. The default button is focused, and
                // the lock file is deleted from the target and, when set, from the backup path.
                if (!wizardAreas[2].isValidExitState()) {
                  stepIndex = 1;
                  navArea.setFocusDefault();
                  File tmpFile = new File(Settings.getInstance().getTargetPath(),
                      Install.getLockName());
                  if (tmpFile.exists()) {
                    tmpFile.delete();
                  }
                  if (Settings.getInstance().getBackupPath() != null) {
                    File backupTmpFile = new File(Settings.getInstance().getBackupPath(),
                        Install.getLockName());
                    if (backupTmpFile.exists()) {
                      backupTmpFile.delete();
                    }
                  }
                  if (!fastPath) {
                    break releaseSelection;
                  }
                }
                // Otherwise automated runs take a validated step, and other runs take a default
                // step.
                if (Settings.getInstance().isAutomated()) {
                  doNextSelected(false);
                  if (!fastPath) {
                    break releaseSelection;
                  }
                }
                doNextSelected(true);
                if (!fastPath) {
                  break releaseSelection;
                }
              }
              if (((IPWReleaseCA) wizardAreas[2]).getReleaseCount() == 0) {
                // nothing to choose from: go back to the source/target step
                stepIndex = 1;
                // The lock files are removed just as for an invalid preselection. Without fastPath
                // no screen is set, so the step-1 screen stays in view.
                File tmpFile = new File(Settings.getInstance().getTargetPath(),
                    Install.getLockName());
                if (tmpFile.exists()) {
                  tmpFile.delete();
                }
                if (Settings.getInstance().getBackupPath() != null) {
                  File backupTmpFile = new File(Settings.getInstance().getBackupPath(),
                      Install.getLockName());
                  if (backupTmpFile.exists()) {
                    backupTmpFile.delete();
                  }
                }
                if (fastPath) {
                  setPageArea();
                }
              }
              else {
                // Several releases are available, so the release screen is shown for the user to
                // pick from.
                setPageArea();
              }
            }
            if (!fastPath) {
              break;
            }
          }
        case 3:
          {
            if (Settings.getInstance().isSkipPrompts()) {
              break;
            }
            // needToShow holds for full installs and download-only runs. The options screen
            // receives the selected releases, and whether it should display given that settings
            // were submitted.
            boolean needToShow = false;
            if (Settings.getInstance().isFullInstall() || Settings.downloadOnly) {
              needToShow = true;
            }
            ArrayList<ProductSelection> selectedReleases =
                ((IPWReleaseCA) wizardAreas[2]).getSelectedReleases();
            ((IPWInstallOptionsCA) wizardAreas[3]).setSelection(selectedReleases,
                needToShow && Settings.getInstance().isSubmitted());
            installOptions: {
              // Remove and direct-batch runs do nothing more on this step.
              if (!Settings.getInstance().isRemoveMode()
                  && !Settings.getInstance().isDirectBatch()) {
                // Update runs pass the options screen with a validated step.
                if (Settings.getInstance().isUpdateMode()) {
                  doNextSelected(false);
                  if (!fastPath) {
                    break;
                  }
                }
                // With an install set, doc-target support, and either nothing to show or submitted
                // settings: a validated step when every option is already defined, otherwise the
                // screen is shown.
                if (Install.installSet != null
                    && Settings.getInstance().isDocTargetSupported()
                    && (!needToShow || Settings.getInstance().isSubmitted())) {
                  if (((IPWInstallOptionsCA) wizardAreas[3]).allOptionsDefined()) {
                    doNextSelected(false);
                    if (!fastPath) {
                      break installOptions;
                    }
                  }
                  if (!Settings.getInstance().isRemoveMode()
                      && !Settings.getInstance().isDirectBatch()
                      && !Settings.getInstance().isQuickBatch()) {
                    InstallGUI.showFrame(true);
                  }
                  setPageArea();
                  if (!fastPath) {
                    break installOptions;
                  }
                }
                // Doc-target runs that still need input get the screen. All other runs (no
                // doc-target support, or a shown and submitted setup) get both options selected
                // and recorded in Settings, then take a validated step.
                if (Settings.getInstance().isDocTargetSupported()
                    && (!needToShow || !Settings.getInstance().isSubmitted())) {
                  if (!Settings.getInstance().isRemoveMode()
                      && !Settings.getInstance().isDirectBatch()
                      && !Settings.getInstance().isQuickBatch()) {
                    InstallGUI.showFrame(true);
                  }
                  setPageArea();
                  if (fastPath) {
                    ((IPWInstallOptionsCA) wizardAreas[3]).setBothSelected();
                    Settings.getInstance().setInstallOption(PersistentSettingsListener.BOTH_OPTION);
                    doNextSelected(false);
                  }
                }
                else {
                  ((IPWInstallOptionsCA) wizardAreas[3]).setBothSelected();
                  Settings.getInstance().setInstallOption(PersistentSettingsListener.BOTH_OPTION);
                  doNextSelected(false);
                }
              }
            }
            if (!fastPath) {
              break;
            }
          }
        case 4:
          {
            if (Settings.getInstance().isSkipPrompts()) {
              break;
            }
            ArrayList<ProductSelection> selectedReleases =
                ((IPWReleaseCA) wizardAreas[2]).getSelectedReleases();
            ((IPWAccessPathCA) wizardAreas[4]).setSelection(selectedReleases);
            accessPath: {
              if (!Settings.getInstance().isRemoveMode()
                  && !Settings.getInstance().isDirectBatch()) {
                // Unless the access-path option was chosen on the options screen, this screen is
                // skipped with defaults.
                if (!Settings.getInstance().getInstallOption()
                    .equals(PersistentSettingsListener.ACCESS_PATH_OPTION)) {
                  doNextSelected(true);
                  if (!fastPath) {
                    break;
                  }
                }
                // With an install set and submitted doc-target settings, fully defined options
                // allow a validated step; otherwise the screen is shown.
                if (Install.installSet != null
                    && Settings.getInstance().isDocTargetSupported()
                    && Settings.getInstance().isSubmitted()) {
                  if (((IPWInstallOptionsCA) wizardAreas[3]).allOptionsDefined()) {
                    doNextSelected(false);
                    if (!fastPath) {
                      break accessPath;
                    }
                  }
                  if (!Settings.getInstance().isRemoveMode()
                      && !Settings.getInstance().isDirectBatch()
                      && !Settings.getInstance().isQuickBatch()) {
                    InstallGUI.showFrame(true);
                  }
                  setPageArea();
                  if (!fastPath) {
                    break accessPath;
                  }
                }
                // Doc-target runs with submitted settings show the screen; every other run skips
                // it with defaults.
                if (Settings.getInstance().isDocTargetSupported()
                    && Settings.getInstance().isSubmitted()) {
                  if (!Settings.getInstance().isRemoveMode()
                      && !Settings.getInstance().isDirectBatch()
                      && !Settings.getInstance().isQuickBatch()) {
                    InstallGUI.showFrame(true);
                  }
                  setPageArea();
                  if (fastPath) {
                    doNextSelected(true);
                  }
                }
                else {
                  doNextSelected(true);
                }
              }
            }
            if (!fastPath) {
              break;
            }
          }
        case 5:
          {
            if (Settings.getInstance().isSkipPrompts()) {
              break;
            }
            ArrayList<ProductSelection> selectedReleases =
                ((IPWReleaseCA) wizardAreas[2]).getSelectedReleases();
            ((IPWPlatformSelectionCA) wizardAreas[5]).setSelection(selectedReleases);
            // The platform screen shows only when it reports that it is needed, outside update
            // runs and full installs, and not for batch runs whose install set returns a getVCO()
            // value. Every other run passes it with a validated step.
            if (!Settings.getInstance().isRemoveMode()
                && !Settings.getInstance().isDirectBatch()) {
              if (((IPWPlatformSelectionCA) wizardAreas[5]).needToShow()
                  && !Settings.getInstance().isUpdateMode()
                  && !Settings.getInstance().isFullInstall()
                  && (!Install.batchMode
                      || Install.getInstallSet() == null
                      || Install.getInstallSet().getVCO() == null)) {
                setPageArea();
                if (fastPath) {
                  doNextSelected(false);
                }
              }
              else {
                doNextSelected(false);
              }
            }
            if (!fastPath) {
              break;
            }
          }
        case 6:
          {
            if (Settings.getInstance().isSkipPrompts()) {
              break;
            }
            // A pending MSI update first fetches the MSI options, then sends a
            // CPSetAutoUpdateProdMsg built from them with false as its second argument, and clears
            // the pending flag.
            if (Settings.getInstance().needsMsiUpdate()) {
              CPGetMSIOptionsMsg getResp = CPGetMSIOptionsMsg.getInstance();
              CPMessageBroker.sendMessage(getResp);
              CPSetAutoUpdateProdMsg nextMsg =
                  new CPSetAutoUpdateProdMsg(getResp.getSBT(), false,
                      getResp.getSBLFTimeout(), getResp.getSBLF_nag());
              CPMessageBroker.sendMessage(nextMsg);
              Settings.getInstance().setNeedsMsiUpdate(false);
            }
            FileChecksum.getInstance().verify();
            ArrayList<ProductSelection> selectedReleases =
                ((IPWReleaseCA) wizardAreas[2]).getSelectedReleases();
            boolean noEngineInst = false;
            boolean firstEntry = true;
            boolean demandsSave = false;
            boolean docInstall = false;
            // Derives four flags from the selected releases. noEngineInst turns true at the first
            // loaded or updating release, unless that release is downloadable in a download-only
            // run, in which case scanning for it continues. For example, releases [A downloadable
            // and loaded, B loaded] in download-only mode give false at A and true at B, with
            // firstEntry false. Each time this block runs, the license manager is paired with the
            // step-1 source and a fixed doc directory.
            for (ProductSelection product : selectedReleases) {
              if ((product.isLoaded() || product.isUpdating()) && !noEngineInst) {
                noEngineInst = product.isDownloadable() && Settings.downloadOnly ? false : true;
                firstEntry = firstEntry && !product.isLoaded();
                String newDir = ((IPWSourceTargetCA) wizardAreas[1]).getSource();
                String newDocDir = new File(stringTable[92]).getAbsolutePath();
                LicenseManager.getInstance().configurePair(newDir, newDocDir);
              }
              product.syncItems();
              // demandsSave and docInstall are sticky: once any release has flagged or required
              // items, they stay true.
              if (demandsSave || product.hasFlagged()) {
                demandsSave = true;
              }
              if (docInstall || product.hasRequired()) {
                docInstall = true;
              }
              if (fastPath) {
                break;
              }
            }
            // License handling applies only when a non-engine install or a doc install is
            // involved. The MSI options are fetched again to read getSBLF().
            if (noEngineInst || docInstall) {
              CPGetMSIOptionsMsg getResp = CPGetMSIOptionsMsg.getInstance();
              CPMessageBroker.sendMessage(getResp);
              boolean licHasBeenInstalled = LicenseManager.getInstance().isReady();
              // Warnings and defaults apply to non-engine installs when there is no network
              // license but getSBLF() is set, when the license manager is not ready, or when
              // cleanup is enabled.
              if (noEngineInst
                  && ((!LicenseManager.getInstance().hasNetworkLicense() && getResp.getSBLF())
                      || !licHasBeenInstalled
                      || Install.isCleanupEnabled())) {
                licenseWarnings: {
                  // Warnings appear only when some selected release is already loaded. Without
                  // fastPath at most one dialog appears, checked in this order: no network
                  // license, not ready, cleanup.
                  if (!firstEntry) {
                    if (!LicenseManager.getInstance().hasNetworkLicense() && getResp.getSBLF()) {
                      Install.showDialog(1, stringTable[72],
                          new StringBuffer(Messages.getString(stringTable[84])),
                          new StringBuffer(Messages.getString(stringTable[63])),
                          new ErrorDetail(Messages.getString(stringTable[64])), 10);
                      if (!fastPath) {
                        break licenseWarnings;
                      }
                    }
                    if (!licHasBeenInstalled) {
                      // In the not-ready case, interactive non-download runs with isEnabled2 and
                      // outside remove mode get no dialog here.
                      if (Install.isEnabled2()
                          && !Settings.downloadOnly
                          && !Install.isQuietOutput()
                          && !Settings.getInstance().isRemoveMode()) {
                        break licenseWarnings;
                      }
                      Install.showDialog(1, stringTable[82],
                          new StringBuffer(Messages.getString(stringTable[70])),
                          new StringBuffer(Messages.getString(stringTable[54])),
                          new ErrorDetail(Messages.getString(stringTable[73])), 10);
                      if (!fastPath) {
                        break licenseWarnings;
                      }
                    }
                    if (Install.isCleanupEnabled()) {
                      Install.showDialog(1, stringTable[67],
                          new StringBuffer(Messages.getString(stringTable[57])),
                          new StringBuffer(Messages.getString(stringTable[90])),
                          new ErrorDetail(Messages.getString(stringTable[80])), 10);
                    }
                  }
                }
                // Every selected release applies its defaults once the license conditions above
                // hold, whether or not a warning was shown.
                for (ProductSelection product : selectedReleases) {
                  product.applyDefaults();
                  if (fastPath) {
                    break;
                  }
                }
              }
              // For new, interactive, non-download, non-automated runs with isEnabled2, a log
              // message is built with one table piece appended per condition: no network license,
              // license ready, first entry, and save needed.
              if (!Settings.getInstance().isUpgrade()
                  && Install.isEnabled2()
                  && !Settings.getInstance().isRemoveMode()
                  && !Settings.downloadOnly
                  && !Install.isQuietOutput()
                  && !Settings.getInstance().isAutomated()) {
                String logMsg = stringTable[75];
                if (!LicenseManager.getInstance().hasNetworkLicense()) {
                  logMsg += stringTable[97];
                }
                if (licHasBeenInstalled) {
                  logMsg += stringTable[77];
                }
                if (firstEntry) {
                  logMsg += stringTable[96];
                }
                if (demandsSave) {
                  logMsg += stringTable[69];
                }
                // With a network license and license-relevant content, the user may be asked to
                // choose. This is skipped when any release has unresolved items or a retry is
                // already under way (retry count not -1).
                if (LicenseManager.getInstance().hasNetworkLicense()
                    && (noEngineInst || docInstall)) {
                  boolean hasConflict = false;
                  Iterator<ProductSelection> iterator = selectedReleases.iterator();
                  while (iterator.hasNext() && !hasConflict) {
                    hasConflict = iterator.next().hasUnresolved();
                    if (fastPath) {
                      break;
                    }
                  }
                  if (!hasConflict && Install.getRetryCount() == -1) {
                    // preSel starts at 14, which leaves the option disabled. 13 is the only dialog
                    // result that switches to the license configuration tool.
                    int preSel = 14;
                    licenseChoice: {
                      // When the license manager is not ready, the dialog depends on noEngineInst.
                      // When it is ready, a dialog appears only for non-engine installs with a
                      // loaded release, or for doc installs.
                      if (!licHasBeenInstalled) {
                        if (noEngineInst) {
                          preSel = Install.showDialog(3, stringTable[85],
                              new StringBuffer(Messages.getString(stringTable[94])),
                              new StringBuffer(Messages.getString(stringTable[55])),
                              new ErrorDetail(Messages.getString(stringTable[60])), -1);
                          if (!fastPath) {
                            break licenseChoice;
                          }
                        }
                        preSel = Install.showDialog(3, stringTable[61],
                            new StringBuffer(Messages.getString(stringTable[87])),
                            new StringBuffer(Messages.getString(stringTable[93])),
                            new ErrorDetail(Messages.getString(stringTable[68])), -1);
                        if (!fastPath) {
                          break licenseChoice;
                        }
                      }
                      if ((noEngineInst && !firstEntry) || docInstall) {
                        preSel = Install.showDialog(3, stringTable[56],
                            new StringBuffer(Messages.getString(stringTable[78])),
                            new StringBuffer(Messages.getString(stringTable[79])),
                            new ErrorDetail(Messages.getString(stringTable[86])), -1);
                      }
                    }
                    // Choosing 13 sets the retry count to 6, enables the option and hands over to
                    // the license tool. The method returns before the product screen is filled or
                    // shown.
                    if (preSel == 13) {
                      Install.setRetryCount(6);
                      Settings.getInstance().setOptionEnabled(true);
                      ((AppArea) getParent()).t_doLicConfigTool();
                      return;
                    }
                    Settings.getInstance().setOptionEnabled(false);
                  }
                  // Without fastPath, this path sends no log entry; the entry is sent only from
                  // the else branch below.
                  if (fastPath) {
                    CPMessageBroker.sendMessage(
                        CPLogHistoryMsg.getInstance(256, stringTable[91], logMsg));
                  }
                }
                else {
                  CPMessageBroker.sendMessage(
                      CPLogHistoryMsg.getInstance(256, stringTable[91], logMsg));
                }
              }
            }
            // The product table is filled for the step-1 target; the return value counts the
            // entries it accepted.
            String tgt = ((IPWSourceTargetCA) wizardAreas[1]).getTarget();
            int entriesAccepted =
                ((IPWProductSelectCA) wizardAreas[6]).setTable(selectedReleases, tgt);
            productsCheck: {
              // No accepted entries: an error is shown, and silent or quiet runs exit. Other runs
              // reset the retry state, set productsRejected and step back. For instance, from step
              // 6 with no platform screen needed, doBackSelected passes steps 5, 4 and 3, clearing
              // the flag at 3.
              if (entriesAccepted < 1) {
                Install.showDialog(1, stringTable[81],
                    new StringBuffer(Messages.getString(stringTable[98])),
                    new StringBuffer(Messages.getString(stringTable[89])),
                    new ErrorDetail(Messages.getString(stringTable[83])), 10);
                if (Install.isSilent() || Install.isQuietOutput()) {
                  CPMessageBroker.sendMessage(CPExitMsg.getInstance());
                  CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
                  return;
                }
                Install.setRetryCount(-1);
                Settings.getInstance().setOptionEnabled(false);
                productsRejected = true;
                doBackSelected();
                if (!fastPath) {
                  break productsCheck;
                }
              }
              if (entriesAccepted < selectedReleases.size()) {
              }
            }
            // True if any selected release is downloadable.
            boolean needVCO = false;
            for (ProductSelection product : selectedReleases) {
              needVCO = needVCO || product.isDownloadable();
              if (fastPath) {
                break;
              }
            }
            if (Settings.getInstance().isQuickBatch() && !fastPath) {
              break;
            }
            productScreen: {
              // The product screen is skipped with a validated step for full installs,
              // download-only runs with a downloadable release, and automated runs at their last
              // step.
              if (Settings.getInstance().isFullInstall()
                  || (needVCO && Settings.downloadOnly)
                  || (Settings.getInstance().isAutomated()
                      && Settings.getInstance().isLastStep())) {
                doNextSelected(false);
                if (!fastPath) {
                  break productScreen;
                }
              }
              // Automated runs with a product-selection callback hide the frame and record the
              // engine's selected products in the install set. The callback then presents this
              // screen, and the run continues with defaults.
              if (Settings.getInstance().isAutomated()
                  && Settings.getInstance().getProductConfig() != null
                  && Settings.getInstance().getProductConfig().prodSelEvent != null) {
                InstallGUI.showFrame(false);
                Install.getInstallSet().addUserSelectedProducts(
                    EngineInfo.products.getSelected(true));
                Settings.getInstance().getProductConfig().prodSelEvent
                    .showProductSelection(wizardAreas[6]);
                doNextSelected(true);
                if (!fastPath) {
                  break productScreen;
                }
              }
              // Interactive runs, and automated runs not yet at their last step, see the product
              // screen.
              if (Install.isInteractive()
                  || (Settings.getInstance().isAutomated()
                      && !Settings.getInstance().isLastStep())) {
                if (!Settings.getInstance().isRemoveMode()
                    && !Settings.getInstance().isDirectBatch()
                    && !Settings.getInstance().isQuickBatch()) {
                  InstallGUI.showFrame(true);
                }
                setPageArea();
              }
            }
            if (!fastPath) {
              break;
            }
          }
        case 8:
          {
            if (Settings.getInstance().isSkipPrompts()) {
              break;
            }
            // The verify screen gets source and target from step 1, plus the releases, formatted
            // required space, available space and disk warning from the product screen, for both
            // software and documentation.
            String newSource = ((IPWSourceTargetCA) wizardAreas[1]).getSource();
            String newTarget = ((IPWSourceTargetCA) wizardAreas[1]).getTarget();
            Long spaceRqrd = ((IPWProductSelectCA) wizardAreas[6]).getRequiredDiskSpace();
            Long spaceRqrdDoc = ((IPWProductSelectCA) wizardAreas[6]).getRequiredDocDiskSpace();
            ((IPWVerifySelectCA) wizardAreas[8]).setSelection(
                newSource,
                newTarget,
                ((IPWProductSelectCA) wizardAreas[6]).getSelectedReleases(),
                ((IPWProductSelectCA) wizardAreas[6]).formatSpaceRequired(spaceRqrd),
                ((IPWProductSelectCA) wizardAreas[6]).getAvailableDiskSpace(),
                ((IPWProductSelectCA) wizardAreas[6]).formatSpaceRequired(spaceRqrdDoc),
                ((IPWProductSelectCA) wizardAreas[6]).getAvailableDocDiskSpace(),
                ((IPWProductSelectCA) wizardAreas[6]).diskSpaceWarning());
            if (Settings.getInstance().isQuickBatch() && !fastPath) {
              break;
            }
            verifyScreen: {
              // Full installs, and automated runs whose install set disallows confirmation, skip
              // verification with a validated step.
              if (Settings.getInstance().isFullInstall()
                  || (Settings.getInstance().isAutomated()
                      && !Install.installSet.okTOShowConfirmation())) {
                doNextSelected(false);
                if (!fastPath) {
                  break verifyScreen;
                }
              }
              // Interactive runs show the verify screen, and quiet ones adjust its buttons first.
              if (Install.isInteractive()) {
                if (Install.isQuietOutput()) {
                  ((IPWVerifySelectCA) wizardAreas[8]).adjustButtons();
                }
                InstallGUI.showFrame(true);
                setPageArea();
              }
            }
            if (!fastPath) {
              break;
            }
          }
        case 9:
          {
            // Automated runs configured to skip installing record the selected products, set
            // status 2 and exit.
            if (Settings.getInstance().isAutomated()
                && Settings.getInstance().getProductConfig() != null
                && Settings.getInstance().getProductConfig().skipInstall) {
              InstallGUI.showFrame(false);
              Install.getInstallSet().addUserSelectedProducts(
                  EngineInfo.products.getSelected(true));
              Install.setStatusCode(2);
              CPMessageBroker.sendMessage(CPExitMsg.getInstance());
              CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
              if (!fastPath) {
                break;
              }
            }
            if (Install.isInteractive()
                || (Settings.getInstance().isDirectBatch()
                    && !Settings.getInstance().isRemoveMode()
                    && !Settings.getInstance().isQuickBatch())) {
              InstallGUI.showFrame(true);
            }
            // The status screen is reset and flagged for a software-only source or for missing
            // authcodes (the latter only outside upgrades). It is shown before installProducts
            // starts with the step-1 source and target.
            wizardAreas[9].resetScreen();
            if (((IPWInstallOptionsCA) wizardAreas[3]).isSwOnlySource()
                && Settings.getInstance().isDocTargetSupported()) {
              ((IPWInstallStatusCA) wizardAreas[9]).setADLSoftwareOnly(true);
            }
            if (!Settings.getInstance().isUpgrade()
                && ((IPWVerifySelectCA) wizardAreas[8]).hasMissingAuthcodes()) {
              ((IPWInstallStatusCA) wizardAreas[9]).setLicAuthcodesMissing(true);
              if (Install.isEnabled2()) {
                Install.setAuthcodesMissing(true);
              }
            }
            setPageArea();
            String newSource = ((IPWSourceTargetCA) wizardAreas[1]).getSource();
            String newTarget = ((IPWSourceTargetCA) wizardAreas[1]).getTarget();
            ((IPWInstallStatusCA) wizardAreas[9]).installProducts(newSource, newTarget);
          }
          break;
        default:
          break;
        }
        if (!fastPath) {
          break flows;
        }
      }
      // Remove flow: step 0 needs no setup, since startRemoveProducts already shows it. Step 1
      // requests the verification data and shows the screen only when interactive. Step 2 resets
      // the status screen, shows it when interactive and starts the removal.
      if (flowMode == 1) {
        switch (stepIndex) {
        case 0:
          if (!fastPath) {
            break;
          }
        case 1:
          ((RPWVerifyRemoveCA) removeAreas[1]).requestData();
          if (!Install.isInteractive()) {
            break;
          }
          setPageArea();
          if (!fastPath) {
            break;
          }
        case 2:
          removeAreas[2].resetScreen();
          if (Install.isInteractive()) {
            setPageArea();
          }
          ((RPWRemoveStatusCA) removeAreas[2]).removeProducts();
          break;
        default:
          break;
        }
      }
    }
    // Only interactive runs repaint; each nested step call repaints on its own way out.
    if (Install.isInteractive()) {
      InstallGUI.repaintGUI();
    }
  }

  /**
   * Returns the forward status text for the current step of the active flow. Outside the flow's
   * range, for example -1 before the first screen, it returns a single space.
   */
  private String getNextStatusMsg()
  {
    if (flowMode == 0) {
      if ((stepIndex >= 0) && (stepIndex < 10)) {
        return nextStatusMsgs[stepIndex];
      }
    }
    else if ((stepIndex >= 0) && (stepIndex < 3)) {
      return removeNextStatusMsgs[stepIndex];
    }
    return new String(" ");
  }

  /**
   * Shows activeAreas[stepIndex] together with its instruction text, step panel, help listener,
   * buttons and QA locator. It needs an active flow and an in-range stepIndex.
   */
  private void setPageArea()
  {
    setContentArea(activeAreas[stepIndex]);

    // Install screens get the IPW step panel and an instruction area whose two extra flags are
    // both the negation of Install.isCheckedOut().
    if (flowMode == 0) {
      boolean checkedOut = Install.isCheckedOut();
      setInstructArea(new InstructArea(
          activeAreas[stepIndex].getMajorInst(),
          activeAreas[stepIndex].getMinorInst(), !checkedOut, !checkedOut));
      setStepPanel(activeAreas[stepIndex].getMajorInst(),
          InstallGUI.getIPWStepsPanel(activeAreas[stepIndex].getMajorInst()));
    }
    // Remove screens get the RPW step panel and a plain instruction area; with fastPath, install
    // screens get this setup too, replacing the one above.
    if (flowMode != 0 || ContentArea.fastPath) {
      setInstructArea(new InstructArea(
          activeAreas[stepIndex].getMajorInst(),
          activeAreas[stepIndex].getMinorInst()));
      setStepPanel(activeAreas[stepIndex].getMajorInst(),
          InstallGUI.getRPWStepsPanel(activeAreas[stepIndex].getMajorInst()));
    }
    // A fresh help listener is installed for each screen; it reads flowMode and stepIndex when
    // clicked.
    appArea.setHelpButtonListener(new AbstractAction()
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        ProductsPageArea.this.doHelpSelected();
      }
    });
    navArea.setButtons(activeAreas[stepIndex].getNavButtons());
    setNavArea(navArea);
    appArea.setQALocator(activeAreas[stepIndex].getQALocator());
  }

  private void doBackSelected()
  {
    final boolean fastPath = ContentArea.fastPath;
    // Silent runs exit with code 0 instead of going back.
    if (Install.isSilent()) {
      CPMessageBroker.sendMessage(CPExitMsg.getInstance());
      CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
      return;
    }
    detailsDlg: {
      // The details dialog of the product screen (install step 6) or of the remove selection
      // (remove step 0) is closed before leaving that screen.
      if (flowMode == 0 && stepIndex == 6) {
        ((IPWProductSelectCA) wizardAreas[6]).removeDetailsDlg();
        if (!fastPath) {
          break detailsDlg;
        }
      }
      if (flowMode == 1 && stepIndex == 0) {
        ((RPWRemoveSelectCA) removeAreas[0]).removeDetailsDlg();
      }
    }
    backStep: {
      leaveWizard: {
        // stepIndex is decremented first, so every check below refers to the screen being returned
        // to.
        if (--stepIndex >= 0) {
          break leaveWizard;
        }
        // stepped back past the first screen: clean up and leave the wizard
        resetScreens();
        activeAreas = null;
        stepIndex = -1;
        // Batch runs exit with status 10 instead of returning to the homepage.
        if (Install.batchMode) {
          Install.setStatusCode(10);
          CPMessageBroker.sendMessage(CPExitMsg.getInstance());
          CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
          if (!fastPath) {
            break backStep;
          }
        }
        // Leaving the install wizard undoes the target work. Download-only runs clean up and move
        // files under the work path, then clear the work path and target. Other runs delete a
        // legacy target or restore a changed one.
        if (flowMode == 0) {
          targetCleanup: {
            if (Settings.downloadOnly) {
              if (Settings.getInstance().isLegacyTarget()) {
                removeWorkPath: {
                  // A changed legacy target gets one subfolder of the work path deleted and is
                  // marked not created. Messages then remove the target, reload the persistent
                  // source and target, and update user data. Otherwise the whole work path is
                  // deleted.
                  if (Settings.getInstance().hasTargetChanges()) {
                    Install.deleteRecursively(new File(Settings.getInstance().getWorkPath()
                        + File.separator + stringTable[38]));
                    Settings.getInstance().setTargetCreated(false);
                    CPMessageBroker.sendMessage(
                        new CPRemoveTargetMsg(Settings.getInstance().getWorkPath()));
                    CPMessageBroker.sendMessage(IPWGetPersistentSourceTargetMsg.getInstance());
                    CPMessageBroker.sendMessage(new CPUpdateUserDataMsg(false));
                    if (!fastPath) {
                      break removeWorkPath;
                    }
                  }
                  Install.deleteRecursively(new File(Settings.getInstance().getWorkPath()));
                }
                Settings.getInstance().setInstallPending(false);
              }
              // Without a work path there is nothing to move back.
              if (Settings.getInstance().getWorkPath() == null) {
                break targetCleanup;
              }
              new File(Settings.getInstance().getWorkPath()
                  + File.separator + stringTable[36]
                  + File.separator + stringTable[28]).delete();
              // Each deletion and move sits in its own try block, so a failure (for example, no
              // products for get(0)) does not stop the steps after it. The moves replace any
              // existing destination file.
              try {
                String prodDirName = EngineInfo.products.get(0).getBaseDir();
                new File(Settings.getInstance().getWorkPath()
                    + File.separator + stringTable[27]
                    + File.separator + prodDirName
                    + File.separator + stringTable[35]).delete();
              }
              catch (Exception ignore) {
              }
              try {
                Files.move(
                    new File(Settings.getInstance().getWorkPath()
                        + File.separator + stringTable[34]
                        + File.separator + stringTable[29]).toPath(),
                    new File(Settings.getInstance().getWorkPath()
                        + File.separator + stringTable[32]
                        + File.separator + stringTable[33]).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
              }
              catch (Exception ignore) {
              }
              try {
                Files.move(
                    new File(Settings.getInstance().getWorkPath()
                        + File.separator + stringTable[41]
                        + File.separator + stringTable[25]).toPath(),
                    new File(Settings.getInstance().getWorkPath()
                        + File.separator + stringTable[26]
                        + File.separator + stringTable[40]).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
              }
              catch (Exception ignore) {
              }
              try {
                Files.move(
                    new File(Settings.getInstance().getWorkPath()
                        + File.separator + stringTable[31]
                        + File.separator + stringTable[39]).toPath(),
                    new File(Settings.getInstance().getWorkPath()
                        + File.separator + stringTable[37]
                        + File.separator + stringTable[30]).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
              }
              catch (Exception ignore) {
              }
              // The work path and target are cleared so the next run starts without them.
              Settings.getInstance().setWorkPath(null);
              Settings.getInstance().setTarget((String) null);
              if (!fastPath) {
                break targetCleanup;
              }
            }
            // Outside download-only mode, a legacy target is deleted entirely and a changed target
            // is restored. The path used follows Settings.downloadOnly.
            if (Settings.getInstance().isLegacyTarget()) {
              Install.deleteRecursively(new File(Settings.downloadOnly
                  ? Settings.getInstance().getWorkPath()
                  : Settings.getInstance().getTargetPath()));
              if (!fastPath) {
                break targetCleanup;
              }
            }
            if (Settings.getInstance().hasTargetChanges()) {
              Install.restoreTarget(Settings.downloadOnly
                  ? Settings.getInstance().getWorkPath()
                  : Settings.getInstance().getTargetPath());
            }
          }
          Settings.getInstance().setInstallPending(false);
          // With a backup path, its lock file is removed. Then either the ADL subfolder named by
          // the options screen is deleted, or a changed target is restored, and the modify-pending
          // flag is cleared.
          if (Settings.getInstance().getBackupPath() != null) {
            File tmpFile = new File(Settings.getInstance().getBackupPath(),
                Install.getLockName());
            if (tmpFile.exists()) {
              tmpFile.delete();
            }
            backupCleanup: {
              if (Settings.getInstance().isAdlEnabled()) {
                String adlSubdir = ((IPWInstallOptionsCA) wizardAreas[3]).getADLSubdir();
                Install.deleteRecursively(new File(Settings.getInstance().getBackupPath()
                    + File.separatorChar + adlSubdir));
                if (!fastPath) {
                  break backupCleanup;
                }
              }
              if (Settings.getInstance().hasTargetChanges()) {
                Install.restoreTarget(Settings.downloadOnly
                    ? Settings.getInstance().getWorkPath()
                    : Settings.getInstance().getTargetPath());
              }
            }
            Settings.getInstance().setModifyPending(false);
          }
        }
        // The homepage is shown, and without fastPath no wizard screen is set after it.
        this.appArea.showCurrentHomepage(false, null);
        if (!fastPath) {
          break backStep;
        }
      }
      // Still inside the install wizard: screens that would be skipped going forward are skipped
      // going back too, by calling doBackSelected again, which decrements once more.
      if (flowMode == 0) {
        // The license screen is always skipped going back; for example, Back on step 8 lands on
        // step 6.
        if (stepIndex == 7) {
          doBackSelected();
          return;
        }
        // Product selection is skipped for automated runs at their last step, and for
        // download-only runs with a downloadable release.
        if (stepIndex == 6) {
          if (Settings.getInstance().isAutomated() && Settings.getInstance().isLastStep()) {
            doBackSelected();
            return;
          }
          if (Settings.downloadOnly) {
            ArrayList<ProductSelection> selectedReleases =
                ((IPWReleaseCA) wizardAreas[2]).getSelectedReleases();
            boolean onlyDownloadSelected = false;
            if (null != selectedReleases) {
              for (ProductSelection product : selectedReleases) {
                onlyDownloadSelected = onlyDownloadSelected || product.isDownloadable();
                if (fastPath) {
                  break;
                }
              }
            }
            if (onlyDownloadSelected) {
              doBackSelected();
              return;
            }
          }
        }
        // The release screen is skipped under the same conditions that skip it going forward.
        if (stepIndex == 2
            && (((IPWReleaseCA) wizardAreas[2]).getReleaseCount() == 1
                || Settings.getInstance().isFullInstall()
                || (Settings.getInstance().isAutomated()
                    && Settings.getInstance().hasPendingReleases()))) {
          doBackSelected();
          return;
        }
        // Returning to the platform screen resets the retry state and disables the option. The
        // screen is passed when it is not needed, for full installs, and for batch runs whose
        // install set returns a getVCO() value.
        if (stepIndex == 5) {
          Install.setRetryCount(-1);
          Settings.getInstance().setOptionEnabled(false);
          boolean showing = ((IPWPlatformSelectionCA) wizardAreas[5]).needToShow();
          if (!showing
              || Settings.getInstance().isFullInstall()
              || (Install.batchMode
                  && Install.getInstallSet() != null
                  && Install.getInstallSet().getVCO() != null)) {
            doBackSelected();
          }
        }
        // The access-path screen stays only when doc-target settings are submitted, no products
        // were rejected, and the access-path option was chosen. Every other case steps back again.
        if (stepIndex == 4) {
          if (Settings.getInstance().isDocTargetSupported()
              && Settings.getInstance().isSubmitted()
              && !productsRejected) {
            if (!Settings.getInstance().getInstallOption()
                .equals(PersistentSettingsListener.ACCESS_PATH_OPTION)) {
              doBackSelected();
            }
          }
          else {
            doBackSelected();
            return;
          }
        }
        // The options screen drops the backup lock file and is passed when doc targets are
        // unsupported or products were rejected, clearing productsRejected.
        if (stepIndex == 3) {
          if (Settings.getInstance().getBackupPath() != null) {
            File tmpFile = new File(Settings.getInstance().getBackupPath(),
                Install.getLockName());
            if (tmpFile.exists()) {
              tmpFile.delete();
            }
          }
          if (!Settings.getInstance().isDocTargetSupported() || productsRejected) {
            productsRejected = false;
            doBackSelected();
            return;
          }
        }
        // Without a help version the welcome screen is passed; for example, Back from step 1 then
        // reaches -1 and leaves the wizard.
        if (stepIndex == 0 && null == Install.helpVersion) {
          doBackSelected();
          return;
        }
        // Returning to the source/target screen removes the target's lock file. Automated runs
        // with both help and build versions exit instead, with status 10 in batch mode.
        if (stepIndex == 1) {
          File tmpFile = new File(Settings.getInstance().getTargetPath(),
              Install.getLockName());
          if (tmpFile.exists()) {
            tmpFile.delete();
          }
          if (Settings.getInstance().isAutomated()
              && Install.helpVersion != null
              && Install.buildVersion != null) {
            if (Install.batchMode) {
              Install.setStatusCode(10);
            }
            CPMessageBroker.sendMessage(CPExitMsg.getInstance());
            CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
            return;
          }
        }
      }
      // The screen now at stepIndex is shown.
      setPageArea();
    }
    InstallGUI.repaintGUI();
  }

  /**
   * Returns the backward status text for the current step, or a single space when stepIndex is out
   * of range.
   */
  private String getBackStatusMsg()
  {
    if (flowMode == 0) {
      if ((stepIndex >= 0) && (stepIndex < 10)) {
        return backStatusMsgs[stepIndex];
      }
    }
    else if ((stepIndex >= 0) && (stepIndex < 3)) {
      return removeBackStatusMsgs[stepIndex];
    }
    return new String(" ");
  }

  /**
   * Asks for confirmation; when the resulting action is 13, it removes lock files, undoes target
   * changes and returns to the homepage with a message. action starts at 14, so nothing is cleaned
   * up unless some path sets 13.
   */
  public void doCancelSelected()
  {
    final boolean fastPath = ContentArea.fastPath;
    int action = 14;
    confirm: {
      // On the status screen of either flow: if that screen reports a valid exit state, the wizard
      // is dropped. Quiet or batch runs then get a dialog whose result decides the cleanup below;
      // other runs go straight to the homepage.
      if ((stepIndex == 9 && flowMode == 0) || (stepIndex == 2 && flowMode == 1)) {
        if (activeAreas[stepIndex].isValidExitState()) {
          activeAreas = null;
          stepIndex = -1;
          if (Install.isQuietOutput() || Install.batchMode) {
            action = Install.showDialog(3, stringTable[148],
                new StringBuffer(Messages.getString(stringTable[143])),
                new StringBuffer(Messages.getString(stringTable[159])), null, 14);
            if (!fastPath) {
              break confirm;
            }
          }
          appArea.showCurrentHomepage(true, null);
          InstallGUI.repaintGUI();
          if (!fastPath) {
            break confirm;
          }
        }
        // the running install or remove is paused while the user confirms
        CPMessageBroker.sendMessage(IPWPauseInstallProductMsg.getInstance());
        // The confirmation text depends on the flow, and both use action 14 as their default.
        if (flowMode == 0) {
          action = Install.showDialog(3, stringTable[160],
              new StringBuffer(Messages.getString(stringTable[158])),
              new StringBuffer(Messages.getString(stringTable[151])),
              new ErrorDetail(Messages.getString(stringTable[144])
                  + Messages.getString(stringTable[162])), 14);
        }
        if (flowMode == 1) {
          action = Install.showDialog(3, stringTable[161],
              new StringBuffer(Messages.getString(stringTable[155])),
              new StringBuffer(Messages.getString(stringTable[152])),
              new ErrorDetail(Messages.getString(stringTable[145])
                  + Messages.getString(stringTable[149])), 14);
        }
        // Work resumes after the dialog whatever the answer. Confirming posts the cancel runnable
        // and, in batch mode, exits with status 2.
        CPMessageBroker.sendMessage(IPWResumeInstallProductMsg.getInstance());
        if (action != 13) {
          break confirm;
        }
        CPMessageBroker.sendMessage(new CPExecuteBusyMsg(
            Messages.getString(stringTable[150]), cancelRunnable));
        if (!Install.batchMode) {
          break confirm;
        }
        Install.setStatusCode(2);
        CPMessageBroker.sendMessage(CPExitMsg.getInstance());
        CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
        if (!fastPath) {
          break confirm;
        }
      }
      // On any other install screen, a single confirmation dialog decides.
      if (flowMode == 0) {
        action = Install.showDialog(3, stringTable[154],
            new StringBuffer(Messages.getString(stringTable[164])),
            new StringBuffer(Messages.getString(stringTable[156])), null, 14);
        if (!fastPath) {
          break confirm;
        }
      }
      // Remove screens ask only after step 0; cancelling from step 0 proceeds without a dialog.
      if (stepIndex != 0) {
        action = Install.showDialog(3, stringTable[163],
            new StringBuffer(Messages.getString(stringTable[146])),
            new StringBuffer(Messages.getString(stringTable[147])), null, 14);
        if (fastPath) {
          action = 13;
        }
      }
      else {
        action = 13;
      }
    }
    if (action == 13) {
      detailsDlg: {
        if (flowMode == 0 && stepIndex == 6) {
          ((IPWProductSelectCA) wizardAreas[6]).removeDetailsDlg();
          if (!fastPath) {
            break detailsDlg;
          }
        }
        if (flowMode == 1 && stepIndex == 0) {
          ((RPWRemoveSelectCA) removeAreas[0]).removeDetailsDlg();
        }
      }
      // The target's lock file is removed before any target cleanup.
      File tmpFile = new File(Settings.getInstance().getTargetPath(),
          Install.getLockName());
      if (tmpFile.exists()) {
        tmpFile.delete();
      }
      targetCleanup: {
        // A legacy target is deleted: in download-only runs the work path subfolder or the whole
        // work path, otherwise the target path. A non-legacy target with changes is restored.
        if (Settings.getInstance().isLegacyTarget()) {
          if (Settings.downloadOnly) {
            if (Settings.getInstance().hasTargetChanges()) {
              Install.deleteRecursively(new File(Settings.getInstance().getWorkPath()
                  + File.separator + stringTable[153]));
              Settings.getInstance().setTargetCreated(false);
              CPMessageBroker.sendMessage(
                  new CPRemoveTargetMsg(Settings.getInstance().getWorkPath()));
              CPMessageBroker.sendMessage(IPWGetPersistentSourceTargetMsg.getInstance());
              CPMessageBroker.sendMessage(new CPUpdateUserDataMsg(false));
              if (!fastPath) {
                break targetCleanup;
              }
            }
            Install.deleteRecursively(new File(Settings.getInstance().getWorkPath()));
            if (!fastPath) {
              break targetCleanup;
            }
          }
          Install.deleteRecursively(new File(Settings.getInstance().getTargetPath()));
          if (!fastPath) {
            break targetCleanup;
          }
        }
        if (Settings.getInstance().hasTargetChanges()) {
          Install.restoreTarget(!Settings.downloadOnly
              ? Settings.getInstance().getTargetPath()
              : Settings.getInstance().getWorkPath());
        }
      }
      Settings.getInstance().setInstallPending(false);
      // With a backup path, its lock file and, when ADL is enabled, the ADL subfolder are removed,
      // and modify-pending is cleared.
      if (Settings.getInstance().getBackupPath() != null) {
        File backupTmpFile = new File(Settings.getInstance().getBackupPath(),
            Install.getLockName());
        if (backupTmpFile.exists()) {
          backupTmpFile.delete();
        }
        if (Settings.getInstance().isAdlEnabled()) {
          String adlName = ((IPWInstallOptionsCA) wizardAreas[3]).getADLSubdir();
          Install.deleteRecursively(new File(Settings.getInstance().getBackupPath()
              + File.separatorChar + adlName));
        }
        Settings.getInstance().setModifyPending(false);
      }
      // Quiet and batch runs also exit; batch runs record status 2.
      if (Install.isQuietOutput() || Install.batchMode) {
        if (Install.batchMode) {
          Install.setStatusCode(2);
        }
        CPMessageBroker.sendMessage(CPExitMsg.getInstance());
        CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
      }
      // All screens are reset and the homepage is shown with a cancellation message.
      resetScreens();
      activeAreas = null;
      stepIndex = -1;
      appArea.showCurrentHomepage(true, Messages.getString(stringTable[157]));
      InstallGUI.repaintGUI();
    }
  }

  /**
   * Sends the help topic for the current screen of the active flow. Steps 1, 3, 6, 8 and 9 choose
   * between topics based on the settings. Without fastPath exactly one message is sent per call,
   * and steps outside the flow send nothing.
   */
  public void doHelpSelected()
  {
    final boolean fastPath = ContentArea.fastPath;
    if (flowMode == 0) {
      switch (stepIndex) {
      case 7:
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[141], true));
        if (!fastPath) {
          break;
        }
      case 0:
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[124], true));
        if (!fastPath) {
          break;
        }
      case 1:
        // Full installs and runs with a primary source get a different topic, with a separate one
        // for download-only runs.
        if (Settings.getInstance().isFullInstall() || Settings.hasPrimarySource) {
          if (Settings.downloadOnly) {
            CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[123], true));
            if (!fastPath) {
              break;
            }
          }
          CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[127], true));
          if (!fastPath) {
            break;
          }
        }
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[137], true));
        if (!fastPath) {
          break;
        }
      case 2:
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[138], true));
        if (!fastPath) {
          break;
        }
      case 4:
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[131], true));
        if (!fastPath) {
          break;
        }
      case 3:
        // The options screen's topic depends on whether its source is documentation-only,
        // software-only or both.
        if (((IPWInstallOptionsCA) wizardAreas[3]).isDocOnlySource()) {
          CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[129], true));
          if (!fastPath) {
            break;
          }
        }
        if (((IPWInstallOptionsCA) wizardAreas[3]).isSwOnlySource()) {
          CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[139], true));
          if (!fastPath) {
            break;
          }
        }
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[135], true));
        if (!fastPath) {
          break;
        }
      case 5:
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[125], true));
        if (!fastPath) {
          break;
        }
      case 6:
        if (Settings.downloadOnly) {
          CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[134], true));
          if (!fastPath) {
            break;
          }
        }
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[136], true));
        if (!fastPath) {
          break;
        }
      case 8:
        if (Settings.downloadOnly) {
          CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[126], true));
          if (!fastPath) {
            break;
          }
        }
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[142], true));
        if (!fastPath) {
          break;
        }
      case 9:
        if (Settings.downloadOnly) {
          CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[132], true));
          if (!fastPath) {
            break;
          }
        }
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[130], true));
        break;
      default:
        break;
      }
      if (!fastPath) {
        return;
      }
    }
    if (flowMode == 1) {
      switch (stepIndex) {
      case 0:
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[140], true));
        if (!fastPath) {
          return;
        }
      case 1:
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[128], true));
        if (!fastPath) {
          return;
        }
      case 2:
        CPMessageBroker.sendMessage(new CPHelpButtonMsg(stringTable[133], true));
        break;
      default:
        return;
      }
    }
  }

  @Override
  public boolean okToExit()
  {
    // Exit is allowed at once only from the homepage. Inside a wizard it starts the cancel dialog
    // and refuses this exit request.
    if (shownContentArea instanceof HomeContentArea) {
      return true;
    }
    doCancelSelected();
    return false;
  }

  /**
   * Message keys, dialog ids, file and directory names and property names used across the class;
   * filled once by the static initializer.
   */
  private static final String[] stringTable;

  // Decodes the string table used by this class.
  static {
    final String[] encoded = {
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
    };
    // The table size must match the number of entries in encoded, since each index reads
    // encoded[index].
    final String[] sTable = new String[165];
    for (int index = 0; index < sTable.length; index++) {
      final char[] data = encoded[index].toCharArray();
      for (int i = 0; i < data.length; i++) {
        int k;
        // The key cycles with the character position: positions 0, 5 and 10 use the first key,
        // positions 1, 6 and 11 the second, and so on. XOR with the same key is its own inverse.
        switch (i % 5) {
        case 0:
          k = 0x20;
          break;
        case 1:
          k = 0x6e;
          break;
        case 2:
          k = 0x59;
          break;
        case 3:
          k = 0x11;
          break;
        default:
          k = 0x3d;
          break;
        }
        data[i] = (char) (data[i] ^ k);
      }
      // Interning lets identical entries share one instance.
      sTable[index] = new String(data).intern();
    }
    stringTable = sTable;
  }
}
