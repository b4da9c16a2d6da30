package com.raltetor.install.controlpanel;
import com.raltetor.install.controlpanel.engine.Component;
import com.raltetor.install.controlpanel.engine.ComponentItem;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.FeatureNode;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.engine.InstallNode;
import com.raltetor.install.controlpanel.engine.Section;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.gui.MessageDlg;
import com.raltetor.install.controlpanel.messaging.CPGetLatestVersionMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.GZIPOutputStream;

public class BatchScriptWriter {
   private FileOutputStream fileStream = null;
   private GZIPOutputStream gzipStream = null;
   private BufferedWriter buffWriter = null;
   private String basePath = null;
   private static final String CLOSE_TAG = ">"; //$NON-NLS-1$
   private static final String CLOSE_QUOTE = "\""; //$NON-NLS-1$
   private static final String LESS_THAN = "<"; //$NON-NLS-1$
   private static final String TAB = "\t"; //$NON-NLS-1$
   private static final String EMPTY = ""; //$NON-NLS-1$
   private static final String[] strings;
   private HashSet seenFiles = null;
   public static boolean stopRequested;

   /**
    * Order matters: products are processed and package files loaded before the installation and
    * component files are written from that state.
    */
   public void writeDocument(EngineInfo productsForInstalls, InstallNode installsNode) {
      ProcessProducts(productsForInstalls, installsNode);
      this.loadPackageFiles(productsForInstalls, installsNode);
      this.writeInstallation(installsNode);
      this.writeComponents(installsNode);
   }

   public void writeOptions(PersistentSettingsListener settings) {
      this.writeManifest(settings);
   }

   private void openPlainFile(String fileName) throws IOException {
      try {
         this.fileStream = new FileOutputStream(fileName);
         this.buffWriter = new BufferedWriter(new OutputStreamWriter(this.fileStream, strings[134]));
      } catch (IOException var8) {
         if(MessageDlg.mw) {
            int answer = Install.showMessage(8,
                  strings[136],
                  new StringBuffer(Messages.getString(strings[135])),
                  new StringBuffer(Messages.getString(strings[138])),
                  new ErrorDetail(Messages.getString(strings[139]) +
                                  Messages.getString(strings[137]) +
                                  var8.getMessage()), 10);
            // A reply of -1000 turns off these open-failure dialogs for the rest of the run
            // through the shared MessageDlg.mw flag; the exception is still rethrown either way.
            if(answer == -1000) {
               MessageDlg.mw = false;
            }
         }

         throw var8;
      }
   }

   private void openGzipFile(String fileName) throws IOException {
      try {
         this.fileStream = new FileOutputStream(fileName);
         this.gzipStream = new GZIPOutputStream(this.fileStream);
         this.buffWriter = new BufferedWriter(new OutputStreamWriter(this.gzipStream, strings[198]));
      } catch (IOException var9) {
         if(MessageDlg.mw) {
            int answer = Install.showMessage(8,
                  strings[197],
                  new StringBuffer(Messages.getString(strings[201])),
                  new StringBuffer(Messages.getString(strings[202])),
                  new ErrorDetail(Messages.getString(strings[200]) +
                                  Messages.getString(strings[199]) +
                                  var9.getMessage()), 10);
            if(answer == -1000) {
               MessageDlg.mw = false;
            }
         }

         throw var9;
      }
   }

   /**
    * The write flag is not read; the file is always opened for writing and truncated.
    */
   private FileLock openLockedGzipFile(String fileName, boolean write) throws IOException {
      FileLock lock = null;

      try {
         this.fileStream = new FileOutputStream(fileName);
         FileChannel fc = this.fileStream.getChannel();
         // The exclusive lock is taken before the gzip stream is created, because the
         // GZIPOutputStream constructor already writes the gzip header to the file. The caller
         // owns the returned lock and must release it.
         lock = fc.lock();
         this.gzipStream = new GZIPOutputStream(this.fileStream);
         this.buffWriter = new BufferedWriter(new OutputStreamWriter(this.gzipStream, strings[23]));
         return lock;
      } catch (IOException var9) {
         if(MessageDlg.mw) {
            int answer = Install.showMessage(8,
                  strings[21],
                  new StringBuffer(Messages.getString(strings[24])),
                  new StringBuffer(Messages.getString(strings[20])),
                  new ErrorDetail(Messages.getString(strings[25]) +
                                  Messages.getString(strings[22]) +
                                  var9.getMessage()), 10);
            if(answer == -1000) {
               MessageDlg.mw = false;
            }
         }

         throw var9;
      }
   }

