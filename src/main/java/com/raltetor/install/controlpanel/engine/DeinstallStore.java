package com.raltetor.install.controlpanel.engine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Data store of a deinstall list: its sections (actions) and the package
 * entries linked to them.
 */
public class DeinstallStore {
   private final DeinstallList list;
   private final ArrayList sections = new ArrayList();
   private final LinkedHashMap entries = new LinkedHashMap();

   /**
    * @param aList the list the store belongs to
    * @param aSource sections to start with (a collection of ScriptSection), or null
    */
   public DeinstallStore(DeinstallList aList, Object aSource) {
      this.list = aList;
      if (aSource instanceof java.util.Collection) {
         sections.addAll((java.util.Collection) aSource);
      }
   }

   public static Iterator getIterator(DeinstallStore aStore) {
      return aStore.sections.iterator();
   }

   /** records the package of the change event (once) */
   public static void process(DeinstallStore aStore, ChangeEvent2 ev) {
      if (aStore != null && ev != null && !aStore.entries.containsKey(ev)) {
         aStore.entries.put(ev, new SectionEntry(ev.getName(), ev.getGroup(), ev.getVco()));
      }
   }

   public static SectionEntry findEntry(DeinstallStore aStore, ChangeEvent2 ev) {
      return aStore == null ? null : (SectionEntry) aStore.entries.get(ev);
   }

   /**
    * the section with these values, added when there is none yet
    * @param p action, d path, dt permission area, cm checksum (decimal, may be null), sGuid id
    */
   public static ScriptSection findSection(DeinstallStore aStore, String p, String d, String dt, String cm, String sGuid) {
      if (aStore == null) {
         return null;
      }
      for (Iterator it = aStore.sections.iterator(); it.hasNext();) {
         ScriptSection s = (ScriptSection) it.next();
         if (s.getName().equals(p) && s.getPath().equals(d)) {
            return s;
         }
      }
      long sum = 0L;
      try {
         sum = cm == null || cm.length() == 0 ? 0L : Long.parseLong(cm);
      } catch (NumberFormatException e) {
         sum = 0L;
      }
      ScriptSection s = new ScriptSection(p, d, dt, sum, sGuid);
      aStore.sections.add(s);
      return s;
   }

   /** carries out the actions of the list, the last recorded first, except on the kept paths; returns the number done */
   public static int run(DeinstallStore aStore, java.util.Set keep) {
      int count = 0;
      for (int i = aStore.sections.size() - 1; i >= 0; i--) {
         ScriptSection s = (ScriptSection) aStore.sections.get(i);
         if (keep == null || !keep.contains(s.getPath())) {
            aStore.list.processFile(s.getName(), s.getPath(), s.getArea(), s.getSize());
            count++;
         }
      }
      aStore.sections.clear();
      aStore.entries.clear();
      return count;
   }
}
