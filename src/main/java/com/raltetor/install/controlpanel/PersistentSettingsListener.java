package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.NativeUtils;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.BTBatchFileSavedMsg;
import com.raltetor.install.controlpanel.messaging.BTGetPersistentInstallerBatchMsg;
import com.raltetor.install.controlpanel.messaging.BTSetPersistentInstallerBatchMsg;
import com.raltetor.install.controlpanel.messaging.CPAddTargetMsg;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPGetLatestVersionMsg;
import com.raltetor.install.controlpanel.messaging.CPGetMSIOptionsMsg;
import com.raltetor.install.controlpanel.messaging.CPMessage;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.CPRemoveSourceMsg;
import com.raltetor.install.controlpanel.messaging.CPRemoveTargetMsg;
import com.raltetor.install.controlpanel.messaging.CPSetAllUsersMsg;
import com.raltetor.install.controlpanel.messaging.CPSetAutoUpdateMIPMsg;
import com.raltetor.install.controlpanel.messaging.CPSetAutoUpdateProdMsg;
import com.raltetor.install.controlpanel.messaging.CPSetCheckConflictsMsg;
import com.raltetor.install.controlpanel.messaging.CPSetIgnoreTargetScriptsMsg;
import com.raltetor.install.controlpanel.messaging.CPSetLanguageMsg;
import com.raltetor.install.controlpanel.messaging.CPSetUpdateTimeMIPMsg;
import com.raltetor.install.controlpanel.messaging.CPUpdateUserDataMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetInstallOptionsMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.messaging.IPWInstallProductMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetInstallOptionsMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetPersistentSourceTargetMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetVersionMsg;
import com.raltetor.install.controlpanel.messaging.SITELoadInstallDataMsg;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;

public class PersistentSettingsListener implements IPWGetPersistentSourceTargetMsg.Listener, IPWInstallProductMsg.Listener, IPWSetVersionMsg.Listener, CPGetLatestVersionMsg.Listener, CPAddTargetMsg.Listener, CPRemoveTargetMsg.Listener, CPRemoveSourceMsg.Listener, CPExitMsg.Listener, CPSetCheckConflictsMsg.Listener, CPGetMSIOptionsMsg.Listener, CPSetAutoUpdateProdMsg.Listener, CPSetIgnoreTargetScriptsMsg.Listener, CPUpdateUserDataMsg.Listener, BTGetPersistentInstallerBatchMsg.Listener, BTBatchFileSavedMsg.Listener, IPWGetInstallOptionsMsg.Listener, CPSetLanguageMsg.Listener, CPSetAllUsersMsg.Listener, CPSetAutoUpdateMIPMsg.Listener, CPSetUpdateTimeMIPMsg.Listener, SITELoadInstallDataMsg.Listener {
   private static ArrayList srcList;
   private static Properties settings;
   private static Properties overrides;
   private static LinkedList sourcePaths;
   private static LinkedList docTargets;
   private static LinkedList downloadTargets;
   private static LinkedList targets;
   private static LinkedList installers;
   private static LinkedList batches;
   private static LinkedList networkPaths;
   private static LinkedList installOptions;
   private static boolean moveOriginalSourceFirst;
   private static boolean reloadEnabled;
   public static String flagKey;
   public static String latestVersionKey;
   public static String ignoreScriptsKey;
   public static String win10ScriptsKey;
   public static String legacy32BitScriptsKey;
   public static String checkConflictsKey;
   public static String sbtKey;
   public static String sblfKey;
   public static String sblfTimeoutKey;
   public static String languageKey;
   public static String allUsersKey;
   public static String autoUpdateKey;
   public static String lastUpdateKey;
   public static String lastUpdateNagKey;
   public static String remindUpdateKey;
   public static String nagKey;
   public static String installSoftwareOnlyKey;
   public static String installDocumentationOnlyKey;
   public static String softwareOnlyOption;
   public static String documentationOnlyOption;
   public static String reservedKey;
   public static String BOTH_OPTION;
   public static String ACCESS_PATH_OPTION;
   public static String OPTION_INSTALL_TYPE;
   public static String EXCLUDING_MODE;
   public static String RESTRICTING_MODE;
   public static String TARGET_RESTRICTED;
   public static String TARGET_FILTERED;
   private static String ignoreScriptsArg;
   private static String win10ScriptsArg;
   private static String legacy32BitScriptsArg;
   private static String checkConflictsArg;
   private static String sbtArg;
   private static String sblfArg;
   private static String sblfTimeoutArg;
   private static String nagArg;
   private static String autoUpdateArg;
   private static String remindUpdateArg;
   private static String languageArg;
   private static String targetArg;
   private static String sourceArg;
   private static String docTargetArg;
   private static String installOptionArg;
   private static String installModeArg;
   public static String falseValue;
   public static String trueValue;
   public static boolean flowFlag;
   private static final String[] STRINGS;

