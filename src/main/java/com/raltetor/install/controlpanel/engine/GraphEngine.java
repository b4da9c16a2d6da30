package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWInstallingProductMsg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The install logic: copies the files of the selected packages of the source
 * session into the target, records them in the target session, and merges the
 * record into the target's deinstall lists, so removal and verification find them.
 */
public class GraphEngine {
   private static final GraphEngine INSTANCE = new GraphEngine();

   /** absolute paths of the files the current run has put in place */
   private final HashSet installed = new HashSet();
   private boolean cancelled = false;

   private GraphEngine() {
   }

   public static GraphEngine getInstance() {
      return INSTANCE;
   }

   /** starts a new run: forgets the record of the last one */
   public void refresh() {
      installed.clear();
      cancelled = false;
      Settings.getInstance().setEngineReady(true);
   }

   public void cancel() {
      cancelled = true;
   }

   public boolean isCancelled() {
      return cancelled;
   }

   /** copies the selected packages of every source release into the target */
   public void install(Session aSource, Session aTarget, String aSaveFile, int aMode) throws Exception {
      long total = 0L, done = 0L;
      ArrayList work = new ArrayList();
      for (int i = 0; i < aSource.getChildCount(); i++) {
         Component3 rel = aSource.getChild(i);
         ArrayList pkgs = rel.getAllValues();
         for (int j = 0; pkgs != null && j < pkgs.size(); j++) {
            ComponentItem item = (ComponentItem) pkgs.get(j);
            if (item.isSelected()) {
               work.add(new Object[]{rel, item});
               for (Iterator it = item.getAction().getFiles().values().iterator(); it.hasNext();) {
                  total += new File(rel.getFullPath(), ((ManifestEntry) it.next()).getPath()).length();
               }
            }
         }
      }
      EngineInfo.totalSize = total;
      for (int w = 0; w < work.size() && !cancelled; w++) {
         Component3 rel = (Component3) ((Object[]) work.get(w))[0];
         ComponentItem item = (ComponentItem) ((Object[]) work.get(w))[1];
         Component3 rec = findRecord(aTarget, rel);
         ComponentItem recItem = rec.createPackage(item.getName(), item.getGroup(), item.getVco(), item.getPlatform(), null, 0L);
         recItem.setSelected(true);
         for (Iterator it = item.getAction().getDirectories().values().iterator(); it.hasNext();) {
            DirectoryEntry d = (DirectoryEntry) it.next();
            new File(aTarget.getPath(), d.getPath()).mkdirs();
            recItem.getAction().addDirectory(d);
         }
         for (Iterator it = item.getAction().getFiles().values().iterator(); it.hasNext() && !cancelled;) {
            ManifestEntry e = (ManifestEntry) it.next();
            File from = new File(rel.getFullPath(), e.getPath());
            File to = new File(aTarget.getPath(), e.getPath());
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ManifestEntry r = new ManifestEntry(recItem.getAction(), new ItemKey(recItem.getAction(), e.getPath()));
            r.setExpectedSize(Long.toString(to.length()));
            r.setExpectedChecksum(Long.toString(Checksum.compute(to)));
            recItem.getAction().addFile(r);
            installed.add(to.getAbsolutePath());
            done += to.length();
            EngineInfo.processedSize = done;
            CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(rel.getProductName(), item.getName(), e.getPath(),
                  total <= 0L ? 100 : (int) (done * 100L / total)));
         }
      }
   }

   /** nothing is copied: the target record is taken as it is */
   public void configure(Session aSource, Session aTarget, String aSaveFile, int aMode) throws Exception {
      checkTarget(aTarget);
   }

   public void startUp(Session aSource, Session aTarget, String aSaveFile, int aMode) throws Exception {
      checkTarget(aTarget);
   }

   public void finish(Session aSource, Session aTarget, String aSaveFile, int aMode) throws Exception {
      checkTarget(aTarget);
   }

   private void checkTarget(Session aTarget) throws IOException {
      if (aTarget == null || aTarget.getPath() == null) {
         throw new IOException(String.valueOf(aTarget));
      }
      new File(aTarget.getPath()).mkdirs();
   }

   /**
    * Runs the deinstall tasks (the files of the previous install that this run
    * did not put in place again) and records the files this run put in place in
    * their lists; a run that installed nothing (a removal) records nothing.
    */
   public void collectResults(FileDeleter aDeleter, EntryCollector aCollector, ArrayList someTasks) {
      for (int i = 0; i < someTasks.size(); i++) {
         DeinstallTask task = (DeinstallTask) someTasks.get(i);
         task.setKeep(installed);
         try {
            task.call();
         } catch (RuntimeException e) {
            aCollector.setErrorMessage(e.toString());
         }
         DeinstallList list = task.getList();
         Component3 rec = list.getItem();
         ArrayList pkgs = rec.getAllValues();
         for (int j = 0; pkgs != null && j < pkgs.size(); j++) {
            ComponentItem item = (ComponentItem) pkgs.get(j);
            ChangeEvent2 ev = item.getKey();
            list.accept(ev);
            for (Iterator it = item.getAction().getFiles().values().iterator(); it.hasNext();) {
               ManifestEntry e = (ManifestEntry) it.next();
               String path = new File(EngineInfo.targetSession.getPath(), e.getPath()).getAbsolutePath();
               if (installed.contains(path)) {
                  list.connect(ev, DeinstallList.deleteAction(), path, null, e.getExpectedChecksum(), item.getGuid());
               }
            }
         }
      }
   }

   /** the record of a release at the target, made on first use */
   private Component3 findRecord(Session aTarget, Component3 aRelease) {
      for (int i = 0; i < aTarget.getChildCount(); i++) {
         if (aTarget.getChild(i).getFolderName().equals(aRelease.getFolderName())) {
            return aTarget.getChild(i);
         }
      }
      Component3 rec = new Component3(aRelease.getProductName(), aTarget.getPath(), aRelease.getFolderName(), InstallNode.KIND_SINGLE, aRelease.getVersion());
      aTarget.addRelease(rec);
      return rec;
   }
}
