package com.raltetor.install.controlpanel.engine;

/**
 * One side of a run: the source repository or the target folder with its
 * releases as children (EngineInfo.sourceSession, EngineInfo.targetSession).
 */
public class Session extends InstallNode {

   public static final int STATE_CLOSED = 0;
   public static final int STATE_ACTIVE = 1;

   private int state = STATE_ACTIVE;
   private String location;

   /**
    * @param aPath folder of the session
    * @param aLocation where the folder came from (an URL), "" for a local folder
    */
   public Session(String aPath, String aLocation) {
      super(aPath, KIND_MULTIPLE);
      this.location = aLocation == null ? "" : aLocation;
   }

   public int getState() {
      return this.state;
   }

   public String getLocation() {
      return this.location;
   }

   /** adds an existing release (as loaded from a repository) */
   public void addRelease(Component3 aRelease) {
      if (this.children == null) {
         this.children = new java.util.Vector();
      }
      if (!this.children.contains(aRelease)) {
         this.children.add(aRelease);
      }
   }

   @Override
   public void releaseResources() {
      this.state = STATE_CLOSED;
      super.releaseResources();
   }
}