   static {
      String[] strings = new String[12];
      strings[0] = decode("");
      strings[1] = decode("");
      strings[2] = decode("");
      strings[3] = decode("");
      strings[4] = decode("");
      strings[5] = decode("");
      strings[6] = decode("");
      strings[7] = decode("");
      strings[8] = decode("");
      strings[9] = decode("");
      strings[10] = decode("");
      strings[11] = decode("");
      STRINGS = strings;
      moveOriginalSourceFirst = true;
      reloadEnabled = false;
      flagKey = decode("");
      latestVersionKey = decode("");
      ignoreScriptsKey = decode("");
      win10ScriptsKey = decode("");
      legacy32BitScriptsKey = decode("");
      checkConflictsKey = decode("");
      sbtKey = decode("");
      sblfKey = decode("");
      sblfTimeoutKey = decode("");
      languageKey = decode("");
      allUsersKey = decode("");
      autoUpdateKey = decode("");
      lastUpdateKey = decode("");
      lastUpdateNagKey = decode("");
      remindUpdateKey = decode("");
      nagKey = decode("");
      installSoftwareOnlyKey = decode("");
      installDocumentationOnlyKey = decode("");
      softwareOnlyOption = decode("");
      documentationOnlyOption = decode("");
      reservedKey = decode("");
      BOTH_OPTION = decode("");
      ACCESS_PATH_OPTION = decode("");
      OPTION_INSTALL_TYPE = decode("");
      EXCLUDING_MODE = decode("");
      RESTRICTING_MODE = decode("");
      TARGET_RESTRICTED = decode("");
      TARGET_FILTERED = decode("");
      ignoreScriptsArg = decode("");
      win10ScriptsArg = decode("");
      legacy32BitScriptsArg = decode("");
      checkConflictsArg = decode("");
      sbtArg = decode("");
      sblfArg = decode("");
      sblfTimeoutArg = decode("");
      nagArg = decode("");
      autoUpdateArg = decode("");
      remindUpdateArg = decode("");
      languageArg = decode("");
      targetArg = decode("");
      sourceArg = decode("");
      docTargetArg = decode("");
      installOptionArg = decode("");
      installModeArg = decode("");
      falseValue = decode("");
      trueValue = decode("");
   }

