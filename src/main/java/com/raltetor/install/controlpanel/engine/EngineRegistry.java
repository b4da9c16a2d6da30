/*
 * Answers each wizard message routed through CPMessageBroker by reading the request off the
 * message and writing the answer or error back onto it, or by sending a new message. Every handler
 * works on the releases held in EngineLoader.repositories and on the shared EngineInfo fields
 * sourceSession, targetSession and installPath. setSourceTargetMsgSent fills those fields, and
 * installProductMsgSent calls it itself when the install request names a source. Removal and
 * verification reduce the wizard's chosen nodes to distinct Component3 target records and give
 * each record its own one-release target Session. Progress goes out as whole percentages in the
 * installing, removing and verifying messages.
 */
package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.gui.treetable.ProductTargetTreeModel;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGLoadReleasesMsg;
import com.raltetor.install.controlpanel.messaging.IPWCancelInstallProductMsg;
import com.raltetor.install.controlpanel.messaging.IPWCheckProductSelectionMsg;
import com.raltetor.install.controlpanel.messaging.IPWDiskSpaceRequiredMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetBlockSizeMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetDiskSpaceAvailableMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetPlatformListMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetProductTargetExistenceMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetTargetPackageMsg;
import com.raltetor.install.controlpanel.messaging.IPWInstallProductMsg;
import com.raltetor.install.controlpanel.messaging.IPWInstallingProductMsg;
import com.raltetor.install.controlpanel.messaging.IPWProductSelectMsg;
import com.raltetor.install.controlpanel.messaging.IPWSelectProdUpdatesMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetDiskSpaceAvailableMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetSourceTargetMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetTargetRepoInfoMsg;
import com.raltetor.install.controlpanel.messaging.RPWRemoveProductsMsg;
import com.raltetor.install.controlpanel.messaging.RPWRemovingProductMsg;
import com.raltetor.install.controlpanel.messaging.RPWSetProductsMsg;
import com.raltetor.install.controlpanel.messaging.VTCancelVerifyProductMsg;
import com.raltetor.install.controlpanel.messaging.VTVerifyProductsMsg;
import com.raltetor.install.controlpanel.messaging.VTVerifyResultsMsg;
import com.raltetor.install.controlpanel.messaging.VTVerifyingProductMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Answers the wizards' requests to the engine: platforms, sizes and disk space,
 * the source and target of a run, the product selection, and runs the install,
 * the removal and the verification through InstallEngine2, streaming their progress.
 */
