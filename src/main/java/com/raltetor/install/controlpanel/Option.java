/*
 * Identifies one installation by five strings, any of which may be null. It gives the class value
 * equality, so an option works as a hash map or set key. equals and hashCode both use the same
 * five fields.
 */
package com.raltetor.install.controlpanel;

import java.util.Objects;

/**
 * One installation a registered file belongs to: its install path, model, sub-model, release
 * candidate version and hot fix. Two options are equal when all five parts are.
 */
public class Option {
   private final String installPath;
   private final String model;
   private final String subModel;
   private final String rcVersion;
   private final String hotFixId;

   public Option(String installPath, String model, String subModel, String rcVersion, String hotFixId) {
      this.installPath = installPath;
      this.model = model;
      this.subModel = subModel;
      this.rcVersion = rcVersion;
      this.hotFixId = hotFixId;
   }

   public String getInstallPath() {
      return installPath;
   }

   public String getModel() {
      return model;
   }

   public String getSubModel() {
      return subModel;
   }

   public String getRcVersion() {
      return rcVersion;
   }

   public String getHotFixId() {
      return hotFixId;
   }

   @Override
   public boolean equals(Object o) {
      // A null or another type gives false; subclasses of Option pass this check.
      if (!(o instanceof Option)) {
         return false;
      }
      Option x = (Option) o;
      // Objects.equals treats two nulls as equal, so options with the same missing parts still
      // match.
      return Objects.equals(installPath, x.installPath) && Objects.equals(model, x.model)
            && Objects.equals(subModel, x.subModel) && Objects.equals(rcVersion, x.rcVersion)
            && Objects.equals(hotFixId, x.hotFixId);
   }

   @Override
   public int hashCode() {
      // Built from the same fields as equals, so equal options always hash alike.
      return Objects.hash(installPath, model, subModel, rcVersion, hotFixId);
   }
}
