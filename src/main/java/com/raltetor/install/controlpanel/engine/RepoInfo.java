package com.raltetor.install.controlpanel.engine;

/**
 * A remote repository the downloads come from (EngineInfo.repository).
 */
public class RepoInfo {
   private final String path;
   private final TaskRegistry registry = new TaskRegistry();

   public RepoInfo(String aPath) {
      this.path = aPath;
   }

   public String getPath() {
      return path;
   }

   /** the download entry of the repository, one per repository */
   public RepoEntry getEntry(Object aKey) {
      return registry.getOrCreate(this);
   }

   @Override
   public boolean equals(Object o) {
      return (o instanceof RepoInfo) && path != null && path.equals(((RepoInfo) o).path);
   }

   @Override
   public int hashCode() {
      return path == null ? 0 : path.hashCode();
   }
}
