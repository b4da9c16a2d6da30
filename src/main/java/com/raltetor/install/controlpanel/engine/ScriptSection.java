package com.raltetor.install.controlpanel.engine;

import java.util.ArrayList;

/**
 * One action of a deinstall list: what to do (name), with which path, the
 * permission area and the checksum (size) the file had when it was installed.
 */
public class ScriptSection {
   private final String name;
   private final String path;
   private final String area;
   private final long size;
   private final String guid;
   private boolean deletable = true;
   private final ArrayList entries = new ArrayList();

   public ScriptSection(String aName, String aPath, String anArea, long aSize, String aGuid) {
      this.name = aName;
      this.path = aPath;
      this.area = anArea;
      this.size = aSize;
      this.guid = aGuid;
   }

   public String getName() { return name; }

   public String getPath() { return path; }

   public String getArea() { return area; }

   public long getSize() { return size; }

   public boolean isDeletable() { return deletable; }

   public ArrayList getEntries() { return entries; }

   public void link(SectionEntry anEntry) {
      if (!entries.contains(anEntry)) {
         entries.add(anEntry);
      }
   }
}