   /**
    * A failure while closing is only reported, never rethrown, so callers carry on as if the file
    * were complete.
    */
   private void closeWriter() {
      try {
         this.buffWriter.close();
      } catch (Exception var6) {
         Install.showMessage(6,
               strings[416],
               new StringBuffer(Messages.getString(strings[414])),
               new StringBuffer(Messages.getString(strings[413])),
               new ErrorDetail(Messages.getString(strings[415]) +
                               Messages.getString(strings[417]) +
                               var6.getMessage()), 10);
      }

   }

   /**
    * Output is silently dropped while no writer is open, and each write error shows its own dialog
    * without stopping later writes.
    */
   private void writeText(String text) {
      if(this.buffWriter != null && text != null) {
         try {
            this.buffWriter.write(text);
         } catch (Exception var8) {
            Install.showMessage(6,
                  strings[1026],
                  new StringBuffer(Messages.getString(strings[1025])),
                  new StringBuffer(Messages.getString(strings[1024])),
                  new ErrorDetail(Messages.getString(strings[1022]) +
                                  Messages.getString(strings[1023]) +
                                  var8.getMessage()), 10);
         }

      }
   }

   private void writeEscaped(String string, boolean escapeString) {
      if(escapeString && string != null) {
         // Ampersands must be replaced first; doing it later would re-escape the ampersands
         // introduced by the other replacements.
         String s = this.replaceChar(string, '&', strings[710]);
         s = this.replaceChar(s, '\'', strings[709]);
         s = this.replaceChar(s, '<', strings[708]);
         s = this.replaceChar(s, '>', strings[711]);
         s = this.replaceChar(s, '\"', strings[707]);
         this.writeText(s);
      } else {
         this.writeText(string);
      }

   }

   // Replaces every occurrence of the character with the given text; the search resumes right after the inserted text's first character.
   private String replaceChar(String string, char find, String replace) {
      if(string == null) {
         return string;
      } else {
         int index = string.indexOf(find);

         // The search restarts one character after the match position, not after the whole
         // inserted text, so a replacement that itself contains the searched character beyond its
         // first position gets that character replaced again; "&" mapped to an entity beginning
         // with "&" is safe only because the next search starts past that leading character.
         for(String front = EMPTY; index != -1; index = string.indexOf(find, index + 1)) {
            front = string.substring(0, index);
            String back = string.substring(index + 1, string.length());
            string = front + replace + back;
         }

         return string;
      }
   }

   /**
    * Leaves the tag open so attributes can follow; closeStartTag or writeEndTag with a null name
    * must finish it.
    */
   private void writeStartTag(String tagName, int tabCount, boolean useQuotes) {
      int i = 0;
      String outputTag = LESS_THAN + tagName;

      while(i < tabCount) {
         this.writeText(TAB);
         ++i;
      }

      this.writeText(outputTag);
      if(useQuotes) {
         this.writeText(strings[1063]);
      }

   }

   // A null tag name closes the current element in place.
   private void writeEndTag(String tagName, int tabCount) {
      int i = 0;
      if(tagName != null) {
         while(i < tabCount) {
            this.writeText(TAB);
            ++i;
         }

         this.writeText(strings[140] + tagName);
         this.writeText(strings[141]);
      } else {
         this.writeText("/");
         this.writeText(strings[141]);
      }

   }

   private void closeStartTag(boolean useQuotes) {
      if(useQuotes) {
         this.writeText(strings[794]);
      } else {
         this.writeText(CLOSE_TAG);
      }

   }

   private void writeAttribute(String attrName, String attrValue) {
      this.writeText(" ");
      this.writeText(attrName);
      this.writeText(strings[1062]);
      this.writeEscaped(attrValue, true);
      this.writeText(CLOSE_QUOTE);
   }