   public PersistentSettingsListener() {
      boolean flag = flowFlag;
      settings = new Properties(this.createDefaults());
      CPMessageBroker.addMsgListener(IPWGetPersistentSourceTargetMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWInstallProductMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPGetLatestVersionMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWSetVersionMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPAddTargetMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPRemoveTargetMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPRemoveSourceMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPExitMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPSetCheckConflictsMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPSetAutoUpdateProdMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPGetMSIOptionsMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPSetIgnoreTargetScriptsMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(BTBatchFileSavedMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(BTGetPersistentInstallerBatchMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPUpdateUserDataMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWGetInstallOptionsMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPSetLanguageMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPSetAllUsersMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPSetAutoUpdateMIPMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(CPSetUpdateTimeMIPMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(SITELoadInstallDataMsg.getInstance(), this);
      // the lists and settings saved by the last run
      SITELoadInstallDataMsg loadMsg = new SITELoadInstallDataMsg(true, 0);
      new BatchScriptWriter().readOptions(this, loadMsg);
      this.loadInstallData(loadMsg);
      if(flag) {
         ++CPMessage.lastErrorCode;
      }
   }

   // Reverses the XOR masking applied to the embedded string constants.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for(int index = 0; index < chars.length; index++) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 5;
            break;
         case 1:
            mask = 42;
            break;
         case 2:
            mask = 125;
            break;
         case 3:
            mask = 9;
            break;
         default:
            mask = 95;
            break;
         }
         chars[index] = (char)(chars[index] ^ mask);
      }
      return new String(chars).intern();
   }

   private Properties createDefaults() {
      Properties properties = new Properties();
      properties.setProperty(flagKey, falseValue);
      properties.setProperty(latestVersionKey, Install.getState().getVersion());
      properties.setProperty(ignoreScriptsKey, trueValue);
      properties.setProperty(win10ScriptsKey, falseValue);
      properties.setProperty(legacy32BitScriptsKey, falseValue);
      properties.setProperty(checkConflictsKey, trueValue);
      properties.setProperty(sbtKey, trueValue);
      properties.setProperty(sblfKey, trueValue);
      properties.setProperty(sblfTimeoutKey, STRINGS[5]);
      properties.setProperty(languageKey, Install.getLocale().getDisplayName(Install.locale));
      properties.setProperty(allUsersKey, falseValue);
      properties.setProperty(autoUpdateKey, falseValue);
      properties.setProperty(lastUpdateKey, "");
      properties.setProperty(lastUpdateNagKey, "");
      properties.setProperty(remindUpdateKey, STRINGS[4]);
      properties.setProperty(nagKey, trueValue);
      return properties;
   }

   @Override
   public void loadInstallDataMsgSent(SITELoadInstallDataMsg msg) {
      new BatchScriptWriter().readOptions(null, msg);
   }

   public void loadInstallData(SITELoadInstallDataMsg msg) {
      this.setSourcePaths(msg.getSrcList());
      this.setTargets(msg.getTarList());
      this.setDocTargets(msg.getDocTarList());
      this.setDownloadTargets(msg.getDownloadTarList());
      this.applyProperties(msg.getProperties());
   }

   @Override
   public void exitMsgSent() {
      this.saveState(true);
      File file = new File(Settings.getInstance().getTargetPath(), Install.MARKER_FILE);
      if(file.exists()) {
         file.delete();
      }

      if(Settings.getInstance().getDocTargetPath() != null) {
         File docFile = new File(Settings.getInstance().getDocTargetPath(), Install.MARKER_FILE);
         if(docFile.exists()) {
            docFile.delete();
         }
      }
   }

   @Override
   public synchronized void CPUpdateUserDataMsgSent(CPUpdateUserDataMsg msg) {
      this.saveState(msg.OKtoAddCurrentSessionInfo());
   }

   public void saveState(boolean addCurrentSession) {
      if(this.getTargets() == null && this.getSourcePaths() == null) {
         return;
      }

      BatchScriptWriter writer = new BatchScriptWriter();
      Properties properties = (Properties)this.getSettings().clone();
      LinkedList targetsCopy = new LinkedList<>(this.getTargets());
      LinkedList docTargetsCopy = null;
      LinkedList downloadTargetsCopy = null;
      if(this.getDocTargets() != null) {
         docTargetsCopy = new LinkedList<>(this.getDocTargets());
      }

      if(this.getDownloadTargets() != null) {
         downloadTargetsCopy = new LinkedList<>(this.getDownloadTargets());
      }

      LinkedList sourcesCopy = new LinkedList<>(this.getSourcePaths());
      SITELoadInstallDataMsg loadMsg = new SITELoadInstallDataMsg(true, 0);
      CPMessageBroker.sendMessage(loadMsg);
      this.loadInstallData(loadMsg);
      if(reloadEnabled) {
         SITELoadInstallDataMsg reloadMsg = new SITELoadInstallDataMsg(true, 1);
         CPMessageBroker.sendMessage(reloadMsg);
         if(this.getTargets() != null && reloadMsg.getTarList() != null && targetsCopy != null) {
            reloadMsg.getTarList().removeAll(this.getTargets());
            targetsCopy.removeAll(reloadMsg.getTarList());
         }

         if(this.getDocTargets() != null && reloadMsg.getDocTarList() != null && docTargetsCopy != null) {
            reloadMsg.getDocTarList().removeAll(this.getDocTargets());
            docTargetsCopy.removeAll(reloadMsg.getDocTarList());
         }

         if(this.getDownloadTargets() != null && reloadMsg.getDownloadTarList() != null && downloadTargetsCopy != null) {
            reloadMsg.getDownloadTarList().removeAll(this.getDownloadTargets());
            downloadTargetsCopy.removeAll(reloadMsg.getDownloadTarList());
         }

         if(this.getSourcePaths() != null && reloadMsg.getSrcList() != null && sourcesCopy != null) {
            reloadMsg.getSrcList().removeAll(this.getSourcePaths());
            sourcesCopy.removeAll(reloadMsg.getSrcList());
         }
      }

      if(null != overrides && properties.getProperty(languageKey).compareTo(overrides.getProperty(languageKey)) == 0) {
         properties.setProperty(languageKey, this.getSettings().getProperty(languageKey));
      }

      this.mergeList(this.getTargets(), targetsCopy, addCurrentSession);
      this.mergeList(this.getSourcePaths(), sourcesCopy, addCurrentSession);
      this.mergeList(this.getDocTargets(), docTargetsCopy, addCurrentSession);
      this.mergeList(this.getDownloadTargets(), downloadTargetsCopy, addCurrentSession);
      this.applyProperties(properties);
      this.setTargets(targetsCopy);
      if(docTargetsCopy != null) {
         this.setDocTargets(docTargetsCopy);
      }

      if(downloadTargetsCopy != null) {
         this.setDownloadTargets(downloadTargetsCopy);
      }

      this.setSourcePaths(sourcesCopy);
      if(this.getSettings().getProperty(latestVersionKey).compareTo(Install.getState().getVersion()) < 0) {
         this.getSettings().setProperty(latestVersionKey, Install.getState().getVersion());
      }

      if(addCurrentSession) {
         if(Settings.getInstance().getSourcePath() != null && Settings.getInstance().getSourcePath().length() > 0 && Install.countProducts(Settings.getInstance().getSourcePath()) <= 0 && !this.getSourcePaths().contains(Settings.getInstance().getSourcePath())) {
            this.getSourcePaths().addFirst(Settings.getInstance().getSourcePath());
         }

         addTarget: {
            if(Settings.getInstance().getTargetPath() != null && Settings.getInstance().getTargetPath().length() > 0) {
               if(Settings.downloadOnly) {
                  if(!this.getSourcePaths().contains(Settings.getInstance().getDownloadDir())) {
                     this.getSourcePaths().addFirst(Settings.getInstance().getDownloadDir());
                  }

                  if(this.getDownloadTargets().contains(Settings.getInstance().getTargetPath())) {
                     break addTarget;
                  }

                  this.getDownloadTargets().addFirst(Settings.getInstance().getTargetPath());
                  if(!flowFlag) {
                     break addTarget;
                  }
               }

               if(!this.getTargets().contains(Settings.getInstance().getTargetPath())) {
                  this.getTargets().addFirst(Settings.getInstance().getTargetPath());
               }
            }
         }

         if(Settings.getInstance().getDocTargetPath() != null && Settings.getInstance().getDocTargetPath().length() > 0 && !this.getDocTargets().contains(Settings.getInstance().getDocTargetPath())) {
            this.getDocTargets().addFirst(Settings.getInstance().getDocTargetPath());
         }
      }

      writer.writeOptions(this);
      writer.flush();
      if(reloadEnabled) {
         SITELoadInstallDataMsg reloadMsg = new SITELoadInstallDataMsg(true, 1);
         CPMessageBroker.sendMessage(reloadMsg);
         this.loadInstallData(reloadMsg);
      }
   }

   // Adds current entries to the saved copy and drops stale ones, always keeping the first entry.
   private void mergeList(LinkedList current, LinkedList saved, boolean addMissing) {
      boolean flag = flowFlag;
      if(null != current && null != saved) {
         for(String entry : (LinkedList<String>)current) {
            if(!saved.contains(entry) && addMissing) {
               saved.add(entry);
            }

            if(flag) {
               break;
            }
         }

         Iterator iterator = saved.descendingIterator();
         while(iterator.hasNext()) {
            if(!current.contains(iterator.next()) && iterator.hasNext()) {
               iterator.remove();
            }

            if(flag) {
               break;
            }
         }
      }
   }

   @Override
   public void installProductMsgSent(IPWInstallProductMsg msg) {
      String source = msg.getSource();
      int index = sourcePaths.indexOf(source);
      if(index >= 0) {
         sourcePaths.remove(index);
      }

      if(!Settings.skipSourceHistory) {
         sourcePaths.addFirst(source);
      }

      String target = msg.getTarget();
      addTarget: {
         if(!Settings.downloadOnly) {
            int targetIndex = targets.indexOf(target);
            if(targetIndex >= 0) {
               targets.remove(targetIndex);
            }

            targets.addFirst(target);
            if(!flowFlag) {
               break addTarget;
            }
         }

         int downloadIndex = downloadTargets.indexOf(target);
         if(downloadIndex >= 0) {
            downloadTargets.remove(downloadIndex);
         }

         downloadTargets.addFirst(target);
      }

      if(Settings.downloadOnly && Settings.getInstance().getDownloadDir() != null && Settings.getInstance().getDownloadDir().length() > 0) {
         String downloadDir = Settings.getInstance().getDownloadDir();
         int sourceIndex = sourcePaths.indexOf(downloadDir);
         if(sourceIndex >= 0) {
            sourcePaths.remove(sourceIndex);
         }

         sourcePaths.addFirst(downloadDir);
      }

      if(Settings.getInstance().isDocInstall() && Settings.getInstance().getDocTargetPath() != null && Settings.getInstance().getDocTargetPath().length() > 0) {
         String docTargetDir = Settings.getInstance().getDocTargetPath();
         int docIndex = docTargets.indexOf(docTargetDir);
         if(docIndex >= 0) {
            docTargets.remove(docIndex);
         }

         docTargets.addFirst(docTargetDir);
      }

      if(Settings.getInstance().getInstallOption() != null && Settings.getInstance().getInstallOption().length() > 0) {
         String installOption = Settings.getInstance().getInstallOption();
         int optionIndex = installOptions.indexOf(installOption);
         if(optionIndex >= 0) {
            installOptions.remove(optionIndex);
         }

         installOptions.addFirst(installOption);
      }
   }

   @Override
   public void batchFileSavedMsgSent(BTBatchFileSavedMsg msg) {
      String installer = msg.getInstaller();
      if(null != installer && !installer.equals("")) {
         int index = installers.indexOf(installer);
         if(index >= 0) {
            installers.remove(index);
         }

         installers.addFirst(installer);
      }

      String batch = msg.getBatch();
      int batchIndex = batches.indexOf(batch);
      if(batchIndex >= 0) {
         batches.remove(batchIndex);
      }

      batches.addFirst(batch);
      String networkPath = msg.getNetworkPath();
      if(null != networkPath && !networkPath.equals("")) {
         int pathIndex = networkPaths.indexOf(networkPath);
         if(pathIndex >= 0) {
            networkPaths.remove(pathIndex);
         }

         networkPaths.addFirst(networkPath);
      }
   }

   @Override
   public synchronized void getPersistSrcTarMsgSent() {
      CPMessageBroker.sendMessage(new IPWSetPersistentSourceTargetMsg(sourcePaths, targets, docTargets, downloadTargets));
   }

   @Override
   public void getPersistInstBatMsgSent() {
      CPMessageBroker.sendMessage(new BTSetPersistentInstallerBatchMsg(installers, batches, networkPaths));
   }

   @Override
   public void addNewTargetMsgSent(CPAddTargetMsg msg) {
      String newTarget = msg.getNewTarget();
      if(msg.isDocTarget()) {
         int index = docTargets.indexOf(newTarget);
         if(index >= 0) {
            docTargets.remove(index);
         }

         docTargets.addFirst(newTarget);
         return;
      }

      if(!Settings.downloadOnly) {
         int index = targets.indexOf(newTarget);
         if(index >= 0) {
            targets.remove(index);
         }

         targets.addFirst(newTarget);
      }
   }

   @Override
   public void removeTargetMsgSent(CPRemoveTargetMsg msg) {
      if(msg.getRemoveAllTargets()) {
         this.clearTargets();
         return;
      }

      int targetIndex = targets.indexOf(msg.getTargetToRemove());
      if(targetIndex >= 0) {
         targets.remove(targetIndex);
         if(Settings.getInstance().getTargetPath() != null && msg.getTargetToRemove().equals(Settings.getInstance().getTargetPath())) {
            Settings.getInstance().setTarget((String)null);
         }
      }

      int docIndex = docTargets.indexOf(msg.getTargetToRemove());
      if(docIndex >= 0) {
         docTargets.remove(docIndex);
         if(Settings.getInstance().getDocTargetPath() != null && msg.getTargetToRemove().equals(Settings.getInstance().getDocTargetPath())) {
            Settings.getInstance().setDocTargetPath((String)null);
         }
      }

      if(Settings.downloadOnly) {
         int downloadIndex = downloadTargets.indexOf(msg.getTargetToRemove());
         if(downloadIndex >= 0) {
            downloadTargets.remove(downloadIndex);
            if(Settings.getInstance().getDownloadDir() != null && msg.getTargetToRemove().equals(Settings.getInstance().getDownloadDir())) {
               Settings.getInstance().setDownloadDir((String)null);
            }
         }
      }
   }

   @Override
   public void removeSourceMsgSent(CPRemoveSourceMsg msg) {
      if(sourcePaths != null) {
         sourcePaths.clear();
      }
   }

   public void clearTargets() {
      if(targets != null) {
         targets.clear();
      }

      if(docTargets != null) {
         docTargets.clear();
      }

      if(downloadTargets != null) {
         downloadTargets.clear();
      }

      Settings.getInstance().setTarget((String)null);
      Settings.getInstance().setDocTargetPath((String)null);
      Settings.getInstance().setDownloadDir((String)null);
   }

   public void setSrcList(ArrayList list) {
      srcList = list;
   }

   public void setSourcePaths(LinkedList paths) {
      boolean flag = flowFlag;
      sourcePaths = paths;
      if(!Install.isEnabled2()) {
         if(sourcePaths.contains(STRINGS[9])) {
            return;
         }

         sourcePaths.addLast(STRINGS[8]);
         if(!flag) {
            return;
         }
      }

      String originalSource = this.getOriginalSource();
      if(originalSource != null) {
         if(!sourcePaths.contains(originalSource)) {
            if(Install.isLegacyInstall()) {
               sourcePaths.addFirst(originalSource);
               moveOriginalSourceFirst = false;
               if(!flag) {
                  return;
               }
            }

            sourcePaths.addLast(originalSource);
            if(!flag) {
               return;
            }
         }

         if(Install.isLegacyInstall() && moveOriginalSourceFirst) {
            int index = sourcePaths.indexOf(originalSource);
            if(index >= 0) {
               sourcePaths.remove(index);
            }

            sourcePaths.addFirst(originalSource);
         }
      }
   }

   public void setTargets(LinkedList list) {
      targets = list;
      if(Install.isEnabled2() && !targets.contains(STRINGS[11])) {
         targets.addLast(STRINGS[10]);
      }
   }

   public void setDocTargets(LinkedList list) {
      docTargets = list;
   }

   public void setDownloadTargets(LinkedList list) {
      downloadTargets = list;
   }

   public void setInstallers(LinkedList list) {
      installers = list;
   }

   public void setBatches(LinkedList list) {
      batches = list;
   }

   public void setNetworkPaths(LinkedList list) {
      networkPaths = list;
      if(!networkPaths.contains(File.separator)) {
         networkPaths.add(File.separator);
      }
   }

   public void setInstallOptions(LinkedList list) {
      installOptions = list;
   }

   public void applyProperties(Properties properties) {
      boolean flag = flowFlag;
      if(properties.containsKey(latestVersionKey)) {
         String value = properties.getProperty(latestVersionKey);
         if(value != null) {
            settings.setProperty(latestVersionKey, value);
         }
      }

      if(properties.containsKey(ignoreScriptsKey)) {
         String value = properties.getProperty(ignoreScriptsKey);
         if(value != null) {
            settings.setProperty(ignoreScriptsKey, value);
         }
      }

      if(properties.containsKey(win10ScriptsKey)) {
         String value = properties.getProperty(win10ScriptsKey);
         if(value != null) {
            settings.setProperty(win10ScriptsKey, value);
         }
      }

      if(properties.containsKey(legacy32BitScriptsKey)) {
         String value = properties.getProperty(legacy32BitScriptsKey);
         if(value != null) {
            settings.setProperty(legacy32BitScriptsKey, value);
         }
      }

      if(properties.containsKey(checkConflictsKey)) {
         String value = properties.getProperty(checkConflictsKey);
         if(value != null) {
            settings.setProperty(checkConflictsKey, value);
         }
      }

      if(properties.containsKey(flagKey)) {
         String value = properties.getProperty(flagKey);
         if(value != null) {
            settings.setProperty(flagKey, value);
         }
      }

      if(properties.containsKey(sbtKey)) {
         String value = properties.getProperty(sbtKey);
         if(value != null) {
            settings.setProperty(sbtKey, value);
         }
      }

      if(properties.containsKey(sblfKey)) {
         String value = properties.getProperty(sblfKey);
         if(value != null) {
            settings.setProperty(sblfKey, value);
         }
      }

      if(properties.containsKey(sblfTimeoutKey)) {
         String value = properties.getProperty(sblfTimeoutKey);
         if(value != null) {
            settings.setProperty(sblfTimeoutKey, value);
         }
      }

      if(properties.containsKey(nagKey)) {
         String value = properties.getProperty(nagKey);
         if(value != null) {
            settings.setProperty(nagKey, value);
         }
      }

      if(properties.containsKey(languageKey)) {
         String value = properties.getProperty(languageKey);
         if(value != null) {
            settings.setProperty(languageKey, value);
         }
      }

      if(properties.containsKey(allUsersKey)) {
         String value = properties.getProperty(allUsersKey);
         if(value != null) {
            settings.setProperty(allUsersKey, value);
         }
      }

      if(properties.containsKey(autoUpdateKey)) {
         String value = properties.getProperty(autoUpdateKey);
         if(value != null) {
            settings.setProperty(autoUpdateKey, value);
         }
      }

      if(properties.containsKey(lastUpdateKey)) {
         String value = properties.getProperty(lastUpdateKey);
         if(value != null) {
            settings.setProperty(lastUpdateKey, value);
         }
      }

      if(properties.containsKey(lastUpdateNagKey)) {
         String value = properties.getProperty(lastUpdateNagKey);
         if(value != null) {
            settings.setProperty(lastUpdateNagKey, value);
         }
      }

      if(properties.containsKey(remindUpdateKey)) {
         String value = properties.getProperty(remindUpdateKey);
         if(value != null) {
            settings.setProperty(remindUpdateKey, value);
         }
      }

      if(CPMessage.lastErrorCode != 0) {
         flowFlag = !flag;
      }
   }

   public void loadOverrides(Properties properties) {
      boolean flag = flowFlag;
      if(properties == null) {
         return;
      }

      overrides = new Properties(settings);
      this.parseInputProperties(properties, overrides);
      String installMode = properties.getProperty(installModeArg.toUpperCase(Locale.ENGLISH));
      mode: {
         if(installMode != null) {
            if(installMode.compareToIgnoreCase(softwareOnlyOption) == 0) {
               overrides.setProperty(installSoftwareOnlyKey, STRINGS[3]);
               Settings.getInstance().setInstallOption(softwareOnlyOption);
               if(!flag) {
                  break mode;
               }
            }

            if(installMode.compareToIgnoreCase(documentationOnlyOption) == 0) {
               overrides.setProperty(installDocumentationOnlyKey, STRINGS[2]);
               Settings.getInstance().setInstallOption(documentationOnlyOption);
            }
         }
      }

      String source = properties.getProperty(sourceArg.toUpperCase(Locale.ENGLISH));
      if(source != null) {
         int size = sourcePaths.size();
         for(int index = 0; index < size; index++) {
            String entry = (String)sourcePaths.get(index);
            if(Install.equalsForPlatform(source, entry)) {
               source = entry;
            }

            if(flag) {
               break;
            }
         }

         int sourceIndex = sourcePaths.indexOf(source);
         if(sourceIndex >= 0) {
            sourcePaths.remove(sourceIndex);
         }

         sourcePaths.addFirst(source);
         if(Settings.getInstance().getSourcePath() != null) {
            Settings.getInstance().setSource(source);
         }
      }

      String target = properties.getProperty(targetArg.toUpperCase(Locale.ENGLISH));
      if(target != null) {
         int size = targets.size();
         for(int index = 0; index < size; index++) {
            String entry = (String)targets.get(index);
            if(Install.equalsForPlatform(target, entry)) {
               target = entry;
            }

            if(flag) {
               break;
            }
         }

         int targetIndex = targets.indexOf(target);
         if(targetIndex >= 0) {
            targets.remove(targetIndex);
         }

         targets.addFirst(target);
      }

      String docTarget = properties.getProperty(docTargetArg.toUpperCase(Locale.ENGLISH));
      if(docTarget != null) {
         int size = docTargets.size();
         for(int index = 0; index < size; index++) {
            String entry = (String)docTargets.get(index);
            if(Install.equalsForPlatform(docTarget, entry)) {
               docTarget = entry;
            }

            if(flag) {
               break;
            }
         }

         int docIndex = docTargets.indexOf(docTarget);
         if(docIndex >= 0) {
            docTargets.remove(docIndex);
         }

         docTargets.addFirst(docTarget);
         Install.setDocTarget(docTarget);
      }

      String installOption = properties.getProperty(installOptionArg.toUpperCase(Locale.ENGLISH));
      if(installOption != null) {
         int size = installOptions.size();
         for(int index = 0; index < size; index++) {
            String entry = (String)installOptions.get(index);
            if(Install.equalsForPlatform(installOption, entry)) {
               installOption = entry;
            }

            if(flag) {
               break;
            }
         }

         int optionIndex = installOptions.indexOf(installOption);
         if(optionIndex >= 0) {
            installOptions.remove(optionIndex);
         }

         installOptions.addFirst(installOption);
         Settings.getInstance().setInstallOption(installOption);
      }
   }

   public Properties withDefaults(Properties properties) {
      Properties result = new Properties(settings);
      if(properties == null) {
         return result;
      }

      this.parseInputProperties(properties, result);
      return result;
   }

   private void parseInputProperties(Properties input, Properties output) {
      boolean flag = flowFlag;
      String sblf = input.getProperty(sblfArg.toUpperCase(Locale.ENGLISH));
      if(sblf != null) {
         if(sblf.compareToIgnoreCase(trueValue) == 0) {
            output.setProperty(sblfKey, trueValue);
            if(flag) {
               output.setProperty(sblfKey, falseValue);
            }
         } else {
            output.setProperty(sblfKey, falseValue);
         }
      }

      String sblfTimeout = input.getProperty(sblfTimeoutArg.toUpperCase(Locale.ENGLISH));
      if(sblfTimeout != null) {
         output.setProperty(sblfTimeoutKey, sblfTimeout);
      }

      String nag = input.getProperty(nagArg.toUpperCase(Locale.ENGLISH));
      if(nag != null) {
         if(nag.compareToIgnoreCase(trueValue) == 0) {
            output.setProperty(nagKey, trueValue);
            if(flag) {
               output.setProperty(nagKey, falseValue);
            }
         } else {
            output.setProperty(nagKey, falseValue);
         }
      }

      String checkConflicts = input.getProperty(checkConflictsArg.toUpperCase(Locale.ENGLISH));
      if(checkConflicts != null) {
         if(checkConflicts.compareToIgnoreCase(trueValue) == 0) {
            output.setProperty(checkConflictsKey, trueValue);
            if(flag) {
               output.setProperty(checkConflictsKey, falseValue);
            }
         } else {
            output.setProperty(checkConflictsKey, falseValue);
         }
      }

      String ignoreScripts = input.getProperty(ignoreScriptsArg.toUpperCase(Locale.ENGLISH));
      if(ignoreScripts != null) {
         if(ignoreScripts.compareToIgnoreCase(trueValue) == 0) {
            output.setProperty(ignoreScriptsKey, trueValue);
            if(flag) {
               output.setProperty(ignoreScriptsKey, falseValue);
            }
         } else {
            output.setProperty(ignoreScriptsKey, falseValue);
         }
      }

      String win10Scripts = input.getProperty(win10ScriptsArg.toUpperCase(Locale.ENGLISH));
      if(win10Scripts != null) {
         if(win10Scripts.compareToIgnoreCase(trueValue) == 0) {
            output.setProperty(win10ScriptsKey, trueValue);
            if(flag) {
               output.setProperty(win10ScriptsKey, falseValue);
            }
         } else {
            output.setProperty(win10ScriptsKey, falseValue);
         }
      }

      String legacy32BitScripts = input.getProperty(legacy32BitScriptsArg.toUpperCase(Locale.ENGLISH));
      if(legacy32BitScripts != null) {
         if(legacy32BitScripts.compareToIgnoreCase(trueValue) == 0) {
            output.setProperty(legacy32BitScriptsKey, trueValue);
            if(flag) {
               output.setProperty(legacy32BitScriptsKey, falseValue);
            }
         } else {
            output.setProperty(legacy32BitScriptsKey, falseValue);
         }
      }

      String sbt = input.getProperty(sbtArg.toUpperCase(Locale.ENGLISH));
      if(sbt != null) {
         if(sbt.compareToIgnoreCase(trueValue) == 0) {
            output.setProperty(sbtKey, trueValue);
            if(flag) {
               output.setProperty(sbtKey, falseValue);
            }
         } else {
            output.setProperty(sbtKey, falseValue);
         }
      }

      String language = input.getProperty(languageArg.toUpperCase(Locale.ENGLISH));
      if(language != null) {
         output.setProperty(languageKey, language);
      }

      String autoUpdate = input.getProperty(autoUpdateArg.toUpperCase(Locale.ENGLISH));
      if(autoUpdate != null) {
         output.setProperty(autoUpdateKey, autoUpdate);
      }

      String remindUpdate = input.getProperty(remindUpdateArg.toUpperCase(Locale.ENGLISH));
      if(remindUpdate != null) {
         output.setProperty(remindUpdateKey, remindUpdate);
      }
   }

   public ArrayList getSrcList() {
      return srcList;
   }

   public LinkedList getSourcePaths() {
      return sourcePaths;
   }

   public LinkedList getTargets() {
      return targets;
   }

   public LinkedList getDocTargets() {
      return docTargets;
   }

   public LinkedList getDownloadTargets() {
      return downloadTargets;
   }

   public LinkedList getInstallers() {
      return installers;
   }

   public LinkedList getBatches() {
      return batches;
   }

   public LinkedList getNetworkPaths() {
      return networkPaths;
   }

   public LinkedList getInstallOptions() {
      return installOptions;
   }

   public Properties getSettings() {
      return settings;
   }

   @Override
   public void getLatestVersionMsgSent(CPGetLatestVersionMsg msg) {
      msg.setLatestVersion(settings.getProperty(latestVersionKey));
   }

   @Override
   public void setVersionMsgSent(IPWSetVersionMsg msg) {
      if((new Session(msg.getLatestVersion())).compareTo(settings.getProperty(latestVersionKey)) > 0) {
         settings.setProperty(latestVersionKey, msg.getLatestVersion());
      }
   }

   @Override
   public void setCheckConflictsMsgSent(CPSetCheckConflictsMsg msg) {
      settings.setProperty(checkConflictsKey, msg.getCheckConflicts() ? trueValue : falseValue);
   }

   @Override
   public void setIgnoreTargetScriptsMsgSent(CPSetIgnoreTargetScriptsMsg msg) {
      settings.setProperty(ignoreScriptsKey, msg.ignoreTargetScripts() ? trueValue : falseValue);
      settings.setProperty(win10ScriptsKey, msg.win10LegacyScripts() ? trueValue : falseValue);
      settings.setProperty(legacy32BitScriptsKey, msg.is32BitLegacyScripts() ? trueValue : falseValue);
   }

   private String getOriginalSource() {
      if(!Install.isEnabled2()) {
         return null;
      }

      return new NativeUtils().getOrigSrc();
   }

   @Override
   public void setAutoUpdateProdMsgSent(CPSetAutoUpdateProdMsg msg) {
      Properties target = settings;
      if(msg.getOverride() && overrides != null) {
         target = overrides;
      }

      target.setProperty(sbtKey, msg.getSBT() ? trueValue : falseValue);
      target.setProperty(sblfKey, msg.getSBLF() ? trueValue : falseValue);
      target.setProperty(sblfTimeoutKey, Integer.toString(msg.getSBLFTimeout()));
      target.setProperty(nagKey, msg.getNag() ? trueValue : falseValue);
   }

   @Override
   public void setLanguageMsgSent(CPSetLanguageMsg msg) {
      settings.setProperty(languageKey, msg.getLanuage());
   }

   @Override
   public void setShowAllUsersMsgSent(CPSetAllUsersMsg msg) {
      settings.setProperty(allUsersKey, msg.showAllUsers() ? trueValue : falseValue);
   }

   @Override
   public void setAutoUpdateMIPMsgSent(CPSetAutoUpdateMIPMsg msg) {
      settings.setProperty(autoUpdateKey, msg.isAutoUpdate() ? trueValue : falseValue);
      settings.setProperty(remindUpdateKey, Integer.toString(msg.getRemindUpdate()));
   }

   @Override
   public void setUpdateTimeMIPMsgSent(CPSetUpdateTimeMIPMsg msg) {
      if(1 == msg.getUpdateType()) {
         DateFormat format = new SimpleDateFormat(STRINGS[0]);
         settings.setProperty(lastUpdateKey, format.format(msg.getUpdateTime()));
         if(!flowFlag) {
            return;
         }
      }

      if(0 == msg.getUpdateType()) {
         DateFormat format = new SimpleDateFormat(STRINGS[1]);
         settings.setProperty(lastUpdateNagKey, format.format(msg.getUpdateTime()));
      }
   }

   @Override
   public void getMSIOptionsMsgSent(CPGetMSIOptionsMsg msg) {
      boolean flag = flowFlag;
      Properties source = settings;
      if(overrides != null) {
         source = overrides;
         msg.setOverride(true);
      }

      sblf: {
         if((Settings.getInstance().isManagedInstall() && !Settings.getInstance().isSblfAllowed() && !Settings.getInstance().isExpert()) || Settings.getInstance().isSafeMode()) {
            msg.setSBLF(false);
            if(!flag) {
               break sblf;
            }
         }

         if(source.getProperty(sblfKey).equals(trueValue)) {
            msg.setSBLF(true);
            if(!flag) {
               break sblf;
            }
         }

         msg.setSBLF(false);
      }

      String sblfTimeout = source.getProperty(sblfTimeoutKey);
      timeout: {
         if(sblfTimeout == null) {
            msg.setSBLFTimeout(60);
            if(!flag) {
               break timeout;
            }
         }

         msg.setSBLFTimeout(Integer.parseInt(sblfTimeout));
      }

      nag: {
         if(source.getProperty(nagKey).equals(trueValue)) {
            msg.setSBLF_nag(true);
            if(!flag) {
               break nag;
            }
         }

         msg.setSBLF_nag(false);
      }

      sbt: {
         if((Settings.getInstance().isManagedInstall() && !Settings.getInstance().isSbtAllowed() && !Settings.getInstance().isExpert()) || Settings.getInstance().isSafeMode()) {
            msg.setSBT(false);
            if(!flag) {
               break sbt;
            }
         }

         if(source.getProperty(sbtKey).equals(trueValue)) {
            msg.setSBT(true);
            if(!flag) {
               break sbt;
            }
         }

         msg.setSBT(false);
      }

      conflicts: {
         if(Settings.getInstance().isManagedInstall() && overrides == null && !Install.isTrace() && !Settings.getInstance().isExpert()) {
            msg.setCheckConflicts(true);
            if(!flag) {
               break conflicts;
            }
         }

         if(source.getProperty(checkConflictsKey).equals(trueValue) || Settings.getInstance().isSafeMode()) {
            msg.setCheckConflicts(true);
            if(!flag) {
               break conflicts;
            }
         }

         msg.setCheckConflicts(false);
      }

      scripts: {
         if(Settings.getInstance().isManagedInstall() && overrides == null && !Install.isTrace() && !Settings.getInstance().isExpert()) {
            msg.setIgnoreTargetScripts(true);
            msg.setWin10LegacyScripts(false);
            msg.set32BitLegacyScripts(false);
            if(!flag) {
               break scripts;
            }
         }

         ignore: {
            if(source.getProperty(ignoreScriptsKey).equals(trueValue) || Settings.getInstance().isSafeMode()) {
               msg.setIgnoreTargetScripts(true);
               if(!flag) {
                  break ignore;
               }
            }

            msg.setIgnoreTargetScripts(false);
         }

         win10: {
            if(source.getProperty(win10ScriptsKey).equals(trueValue) || Settings.getInstance().isSafeMode()) {
               msg.setWin10LegacyScripts(true);
               if(!flag) {
                  break win10;
               }
            }

            msg.setWin10LegacyScripts(false);
         }

         if(source.getProperty(legacy32BitScriptsKey).equals(trueValue) || Settings.getInstance().isSafeMode()) {
            msg.set32BitLegacyScripts(true);
            if(!flag) {
               break scripts;
            }
         }

         msg.set32BitLegacyScripts(false);
      }

      String language = source.getProperty(languageKey);
      languageBlock: {
         if(language == null) {
            msg.setLanguage(Install.getLocale().getDisplayName(Install.locale));
            if(!flag) {
               break languageBlock;
            }
         }

         msg.setLanguage(language);
      }

      allUsers: {
         if(source.getProperty(allUsersKey).equals(trueValue)) {
            msg.setAllUsers(true);
            if(!flag) {
               break allUsers;
            }
         }

         msg.setAllUsers(false);
      }

      autoUpdate: {
         if(source.getProperty(autoUpdateKey).equals(trueValue)) {
            msg.setAutoUpdate(true);
            if(!flag) {
               break autoUpdate;
            }
         }

         msg.setAutoUpdate(false);
      }

      String lastUpdate = source.getProperty(lastUpdateKey);
      lastUpdateBlock: {
         if(null == lastUpdate) {
            msg.setLastUpdate(new Date());
            if(!flag) {
               break lastUpdateBlock;
            }
         }

         DateFormat format = new SimpleDateFormat(STRINGS[7]);
         try {
            msg.setLastUpdate(format.parse(lastUpdate));
         } catch (ParseException e) {
            msg.setLastUpdate(new Date(1451606400000L));
         }
      }

      String lastUpdateNag = source.getProperty(lastUpdateNagKey);
      lastUpdateNagBlock: {
         if(null == lastUpdateNag) {
            msg.setLastUpdateNag(new Date());
            if(!flag) {
               break lastUpdateNagBlock;
            }
         }

         DateFormat format = new SimpleDateFormat(STRINGS[6]);
         try {
            msg.setLastUpdateNag(format.parse(lastUpdateNag));
         } catch (ParseException e) {
            msg.setLastUpdateNag(new Date(1451606400000L));
         }
      }

      String remindUpdate = source.getProperty(remindUpdateKey);
      remindUpdateBlock: {
         if(null == remindUpdate) {
            msg.setRemindUpdate(-1);
            if(!flag) {
               break remindUpdateBlock;
            }
         }

         msg.setRemindUpdate(Integer.parseInt(remindUpdate));
      }

      softwareOnly: {
         if(source.containsKey(installSoftwareOnlyKey) && source.getProperty(installSoftwareOnlyKey).equals(trueValue)) {
            msg.setInstallSoftwareOnly(true);
            if(!flag) {
               break softwareOnly;
            }
         }

         msg.setInstallSoftwareOnly(false);
      }

      if(source.containsKey(installDocumentationOnlyKey) && source.getProperty(installDocumentationOnlyKey).equals(trueValue)) {
         msg.setInstallDocumentationOnly(true);
         if(!flag) {
            return;
         }
      }

      msg.setInstallDocumentationOnly(false);
   }

   public void setReloadEnabled(boolean enabled) {
      reloadEnabled = enabled;
   }

   @Override
   public void getInstallOptionsMsgSent() {
      CPMessageBroker.sendMessage(new IPWSetInstallOptionsMsg(installOptions));
   }

   @Override
   public void removeAllMsgListeners() {
      this.unregisterListeners();
   }

   private void unregisterListeners() {
      CPMessageBroker.removeMsgListener(IPWGetPersistentSourceTargetMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWInstallProductMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPGetLatestVersionMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWSetVersionMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPAddTargetMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPRemoveTargetMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPRemoveSourceMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPExitMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPSetCheckConflictsMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPSetAutoUpdateProdMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPGetMSIOptionsMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPSetIgnoreTargetScriptsMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(BTBatchFileSavedMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(BTGetPersistentInstallerBatchMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPUpdateUserDataMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWGetInstallOptionsMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPSetLanguageMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPSetAllUsersMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPSetAutoUpdateMIPMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(CPSetUpdateTimeMIPMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(SITELoadInstallDataMsg.getInstance(), this);
   }
}
