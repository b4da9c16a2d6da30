package com.raltetor.install.controlpanel;

import java.io.File;
import java.util.ArrayList;

/**
 * The status record of the installed licensing software (Install.loadStatus): the lines its
 * query command prints, one value a line in the order of the fields below. The record made
 * without lines (the install marker exists) points at the portable install directory.
 */
public class LicenseInstallInfo {
   public String rootDir;
   public String version;
   public String build;
   private String licensePath;
   private String primaryName;
   private String primaryValue;
   private String secondaryName;
   private String secondaryValue;
   private String statusKey = "";

   public LicenseInstallInfo() {
      rootDir = System.getProperty(Install.strings[45]) + File.separator + Install.strings[44];
   }

   public LicenseInstallInfo(ArrayList<String> entries) {
      String[] v = new String[9];
      for (int i = 0; i < v.length && i < entries.size(); i++) {
         v[i] = entries.get(i).trim();
      }
      rootDir = v[0];
      version = v[1];
      build = v[2];
      licensePath = v[3];
      primaryName = v[4];
      primaryValue = v[5];
      secondaryName = v[6];
      secondaryValue = v[7];
      if (v[8] != null) {
         statusKey = v[8];
      }
   }

   public String getLicensePath() {
      return licensePath;
   }

   public String getPrimaryName() {
      return primaryName;
   }

   public String getPrimaryValue() {
      return primaryValue;
   }

   public String getSecondaryName() {
      return secondaryName;
   }

   public String getSecondaryValue() {
      return secondaryValue;
   }

   /**
    * @return true when the record names a second (owning) party
    */
   public boolean isOwned() {
      return secondaryName != null && secondaryName.length() > 0;
   }

   public String getStatusKey() {
      return statusKey;
   }

   public boolean hasState() {
      return statusKey.length() > 0;
   }

   /**
    * @return true when the recorded licence file exists
    */
   public boolean isReady() {
      return licensePath != null && new File(licensePath).isFile();
   }

   /**
    * @return the paths of the files in the target directory, or null when it is no directory
    */
   public ArrayList<String> checkTarget(String target) {
      File[] files = target == null ? null : new File(target).listFiles();
      if (files == null) {
         return null;
      }
      ArrayList<String> found = new ArrayList<String>();
      for (File f : files) {
         if (f.isFile()) {
            found.add(f.getPath());
         }
      }
      return found;
   }
}