   private void writeInstallation(InstallNode installsNode) {
      // Exactly one component is required; with zero or several nothing is written and only a
      // dialog is shown.
      if(installsNode.getComponentCount() != 1) {
         Install.showMessage(6,
               strings[174],
               new StringBuffer(Messages.getString(strings[150])),
               new StringBuffer(Messages.getString(strings[165])),
               new ErrorDetail(Messages.getString(strings[155])), 10);
      } else {
         Object installTree = null;

         for(int i = 0; i < installsNode.getComponentCount(); ++i) {
            Component comp = installsNode.getComponent(i);
            if(comp == null) {
               Install.showMessage(6,
                     strings[159],
                     new StringBuffer(Messages.getString(strings[146])),
                     new StringBuffer(Messages.getString(strings[160])),
                     new ErrorDetail(Messages.getString(strings[157])), 10);
               return;
            }

            String targetDir = comp.getManifestDirectory();
            ArrayList componentItems = comp.getItems();
            // A component with a null or empty item list yields no manifest.
            if(componentItems == null || componentItems.size() <= 0) {
               // Nothing to write: only remove a leftover file.
               File junkFile = new File(targetDir, strings[170]);

               if(junkFile.exists()) {
                  boolean deleteSuccess = junkFile.delete();
                  if(!deleteSuccess) {
                     Install.showMessage(6,
                           strings[151],
                           new StringBuffer(Messages.getString(strings[175])),
                           new StringBuffer(Messages.getString(strings[154])),
                           new ErrorDetail(MessageFormat.format(Messages.getString(strings[153]),
                                                              new Object[]{
                                                                 targetDir,
                                                                 File.separator,
                                                                 strings[167],
                                                                 strings[142]
                                                              })), 10);
                  }
               }
            } else {
               File manifestFile = new File(targetDir, strings[173]);
               File parentFile = manifestFile.getParentFile();

               // getParentFile is null when the file name has no directory part, so directories
               // are only created when there is one.
               if(parentFile != null) {
                  parentFile.mkdirs();
               }

               try {
                  // createNewFile returning false for an existing file is ignored; the gzip open
                  // truncates it anyway.
                  manifestFile.createNewFile();
                  this.openGzipFile(manifestFile.getCanonicalPath());
               } catch (IOException var15) {
                  Install.showMessage(6,
                        strings[144],
                        new StringBuffer(Messages.getString(strings[176])),
                        new StringBuffer(Messages.getString(strings[163])),
                        new ErrorDetail(MessageFormat.format(Messages.getString(strings[145]),
                                                           new Object[]{
                                                              manifestFile.getPath(),
                                                              var15.getMessage()
                                                           })), 10);
                  // On open failure the method returns without touching the remaining components.
                  return;
               }

               this.writeStartTag(strings[172], 0, true);
               this.writeHeader(comp);
               this.writeStartTag(strings[171], 1, false);
               this.writeAttribute(strings[169], Install.getInstallerInfo());
               this.writeEndTag(null, 1);
               this.writeStartTag(strings[162], 1, false);
               this.writeAttribute(strings[156], Install.getContext().getName());
               CPGetLatestVersionMsg msg = CPGetLatestVersionMsg.getInstance();
               CPMessageBroker.sendMessage(msg);
               // The broker call fills msg with the latest known version, and the larger of it and
               // the node's version is written by string comparison, so "10" sorts below "9".
               if(msg.getLatestVersion().compareTo(installsNode.getVersion()) > 0) {
                  this.writeAttribute(strings[149], msg.getLatestVersion());
               } else {
                  this.writeAttribute(strings[164], installsNode.getVersion());
               }

               String manPath = EMPTY;
               if(Install.useAlternateManifest()) {
                  manPath = strings[148];
               }

               manPath = strings[147] + manPath;
               // The path is built by plain concatenation, so the install directory string must
               // already end with a separator or the prefix must start with one.
               File validManifestFile = new File(Install.getInstallDirectory() + manPath);
               if(validManifestFile.exists()) {
                  this.writeAttribute(strings[166], validManifestFile.getPath());
               }

               this.writeEndTag(null, 1);
               this.writeStartTag(strings[143], 1, false);
               this.writeAttribute(strings[168], installsNode.getName());
               this.writeEndTag(null, 1);
               // The element is only written when the setting is enabled, so its attribute value
               // is always "true".
               if(Settings.getInstance().isEnabled()) {
                  this.writeStartTag(strings[161], 1, false);
                  this.writeAttribute(strings[158], (new Boolean(Settings.getInstance().isEnabled())).toString());
                  this.writeEndTag(null, 1);
               }

               this.writeEndTag(strings[152], 0);
               this.closeWriter();
            }

            // The stop flag is checked only after a component is fully written and closed, so a
            // stop never leaves a half-written manifest from this loop.
            if(stopRequested) {
               break;
            }
         }

      }
   }

