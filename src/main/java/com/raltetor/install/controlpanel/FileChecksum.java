/*
 * Walks each release of the source session and, for each selected package, each manifest entry. It
 * resolves the entry under the release's full path, computes its checksum and compares it to the
 * recorded number. Mismatches and errors go into the failure list.
 */
package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.Checksum;
import com.raltetor.install.controlpanel.engine.Component3;
import com.raltetor.install.controlpanel.engine.ComponentItem;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.ManifestEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Checks the files of the selected packages in the source against the checksums
 * their release records, before they are installed.
 */
public class FileChecksum {
   private static final FileChecksum INSTANCE = new FileChecksum();
   /**
    * Failure paths from the last verify call; since the class is a singleton, every caller shares
    * this list.
    */
   private final ArrayList failed = new ArrayList();

   public static FileChecksum getInstance() {
      return INSTANCE;
   }

   /** @return true when every recorded checksum matches */
   public boolean verify() {
      failed.clear();
      for (int i = 0; EngineInfo.sourceSession != null && i < EngineInfo.sourceSession.getChildCount(); i++) {
         Component3 rel = EngineInfo.sourceSession.getChild(i);
         ArrayList pkgs = rel.getAllValues();
         for (int j = 0; pkgs != null && j < pkgs.size(); j++) {
            ComponentItem item = (ComponentItem) pkgs.get(j);
            // The loop condition ends the loop at once for an unselected package, so its files are
            // skipped.
            for (Iterator it = item.getAction().getFiles().values().iterator(); item.isSelected() && it.hasNext();) {
               ManifestEntry e = (ManifestEntry) it.next();
               File f = new File(rel.getFullPath(), e.getPath());
               try {
                  // An entry with no recorded checksum passes. A recorded value that is not a
                  // number makes parseLong throw, and the catch counts it as failed, like an
                  // unreadable file.
                  if (e.getExpectedChecksum() != null && Checksum.compute(f) != Long.parseLong(e.getExpectedChecksum())) {
                     failed.add(f.getPath());
                  }
               } catch (Exception ex) {
                  failed.add(f.getPath());
               }
            }
         }
      }
      return failed.isEmpty();
   }
}
