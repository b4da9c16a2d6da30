package com.raltetor.install.controlpanel.engine;

import java.util.ArrayList;

/**
 * A package recorded in a deinstall list, linked to the sections that remove its files.
 */
public class SectionEntry {
   private final String name;
   private final String path;
   private final String area;
   private final ArrayList sections = new ArrayList();

   public SectionEntry(String aName, String aPath, String anArea) {
      this.name = aName;
      this.path = aPath;
      this.area = anArea;
   }

   public String getName() { return name; }

   public String getPath() { return path; }

   public String getArea() { return area; }

   public void link(ScriptSection aSection) {
      if (!sections.contains(aSection)) {
         sections.add(aSection);
      }
   }
}
