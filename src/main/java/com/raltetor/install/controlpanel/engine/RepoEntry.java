/*
 * Collects the components to fetch from one RepoInfo, adding each distinct component once. Entries
 * are equal when their repositories are, so one entry stands for each repository.
 */
package com.raltetor.install.controlpanel.engine;

import java.util.ArrayList;

/**
 * The packages to be fetched from one repository.
 */
public class RepoEntry {
   private final RepoInfo repository;
   private ArrayList components = new ArrayList();

   public RepoEntry(RepoInfo aRepository) {
      this.repository = aRepository;
   }

   public void addComponents(java.util.Collection someComponents) {
      for (Object c : someComponents) {
         // Duplicates are found by equals through a linear contains check.
         if (!components.contains(c)) {
            components.add(c);
         }
      }
   }

   public void dispose() {
      components.clear();
   }

   @Override
   public boolean equals(Object o) {
      return (o instanceof RepoEntry) && repository.equals(((RepoEntry) o).repository);
   }

   @Override
   public int hashCode() {
      return repository.hashCode();
   }
}