   private void writeComponents(InstallNode installsNode) {
      if(installsNode.getComponentCount() != 1) {
         Install.showMessage(6,
               strings[771],
               new StringBuffer(Messages.getString(strings[773])),
               new StringBuffer(Messages.getString(strings[786])),
               new ErrorDetail(Messages.getString(strings[776])), 10);
      } else {
         Object installTree = null;
         // Stays true while nothing was written, so the old file gets removed.
         boolean delete = true;

         for(int i = 0; i < installsNode.getComponentCount(); ++i) {
            Component comp = installsNode.getComponent(i);
            if(comp != null) {
               // basePath keeps the last non-null component's directory; if the component is null,
               // the delete step below uses whatever basePath held before, possibly null, which
               // File treats as no parent.
               this.basePath = comp.getComponentDirectory();
               File componentFile = new File(this.basePath, strings[770]);
               File parentFile = componentFile.getParentFile();

               if(parentFile != null) {
                  parentFile.mkdirs();
               }

               try {
                  componentFile.createNewFile();
                  this.openGzipFile(componentFile.getCanonicalPath());
               } catch (IOException var15) {
                  Install.showMessage(6,
                        strings[782],
                        new StringBuffer(Messages.getString(strings[785])),
                        new StringBuffer(Messages.getString(strings[780])),
                        new ErrorDetail(MessageFormat.format(Messages.getString(strings[779]),
                                                           new Object[]{
                                                              componentFile.getPath(),
                                                              var15.getMessage()
                                                           })), 10);
                  return;
               }

               this.writeStartTag(strings[792], 0, true);
               FeatureNode[] orderedFeatureTree = comp.getFeatureTree().getOrderedFeatures();
               boolean areThereCustomizations = false;
               // The customization block is written only if at least one root feature has entries,
               // so an empty wrapper element is never produced.
               if(null != orderedFeatureTree) {
                  for(int k = 0; k < orderedFeatureTree.length; ++k) {
                     areThereCustomizations = this.hasEntries(orderedFeatureTree[k]);
                     if(areThereCustomizations) {
                        break;
                     }
                  }

                  if(areThereCustomizations) {
                     this.writeStartTag(strings[789], 1, true);

                     for(int j = 0; j < orderedFeatureTree.length; ++j) {
                        FeatureNode rootFeature = orderedFeatureTree[j];
                        this.writeNode(rootFeature, rootFeature.getChildren());
                        // Stopping inside these loops still writes the closing tags and closes the
                        // file, so the output stays well-formed but incomplete.
                        if(stopRequested) {
                           break;
                        }
                     }

                     this.writeEndTag(strings[784], 1);
                  }
               }

               ArrayList engineList = comp.getInstallEngines();
               // A non-null but empty engine list still writes the wrapper element yet leaves
               // delete true.
               if(engineList != null) {
                  this.writeStartTag(strings[781], 1, true);

                  for(int j = 0; j < engineList.size(); ++j) {
                     InstallEngine engine = (InstallEngine)engineList.get(j);
                     this.writeSettings(engine);
                     delete = false;
                     if(stopRequested) {
                        break;
                     }
                  }

                  this.writeEndTag(strings[790], 1);
               }

               ArrayList sections = comp.getSections();
               if(sections != null) {
                  this.writeStartTag(strings[791], 1, true);

                  for(int j = 0; j < sections.size(); ++j) {
                     Section section = (Section)sections.get(j);
                     if(section != null) {
                        HashSet addedNodes = section.getAddedNodes();
                        // Sections with a null added-node set are skipped and do not count as
                        // content.
                        if(addedNodes != null) {
                           this.writeSection(section, addedNodes);
                           delete = false;
                        }
                     }

                     if(stopRequested) {
                        break;
                     }
                  }

                  this.writeEndTag(strings[783], 1);
               }

               this.writeEndTag(strings[793], 0);
               this.closeWriter();
            }

            // The junk file is removed after writing, so it must not be the same name as the file
            // just written.
            if(delete) {
               File junkFile = new File(this.basePath, strings[775]);

               if(junkFile.exists()) {
                  boolean deleteSuccess = junkFile.delete();
                  if(!deleteSuccess) {
                     Install.showMessage(6,
                           strings[777],
                           new StringBuffer(Messages.getString(strings[788])),
                           new StringBuffer(Messages.getString(strings[787])),
                           new ErrorDetail(MessageFormat.format(Messages.getString(strings[778]),
                                                              new Object[]{
                                                                 this.basePath,
                                                                 File.separator,
                                                                 strings[774],
                                                                 strings[772]
                                                              })), 10);
                  }
               }
            }

            if(stopRequested) {
               break;
            }
         }

      }
   }

   public void writeSetup(ComponentItem item, EngineInfo productsForInstalls) {
      this.installPackage(item, productsForInstalls, true);
   }

}