public class EngineRegistry implements IPWGetPlatformListMsg.Listener, IPWGetTargetPackageMsg.Listener,
      IPWGetBlockSizeMsg.Listener, IPWGetDiskSpaceAvailableMsg.Listener, IPWCheckProductSelectionMsg.Listener,
      IPWSetSourceTargetMsg.Listener, IPWSelectProdUpdatesMsg.Listener, IPWProductSelectMsg.Listener,
      IPWGetProductTargetExistenceMsg.Listener, IPWInstallProductMsg.Listener, IPWCancelInstallProductMsg.Listener,
      RPWSetProductsMsg.Listener, RPWRemoveProductsMsg.Listener, VTVerifyProductsMsg.Listener,
      VTCancelVerifyProductMsg.Listener {

   // hidden texts of the verify results
   private static final String[] strings = { "", "", "", "" };
   /**
    * Measures block size and free space for the working directory. It is also registered for
    * IPWSetTargetRepoInfoMsg, so it receives the target info that setSourceTargetMsgSent sends.
    */
   private final DiskSpaceChecker diskSpace = new DiskSpaceChecker(System.getProperty("user.dir"));
   /**
    * Written by setProductsMsgSent and read by removeProductsMsgSent, so the selection message
    * must come before the removal request. While it is null, targetRecords yields no records and
    * removal only sends the final 100 percent.
    */
   private ArrayList removeSelection = null;
   /**
    * Volatile so that a change made by cancelVerifyProductMsgSent on another thread is seen by the
    * running verify loop, which polls this field.
    */
   private volatile int verifyState = VTCancelVerifyProductMsg.RESUME;

   /**
    * Registers the same listeners that removeAllMsgListeners removes, including diskSpace. Both
    * lists must be kept in step.
    */
   public EngineRegistry() {
      CPMessageBroker.addMsgListener(IPWSetTargetRepoInfoMsg.getInstance(), diskSpace);
      CPMessageBroker.addMsgListener(IPWGetPlatformListMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWGetTargetPackageMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWGetBlockSizeMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWGetDiskSpaceAvailableMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWCheckProductSelectionMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWSetSourceTargetMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWSelectProdUpdatesMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWProductSelectMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWGetProductTargetExistenceMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWInstallProductMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(IPWCancelInstallProductMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(RPWSetProductsMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(RPWRemoveProductsMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(VTVerifyProductsMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(VTCancelVerifyProductMsg.getInstance(), this);
   }

   /** the releases of every loaded repository */
   private static ArrayList releases() {
      // Flattens the children of every loaded repository in load order. The list is empty before
      // any load or after the repositories are cleared.
      ArrayList list = new ArrayList();
      for (int i = 0; i < EngineLoader.repositories.size(); i++) {
         InstallNode repo = (InstallNode) EngineLoader.repositories.get(i);
         for (int j = 0; j < repo.getChildCount(); j++) {
            list.add(repo.getChild(j));
         }
      }
      return list;
   }

   /** the platforms of the loaded packages; the default is the one of this machine when present */
   @Override
   public void getPlatformListMsgSent(IPWGetPlatformListMsg msg) {
      // platforms holds one FilePath per distinct code. codes holds those codes for the duplicate
      // check.
      ArrayList platforms = new ArrayList();
      ArrayList codes = new ArrayList();
      FilePath def = null;
      // Upper-cased with the English locale, as the platform codes are, so the prefix test below
      // does not depend on the default locale.
      String os = System.getProperty("os.name").toUpperCase(java.util.Locale.ENGLISH);
      for (Iterator r = releases().iterator(); r.hasNext();) {
         ArrayList pkgs = ((Component3) r.next()).getAllValues();
         for (int i = 0; pkgs != null && i < pkgs.size(); i++) {
            String p = ((ComponentItem) pkgs.get(i)).getPlatform();
            // Checks the upper-cased platform against the codes collected so far, so "linux" and
            // "LINUX" are listed once.
            if (p != null && !codes.contains(p.toUpperCase(java.util.Locale.ENGLISH))) {
               FilePath fp = new FilePath(p, p.toUpperCase(java.util.Locale.ENGLISH));
               codes.add(fp.getCode());
               platforms.add(fp);
               // The default is the first platform whose code begins the upper-cased os.name; for
               // example, a code "WIN" would match "WINDOWS 10". An empty platform is listed but
               // never chosen, because an empty prefix would match every system.
               if (def == null && p.length() > 0 && os.startsWith(fp.getCode())) {
                  def = fp;
               }
            }
         }
      }
      msg.setPlatformList(platforms);
      // With no match the first listed platform becomes the default. With no platforms at all the
      // default is null.
      msg.setDefaultPlatform(def != null || platforms.isEmpty() ? def : (FilePath) platforms.get(0));
   }

   /** the package with that header in the target's record */
   @Override
   public void getTargetPackageMsgSent(IPWGetTargetPackageMsg msg) {
      // Cleared first so the loop stops at the first record that finds the header. The answer
      // stays null when there is no target session.
      msg.setPackagePtr(null);
      Session t = EngineInfo.targetSession;
      for (int i = 0; t != null && i < t.getChildCount() && msg.getPackagePtr() == null; i++) {
         msg.setPackagePtr(t.getChild(i).findPackage(msg.getPackageHdr()));
      }
      // The block size is answered together with the package, so the caller needs no separate
      // block size request.
      msg.setBlockSize(diskSpace.measureSize());
   }

   @Override
   public void getBlockSizeMsgSent(IPWGetBlockSizeMsg msg) {
      // Same measurement as in getTargetPackageMsgSent.
      msg.setBlockSize(diskSpace.measureSize());
   }

   @Override
   public void getDiskSpaceAvailableMsgSent() {
      long size = diskSpace.getAvailableSpace();
      // The one available figure fills both size fields of the answer.
      CPMessageBroker.sendMessage(new IPWSetDiskSpaceAvailableMsg(size, size));
   }

   /** at least one product of the loaded releases must be selected */
   @Override
   public void checkProductSelectionMsgSent(IPWCheckProductSelectionMsg msg) {
      // Returns at the first selected product of any release. The error below is set only when
      // none is selected, which includes the case where no release is loaded.
      for (Iterator r = releases().iterator(); r.hasNext();) {
         ArrayList items = ((Component3) r.next()).copyItems();
         for (int i = 0; items != null && i < items.size(); i++) {
            if (((InstallEngine) items.get(i)).getOutput().isSelected()) {
               return;
            }
         }
      }
      // The error is set with an empty text.
      msg.setError("");
   }

   /**
    * Sets up the sessions of a run: the source with the releases found there, the
    * target with a record for each of them. Answers the oldest release version as the
    * version the tools at the target need.
    */
   @Override
   public void setSourceTargetMsgSent(IPWSetSourceTargetMsg msg) {
      // The explicit source and target take precedence over the path fields.
      String src = msg.getSource() != null ? msg.getSource() : msg.getSourcePath();
      String tgt = msg.getTarget() != null ? msg.getTarget() : msg.getTargetPath();
      if (src == null) {
         msg.setError("");
         return;
      }
      // Reuses a repository that is already loaded. Otherwise it loads the releases and reads the
      // answer as soon as sendMessage returns, so this relies on the broker running EngineLoader's
      // handler before returning.
      SourceRepoNode repo = findRepository(src);
      if (repo == null) {
         ENGLoadReleasesMsg load = new ENGLoadReleasesMsg(new SourceLocation(src), true);
         CPMessageBroker.sendMessage(load);
         if (!load.isSuccess()) {
            msg.setError(load.getErrorMsg());
            return;
         }
         repo = load.getRepository();
      }
      // The second argument is empty for a local path. For a location that is not a file on disk,
      // such as a URL, it carries the location text.
      EngineInfo.sourceSession = new Session(repo.getPath(), new File(src).exists() ? "" : src);
      // min keeps a release's version whenever comparing that version with the current min gives a
      // negative result. It stays null only when the repository has no releases.
      String min = null;
      for (int i = 0; i < repo.getChildCount(); i++) {
         Component3 rel = repo.getChild(i);
         EngineInfo.sourceSession.addRelease(rel);
         min = (min == null || new com.raltetor.install.controlpanel.Session(rel.getVersion()).compareTo(min) < 0) ? rel.getVersion() : min;
      }
      msg.setMinTarVer(min);
      // Without a target only the source side is set up, and targetSession and installPath keep
      // their earlier values.
      if (tgt != null) {
         EngineInfo.targetSession = targetSession(tgt, repo);
         EngineInfo.installPath = tgt;
         // This broadcast reaches diskSpace, which was registered for this message in the
         // constructor.
         CPMessageBroker.sendMessage(new IPWSetTargetRepoInfoMsg(new SourceInfo(EngineInfo.targetSession)));
      }
   }

   /**
    * Compares absolute files, so a relative and an absolute spelling of the same folder match.
    * Repositories whose path is null are skipped.
    */
   private static SourceRepoNode findRepository(String aPath) {
      for (int i = 0; i < EngineLoader.repositories.size(); i++) {
         SourceRepoNode repo = (SourceRepoNode) EngineLoader.repositories.get(i);
         if (repo.getPath() != null && new File(repo.getPath()).getAbsoluteFile().equals(new File(aPath).getAbsoluteFile())) {
            return repo;
         }
      }
      return null;
   }

   /** a target session with a record (empty until installed) for each release of the repository */
   private static Session targetSession(String aTarget, InstallNode aRepo) {
      // Each record mirrors one source release: its product name, folder name and version, with
      // the target as its location and KIND_SINGLE as its kind.
      Session t = new Session(aTarget, "");
      for (int i = 0; i < aRepo.getChildCount(); i++) {
         Component3 rel = aRepo.getChild(i);
         t.addRelease(new Component3(rel.getProductName(), aTarget, rel.getFolderName(), InstallNode.KIND_SINGLE, rel.getVersion()));
      }
      return t;
   }

   /** applies the logged selections (unless skipped) and the default ones to every release */
   @Override
   public void selectProdUpdatesMsgSent(IPWSelectProdUpdatesMsg msg) {
      for (Iterator r = releases().iterator(); r.hasNext();) {
         ProductSelection ch = ((Component3) r.next()).getContentHolder();
         // Logged selections are synced only when the log check is not skipped. The defaults are
         // applied afterwards in both cases.
         if (!msg.getSkipLogCheck()) {
            ch.syncItems();
         }
         ch.applyDefaults();
      }
   }

   /** (de)selects the packages of the product and answers the space the selection needs */
   @Override
   public void productSelectMsgSent(IPWProductSelectMsg msg) {
      // Changes the selection only for a product whose engine has packages. The required size
      // below is still recomputed and sent in any case.
      if (msg.getProduct() != null && msg.getProduct().engine.getPackages() != null) {
         ArrayList pkgs = msg.getProduct().engine.collectTransforms();
         for (int i = 0; i < pkgs.size(); i++) {
            ((ComponentItem) pkgs.get(i)).setSelected(msg.isSelected());
         }
      }
      // Sums the size of the selected products over every loaded release, not only over the
      // changed product's release. The one total fills both fields of the answer.
      long size = 0L;
      for (Iterator r = releases().iterator(); r.hasNext();) {
         Component3 rel = (Component3) r.next();
         ArrayList selected = new ArrayList();
         ArrayList items = rel.copyItems();
         for (int i = 0; items != null && i < items.size(); i++) {
            if (((InstallEngine) items.get(i)).getOutput().isSelected()) {
               selected.add(items.get(i));
            }
         }
         size += rel.computeSizeOf(selected);
      }
      CPMessageBroker.sendMessage(new IPWDiskSpaceRequiredMsg(size, size));
   }

   /** the product is at the target when the target's record lists one of its packages */
   @Override
   public void getProductTargetExistenceMsgSent(IPWGetProductTargetExistenceMsg msg) {
      // Set to false first, so each early return answers that the product is not at the target.
      msg.setExistsAtTarget(false);
      if (msg.getTargetDir() == null) {
         return;
      }
      // Gathers the first attribute of every depth-2 element from the documents in the target
      // folder and one level of its sub-folders. A read error leaves the answer false.
      ArrayList names = new ArrayList();
      try {
         ArrayList docs = EngineLoader.documents(new File(msg.getTargetDir()), 1);
         for (int d = 0; d < docs.size(); d++) {
            ArrayList els = EngineLoader.readElements((File) docs.get(d));
            for (int e = 0; e < els.size(); e++) {
               EngineLoader.Element el = (EngineLoader.Element) els.get(e);
               if (el.depth == 2 && el.size() > 0) {
                  names.add(el.get(0));
               }
            }
         }
      } catch (java.io.IOException e) {
         return;
      }
      for (Iterator r = releases().iterator(); r.hasNext();) {
         ArrayList items = ((Component3) r.next()).copyItems();
         for (int i = 0; items != null && i < items.size(); i++) {
            InstallEngine p = (InstallEngine) items.get(i);
            // Matches the product by its config name against the product code. The answer is true
            // at the first package whose name appears in the gathered names.
            if (p.getConfig().getName().equals(msg.getProductCode()) && p.getPackages() != null) {
               ArrayList pkgs = p.collectTransforms();
               for (int k = 0; k < pkgs.size(); k++) {
                  if (names.contains(((ComponentItem) pkgs.get(k)).getName())) {
                     msg.setExistsAtTarget(true);
                     return;
                  }
               }
            }
         }
      }
   }

   /** installs the selection from the source into the target through InstallEngine2 */
   @Override
   public void installProductMsgSent(IPWInstallProductMsg msg) {
      // With a source given, sets up the sessions as setSourceTargetMsgSent does, passing source
      // and target both as explicit values and as paths. Its error stops the install.
      if (msg.getSource() != null) {
         IPWSetSourceTargetMsg st = new IPWSetSourceTargetMsg(msg.getSource(), msg.getTarget(), msg.getSource(), msg.getTarget());
         setSourceTargetMsgSent(st);
         if (!st.isSuccess()) {
            msg.setError(st.getErrorMsg());
            return;
         }
      }
      // Loads the content of every source release that has no packages yet, so the engine sees all
      // packages before it resolves the root item.
      for (int i = 0; EngineInfo.sourceSession != null && i < EngineInfo.sourceSession.getChildCount(); i++) {
         Component3 rel = EngineInfo.sourceSession.getChild(i);
         if (rel.getAllValues() == null || rel.getAllValues().isEmpty()) {
            CPMessageBroker.sendMessage(new com.raltetor.install.controlpanel.messaging.ENGLoadReleaseContentMsg(rel, false));
         }
      }
      EngineInfo info = new EngineInfo();
      InstallEngine2 ie = InstallEngine2.getInstance();
      // A null root item means there is nothing to install, and an error with an empty text is
      // set.
      if (ie.resolveRootItem(0, info) == null) {
         msg.setError("");
         return;
      }
      // Runs in mode 1 in update mode and in mode 0 otherwise.
      Object result = ie.install(Settings.getInstance().isUpdateMode() ? 1 : 0, info);
      // Success requires a FileDeleter result and no cancel. On failure the message text comes
      // from an EntryCollector result and is empty for any other result.
      if (!(result instanceof FileDeleter) || GraphEngine.getInstance().isCancelled()) {
         msg.setError(result instanceof EntryCollector ? ((EntryCollector) result).getErrorMessage() : "");
         return;
      }
      IPWInstallingProductMsg last = IPWInstallingProductMsg.INSTANCE;
      // The closing progress repeats the last release, product and file names with 100 percent.
      CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(last.getReleaseName(), last.getProductName(), last.getFileName(), 100));
      if (EngineInfo.rebootRequired) {
         // Schedules a reboot only when the engine has flagged one. The second argument is 1 for
         // automated runs.
         ie.scheduleReboot(0, Settings.getInstance().isAutomated() ? 1 : 0);
      }
   }

   @Override
   public void cancelInstallProductMsgSent() {
      // Stops the graph engine and marks downloads inactive, so install reports the cancel through
      // GraphEngine.isCancelled.
      GraphEngine.getInstance().cancel();
      DownloadManager.setActive(false);
   }

   /** keeps the products chosen for removal (ProductTargetDataNode and label nodes) */
   @Override
   public void setProductsMsgSent(RPWSetProductsMsg msg) {
      // Kept as given and read only when the removal request arrives.
      removeSelection = msg.getProducts();
   }

   /**
    * Removes the chosen products: for each installed release, InstallEngine2 runs its
    * deinstall list with nothing put in place by this run, so every recorded file goes.
    */
   @Override
   public void removeProductsMsgSent() {
      ArrayList recs = targetRecords(removeSelection);
      InstallEngine2 ie = InstallEngine2.getInstance();
      for (int i = 0; i < recs.size(); i++) {
         Component3 rec = (Component3) recs.get(i);
         // Each record is removed with its own one-release target session rooted at the parent
         // folder of the record's path.
         String target = new File(rec.getFullPath()).getParent();
         Session t = new Session(target, "");
         t.addRelease(rec);
         EngineInfo.targetSession = t;
         // The source session is set to the target session only when none exists, so configure
         // always has a source session.
         if (EngineInfo.sourceSession == null) {
            EngineInfo.sourceSession = t;
         }
         // Progress is sent before each record as i*100/size. With three records this gives 0, 33
         // and 66, then 100 after the loop.
         CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(rec.getProductName(), null, target, i * 100 / recs.size()));
         // A null result sets the error on the shared removal message and stops. The remaining
         // records are skipped and no 100 percent is sent.
         if (ie.configure(new EngineInfo(), 0) == null) {
            RPWRemoveProductsMsg.getInstance().setError(rec.getProductName());
            return;
         }
      }
      CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(null, null, null, 100));
   }

   /** the target records (Component3) of the chosen product nodes, each once */
   private static ArrayList targetRecords(ArrayList someNodes) {
      // Data nodes and verify infos are mapped to their repository, and other objects are taken as
      // they are. Only Component3 values are kept, and duplicates are dropped by equals.
      ArrayList recs = new ArrayList();
      for (int i = 0; someNodes != null && i < someNodes.size(); i++) {
         Object o = someNodes.get(i);
         Object rec = o instanceof ProductTargetTreeModel.ProductTargetDataNode ? ((ProductTargetTreeModel.ProductTargetDataNode) o).getRepository()
               : o instanceof VTVerifyProductsMsg.VerifyProductInfo ? ((VTVerifyProductsMsg.VerifyProductInfo) o).getRepository() : o;
         if (rec instanceof Component3 && !recs.contains(rec)) {
            recs.add(rec);
         }
      }
      return recs;
   }

   /**
    * Verifies the installed files of the chosen products against their deinstall
    * lists (each file must be there with the checksum it was installed with) and
    * answers the paths that are missing or changed.
    */
   @Override
   public void verifyProductsMsgSent(VTVerifyProductsMsg msg) {
      // Reset at the start so that a cancel left over from an earlier run does not stop this one.
      verifyState = VTCancelVerifyProductMsg.RESUME;
      ArrayList recs = targetRecords(msg.getProductInfos());
      StringBuffer results = new StringBuffer();
      int done = 0, failed = 0;
      // CANCEL is checked only between records, so the entries of the current record are checked
      // to the end.
      for (int i = 0; i < recs.size() && verifyState != VTCancelVerifyProductMsg.CANCEL; i++) {
         Component3 rec = (Component3) recs.get(i);
         Session t = new Session(new File(rec.getFullPath()).getParent(), "");
         t.addRelease(rec);
         try {
            DeinstallList list = new DeinstallList(t, rec);
            list.requestLoad();
            for (Iterator it = list.iterator(); it != null && it.hasNext();) {
               // SUSPEND holds the loop before each entry, polling every 200 ms until the state
               // changes.
               while (verifyState == VTCancelVerifyProductMsg.SUSPEND) {
                  Thread.sleep(200);
               }
               ScriptSection s = (ScriptSection) it.next();
               File f = new File(s.getPath());
               // Entries with a size of zero are skipped. For the others, getSize holds the
               // recorded checksum, and a missing file or a different Checksum.compute value
               // counts as a failure.
               if (s.getSize() != 0L && (!f.isFile() || Checksum.compute(f) != s.getSize())) {
                  results.append(strings[1]).append(s.getPath()).append(strings[2]);
                  failed++;
               }
            }
         } catch (Exception e) {
            // A failure to load or iterate the list, including an interrupted sleep, counts once
            // for the record with the exception's message. The loop then goes on with the next
            // record.
            results.append(strings[1]).append(e.getMessage()).append(strings[2]);
            failed++;
         }
         done++;
         // Progress is done*100/size after each record. With four records this gives 25, 50, 75
         // and 100.
         CPMessageBroker.sendMessage(VTVerifyingProductMsg.getInstance(done * 100 / recs.size()));
      }
      // With no failure the result text is empty. Otherwise the collected paths are wrapped in the
      // result texts.
      CPMessageBroker.sendMessage(new VTVerifyResultsMsg(failed == 0 ? "" : strings[0] + results + strings[3], true));
   }

   @Override
   public void cancelVerifyProductMsgSent(VTCancelVerifyProductMsg msg) {
      // The action is stored as is: SUSPEND pauses the loop before the next entry, CANCEL ends it
      // after the current record, and RESUME lets it go on.
      verifyState = msg.getAction();
   }

   @Override
   public void removeAllMsgListeners() {
      // Mirrors the constructor's registrations one by one, including diskSpace.
      CPMessageBroker.removeMsgListener(IPWSetTargetRepoInfoMsg.getInstance(), diskSpace);
      CPMessageBroker.removeMsgListener(IPWGetPlatformListMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWGetTargetPackageMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWGetBlockSizeMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWGetDiskSpaceAvailableMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWCheckProductSelectionMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWSetSourceTargetMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWSelectProdUpdatesMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWProductSelectMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWGetProductTargetExistenceMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWInstallProductMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(IPWCancelInstallProductMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(RPWSetProductsMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(RPWRemoveProductsMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(VTVerifyProductsMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(VTCancelVerifyProductMsg.getInstance(), this);
   }
}
