package com.raltetor.install.controlpanel.engine;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * What a run does with the entries of one package at the target: each entry of the
 * installed package and of the new one gets a slot; an installed entry the new
 * package no longer has is of kind 3 (to be deleted), the others of the given kind.
 */
public class InstallPlan {
   /** the names of the slot kinds (hidden texts, like the other tables of the engine) */
   public final String[] kindNames = { "", "", "", "" };
   private final Hashtable folders = new Hashtable();
   private final Hashtable files = new Hashtable();
   private final Hashtable registryEntries = new Hashtable();
   private final Hashtable directories = new Hashtable();
   final ComponentItem item;
   final String targetPath;
   final Flags flags;

   public InstallPlan(ComponentItem anItem, Component3 aDestination, String aTargetPath, Flags someFlags, int aKind) {
      this.item = anItem;
      this.targetPath = aTargetPath;
      this.flags = someFlags;
      ActionType src = anItem.getAction();
      ComponentItem installed = aDestination == null ? null : aDestination.findPackage(anItem.getKey());
      if (installed != null && installed.getAction() != null && installed.getAction() != src) {
         ActionType dst = installed.getAction();
         fill(folders, dst.getFolders(), src.getFolders(), 3, aKind);
         fill(files, dst.getFiles(), src.getFiles(), 3, aKind);
         fill(registryEntries, dst.getRegistryEntries(), src.getRegistryEntries(), 3, aKind);
         fill(directories, dst.getDirectories(), src.getDirectories(), 3, aKind);
      }
      fill(folders, src.getFolders(), null, aKind, aKind);
      fill(files, src.getFiles(), null, aKind, aKind);
      fill(registryEntries, src.getRegistryEntries(), null, aKind, aKind);
      fill(directories, src.getDirectories(), null, aKind, aKind);
   }

   /** a slot for each entry not yet planned: of kind gone when the other table lacks it, else kept */
   private void fill(Hashtable slots, Map entries, Map other, int gone, int kept) {
      for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
         Map.Entry e = (Map.Entry) it.next();
         if (slots.containsKey(e.getKey())) {
            continue;
         }
         int kind = other == null || other.containsKey(e.getKey()) ? kept : gone;
         Object v = e.getValue();
         slots.put(e.getKey(), v instanceof Component2 ? new ValueSlot(this, (Component2) v, kind)
               : v instanceof ManifestEntry ? new ValueSlot(this, (ManifestEntry) v, kind)
               : v instanceof InstallFile ? new ValueSlot(this, (InstallFile) v, kind)
               : new ValueSlot(this, (DirectoryEntry) v, kind));
      }
   }

   public Enumeration folderKeys() { return folders.keys(); }

   public Enumeration fileKeys() { return files.keys(); }

   public Enumeration registryKeys() { return registryEntries.keys(); }

   public Enumeration directoryKeys() { return directories.keys(); }

   public ValueSlot getFolder(String key) { return (ValueSlot) folders.get(key); }

   public ValueSlot getFile(String key) { return (ValueSlot) files.get(key); }

   public ValueSlot getRegistryEntry(String key) { return (ValueSlot) registryEntries.get(key); }

   public ValueSlot getDirectory(String key) { return (ValueSlot) directories.get(key); }

   public void removeFolder(String key) { folders.remove(key); }

   public void removeFile(String key) { files.remove(key); }

   public void removeRegistryEntry(String key) { registryEntries.remove(key); }

   public void removeDirectory(String key) { directories.remove(key); }
}
