/*
 * Writes the installer's XML documents and script files through one shared output chain. The
 * documents are the installation manifest, the component file, per-item scripts, the deinstall
 * list, the locked options file, property files and server sections. The script files are batch,
 * shell and PowerShell scripts. One of the three open methods sets the writer fields, the element
 * helpers and writeText write through them, and closeWriter, or writeServerSection on its own,
 * ends the file. Tag names, attribute names, file names, dialog keys and script lines all come
 * from the static strings table by fixed index. A shared static stop flag cuts loops short, and
 * errors are reported through Install.showDialog instead of being thrown to callers.
 */
package com.raltetor.install.controlpanel;
import com.raltetor.install.controlpanel.engine.Component3;
import com.raltetor.install.controlpanel.engine.ComponentItem;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.FeatureNode;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.engine.InstallNode;
import com.raltetor.install.controlpanel.engine.PackageRecord;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.gui.MessageDlg;
import com.raltetor.install.controlpanel.messaging.CPGetLatestVersionMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.engine.ActionType;
import com.raltetor.install.controlpanel.engine.FileRemover;
import com.raltetor.install.controlpanel.engine.InstallFile;
import com.raltetor.install.controlpanel.messaging.ENGLoadPackagesMsg;
import com.raltetor.install.controlpanel.engine.ChangeEvent2;
import com.raltetor.install.controlpanel.engine.Component2;
import com.raltetor.install.controlpanel.engine.ConfigItem;
import com.raltetor.install.controlpanel.engine.DependencyEntry;
import com.raltetor.install.controlpanel.engine.DirectoryEntry;
import com.raltetor.install.controlpanel.engine.FeatureNode2;
import com.raltetor.install.controlpanel.engine.FileEntry;
import com.raltetor.install.controlpanel.engine.InstallContext;
import com.raltetor.install.controlpanel.engine.ManifestEntry;
import com.raltetor.install.controlpanel.engine.Parameter;
import com.raltetor.install.controlpanel.engine.ParameterGroup;
import com.raltetor.install.controlpanel.engine.DeinstallList;
import com.raltetor.install.controlpanel.engine.ScriptSection;
import com.raltetor.install.controlpanel.engine.SectionEntry;
import com.raltetor.install.controlpanel.engine.SettingsGroup;
import com.raltetor.install.controlpanel.engine.SettingsValue;
import com.raltetor.install.controlpanel.gui.BatchToolPojo;
import com.raltetor.install.controlpanel.messaging.CPMessage;
import com.raltetor.install.controlpanel.messaging.SITELoadInstallDataMsg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.GZIPOutputStream;
import java.util.Locale;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * An instance keeps the open output, the base path and the recorded package names in fields
 * between calls, so one instance runs one output at a time. Methods that write must be called
 * while the right file is open.
 */
public class BatchScriptWriter {
   /**
    * Every open method replaces the three stream fields without closing what they held before, and
    * closeWriter releases them. For gzip output the writer wraps the gzip stream, which wraps the
    * file stream. For plain output the writer wraps the file stream directly.
    */
   private FileOutputStream fileStream = null;
   /**
    * openPlainFile does not reset this field, so after a plain open it may still refer to the
    * stream of an earlier gzip file. installPackage checks it only for null.
    */
   private GZIPOutputStream gzipStream = null;
   private BufferedWriter buffWriter = null;
   /**
    * Directory of the component or deinstall list being written. writeHeader, writeComponents and
    * writeDeinstallList set it, and it is read later to locate leftover files to delete.
    */
   private String basePath = null;
   private static final String CLOSE_TAG = ">"; //$NON-NLS-1$
   private static final String CLOSE_QUOTE = "\""; //$NON-NLS-1$
   private static final String LESS_THAN = "<"; //$NON-NLS-1$
   private static final String TAB = "\t"; //$NON-NLS-1$
   private static final String EMPTY = ""; //$NON-NLS-1$
   /**
    * Tag names, attribute names, file names, dialog keys and script lines, each addressed by a
    * fixed index. Every index used in this class lies between 0 and 1063, inside the 1064 entries
    * allocated below.
    */
   private static final String[] strings;
   /**
    * Names of selected packages that writeSettings records and writeSection checks. The set is
    * created on the first writeSettings call and emptied by writeComponents before each
    * component's engines are written.
    */
   private HashSet seenFiles = null;
   /**
    * Shared by all instances. Most methods copy it into a local at entry, so a change made while
    * they run only affects later calls. writeBatchFile(BatchToolPojo), writeShellScript and
    * writePoshScript read the field directly inside their loops, and writeDeinstallList can set
    * it.
    */
   public static boolean stopRequested = false;

   static {
      // The texts are hidden: every entry stays the empty placeholder.
      strings = new String[1064];
      java.util.Arrays.fill(strings, EMPTY);
   }

   /**
    * The order matters. processProducts first writes pending items and adds their keys to each
    * component's first package record. loadPackageFiles loads further packages and repeats that
    * pass. The manifest and the component file come last, so the records already hold the new keys
    * when writeComponents writes the sections.
    */
   public void writeDocument(EngineInfo productsForInstalls, InstallNode installsNode) {
      processProducts(productsForInstalls, installsNode);
      this.loadPackageFiles(productsForInstalls, installsNode);
      this.writeInstallation(installsNode);
      this.writeComponents(installsNode);
   }

   /**
    * Delegates to writeManifest. readOptions reads the resulting file back from the same path.
    */
   public void writeOptions(PersistentSettingsListener settings) {
      this.writeManifest(settings);
   }

   /**
    * Opens the named file for uncompressed text in the character set named by the strings table.
    * On failure a dialog appears only while MessageDlg.mw is set, and the exception is rethrown in
    * every case, so the caller can show its own dialog as well.
    */
   private void openPlainFile(String fileName) throws IOException {
      try {
         this.fileStream = new FileOutputStream(fileName);
         this.buffWriter = new BufferedWriter(new OutputStreamWriter(this.fileStream, strings[134]));
      } catch (IOException e) {
         if(MessageDlg.mw) {
            // A returned value of -1000 clears MessageDlg.mw. All three open methods check that
            // flag, so later open failures in any of them skip this dialog.
            int answer = Install.showDialog(8,
                  strings[136],
                  new StringBuffer(Messages.getString(strings[135])),
                  new StringBuffer(Messages.getString(strings[138])),
                  new ErrorDetail(Messages.getString(strings[139]) +
                                  Messages.getString(strings[137]) +
                                  e.getMessage()), 10);
            if(answer == -1000) {
               MessageDlg.mw = false;
            }
         }

         throw e;
      }
   }

   /**
    * Like openPlainFile, but the writer feeds a GZIPOutputStream. The file becomes a complete gzip
    * stream only when closeWriter closes the chain, because closing the gzip stream writes its
    * trailer.
    */
   private void openGzipFile(String fileName) throws IOException {
      try {
         this.fileStream = new FileOutputStream(fileName);
         this.gzipStream = new GZIPOutputStream(this.fileStream);
         this.buffWriter = new BufferedWriter(new OutputStreamWriter(this.gzipStream, strings[198]));
      } catch (IOException e) {
         if(MessageDlg.mw) {
            int answer = Install.showDialog(8,
                  strings[197],
                  new StringBuffer(Messages.getString(strings[201])),
                  new StringBuffer(Messages.getString(strings[202])),
                  new ErrorDetail(Messages.getString(strings[200]) +
                                  Messages.getString(strings[199]) +
                                  e.getMessage()), 10);
            if(answer == -1000) {
               MessageDlg.mw = false;
            }
         }

         throw e;
      }
   }

   /**
    * Locks the file channel before wrapping it in gzip and writer layers. FileChannel.lock blocks
    * until an exclusive lock is granted. The lock is returned so the caller can release it after
    * finishing the data, as writeManifest does before closing.
    */
   private FileLock openLockedGzipFile(String fileName, boolean write) throws IOException {
      FileLock lock = null;

      try {
         this.fileStream = new FileOutputStream(fileName);
         FileChannel fc = this.fileStream.getChannel();
         lock = fc.lock();
         this.gzipStream = new GZIPOutputStream(this.fileStream);
         this.buffWriter = new BufferedWriter(new OutputStreamWriter(this.gzipStream, strings[23]));
         return lock;
      } catch (IOException e) {
         if(MessageDlg.mw) {
            int answer = Install.showDialog(8,
                  strings[21],
                  new StringBuffer(Messages.getString(strings[24])),
                  new StringBuffer(Messages.getString(strings[20])),
                  new ErrorDetail(Messages.getString(strings[25]) +
                                  Messages.getString(strings[22]) +
                                  e.getMessage()), 10);
            if(answer == -1000) {
               MessageDlg.mw = false;
            }
         }

         throw e;
      }
   }

   /**
    * Closing the BufferedWriter flushes it and closes every stream beneath it, which also finishes
    * the gzip data when present. A failure shows a dialog and is not rethrown. The fields keep
    * their references afterwards.
    */
   private void closeWriter() {
      try {
         this.buffWriter.close();
      } catch (Exception e) {
         Install.showDialog(6,
               strings[416],
               new StringBuffer(Messages.getString(strings[414])),
               new StringBuffer(Messages.getString(strings[413])),
               new ErrorDetail(Messages.getString(strings[415]) +
                               Messages.getString(strings[417]) +
                               e.getMessage()), 10);
      }

   }

   /**
    * Every output of the class passes through here. Nothing is written when no writer is open or
    * the text is null. A failed write shows a dialog and returns, so callers keep writing and may
    * show one dialog per failed write.
    */
   private void writeText(String text) {
      if(this.buffWriter != null && text != null) {
         try {
            this.buffWriter.write(text);
         } catch (Exception e) {
            Install.showDialog(6,
                  strings[1026],
                  new StringBuffer(Messages.getString(strings[1025])),
                  new StringBuffer(Messages.getString(strings[1024])),
                  new ErrorDetail(Messages.getString(strings[1022]) +
                                  Messages.getString(strings[1023]) +
                                  e.getMessage()), 10);
         }

      }
   }

   /**
    * With escaping, each of the five XML-special characters is replaced by its own strings table
    * entry. The '&' step runs first, before the other steps add their replacement text, so their
    * inserted text never passes through the '&' step. A null string writes nothing, because
    * writeText ignores null.
    */
   private void writeEscaped(String string, boolean escapeString) {
      if(escapeString && string != null) {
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

         // Example with replacement "Z" for '&' in "a&b&c": index 1 gives "aZb&c", the next search
         // starts at 2 and finds 3, giving "aZbZc", and the search from 4 finds nothing.
         for(String front = EMPTY; index != -1; index = string.indexOf(find, index + 1)) {
            front = string.substring(0, index);
            String back = string.substring(index + 1, string.length());
            string = front + replace + back;
         }

         return string;
      }
   }

   /**
    * Writes tabCount tabs, then '<' and the tag name, and leaves the tag open so writeAttribute
    * calls can follow. With useQuotes a further strings table entry follows the name at once.
    * Callers that pass true then write child elements with no closeStartTag in between.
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
      // A named end tag is indented by tabCount and written as a table prefix, the name and a
      // table suffix. The null form ignores tabCount and writes a slash before the same suffix, so
      // callers can pass any count there.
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

   /**
    * Ends a start tag that was left open for attributes. Without useQuotes it writes a bare '>',
    * so text content can follow, as with the description element and the flag values. With
    * useQuotes the ending comes from the strings table.
    */
   private void closeStartTag(boolean useQuotes) {
      if(useQuotes) {
         this.writeText(strings[794]);
      } else {
         this.writeText(CLOSE_TAG);
      }

   }

   /**
    * Writes a space, the name, a table entry, the escaped value and a closing double quote. A null
    * value adds nothing between the table entry and the quote, so the attribute is still written
    * with an empty value.
    */
   private void writeAttribute(String attrName, String attrValue) {
      this.writeText(" ");
      this.writeText(attrName);
      this.writeText(strings[1062]);
      this.writeEscaped(attrValue, true);
      this.writeText(CLOSE_QUOTE);
   }

   /**
    * Writes the gzip installation manifest for the node's only component. When that component has
    * no packages, the old file is deleted instead. A child count other than one only shows a
    * dialog, so the loop below runs at most once.
    */
   private void writeInstallation(InstallNode installsNode) {
      if(installsNode.getChildCount() != 1) {
         Install.showDialog(6,
               strings[174],
               new StringBuffer(Messages.getString(strings[150])),
               new StringBuffer(Messages.getString(strings[165])),
               new ErrorDetail(Messages.getString(strings[155])), 10);
      } else {
         for(int i = 0; i < installsNode.getChildCount(); ++i) {
            Component3 comp = installsNode.getChild(i);
            // A null child shows a dialog and ends the method before any file is touched.
            if(comp == null) {
               Install.showDialog(6,
                     strings[159],
                     new StringBuffer(Messages.getString(strings[146])),
                     new StringBuffer(Messages.getString(strings[160])),
                     new ErrorDetail(Messages.getString(strings[157])), 10);
               return;
            }

            String targetDir = comp.getReleasePath();
            ArrayList componentItems = comp.getAllPackages();
            // A null list and an empty list are handled the same way: no manifest is written.
            if(componentItems == null || componentItems.size() <= 0) {
               // Nothing to write: only remove a leftover file.
               File junkFile = new File(targetDir, strings[170]);

               if(junkFile.exists()) {
                  boolean deleteSuccess = junkFile.delete();
                  if(!deleteSuccess) {
                     Install.showDialog(6,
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
               // The parent directories are created first. createNewFile returns false for an
               // existing file, and the FileOutputStream opened next truncates it either way, so
               // each run writes the file from scratch.
               File manifestFile = new File(targetDir, strings[173]);
               File parentFile = manifestFile.getParentFile();

               if(parentFile != null) {
                  parentFile.mkdirs();
               }

               try {
                  manifestFile.createNewFile();
                  this.openGzipFile(manifestFile.getCanonicalPath());
               } catch (IOException e) {
                  Install.showDialog(6,
                        strings[144],
                        new StringBuffer(Messages.getString(strings[176])),
                        new StringBuffer(Messages.getString(strings[163])),
                        new ErrorDetail(MessageFormat.format(Messages.getString(strings[145]),
                                                           new Object[]{
                                                              manifestFile.getPath(),
                                                              e.getMessage()
                                                           })), 10);
                  // On failure nothing has been written and no writer was opened here.
                  // openGzipFile may already have shown its own dialog before this one.
                  return;
               }

               // Element order: root, then header, then an element with the running version, then
               // the product element with the product name, the newer of two version strings and
               // an optional manifest path, then the display name element, then an optional flag
               // element.
               this.writeStartTag(strings[172], 0, true);
               this.writeHeader(comp);
               this.writeStartTag(strings[171], 1, false);
               this.writeAttribute(strings[169], Install.getState().getVersion());
               this.writeEndTag(null, 1);
               this.writeStartTag(strings[162], 1, false);
               this.writeAttribute(strings[156], Install.productName);
               CPGetLatestVersionMsg msg = CPGetLatestVersionMsg.getInstance();
               CPMessageBroker.sendMessage(msg);
               // The broker call fills msg with the latest known version, and the larger of it and
               // the node's version is written, comparing numeric parts by value.
               if(new Session(msg.getLatestVersion()).compareTo(installsNode.getLastVersion()) > 0) {
                  this.writeAttribute(strings[149], msg.getLatestVersion());
               } else {
                  this.writeAttribute(strings[164], installsNode.getLastVersion());
               }

               // The checked path is the install directory followed by one table entry, with a
               // second entry appended after it when Install.altLayout is set. The attribute is
               // written only if a file exists at that path.
               String manPath = EMPTY;
               if(Install.altLayout) {
                  manPath = strings[148];
               }

               manPath = strings[147] + manPath;
               File validManifestFile = new File(Install.getInstallDir() + manPath);
               if(validManifestFile.exists()) {
                  this.writeAttribute(strings[166], validManifestFile.getPath());
               }

               this.writeEndTag(null, 1);
               this.writeStartTag(strings[143], 1, false);
               this.writeAttribute(strings[168], installsNode.getDisplayName());
               this.writeEndTag(null, 1);
               // The flag element appears only while the setting is enabled, so its value is
               // always the text "true".
               if(Settings.getInstance().isEnabled()) {
                  this.writeStartTag(strings[161], 1, false);
                  this.writeAttribute(strings[158], (new Boolean(Settings.getInstance().isEnabled())).toString());
                  this.writeEndTag(null, 1);
               }

               // The writer is closed inside the loop, once for the manifest just written.
               this.writeEndTag(strings[152], 0);
               this.closeWriter();
            }

            if(stopRequested) {
               break;
            }
         }

      }
   }

   /**
    * Writes the gzip component file for the only child: feature customizations, then engine
    * settings, then package sections. Engines must come before sections, because writeSettings
    * records the package names that writeSection filters on. A child count other than one only
    * shows a dialog.
    */
   private void writeComponents(InstallNode installsNode) {
      if(installsNode.getChildCount() != 1) {
         Install.showDialog(6,
               strings[771],
               new StringBuffer(Messages.getString(strings[773])),
               new StringBuffer(Messages.getString(strings[786])),
               new ErrorDetail(Messages.getString(strings[776])), 10);
      } else {
         // Stays true while nothing was written, so the old file gets removed.
         boolean delete = true;

         for(int i = 0; i < installsNode.getChildCount(); ++i) {
            Component3 comp = installsNode.getChild(i);
            if(comp != null) {
               // Also points basePath at this component for the leftover-file check below. For a
               // null child, basePath keeps whatever an earlier call stored.
               this.basePath = comp.getFullPath();
               File componentFile = new File(this.basePath, strings[770]);
               File parentFile = componentFile.getParentFile();

               if(parentFile != null) {
                  parentFile.mkdirs();
               }

               try {
                  componentFile.createNewFile();
                  this.openGzipFile(componentFile.getCanonicalPath());
               } catch (IOException e) {
                  Install.showDialog(6,
                        strings[782],
                        new StringBuffer(Messages.getString(strings[785])),
                        new StringBuffer(Messages.getString(strings[780])),
                        new ErrorDetail(MessageFormat.format(Messages.getString(strings[779]),
                                                           new Object[]{
                                                              componentFile.getPath(),
                                                              e.getMessage()
                                                           })), 10);
                  return;
               }

               this.writeStartTag(strings[792], 0, true);
               // The customization element is written only if some root feature, or a node below
               // it, has an index of zero or more. The scan stops at the first root for which
               // hasEntries is true.
               FeatureNode[] orderedFeatureTree = comp.getContentHolder().getGroupArray();
               boolean areThereCustomizations = false;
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
                        // Each root path starts with the root's own name. writeNode appends a mark
                        // and a name for each level below it.
                        this.writeNode(rootFeature, rootFeature.getName());
                        if(stopRequested) {
                           break;
                        }
                     }

                     this.writeEndTag(strings[784], 1);
                  }
               }

               // Names recorded for an earlier component are forgotten before its engines are written.
               if (this.seenFiles != null) {
                  this.seenFiles.clear();
               }

               // A non-null list writes the engine container even when it is empty. Writing any
               // engine keeps the file from being treated as empty.
               ArrayList engineList = comp.copyItems();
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

               // Only records with a non-null package set are written, and writing one also keeps
               // the file from being treated as empty.
               ArrayList sections = comp.getRecords();
               if(sections != null) {
                  this.writeStartTag(strings[791], 1, true);

                  for(int j = 0; j < sections.size(); ++j) {
                     PackageRecord section = (PackageRecord)sections.get(j);
                     if(section != null) {
                        HashSet addedNodes = section.getPackages();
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

            // When neither an engine nor a section was written, a leftover file under basePath is
            // removed. A failed delete only shows a dialog.
            if(delete) {
               File junkFile = new File(this.basePath, strings[775]);

               if(junkFile.exists()) {
                  boolean deleteSuccess = junkFile.delete();
                  if(!deleteSuccess) {
                     Install.showDialog(6,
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

   /**
    * Always takes the feature path of installPackage. An item that is already installed therefore
    * has its script removed instead of written.
    */
   public void writeSetup(ComponentItem item, EngineInfo productsForInstalls) {
      this.installPackage(item, productsForInstalls, true);
   }


    /**
     * Writes one item's script as a separate gzip file. The file sits under the component
     * directory, then the feature name and the item's subpath, and is named by the base name plus
     * a table suffix. It is deleted again afterwards unless the item asks to keep it. Nothing
     * happens when the current engine info has no records or the item's action has no owner.
     */
    public void installPackage(ComponentItem item, EngineInfo engine, boolean isFeature) {
        boolean stopNow = stopRequested;
        if (EngineInfo.current.getRecordCount() <= 0) {
            Install.showDialog(6, strings[813],
                               new StringBuffer(Messages.getString(strings[809])), new StringBuffer(Messages.getString(strings[815])), new ErrorDetail(Messages.getString(strings[811])), 10);
            return;
        }

        Component3 component = item.getAction().getOwner();
        if (component == null) {
            Install.showDialog(6, strings[818],
                               new StringBuffer(Messages.getString(strings[819])), new StringBuffer(Messages.getString(strings[810])), new ErrorDetail(Messages.getString(strings[801])), 10);
            return;
        }

        String featureDir = item.getFeatureName();
        featureDir.toUpperCase(Locale.ENGLISH);
        File scriptFile = new File(component.getFullPath()
                                   + File.separator + featureDir + File.separator + item.getSubPath(),
                                   item.getBaseName() + strings[797]);

        // An installed item in the feature case has its script deleted and then passed, with the
        // component directory, to FileRemover.deleteAndPrune. With stop requested, the method goes
        // on to write the script again afterwards.
        if (item.isInstalled() && isFeature) {
            if (scriptFile.exists() && !scriptFile.delete()) {
                Install.showDialog(6, strings[799],
                                   new StringBuffer(Messages.getString(strings[802])), new StringBuffer(Messages.getString(strings[820])),
                                   new ErrorDetail(MessageFormat.format(Messages.getString(strings[808]), scriptFile.getPath())), 10);
            }
            File dir = new File(component.getFullPath());
            FileRemover.getInstance().deleteAndPrune(scriptFile, dir);
            if (!stopNow) {
                return;
            }
        }
        File dir = scriptFile.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try {
            // A failed open ends the method without a dialog of its own. openGzipFile has already
            // shown one if MessageDlg.mw was set.
            openGzipFile(scriptFile.getAbsolutePath());
        } catch (IOException e) {
            return;
        }
        writeStartTag(strings[821], 0, true);
        // writeComponent writes the item's element between the script's start tag and its end tag,
        // which is written below before the file is closed.
        if ((buffWriter != null) && (gzipStream != null) && (fileStream != null)) {
            writeComponent(item, engine);
            // If the streams were dropped, the error dialog is shown, and the end tag and close
            // happen only when a stop was requested.
            if ((buffWriter == null) || (gzipStream == null) || (fileStream == null)) {
                Install.showDialog(6, strings[805],
                                   new StringBuffer(Messages.getString(strings[806])),
                                   new StringBuffer(Messages.getString(strings[816])),
                                   new ErrorDetail(Messages.getString(strings[807])), 10);
                if (stopNow) {
                    writeEndTag(strings[796], 0);
                    closeWriter();
                }
            } else {
                writeEndTag(strings[796], 0);
                closeWriter();
            }

            // the written script is removed again unless the item asks to keep it
            if (item.isKeepScript()) {
                return;
            }
            // A missing file ends the method. A failed delete only shows a dialog.
            if (scriptFile.exists()) {
                if (!scriptFile.delete()) {
                    Install.showDialog(6, strings[798],
                                       new StringBuffer(Messages.getString(strings[804])),
                                       new StringBuffer(Messages.getString(strings[814])),
                                       new ErrorDetail(MessageFormat.format(Messages.getString(strings[800]), scriptFile.getPath())), 10);
                }
            } else {
                return;
            }
        } else {
            Install.showDialog(6, strings[795],
                               new StringBuffer(Messages.getString(strings[817])),
                               new StringBuffer(Messages.getString(strings[803])),
                               new ErrorDetail(Messages.getString(strings[812])), 10);
        }
    }

    /**
     * Handles each item of each child component by the first case that fits. The cases are: a
     * pending item whose owner requests installation, an item whose kind matches a table entry,
     * and an installed item whose owner requests a refresh. With stop requested, one item can pass
     * through several cases, and the walk ends after the first item.
     */
    private void processProducts(EngineInfo engine, InstallNode node) {
        boolean stopNow = stopRequested;
        String feature = "";

        if (node != null) {
            for (int compIdx = 0; compIdx < node.getChildCount(); ++compIdx) {
                Component3 comp = node.getChild(compIdx);
                if (comp != null) {
                    ArrayList<ComponentItem> items = comp.getAllPackages();
                    if (items != null) {
                        for (ComponentItem innerItem : items) {
                            if ((innerItem != null) && !innerItem.isInstalled() && innerItem.getAction().getOwner().isInstallRequested()) {
                                // writeComponent writes into whatever writer is open at this
                                // point, and writes nothing when none has been opened. Either way
                                // it sets the item's entry flag and hands skipped folders, files
                                // and images to the engine info.
                                writeComponent(innerItem, engine);
                                ArrayList<PackageRecord> list = comp.getRecords();
                                if (list != null && !list.isEmpty()) {
                                    // Only the first record is attached.
                                    PackageRecord record = list.get(0);
                                    if (record != null) {
                                        record.addPackage(innerItem.getKey());
                                    }
                                }
                                // Data files are moved out of the staging directory before the
                                // feature script is deleted and the item is marked processed.
                                moveDataFiles(innerItem, node);
                                // The script path is the component directory, a table prefix, the
                                // feature name and a table suffix, made absolute. A failed delete
                                // is ignored.
                                String path = Install.toAbsolutePath(comp.getFullPath()
                                                                 + File.separator + strings[131] + innerItem.getFeatureName()
                                                                 + strings[133]);
                                File scriptFile = new File(path);
                                scriptFile.delete();
                                innerItem.markProcessed();
                                if (!stopNow) {
                                    continue;
                                }
                            }
                            // Items of the matching kind get a script through installPackage: the
                            // feature pass for feature items, the plain pass otherwise. Only the
                            // plain pass adds the item's key to the first record.
                            if (innerItem != null
                                       && innerItem.getKind() != null
                                       && innerItem.getKind().equalsIgnoreCase(strings[132])) {
                                if (innerItem.isFeature()) {
                                    installPackage(innerItem, engine, true);
                                    if (!stopNow) {
                                        continue;
                                    }
                                }
                                installPackage(innerItem, engine, false);
                                ArrayList<PackageRecord> list = comp.getRecords();
                                if (list != null && !list.isEmpty()) {
                                    PackageRecord record = list.get(0);
                                    if (record != null) {
                                        record.addPackage(innerItem.getKey());
                                    }
                                }
                                if (!stopNow) {
                                    continue;
                                }
                            }
                            // Reached for an item only when neither earlier case fit, or when stop
                            // was requested.
                            if (innerItem != null && innerItem.isInstalled() && innerItem.getAction().getOwner().isRefreshRequested()) {
                                writeComponent(innerItem, engine);
                            }

                            if (stopNow) {
                                return;
                            }
                        }
                    }
                }

                if (stopNow) {
                    return;
                }
            }
        }
    }

    /**
     * For each image whose action is DATA, looks for a staged copy in a table-named subdirectory
     * of the node directory. If one exists, it is renamed to the path buildTargetPath returns. A
     * failed rename leaves the staged file in place. With stop requested, only the first image is
     * examined.
     */
    private void moveDataFiles(ComponentItem item, InstallNode node) {
        boolean stopNow = stopRequested;
        ArrayList<InstallFile> list = item.getImages();
        if (list != null) {
            for (int idx = 0; idx < list.size(); ++idx) {
                InstallFile file = list.get(idx);
                if (file.getAction().equals(ActionType.DATA)) {
                    StringBuffer path = new StringBuffer();
                    path.append(node.getFullPath());
                    path.append(File.separator);
                    path.append(strings[695]);
                    path.append(File.separator);
                    path.append(file.getPath());
                    File tempFile = new File(path.toString());
                    // A missing staged copy is skipped silently, so items without staged data are
                    // handled the same way as items with none.
                    if (tempFile.exists()) {
                        File dest = new File(file.buildTargetPath(node, item, true));
                        File dir = dest.getParentFile();
                        // mkdirs is false for an existing directory, so isDirectory keeps that
                        // case moving. The staging entry is cleaned up after a successful rename.
                        if (dir.mkdirs() || dir.isDirectory()) {
                            if (tempFile.renameTo(dest)) {
                                FileRemover.getInstance().deleteAndPrune(tempFile, new File(node.getFullPath()));
                            }
                        }
                    }
                }
                if (stopNow) {
                    break;
                }
            }
        }
    }

    /**
     * Scans each component directory for files whose names start and end with table entries. For
     * each one it cuts out a key and asks the engine, through ENGLoadPackagesMsg, to load that key
     * in upper case. Each successful load reruns processProducts over the whole node, so items
     * that became pending are written too.
     */
    private void loadPackageFiles(EngineInfo engine, InstallNode node) {
        boolean stopNow = stopRequested;
        if (node == null) {
            return;
        }

        for (int compIdx = 0; compIdx < node.getChildCount(); ++compIdx) {
            Component3 comp = node.getChild(compIdx);
            if (comp != null) {
                File root = new File(comp.getFullPath());
                if (root == null) {
                    return;
                }

                // listFiles returns null when the path is not a readable directory. That ends the
                // whole method, not just this component.
                File[] listing = root.listFiles();
                if (listing == null) {
                    return;
                }

                for (int fileIdx = 0; fileIdx < listing.length; ++fileIdx) {
                    File entry = listing[fileIdx];
                    if (entry != null && entry.isFile()) {
                        String name = entry.getName();
                        if (name != null && name.startsWith(strings[702]) && name.endsWith(strings[704])) {
                            // The key runs from the length of the prefix entry up to the last
                            // occurrence of the suffix entry. For example, a 12-character name
                            // with a prefix length of 4 and a suffix found at 9 yields characters
                            // 4 to 8.
                            int prefixLen = strings[701].length();
                            int suffixIdx = name.lastIndexOf(strings[706]);
                            String key = name.substring(prefixLen, suffixIdx);

                            ENGLoadPackagesMsg loadMsg = new ENGLoadPackagesMsg(comp, key.toUpperCase(Locale.ENGLISH), true);
                            CPMessageBroker.sendMessage(loadMsg);
                            if (!loadMsg.isSuccess()) {
                                Install.showDialog(6, strings[700],
                                                   new StringBuffer(Messages.getString(strings[705])), new StringBuffer(Messages.getString(strings[699])),
                                                   new ErrorDetail(Messages.getString(strings[703]) + loadMsg.getErrorMsg()), 10);
                                // After a failed load, processProducts still runs when stop was
                                // requested.
                                if (stopNow) {
                                    processProducts(engine, node);
                                }
                            } else {
                                processProducts(engine, node);
                            }
                        }
                    }

                    if (stopNow) {
                        return;
                    }
                }
            }

            if (stopNow) {
                break;
            }
        }
    }

    /**
     * Writes the manifest header. The start tag carries the product name, the last segment of the
     * component path and the version, and for aliased components also the alias and a fixed flag.
     * An optional escaped description and one element per file name follow.
     */
    private void writeHeader(Component3 component) {
        boolean stopNow = stopRequested;
        basePath = component.getFullPath();
        // The segment is whatever follows the last File.separator. With "/" as the separator,
        // "/opt/prod/comp" gives "comp". With no separator, lastIndexOf returns -1 and the whole
        // path is used. The path is also stored in basePath.
        int idx = basePath.lastIndexOf(File.separator);
        String pathPart = basePath.substring(idx + 1);

        writeStartTag(strings[19], 1, false);
        writeAttribute(strings[10], component.getProductName());
        writeAttribute(strings[12], pathPart);
        writeAttribute(strings[8], component.getVersion());
        if (component.hasAlias()) {
            writeAttribute(strings[13], component.getAlias());
            writeAttribute(strings[16], strings[17]);
        }
        closeStartTag(true);

        if (component.getDescription() != null) {
            writeStartTag(strings[18], 2, false);
            closeStartTag(false);
            writeEscaped(component.getDescription(), true);
            // Tab count 0 keeps indentation out of the description text, which is followed
            // directly by the end tag.
            writeEndTag(strings[11], 0);
        }

        // One self-closing element per file name. With stop requested, only the first is written.
        ArrayList<String> files = component.getFileNames();
        if (files != null) {
            for (int i = 0; i < files.size(); ++i) {
                writeStartTag(strings[14], 2, false);
                writeAttribute(strings[9], files.get(i));
                writeEndTag(null, 0);
                if (stopNow) {
                    break;
                }
            }
        }

        writeEndTag(strings[15], 1);
    }

    /**
     * True when the node, or any node below it, has an index of zero or more. The || skips the
     * recursion for the remaining children once one subtree returns true. With stop requested,
     * only the first child is examined.
     */
    private boolean hasEntries(FeatureNode node) {
        boolean stopNow = stopRequested;
        boolean result = false;

        if (node.getIndex() >= 0) {
            return true;
        }

        FeatureNode[] children = node.getChildren();
        if (null != children) {
            for (int i = 0; i < children.length; ++i) {
                FeatureNode child = children[i];
                result = result || hasEntries(child);
                if (stopNow) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Writes children first, so deeper nodes appear before their parents, and each node with a
     * non-negative index becomes one element carrying its path, mark and index. Example: root A,
     * child B with mark '/', and B's child C with mark '/' give the paths A, A/B and A/B/C.
     */
    private void writeNode(FeatureNode node, String path) {
        boolean stopNow = stopRequested;
        FeatureNode[] children = node.getChildren();
        if (null != children) {
            for (int i = 0; i < children.length; ++i) {
                FeatureNode child = children[i];
                // The child's path is the parent's path, then the child's mark, then its name. The
                // parent's own element is written only after all its children have been written.
                writeNode(child, path + child.getMark() + child.getName());
                if (stopNow) {
                    break;
                }
            }
        }

        int flags = node.getIndex();
        if (flags >= 0) {
            writeStartTag(strings[110], 2, false);
            writeAttribute(strings[112], path);
            writeAttribute(strings[111], "" + node.getMark());
            writeAttribute(strings[109], Integer.toString(flags));
            writeEndTag(null, 0);
        }
    }


    /**
     * Writes the settings element of the engine with its mirrors, properties,
     * source paths and packages.
     */
    private void writeSettings( InstallEngine engine ) 
    {
    	boolean doCancel = stopRequested; // the loops below stop early once this is set
    	
        // The engine element carries the config name, an optional revision, label and URL, the
        // literal T when the engine is ready, the config user when set, and the output port when
        // it is zero or more. Values are escaped by writeAttribute.
        writeStartTag( strings[727], 2, false );
        writeAttribute( strings[754], engine.getConfig().getName() );
        
        if( null != engine.getRevision() ) {
        	writeAttribute( strings[722], engine.getRevision() );
        }
        
        String label = engine.getConfigLabel();
        if( null != label ) {
        	writeAttribute( strings[758], label );
        }

        String url = engine.getUrl();
        if( null != url ) {
            writeAttribute( strings[729], url );
        }
        
        if ( engine.isReady() ) {
        	writeAttribute( strings[739], "T" ); //$NON-NLS-1$
        }

		if ( null != engine.getConfig().getUser() ) {
            writeAttribute( strings[759], engine.getConfig().getUser() );
        }

        // A negative port leaves the port attribute out, so a reader finds no port at all rather
        // than a negative one.
        int port = engine.getOutput().getPort();

        if( port >= 0 ) {
        	writeAttribute( strings[732], Integer.toString( port ) );
        }
        
        closeStartTag( true );

        // Each listener item becomes an element holding its kind and first value, closed at once
        // by a named end tag with no content.
        if( null != engine.getListeners() ) {
            ArrayList mirrors = engine.getListeners();

            for( int i = 0; i < mirrors.size(); ++i ) {
                ConfigItem mirror = (ConfigItem) mirrors.get( i );

                writeStartTag( strings[716], 3, false );
                writeAttribute( strings[750], "" + mirror.getKind());
                writeAttribute( strings[723], mirror.getFirst() );
                closeStartTag( true );

                writeEndTag( strings[757], 3 );
                
                if ( doCancel ) break;
            }
        }

        // Flags are written in the Hashtable's internal order, which is not the insertion order.
        // Each value is escaped and written as element text.
        Hashtable props = engine.getFlagsTable();
        Iterator itr = props.keySet().iterator();
        
        while( itr.hasNext() ) {
            String key = (String) itr.next();
            String value = (String) props.get( key );

            writeStartTag( strings[724], 3, false );
            // The entry whose key equals the table's special key gets no name attribute, so only
            // its value is written.
            if ( !key.equals( strings[730] ) ) {
            	writeAttribute( strings[766], key );
            }
            closeStartTag( false );
            writeEscaped( value, true );
            
            writeEndTag( strings[767], 0 );
            
            if ( doCancel ) break;
        }

        // Get source paths
        ArrayList paths = engine.getOutput().getSourcePaths();
        
        // The container appears whenever the list exists, even when empty. Each context writes its
        // name, location and type only when they are non-empty. Null contexts are skipped.
        if ( null != paths ) {
        	writeStartTag( strings[740], 3, true );
        	
        	String value;
        	InstallContext ctx = null;
        	for( int i = 0; i < paths.size(); ++i ) {
        		ctx = (InstallContext) paths.get( i );
        		
        		if ( null != ctx ) {
        			writeStartTag( strings[761], 4, false );
    				value = ctx.getName();
    				
    				if ( null != value && value.length() > 0 ) {
    					writeAttribute( strings[746], value + "" );
    			    }
        			
    				value = ctx.getLocation();
                    
        			if ( null != value && value.length() > 0 ) {
        				writeAttribute( strings[720], value + "" );
        			}
            	
        			value = ctx.getType();

        			if ( null != value && value.length() > 0 ) {
        				writeAttribute( strings[738], value + "" );
        			}

        			writeEndTag( null, 0 );
        		}
        		
        		if ( doCancel ) break;
            }
        	
        	writeEndTag( strings[747], 3 );
        }

        // The set is created once and reused across calls; writeComponents clears it rather than
        // discarding it.
        if ( null == seenFiles ) {
            seenFiles = new HashSet();
        }
        
        // For every non-null package the element gets a name and an optional label, description
        // and category. Messages, parameter groups, dependencies, file checks and selected
        // components follow as child elements.
        ArrayList packages = engine.getPackages();

        if( null != packages ) {
            int size = packages.size();
            FeatureNode2 mt = null;

            for( int i = 0; i < size; ++i ) {
                mt = (FeatureNode2) packages.get( i );
                if( null != mt ) {
                	String value;

                	writeStartTag( strings[733], 3, false );

                	writeAttribute( strings[749], mt.getName() );
                	
                    value = mt.getLabel();
                    if ( null != value ) {
                    	writeAttribute( strings[744], value );
                    }
                    
                    value = mt.getDescription();
                    if ( null != value ) {
                    	writeAttribute( strings[768], value );
                    }

      				value = mt.getCategory();
      				if ( null != value ) {
      					writeAttribute( strings[721], value );
      				}

      				closeStartTag( true );
      				
      				// Each message string becomes the value attribute of a self-closing element.
      				// The list must hold Strings, or the cast fails.
      				ArrayList messages = mt.getMessages();
      				if( null != messages ) {
      					for( int j = 0; j < messages.size(); ++j ) {
      						writeStartTag( strings[755], 4, false );
      						writeAttribute( strings[764], (String) messages.get( j ) );
      						writeEndTag( null, 0 );
      						
      						if ( doCancel ) break;
      					}
      				}
      				
      				// Groups come from a HashSet, so their order is not fixed. An unwrapped group
      				// writes its parameter elements directly inside the package, and any other
      				// group wraps them in a group element. A parameter's value attribute is left
      				// out when the value is null.
      				HashSet properties = mt.getMapSet();
      				if( null != properties ) {
      					// The set holds ParameterGroup objects
      					for( Iterator it = properties.iterator(); it.hasNext(); ) {
      						ParameterGroup group = (ParameterGroup) it.next();
      						
      						boolean noWrapper = group.isUnwrapped();
      						
      						// If we are not doing the noWrapper version, write the wrapper element
      						if( null != group ) {
      							if( !noWrapper ) {
      								writeStartTag( strings[760], 4, true );
      							}
      							
      							Iterator iter = group.keySet().iterator();
      							
      							while( iter.hasNext() ) {
      								String nextKey = (String) iter.next();
      								
      								Parameter nextParm = (Parameter) group.get( nextKey );
      								
      								writeStartTag( strings[728], 5, false );
      								writeAttribute( strings[717], nextKey );
      								value = nextParm.getValue();
      								
      								if( null != value ) {
      									writeAttribute( strings[756], value );
      								}
      								
      								writeEndTag( null, 0 );
      								
      								if ( doCancel ) break;
      							}
      							if( !noWrapper ) {
      								writeEndTag( strings[745], 4 );
      							}
      						}
      						if ( doCancel ) break;
      					} 
      				}
      				
      				// Write any dependencies
      				ArrayList dependencies = mt.getValidators();
      				// Only dependencies with a name are written. The version attribute is always
      				// written, with an empty value when the version is null.
      				if( null != dependencies ) {
      					for( int j = 0; j < dependencies.size(); ++j ) {
      						DependencyEntry dep = (DependencyEntry) dependencies.get( j );

      						if( null != dep && null != dep.getName() ) {
      							writeStartTag( strings[741], 4, false );

      							writeAttribute( strings[742], dep.getName() );
      							writeAttribute( strings[719], dep.getVersion() );
      							writeEndTag( null, 0 );
      						}
      						
      						if ( doCancel ) break;
      					}
      				}

      				// File checks follow the same rule: an entry needs a name, and its path is
      				// written even when null.
      				ArrayList ef = mt.getChecks();
      				if( null != ef ) {
      					for( int j = 0; j < ef.size(); ++j ) {
      						FileEntry ent = (FileEntry) ef.get( j );

      						if( null != ent && null != ent.getName() ) {
      							writeStartTag( strings[765], 4, false );

      							writeAttribute( strings[718], ent.getName() );
      							writeAttribute( strings[725], ent.getPath() );
      							writeEndTag( null, 0 );
      						}
      						
      						if ( doCancel ) break;
      					}
                	}
      				
      				// Each condition is resolved to a package through the engine output's config.
      				// A selected package gets its name, display name, and its group and platform
      				// when non-empty. The image count is added when positive, followed by a
      				// timestamp flag or its alternative, per-destination sizes and the total size.
      				ArrayList fk = mt.getConditions();
      				if ( null != fk && !fk.isEmpty() ) {
      					for( int j = 0; j < fk.size(); ++j ) {
      						ChangeEvent2 ev = (ChangeEvent2) fk.get( j );

      						ComponentItem cp = null;

      						// findPackage may return null, and a null result skips the condition.
      						cp = engine.getOutput().getConfig().findPackage( ev );

      						// Only selected components are written and remembered
      						if( null != cp && cp.isSelected() ) {
      							writeStartTag( strings[736], 4, false );
      							writeAttribute( strings[731], ev.getName() );
      							writeAttribute( strings[753], cp.getDisplayName() );
      							if( null != cp.getGroup() && !cp.getGroup().equals( "" ) ) {
      								writeAttribute( strings[748], cp.getGroup() );
      							}

      							if( null != cp.getPlatform() && !cp.getPlatform().equals( "" ) ) {
      								writeAttribute( strings[743], cp.getPlatform() );
      							}

      							int fileCount = cp.getImages().size();
      							if( fileCount > 0 ) {
      								writeAttribute( strings[735], "" + fileCount );
      							}

      			                // Timestamped packages get one flag attribute and the others a
      			                // different one. With stop requested, a timestamped package gets
      			                // both.
      			                if (cp.isTimestamped()) {
      			                	writeAttribute( strings[769], strings[751] );
      			                    if( doCancel ) {
      			                    	writeAttribute( strings[737], strings[762] );
      			                    }
      			                } else {
                               		writeAttribute( strings[737], strings[762] );
                               	}

      			                // Sizes are loaded on first use, so the getSize calls below read
      			                // loaded values.
      			                if( null == cp.getSizes() ) { 
      			                	cp.loadSizes();
      			                } 
      			                
      							Integer numberInt;
      							long componentSize;
      			                
      							// One attribute per destination index other than 0, named by a
      							// table entry with the index appended. For example, index 3 gives
      							// the entry followed by "3", holding that destination's size. With
      							// stop requested, only the first index is visited.
      							for( int m = 0; m < InstallConstants.destinationIndices.size(); m++ ) {
      								numberInt = (Integer) InstallConstants.destinationIndices.get( m );
      								if( 0 != numberInt.intValue() ) {
      									componentSize = cp.getSize( numberInt.intValue() );
      									writeAttribute( strings[726] + numberInt, componentSize + "" );
      								}
      								
      								if ( doCancel ) break;
      							}
      							
      			            	// The total size is written only when positive. A zero or negative
      			            	// total leaves the attribute out.
      			            	if ( cp.getSize() > 0 ) {
      								writeAttribute( strings[763], Long.toString( cp.getSize() ) );
      						    }
      			            	
      			                writeEndTag( null, 0 );
      							
      			                // Recording the name here is what lets writeSection include the
      			                // member later, which is why writeComponents writes all engines
      			                // before any section.
      			                seenFiles.add( ev.getName() );
      						}
      						
      						if ( doCancel ) break;
                   }
      				}
	
               writeEndTag( strings[734], 3 );
           }
           
           if ( doCancel ) break;
       }
   }

   writeEndTag( strings[752], 2 );
    }

   /**
    * Writes a section element and one entry for every member whose name was recorded
    * while writing the packages.
    */
   private void writeSection( PackageRecord sect, HashSet members )
   {
     boolean doCancel = stopRequested;

    // Name, label and description are always written, each with an empty value when null.
    writeStartTag( strings[1016], 2, false );
    writeAttribute( strings[1015], sect.getName() );
    writeAttribute( strings[1012], sect.getLabel() );
    writeAttribute( strings[1014], sect.getDescription() );
    closeStartTag( true );

    if( null != members ){
    	for( Iterator it = members.iterator(); it.hasNext(); ) {
    		// The set must hold ChangeEvent2 objects. Each member written gets its name, label and
    		// type, and its enabled and visible flags as the text true or false.
    		ChangeEvent2 fe = (ChangeEvent2) it.next();
    		
    		// Members are written only if their name was recorded while writing packages;
    		// a null seenFiles means no names were recorded.
    		if( null != seenFiles && seenFiles.contains( fe.getName() ) ) {
    			writeStartTag( strings[1019], 3, false );
    			writeAttribute( strings[1020], fe.getName() );
                
       			writeAttribute( strings[1017], fe.getLabel() );
       			writeAttribute( strings[1021], fe.getType() );

				writeAttribute( strings[1011], "" + fe.isEnabled() );
				writeAttribute( strings[1018], "" + fe.isVisible() );

				writeEndTag( null, 0 );
			}
			
			if ( doCancel ) break;
		}
	}
	
	writeEndTag( strings[1013], 2 );
}

/**
 * Writes the element of one component. Entries flagged for skipping are not written
 * but handed to the engine info instead.
 */
public void writeComponent( ComponentItem comp, EngineInfo engineInfo )
{
    boolean doCancel = stopRequested;

	// The flag starts false and becomes true once any folder, directory, file or image element is
	// written. Afterwards it tells whether the item produced any child entry.
	comp.setHasEntries( false );
	
	writeStartTag( strings[82], 1, false );
    writeAttribute( strings[71], comp.getName() );
    
    writeAttribute( strings[102], comp.getGroup() );
    // The owner's product name attribute is left out when it equals the table entry or "t",
    // ignoring case.
    if ( !comp.getAction().getOwner().getProductName().equalsIgnoreCase( strings[103] ) && !comp.getAction().getOwner().getProductName().equalsIgnoreCase( "t" ) ) {
        writeAttribute( strings[59], comp.getAction().getOwner().getProductName() );	
    }
    
    writeAttribute( strings[89], comp.getPlatform() );
    closeStartTag( true );

    // Folders come from a Hashtable, so their order is not fixed. A folder whose skip flag equals
    // the table entry or "T", ignoring case, is not written; its name under the work path is added
    // to the engine info as a directory. With stop requested, it is both added and written.
    Hashtable matches = comp.getAction().getFolders();
    if ( null != matches ) {
        Component2 match = null;
        Enumeration enumr = matches.elements();
        while( enumr.hasMoreElements() ) {
        	match = (Component2) enumr.nextElement();
        	
			if ( match.getSkipFlag().equalsIgnoreCase( strings[97] ) || match.getSkipFlag().equalsIgnoreCase( "T" ) ) {
				engineInfo.addDirectory( Settings.getInstance().getWorkPath() + File.separatorChar + match.getName() );
				if ( !doCancel ) {
					continue;
				}
			}

        	comp.setHasEntries( true );
        	writeStartTag( strings[66], 2, false );
        	writeAttribute( strings[98], match.getName() );
        	
        	String matched = match.getPattern();
        	
        	if ( null != matched ) {
        		writeAttribute( strings[94], matched );
            }
        	writeEndTag( null, 0 );
        	
        	if ( doCancel ) break;
        }
    }

    // Directories have no skip rule: every entry is written with its key and path and sets the
    // entry flag.
    Hashtable dirs = comp.getAction().getDirectories();
    if ( null != dirs ) {
        Enumeration enumeration = dirs.elements();
        if ( null != enumeration ) {
        	DirectoryEntry dir = null;
        	while( enumeration.hasMoreElements() ) {
        		dir = (DirectoryEntry) enumeration.nextElement();
        		comp.setHasEntries( true );
					
        		writeStartTag( strings[73], 2, false );
        		writeAttribute( strings[63], dir.getKey() );
        		writeAttribute( strings[67], dir.getPath() );
        		writeEndTag( null, 0 );
        		
        		if ( doCancel ) break;
        	}
        }
    }

    // Files follow the folder rule: skipped files are added under the work path with addFile. The
    // others get kind, path, display name and target, plus checksum, locale and pattern when set.
    Hashtable manifests = comp.getAction().getFiles();
    if ( null != manifests ) {
        ManifestEntry entry = null;
        Enumeration enumeration = manifests.elements();

        while( enumeration.hasMoreElements() ) {
        	entry = (ManifestEntry) enumeration.nextElement();
        	if ( entry.getSkipFlag().equalsIgnoreCase( strings[80] ) || entry.getSkipFlag().equalsIgnoreCase( "T" ) ) {
				engineInfo.addFile( Settings.getInstance().getWorkPath() + File.separatorChar + entry.getPath() );
				if ( !doCancel ) {
					continue;
				}
			}
        	
        	comp.setHasEntries( true );
        	writeStartTag( strings[64], 2, false );
        	writeAttribute( strings[61], entry.getKind() );
        	
        	writeAttribute( strings[68], entry.getPath() );
        	writeAttribute( strings[81], entry.getDisplayName() );
        	
        	writeAttribute( strings[76], entry.getTarget() );
        	
        	if( null != entry.getExpectedChecksum() ) {
        		writeAttribute( strings[99], entry.getExpectedChecksum() );
        	}
        	
        	if( null != entry.getLocale() ) {
                writeAttribute( strings[92], entry.getLocale() );
            }
        	
            String matched = entry.getPattern();
            if ( null != matched ) {
            	writeAttribute( strings[104], matched );
            }
            
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    // Each image is written or handed to the engine info depending on its skip flag. The skip test
    // compares against the table entry or "T", ignoring case, as for folders and files.
    ArrayList installs = comp.getImages();
    if( null != installs ) {
        for( int i = 0; i < installs.size(); ++i ) {
            InstallFile install = (InstallFile) installs.get( i );
    		
            // A skipped removal records its resolved target and then its parent directories,
            // walking upwards until it has recorded a path with the table's ending or has passed
            // the root. Example: for /w/x/y/f where only /w/x has that ending, /w/x/y and /w/x are
            // recorded; with no such ending, every ancestor up to / is recorded.
            if( install.getSkipFlag().equalsIgnoreCase( strings[90] ) || install.getSkipFlag().equalsIgnoreCase( "T" ) ) {
	               boolean isRemoval = (install.getAction().compareTo( ActionType.REMOVE ) == 0);
    			
                if( isRemoval ) {
                    String resolvedLink = install.buildTargetPath(
                                                     EngineInfo.targetSession,
                                                     comp, false );

                    engineInfo.addFile( resolvedLink );
                    File parentDir = ( new File( resolvedLink ) ).getParentFile();
                    
                    // Record every parent directory up to the one with the given ending
                    while( null != parentDir ) {
                        String parentPath = parentDir.getPath();
                        engineInfo.addDirectory( parentPath );
                    	
                        if( parentPath.endsWith( strings[78] ) ) {
                            parentDir = null;
                        } else {
                            parentDir = parentDir.getParentFile();
                        }
                        
        				if ( doCancel ) break;
                    }
                }

                // Skipped images that are not removals record their work-path copy instead. With
                // stop requested, a removal records both and the image is also written below.
                if( !isRemoval || doCancel ) {
                    engineInfo.addFile( Settings.getInstance().getWorkPath() + 
                                  File.separatorChar + install.getPath() );
                }
                
                if ( !doCancel ) {
                    continue;
                }
            }
            // A written image carries its path twice, under two attribute names, along with label,
            // target, action and mode. Optional attributes follow only when their values are set.
            comp.setHasEntries( true );

            writeStartTag( strings[60], 2, false );

            String matched;

            writeAttribute( strings[100], install.getLabel() );
            writeAttribute( strings[106], install.getPath() );

            writeAttribute( strings[86], install.getPath() );
            writeAttribute( strings[62], install.getTarget() );
            writeAttribute( strings[58], install.getAction() );
            writeAttribute( strings[65], install.getMode() );
            
            matched = install.getArguments();
            if( null != matched ) {
                writeAttribute( strings[93], matched );
            }

            matched = install.getWorkingDir();
            if( null != matched ) {
                writeAttribute( strings[105], matched );
            }

            matched = install.getCondition();
            if( null != matched ) {
                writeAttribute( strings[70], matched );
            }

            if( install.hasCode() ) {
                writeAttribute( strings[79], install.getCode() );
            }
            
            if( null != install.getDescription() ) {
                writeAttribute( strings[101], install.getDescription() );
            }

            // Silent images get one flag attribute and the others an alternative one. With stop
            // requested, a silent image gets both. The restart attributes below follow the same
            // pattern.
            if( install.isSilent() ) {
                writeAttribute( strings[72], strings[87] );
 
                if( doCancel ) {
                    writeAttribute( strings[84], strings[57] );
                }
            } else {
            	writeAttribute( strings[84], strings[57] );
            }

            if( install.isRestartNeeded() ) {
                writeAttribute( strings[96], strings[108] );

                if( doCancel ) {
                    writeAttribute( strings[107], strings[88] );
                }
            } else {
            	writeAttribute( strings[107], strings[88] );
            }

            matched = install.getChecksum();
            if( null != matched ) {
            	writeAttribute( strings[75], matched );
            }

            matched = install.getArch();
            if( null != matched ) {
            	writeAttribute( strings[83], matched );
            }

            matched = install.getLocale();
            if( null != matched ) {
                writeAttribute( strings[91], matched );
            }

            // The service name and arguments are written only for service images, and each only
            // when set.
            if( install.isService() ) {
            	writeAttribute( strings[69], strings[77] );

                if( null != install.getServiceName() ) {
                    writeAttribute( strings[85], install.getServiceName() );
                }
                
                if( null != install.getServiceArgs() ) {
                    writeAttribute( strings[74], install.getServiceArgs() );
                }
            }

            writeEndTag( null, 0 );
            if ( doCancel ) break;
        }
    }

    // Closes the component element opened at the start of this method.
    writeEndTag( strings[95], 1 );
}

   /**
    * Writes the settings of the listener to a locked file; reports the problem and
    * gives up when the file cannot be created or locked.
    */
   private void writeManifest( PersistentSettingsListener listener )
   {
     // A stop request makes each list below write only its first entry.
     boolean doCancel = stopRequested;

    File manifest = null;
    FileLock l = null;

    // The directory is one table entry, and the file name is the InstallData prefix followed by
    // two table entries. readOptions builds the same path, so the two must stay identical.
    manifest = new File( strings[53], InstallData.getPrefix() + strings[43] + strings[37] );
    File parent = manifest.getParentFile();

    try {
        if( null != parent ) {
            parent.mkdirs();
            // setWritable(true, false) makes the directory, and below it the file, writable by
            // every user rather than only the owner.
            parent.setWritable ( true, false );        	
        }
        
        if( !manifest.exists() ) {
        	manifest.createNewFile();
        }
        
        manifest.setWritable ( true, false );
        // The lock guards the whole write; it is released only after all elements are written
        // and have reached the file, just before the writer is closed.
        l = openLockedGzipFile( manifest.getCanonicalPath(), true );
    } catch( IOException e ) {
    	// Any failure while creating, locking or opening the file shows a dialog and ends the
    	// method before any tag is written.
    	Install.showDialog( 6,
        				strings[38],
        				new StringBuffer( Messages.getString( strings[42] ) ),
        				new StringBuffer( Messages.getString( strings[46] ) ),
        				new ErrorDetail( 
        						MessageFormat.format( Messages.getString( strings[31] ), manifest.getPath(), e.getMessage() ) ),
        				10 );
        return;
    }

    // The list elements below use the same element and attribute entries that readOptions pairs in
    // its tag table, in the same order. The property elements match its property entries. A change
    // to either side needs the same change to the other.
    writeStartTag( strings[33], 0, true );

    writeStartTag( strings[30], 1, true );

    // writeProperties writes one element per name, including names that come only from the
    // Properties defaults.
    Properties settings = listener.getSettings();
    if ( null != settings ) {
        writeProperties( settings );
    }

    // Each list writes one self-closing element per string, holding the string as its only
    // attribute. The lists must hold Strings, or the cast fails.
    LinkedList paths = listener.getSourcePaths();
    if( null != paths ) {
        int size = paths.size();
        for( int i = 0; i < size; ++i ) {
            writeStartTag( strings[44], 2, false );
            writeAttribute( strings[40], (String) paths.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    LinkedList roots = listener.getTargets();
    if( null != roots ) {
        int size = roots.size();
        for( int i = 0; i < size; ++i ) {
            writeStartTag( strings[32], 2, false );
            writeAttribute( strings[41], (String) roots.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    LinkedList docroots = listener.getDocTargets();
    if( null != docroots ) {
        int size = docroots.size();
        for( int i = 0; i < size; ++i ) {
        	writeStartTag( strings[55], 2, false );
        	writeAttribute( strings[54], (String) docroots.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }
    
    LinkedList dports = listener.getDownloadTargets();
    if( null != dports ) {
        int size = dports.size();
        for( int i = 0; i < size; ++i ) {
            writeStartTag( strings[48], 2, false );
            writeAttribute( strings[47], (String) dports.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }
    
    LinkedList dports0 = listener.getInstallers();
    if( null != dports0 ) {
        int size = dports0.size();
        for( int i = 0; i < size; ++i ) {
        	writeStartTag( strings[39], 2, false );
        	writeAttribute( strings[45], (String) dports0.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    LinkedList bins = listener.getBatches();
    if( null != bins ) {
        int size = bins.size();
        for( int i = 0; i < size; ++i ) {
        	writeStartTag( strings[35], 2, false );
        	writeAttribute( strings[50], (String) bins.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    LinkedList ntrnets = listener.getNetworkPaths();
    if( null != ntrnets ) {
        int size = ntrnets.size();
        for( int i = 0; i < size; ++i ) {
        	writeStartTag( strings[51], 2, false );
        	writeAttribute( strings[49], (String) ntrnets.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    LinkedList options = listener.getInstallOptions();
    if( null != options ) {
        int size = options.size();
        for( int i = 0; i < size; ++i ) {
            writeStartTag( strings[34], 2, false );
            writeAttribute( strings[52], (String) options.get( i ) );
            writeEndTag( null, 0 );
            
            if ( doCancel ) break;
        }
    }

    // The inner element is closed before the root element, which ends the document readOptions
    // parses.
    writeEndTag( strings[56], 1 );
    writeEndTag( strings[36], 0 );
    
    try {
		// The buffered and compressed data reach the file before the lock is released; a
		// failure to release the lock is ignored so that the writer is still closed below.
		buffWriter.flush();
		gzipStream.finish();
		l.release();
	} catch (IOException e) {
		// Can't release the lock
	}
    
    // After the explicit flush and finish, closing adds nothing further to the gzip data and
    // releases the file.
    closeWriter();
}

   /**
    * Reads back what writeManifest wrote: the source and target lists and the properties go into
    * the message; the installer, batch, network-path and install-option lists go to the listener
    * when one is given. A missing or unreadable file gives empty lists.
    */
   void readOptions( PersistentSettingsListener listener, SITELoadInstallDataMsg msg )
   {
      // Each row pairs an element name with the attribute that holds its value. Rows 0 to 3 feed
      // the message and rows 4 to 7 feed the listener, in the order writeManifest writes the
      // lists.
      String[][] tags = { { strings[44], strings[40] }, { strings[32], strings[41] }, { strings[55], strings[54] },
                          { strings[48], strings[47] }, { strings[39], strings[45] }, { strings[35], strings[50] },
                          { strings[51], strings[49] }, { strings[34], strings[52] } };
      LinkedList[] lists = new LinkedList[tags.length];
      for( int i = 0; i < lists.length; ++i ) {
         lists[i] = new LinkedList();
      }
      Properties properties = new Properties();
      File manifest = new File( strings[53], InstallData.getPrefix() + strings[43] + strings[37] );

      if( manifest.exists() ) {
         // Reads the gzip data with StAX in the same character set that openLockedGzipFile used
         // for writing. try-with-resources closes the stream even when parsing fails.
         try( GZIPInputStream in = new GZIPInputStream( new FileInputStream( manifest ) ) ) {
            XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader( in, strings[23] );
            while( reader.hasNext() ) {
               // Only start elements carry data. Text, end tags and all other events are skipped.
               if( reader.next() != XMLStreamConstants.START_ELEMENT ) {
                  continue;
               }
               String name = reader.getLocalName();
               String key = reader.getAttributeValue( null, strings[696] );
               String value = reader.getAttributeValue( null, strings[698] );
               // A property element needs both its key and its value. If either is missing, the
               // element falls through to the list rows below.
               if( name.equals( strings[697] ) && null != key && null != value ) {
                  properties.setProperty( key, value );
                  continue;
               }
               // The first row whose element name matches and whose attribute is present takes the
               // value, and later rows are not tried.
               for( int i = 0; i < tags.length; ++i ) {
                  if( name.equals( tags[i][0] ) && null != reader.getAttributeValue( null, tags[i][1] ) ) {
                     lists[i].add( reader.getAttributeValue( null, tags[i][1] ) );
                     break;
                  }
               }
            }
            reader.close();
         } catch( IOException | XMLStreamException e ) {
            // A read or parse error stops reading but keeps what was gathered so far. Those
            // partial lists are still handed over below.
            e.printStackTrace();
         }
      }

      // Runs whether or not the file existed, so a missing file gives empty lists and empty
      // properties.
      msg.setData( lists[0], lists[1], lists[2], lists[3], properties );
      if( null != listener ) {
         listener.setInstallers( lists[4] );
         listener.setBatches( lists[5] );
         listener.setNetworkPaths( lists[6] );
         listener.setInstallOptions( lists[7] );
      }
   }

   /**
    * Writes each property as a self-closing element with name and value attributes, in the order
    * propertyNames returns. Values are escaped by writeAttribute.
    */
   private void writeProperties( Properties properties )
   {
     boolean doCancel = stopRequested;

    // Retrieve the property names
    Enumeration names = properties.propertyNames();

    // Write out the set values
    String name;
    String value;
    while( names.hasMoreElements() ) {
        name = (String) names.nextElement();
        value = properties.getProperty( name );

        // Write out the property
        writeStartTag( strings[697], 2, false );
        writeAttribute( strings[696], name );
        writeAttribute( strings[698], value );
        writeEndTag( null, 0 );
        
        if ( doCancel ) break;
    }
}

	/**
	 * Writes the gzip deinstall list into the directory named by the list. When the list held no
	 * sections, a leftover file is removed after writing.
	 */
	public void writeDeinstallList( DeinstallList aList ) {
		boolean stop = stopRequested;
		// Set to 0 as soon as one section is written, and checked after the file is closed.
		int empty = 1;
		basePath = aList.getName();
		File outFile = new File( basePath, strings[117] );
		File parent  = outFile.getParentFile();

		if( parent != null ) {
			parent.mkdirs();
		}

		try {
			outFile.createNewFile();
			openGzipFile( outFile.getCanonicalPath() );
		}
		catch( IOException ex ) {
			Install.showDialog( 6, strings[122], new StringBuffer( Messages.getString( strings[116] ) ), new StringBuffer( Messages.getString( strings[120] ) ), new ErrorDetail( MessageFormat.format( Messages.getString( strings[121] ), outFile.getPath(), ex.getMessage() ) ), 10 );
			return;
		}

		writeStartTag( strings[119], 0, true );

		// A null iterator is treated as an empty list.
		Iterator iterator = aList.iterator();
		while( iterator != null && iterator.hasNext() ) {
			writeSection( (ScriptSection) iterator.next() );
			empty = 0;
			if( stop ) break;
		}

		writeEndTag( strings[123], 0 );
		closeWriter();

		// The empty file just written is kept. Only the separate leftover file is deleted, and a
		// failed delete shows a dialog.
		if( empty != 0 ) {
			File oldFile = new File( basePath, strings[118] );
			if( oldFile.exists() && !oldFile.delete() ) {
				Install.showDialog( 6, strings[113], new StringBuffer( Messages.getString( strings[126] ) ), new StringBuffer( Messages.getString( strings[124] ) ), new ErrorDetail( MessageFormat.format( Messages.getString( strings[114] ), basePath, File.separator, strings[115], strings[125] ) ), 10 );
			}
		}

		// When the last message error code is nonzero, the shared stop flag is set to the opposite
		// of the value read at entry, which affects later calls on every instance.
		if( CPMessage.lastErrorCode == 0 ) {
			return;
		}
		stopRequested = !stop;
	}


	/**
	 * Writes one section with its name and path. The area is added when non-null, a fixed marker
	 * when the section is not deletable, and the size when nonzero. Entries follow in list order,
	 * and with stop requested only the first is written.
	 */
	private void writeSection( ScriptSection aSection ) {
		boolean stop = stopRequested;
		writeStartTag( strings[0], 1, false );
		writeAttribute( strings[6], aSection.getName() );
		writeAttribute( strings[1], aSection.getPath() );

		String area = aSection.getArea();
		if( area != null ) {
			writeAttribute( strings[4], area );
		}
		// Deletable sections get no marker at all, so readers treat a missing attribute as
		// deletable.
		if( !aSection.isDeletable() ) {
			writeAttribute( strings[3], strings[7] );
		}
		if( aSection.getSize() != 0L ) {
			writeAttribute( strings[5], Long.toString( aSection.getSize() ) );
		}
		closeStartTag( true );

		ArrayList entries = aSection.getEntries();
		int size = entries.size();
		int i = 0;
		while( i < size ) {
			writeSectionEntry( (SectionEntry) entries.get( i ) );
			i++;
			if( stop ) break;
		}

		writeEndTag( strings[2], 1 );
	}


	/**
	 * Writes a self-closing element with name, path and area. The tab count passed to
	 * writeEndTag(null, ...) has no effect.
	 */
	private void writeSectionEntry( SectionEntry anEntry ) {
		writeStartTag( strings[127], 2, false );
		SectionEntry info = anEntry;
		writeAttribute( strings[129], info.getName() );
		writeAttribute( strings[128], info.getPath() );
		writeAttribute( strings[130], info.getArea() );
		writeEndTag( null, 2 );
	}


	/**
	 * Writes eleven fixed elements to an uncompressed file, each with one attribute taken from the
	 * properties under a table key. A missing key gives an empty attribute value. Returns false
	 * only when the file cannot be opened; write errors show dialogs but the method still returns
	 * true.
	 */
	public boolean saveProperties( String aFileName, Properties aProps ) {
		File outFile = new File( aFileName );
		File parent  = outFile.getParentFile();
		
		if( parent != null ) {
			parent.mkdirs();

			parent.setWritable(true, false);	// Make the directory writable
		}
		
		try {
			openPlainFile( outFile.getCanonicalPath() );
		}
		catch( IOException ex ) {
			Install.showDialog( 6, strings[412], new StringBuffer( Messages.getString( strings[411] ) ), new StringBuffer( Messages.getString( strings[410] ) ), new ErrorDetail( MessageFormat.format( Messages.getString( strings[409] ), outFile.getPath(), ex.getMessage() ) ), 10 );
			return( false );
		}
	
		// writeProperties2 also closes the writer, so the file is complete when this method
		// returns.
		writeProperties2( aProps );
		
		return( true );
	}
	
	
	private void writeProperties2( Properties aProps ) {
		writeStartTag( strings[1052], 0, true );
		
		writeStartTag( strings[1028], 1, false );
		writeAttribute( strings[1040], aProps.getProperty(strings[1029]) );
		writeEndTag( null, 1 );
		
		writeStartTag( strings[1057], 1, false );
		writeAttribute( strings[1037], aProps.getProperty(strings[1056]) );
		writeEndTag( null, 1 );
		
		writeStartTag( strings[1053], 1, false );
		writeAttribute( strings[1049], aProps.getProperty(strings[1038]) );
		writeEndTag( null, 1 );
		
		writeStartTag( strings[1027], 1, false );
		writeAttribute( strings[1055], aProps.getProperty(strings[1033]) );
		writeEndTag( null, 1 );
		
		writeStartTag( strings[1032], 1, false );
		writeAttribute( strings[1048], aProps.getProperty(strings[1046]) );
		writeEndTag( null, 1 );

		writeStartTag( strings[1058], 1, false );
		writeAttribute( strings[1035], aProps.getProperty(strings[1051]) );
		writeEndTag( null, 1 );
		
		writeStartTag( strings[1030], 1, false );
		writeAttribute( strings[1060], aProps.getProperty(strings[1036]) );
		writeEndTag( null, 1 );	
	
		writeStartTag( strings[1050], 1, false );
		writeAttribute( strings[1045], aProps.getProperty(strings[1031]) );
		writeEndTag( null, 1 );	

		writeStartTag( strings[1059], 1, false );
		writeAttribute( strings[1043], aProps.getProperty(strings[1054]) );
		writeEndTag( null, 1 );	

		writeStartTag( strings[1047], 1, false );
		writeAttribute( strings[1061], aProps.getProperty(strings[1034]) );
		writeEndTag( null, 1 );	

		writeStartTag( strings[1039], 1, false );
		writeAttribute( strings[1042], aProps.getProperty(strings[1044]) );
		writeEndTag( null, 1 );	

		// end doc
		writeEndTag( strings[1041], 0 );
		
		closeWriter();
	}

	
	/**
	 * Writes the server section from the current settings into an uncompressed file.
	 * writeServerSection closes the writer itself.
	 */
	public void writeSettings( File aFile ) {
		try {
			openPlainFile( aFile.getCanonicalPath() );
		}
		catch( IOException ex ) {
			Install.showDialog( 6, strings[29], new StringBuffer( Messages.getString( strings[27] ) ), new StringBuffer( Messages.getString( strings[28] ) ), new ErrorDetail( MessageFormat.format( Messages.getString( strings[26] ), aFile.getPath(), ex.getMessage() ) ), 10 );
			return;
		}
	
		// Both targets and the install option are read from the settings singleton at call time.
		writeServerSection( Settings.getInstance().getSourcePath(), Settings.getInstance().getTargetPath(), Settings.getInstance().getSecondaryTarget(), Settings.getInstance().getInstallOption() );
	}


	/**
	 * Picks one script body. With run-as and a flow other than 2 it writes a PowerShell script
	 * when requested, and a batch script otherwise. With run-as and flow 2 it writes the
	 * install-flow script, and without run-as the shell script. For flows other than 2, the server
	 * section is appended to the same file and closes it.
	 */
	public void writeBatchFile( File aFile, String aSrvrSrc, String aTrgt, String aDocTrgt, boolean aVerify, boolean aSilent, boolean aCopyLog, boolean aRunAs, boolean aPrfmDsngldChk, int aReadEula, String aLogFileName, BatchToolPojo btPojo ) {
		boolean stop = stopRequested;

		try {
			openPlainFile( aFile.getCanonicalPath() );
		}
		catch( IOException ex ) {
			Install.showDialog( 6, strings[714], new StringBuffer( Messages.getString( strings[712] ) ), new StringBuffer( Messages.getString( strings[715] ) ), new ErrorDetail( MessageFormat.format( Messages.getString( strings[713] ), aFile.getPath(), ex.getMessage() ) ), 10 );
			return;
		}
		
		// a set stop flag lets each script fall through to the next one
		scripts: {
			// With stop requested, each branch falls through and the following script bodies are
			// also written into the same file.
			if( aRunAs ) {
				if( btPojo.getSelectedBTflow() != 2 ) {
					if( btPojo.isPowerShell() ) {
						writePoshScript( btPojo );
						if( !stop ) break scripts;
					}
					writeBatchFile( btPojo );
					if( !stop ) break scripts;
				}
				writeInstallFlowScript( btPojo );
				if( !stop ) break scripts;
			}
			writeShellScript( aSrvrSrc, aTrgt, aDocTrgt, aVerify, aSilent, aCopyLog, aPrfmDsngldChk, aReadEula, aLogFileName, btPojo );
		}
		
		// The flow is read again here, independently of run-as.
		if(  btPojo.getSelectedBTflow() != 2 ) {
			writeServerSection( aSrvrSrc, aTrgt, Settings.getInstance().getSecondaryTarget(), Settings.getInstance().getInstallOption() );
			
			// writeServerSection has already closed the writer, so the method returns without
			// closing again. With stop requested, closeWriter runs once more on the closed writer.
			if( !stop ) { return; }
		}
		
		closeWriter();
	}


	/**
	 * Writes, in order: source, target, an optional secondary target, an optional install option,
	 * the current install option, the local profile, and the variable groups. It then closes the
	 * writer, so it must be the last thing written to a file.
	 */
	private void writeServerSection( String aSource, String aTarget, String aSecondaryTarget, String anInstallOption ) {
		boolean stop = stopRequested;
		writeStartTag( strings[181], 0, true );

		writeStartTag( strings[179], 1, false );
		writeAttribute( strings[192], aSource );
		writeEndTag( null, 1 );

		writeStartTag( strings[182], 1, false );
		writeAttribute( strings[193], aTarget );
		writeEndTag( null, 1 );

		// The secondary target element appears only when the setting enables it and a non-null
		// value was passed.
		if( Settings.getInstance().isSecondaryTargetEnabled() && aSecondaryTarget != null ) {
			writeStartTag( strings[180], 1, false );
			writeAttribute( strings[191], aSecondaryTarget );
			writeEndTag( null, 1 );
		}

		// This element needs both a non-null value passed in and the global install option equal
		// to OPTION_INSTALL_TYPE, ignoring case. The element right after it always holds the
		// global option.
		if( anInstallOption != null && PersistentSettingsListener.OPTION_INSTALL_TYPE.equalsIgnoreCase( Settings.getInstance().getInstallOption() ) ) {
			writeStartTag( strings[184], 1, false );
			writeAttribute( strings[196], anInstallOption );
			writeEndTag( null, 1 );
		}

		writeStartTag( strings[177], 1, false );
		writeAttribute( strings[183], Settings.getInstance().getInstallOption() );
		writeEndTag( null, 1 );

		writeStartTag( strings[187], 1, false );
		writeAttribute( strings[185], Settings.getInstance().getLocalProfile() );
		writeEndTag( null, 1 );

		// Each group is a start tag ended by closeStartTag, its values as self-closing elements,
		// then a named end tag. With stop requested, only the first value and the first group are
		// written.
		ArrayList groups = Settings.getInstance().getVariables();
		if( groups != null ) {
			int size = groups.size();
			int i = 0;
			while( i < size ) {
				SettingsGroup group = (SettingsGroup) groups.get( i );
				writeStartTag( strings[186], 1, false );
				writeAttribute( strings[178], group.getName() );
				closeStartTag( true );

				ArrayList values = group.getValues();
				if( values != null ) {
					int valueCount = values.size();
					int j = 0;
					while( j < valueCount ) {
						SettingsValue value = (SettingsValue) values.get( j );
						writeStartTag( strings[189], 2, false );
						writeAttribute( strings[194], value.getValue() );
						writeAttribute( strings[190], value.getExpression() );
						writeEndTag( null, 1 );
						j++;
						if( stop ) break;
					}
				}

				writeEndTag( strings[188], 1 );
				i++;
				if( stop ) break;
			}
		}

		// The writer is closed here, so any caller that writes more afterwards writes to a closed
		// writer.
		writeEndTag( strings[195], 0 );
		closeWriter();
	}


	/**
	 * Writes a script as plain text lines built from the pojo's values. The EULA preference
	 * selects an install mode and decides which line of each alternative pair is written.
	 */
	private void writeInstallFlowScript( BatchToolPojo pojo ) {
		boolean stop = stopRequested;
		String batchServerSource = pojo.getBatchServerSource();
		String batchTarget = pojo.getBatchTarget();
		String batchServerMSI = pojo.getBatchServerMSI();
		boolean verify = pojo.isVerify();
		boolean silent = pojo.isSilent();
		// Set to 1 unless isAgreeEulaLater is true. The optional-preference branch below can also
		// set it to 1.
		int readEula = !pojo.isAgreeEulaLater() ? 1 : 0;
		boolean copyLog = pojo.isCopyLog();
		boolean runAs = pojo.isRunAs();
		boolean promptForDongles = pojo.isPromptForDongles();
		boolean configureLicServer = pojo.isConfigureLicServer();
		boolean importAllNodelocked = pojo.isImportAllNodelocked();
		int importLicense = 0;
		String batchImportLicFile = pojo.getBatchImportLicFile();
		// A license file path of only whitespace counts as no path.
		if( null != batchImportLicFile && batchImportLicFile.trim().length() != 0 ) {
			importLicense = 1;
		}
		// Set to A when the MGLS value contains '@', and P otherwise. It is used only when the
		// environment is not overwritten.
		String licenseType = "P";
		if( null != pojo.getMGLSValue() && pojo.getMGLSValue().contains("@") ) {
			licenseType = "A";
		}
		int eulaCount = pojo.getEulaCount();
		String batchLogFile = pojo.getBatchLogFile();
		String installMode = strings[298];
		// T when no target was given (null or empty), F otherwise.
		String target = "F";
		if( null == batchTarget || batchTarget.equals("") ) {
			target = "T";
		}

		// test if agree to EULA preference was set.
		eula: {
			// With a fixed preference, one mode is chosen. With an optional preference, agreeing
			// later picks another mode and forces readEula to 1, and not agreeing picks a third.
			// With neither preference the default stays. With stop requested, the fixed case also
			// runs the optional check, and agreeing later ends with the third mode.
			if( Install.getEulaPreference() == Install.EULA_PREFERENCE_FIXED ) {
				installMode = strings[312];
				if( !stop ) break eula;
			}
			if( Install.getEulaPreference() == Install.EULA_PREFERENCE_OPTIONAL ) {
				if( pojo.isAgreeEulaLater() ) {
					installMode = strings[209];
					readEula = 1;
					if( stop ) {
						installMode = strings[237];
					}
				} else {
					installMode = strings[237];
				}
			}
		}

		// The value is inserted into the EULA line only when readEula is set. A null property is
		// concatenated as the text "null".
		String propertyValue = System.getProperty(strings[397]);

		writeText(strings[270]);
		if( runAs ) {
			writeText(strings[287]);
			writeText(strings[212]);
			writeText(strings[261]);
			writeText(strings[401]);
			writeText(strings[240]);
			writeText(strings[357]);
			writeText(strings[384]);
			writeText(strings[263]);
			writeText(strings[251]);
			writeText(strings[241]);
			writeText(strings[341]);
		}
		// Language and country joined by an underscore, for example en_US.
		writeText(strings[254] + Install.getLocale().getLanguage() + "_" + Install.getLocale().getCountry() + strings[377]);
		writeText(strings[406]);
		writeText(strings[223]);
		writeText(strings[304]);
		writeText(strings[336]);
		writeText(strings[264]);
		writeText(strings[292]);
		writeText(strings[329]);
		writeText(strings[363]);
		// Several lines below come in pairs, and readEula chooses the first or the second line of
		// each pair.
		writeText(readEula != 0 ? strings[280] : strings[387]);
		writeText(readEula != 0 ? strings[213] + propertyValue + strings[361] : strings[328]);
		writeText(strings[305]);
		writeText(strings[299] + Install.getRootPath() + strings[345]);
		writeText(strings[231] + target + strings[238]);
		writeText(strings[388] + batchServerMSI.toLowerCase() + strings[389]);
		writeText(strings[356]);
		writeText(strings[227] + Install.toProductName(batchServerMSI.toLowerCase()) + strings[364]);
		writeText(strings[367]);
		writeText(strings[259]);
		writeText(strings[284]);
		writeText(strings[324]);
		writeText(strings[332]);
		writeText(strings[255]);
		writeText(strings[369]);
		writeText(strings[402]);
		writeText(strings[330]);
		writeText(strings[253]);
		writeText(strings[349]);
		writeText(strings[203]);
		writeText(strings[351] + batchTarget + strings[307]);
		writeText(strings[310] + batchServerSource + strings[218]);
		writeText(strings[337]);
		writeText(strings[258]);
		writeText(strings[308]);
		writeText(strings[372]);
		writeText(strings[211]);
		writeText(strings[311]);
		writeText(strings[325]);
		writeText(strings[346]);
		writeText(strings[224]);
		writeText(strings[248]);
		writeText(strings[205]);
		writeText(strings[368]);
		writeText(strings[225]);
		writeText(strings[276]);
		writeText(strings[386]);
		writeText(strings[378]);
		writeText(strings[331]);
		writeText(strings[320]);
		writeText(strings[376]);
		writeText(strings[230]);
		writeText(strings[220]);
		writeText(strings[232]);
		writeText(strings[339]);
		writeText(strings[326]);
		writeText(strings[323]);
		writeText(strings[327]);
		writeText(strings[321]);
		writeText(strings[250]);
		writeText(strings[399]);
		writeText(strings[343]);
		writeText(strings[373]);
		writeText(strings[278]);
		writeText(strings[391]);
		writeText(strings[353]);
		writeText(strings[398]);
		writeText(strings[405]);
		writeText(strings[229]);
		writeText(strings[344]);
		writeText(strings[268]);
		writeText(strings[239]);
		writeText(strings[245]);
		writeText(strings[243]);
		writeText(strings[289]);
		writeText(strings[362]);
		writeText(strings[342]);
		writeText(strings[403]);
		writeText(strings[375]);
		writeText(strings[400]);
		writeText(strings[338]);
		writeText(strings[233]);
		writeText(strings[234]);
		writeText(strings[208]);
		writeText(strings[226]);
		writeText(strings[340]);
		writeText(strings[408]);
		writeText(strings[262]);
		writeText(strings[303]);
		writeText(strings[291]);
		writeText(strings[294]);
		writeText(strings[366]);
		writeText(strings[365]);
		writeText(strings[316]);
		// The install mode is quoted and inserted only when readEula is set. Otherwise the
		// alternative entry stands in its place.
		writeText((readEula != 0 ? strings[306] + installMode + "\"" : strings[288]) + strings[219]);
		writeText((readEula != 0 ? strings[393] : strings[214]) + strings[295]);
		writeText((readEula != 0 ? strings[242] : strings[249]) + strings[333]);
		// One extra pair of lines for each additional EULA while readEula is set. For example, an
		// eulaCount of 3 writes two pairs, and 1 or less writes none. With stop requested, at most
		// one pair is written.
		while( readEula != 0 && eulaCount > 1 ) {
			writeText(strings[282]);
			writeText(strings[348]);
			eulaCount--;
			if( stop ) break;
		}
		writeText((readEula != 0 ? strings[382] : strings[309]) + strings[221]);
		writeText(strings[359]);
		writeText(strings[247]);
		writeText(strings[395]);
		writeText(strings[354]);
		writeText(strings[315]);
		writeText(strings[296]);
		writeText(strings[204]);
		writeText(strings[274]);
		writeText(strings[235]);
		writeText(strings[228]);
		// Each line starts with one of two entries depending on its flag, followed by a shared
		// suffix.
		writeText((pojo.isInstallPCLS() ? strings[260] : strings[317]) + strings[281]);
		writeText((pojo.isInstallDongles() ? strings[206] : strings[279]) + strings[390]);
		writeText(pojo.isUpdateMGLS() ? strings[371] : "");
		// The MGLS lines appear only when updating. The first chooses between two entries by
		// isOverwriteENV and inserts the value. The next adds the license type only when the
		// environment is not overwritten.
		writeText(pojo.isUpdateMGLS() ? strings[380] + (pojo.isOverwriteENV() ? strings[293] : strings[297]) + pojo.getMGLSValue() + strings[267] : "");
		writeText((pojo.isUpdateMGLS() ? strings[271] + pojo.getMGLSValue() + (pojo.isOverwriteENV() ? strings[314] : strings[236] + licenseType) + strings[404]
				: strings[265]) + strings[347]);
		// The import line adds optional switches for nodelocked import, a dongle prompt, missing
		// dongles, licence server configuration and missing PCLS, each controlled by its own flag.
		writeText((importLicense != 0
				? strings[252] + batchImportLicFile + "\"" + (importAllNodelocked ? strings[272] : "")
				+ (promptForDongles ? strings[381] : "") + (!pojo.isInstallDongles() ? strings[257] : "")
				+ (configureLicServer ? strings[319] : "") + (!pojo.isInstallPCLS() ? strings[269] : "") : strings[290]) + strings[385]);
		// Pre commands are written exactly as given, each followed by a table entry, with no
		// escaping. With stop requested, only the first one is written.
		for( String command : pojo.getPreCommands() ) {
			writeText(command + strings[286]);
			if( stop ) break;
		}
		writeText(strings[244]);
		// The silent switch and the EULA option are inserted into the install line only when their
		// flags are set.
		writeText(strings[273] + (silent ? strings[300] : "") + strings[355] + (readEula != 0 ? strings[374] : "") + strings[275]);
		writeText(strings[210]);
		writeText(strings[392]);
		// The verify line depends on both verify and readEula. Its follow-up depends on verify and
		// silent.
		writeText((verify && readEula == 0 ? strings[335] : strings[256]) + strings[215]);
		writeText((verify ? strings[318] + (silent ? strings[266] : "") + strings[360] : strings[301]) + strings[334]);
		writeText(strings[216]);
		// The copy-log lines follow the same rule: the log file name is quoted only when copyLog
		// is set.
		writeText((copyLog && readEula == 0 ? strings[394] : strings[407]) + strings[302]);
		writeText((copyLog ? strings[358] + batchLogFile + "\"" : strings[207]) + strings[277]);
		writeText(strings[352]);
		for( String command : pojo.getPostCommands() ) {
			writeText(command + strings[285]);
			if( stop ) break;
		}
		writeText(strings[350]);
		writeText(strings[370]);
		writeText(strings[313]);
		writeText(strings[246]);
		writeText(strings[222]);
		writeText(strings[283]);
		writeText(strings[322]);
		writeText(strings[217]);
		writeText(strings[383]);
		writeText(strings[396]);
		writeText(strings[379]);
	}


   /**
    * Writes a batch script shaped like the install-flow script, with no EULA mode selection.
    * Co-located PCLS and dongle driver installers are taken from the directory that holds the
    * server MSI.
    */
   private void writeBatchFile( BatchToolPojo batchToolPojo )
   {

      String nsrc = batchToolPojo.getBatchServerMSI();

      // now get the server directory
      File servfile = new File(nsrc);
      // The MSI's parent directory: for dir/pkg/setup.msi it is dir/pkg.
      String batchServerSourceMSI = servfile.getParentFile().toString();

      batchToolPojo.isSilent();
      // Set to 1 unless the user chose to agree later. It is only used to choose the copy-log
      // line.
      int acceptEula = !batchToolPojo.isAgreeEulaLater()? 1 : 0;

      boolean copyLogFile = batchToolPojo.isCopyLog();

      boolean runAs = batchToolPojo.isRunAs();
      boolean embPCLS = batchToolPojo.useCoLocatedPcls();
      boolean embDonDrv = batchToolPojo.useCoLocatedDongleDrivers();

      boolean promptForDongles = batchToolPojo.isPromptForDongles();
      boolean configureLicServer = batchToolPojo.isConfigureLicServer();
      boolean importAllNodelocked = batchToolPojo.isImportAllNodelocked();
      int isImportLic = 0;
      String importLic = batchToolPojo.getBatchImportLicFile();
      if (null != importLic && importLic.trim().length() != 0)
         isImportLic = 1;
      String portAt = "P";
      if (null != batchToolPojo.getMGLSValue() && batchToolPojo.getMGLSValue().contains("@"))
         portAt = "A";

      String logFile = batchToolPojo.getBatchLogFile();

      writeText(strings[519]);
      if (runAs) {
         writeText(strings[440]);
         writeText(strings[485]);
         writeText(strings[445]);
         writeText(strings[510]);
         writeText(strings[466]);
         writeText(strings[449]);
         writeText(strings[504]);

         writeText(strings[437]);
         writeText(strings[529]);
         writeText(strings[516]);
         writeText(strings[496]);
      }
      // Language and country joined by an underscore, as in the other script writers.
      writeText(strings[444]+Install.getLocale().getLanguage()+"_"+Install.getLocale().getCountry()+strings[491]);

      writeText(strings[421]);
      writeText(strings[502]);
      writeText(strings[530]);
      writeText(strings[464]);
      writeText(strings[533]);
      writeText(strings[514]);

      writeText(strings[450]);

      writeText(strings[515]);
      writeText(strings[484]);

      writeText(strings[477] + Install.productName +strings[499]);
      writeText(strings[472]+nsrc.toLowerCase()+strings[443]);
      writeText(strings[492]);
      writeText(strings[539]+Install.toShortPath(nsrc.toLowerCase())+strings[527]);
      writeText(strings[489]);

      writeText(strings[474]);
      writeText(strings[456]);
      writeText(strings[428]);
      writeText(strings[424]);
      writeText(strings[507]);
      writeText(strings[453]);

      writeText(strings[419]);

      writeText(strings[439]);
      writeText(strings[427]);

      writeText( strings[463] );
      writeText( strings[480] );
      writeText( strings[454] );

      writeText( strings[512] );
      writeText( strings[460] );
      writeText( strings[526] );
      writeText( strings[522] );
      writeText( strings[524] );
      writeText( strings[501] );
      writeText( strings[476] );
      writeText( strings[429] );
      writeText( strings[478] );
      writeText( strings[531] );
      writeText( strings[521] );
      writeText( strings[451] );
      writeText( strings[503] );
      writeText( strings[465] );
      writeText( strings[481] );
      writeText( strings[528] );
      writeText( strings[536] );
      writeText( strings[490] );
      writeText( strings[446] );
      writeText( strings[535] );
      writeText( strings[482] );
      writeText( strings[432] );
      writeText( strings[425] );
      writeText( strings[471] );
      writeText( strings[431] );
      writeText( strings[508] );
      writeText( strings[441] );
      writeText( strings[418] );
      writeText( strings[493] );
      writeText( strings[420] );
      writeText( strings[523] );

      // When co-located PCLS is used, its install lines point into the MSI directory. Otherwise an
      // alternative pair of lines is written, and with stop requested both are written.
      if (batchToolPojo.isInstallPCLS()) {
         writeText(strings[470]);
         if (embPCLS) {
            writeText(strings[513] + batchServerSourceMSI + strings[422]);
            writeText("\"" + batchServerSourceMSI + strings[475]);
            if (stopRequested) {
               writeText(strings[447]);
               writeText(strings[537]);
            }
         } else {
            writeText(strings[447]);
            writeText(strings[537]);
         }
      }

      // Dongle drivers follow the same choice as PCLS, using their own entries.
      if (batchToolPojo.isInstallDongles()) {
         writeText(strings[469]);
         if (embDonDrv) {
            writeText(strings[498] + batchServerSourceMSI + strings[467]);
            writeText("\"" + batchServerSourceMSI + strings[538]);
            if (stopRequested) {
               writeText(strings[452]);
               writeText(strings[468]);
            }
         } else {
            writeText(strings[452]);
            writeText(strings[468]);
         }
      }

      // The MGLS lines and the import line are built as in writeInstallFlowScript, from this
      // script's own entries.
      writeText(batchToolPojo.isUpdateMGLS()? strings[532] : "");

      writeText(batchToolPojo.isUpdateMGLS()? strings[455] +
         (batchToolPojo.isOverwriteENV() ? strings[457] : strings[520]) + batchToolPojo.getMGLSValue()+strings[448] : "");

      writeText((batchToolPojo.isUpdateMGLS() ? strings[458] + batchToolPojo.getMGLSValue() +
         (batchToolPojo.isOverwriteENV() ? strings[509] : strings[459]+portAt) + strings[438] : strings[505])
         + strings[494]);

      // The import line adds an optional switch for each flag that is set.
      writeText((isImportLic==1 ? strings[511] + importLic + "\"" +
         (importAllNodelocked ? strings[517] : "") +
         (promptForDongles ? strings[426] : "") +
         (!batchToolPojo.isInstallDongles() ? strings[488] : "") +
         (configureLicServer ? strings[483] : "") +
         (!batchToolPojo.isInstallPCLS() ? strings[461] : "")
         : strings[479]) + strings[434]);

      // user-supplied commands run before the rest of the batch
      for( String cmd : batchToolPojo.getPreCommands() ) {
         // Each command is written as given, followed by a table entry, with no escaping.
         writeText( cmd + strings[473] );
         if( stopRequested ) break;
      }

      writeText( strings[486] );
      writeText( strings[534] );
      // The first copy-log line is used only when a log is copied and acceptEula is 0.
      writeText( (copyLogFile && acceptEula==0? strings[506] : strings[500])
               + strings[423] );
      writeText( (copyLogFile? strings[487] + logFile + "\"" : strings[518] )
        + strings[525] );

      for( String cmd : batchToolPojo.getPostCommands() ) {
         writeText( cmd + strings[497] );
         if( stopRequested ) break;
      }

      writeText( strings[435] );
      writeText( strings[462] );
      writeText( strings[430] );
      writeText( strings[436] );
      writeText( strings[442] );
      writeText( strings[433] );
      writeText( strings[495] );

   }

    /**
     * Writes a shell script. push is T when no location is given. The temporary directory property
     * is inserted only when silent is set. The access-path line and a host-specific block depend
     * on secHost.
     */
    private void writeShellScript( String logFile, String location, String src, boolean verify, boolean quiet, boolean silent, boolean secHost, int eulaCount, String host, BatchToolPojo batchTool) {
        // Set parameters
        String push = "F";

        // A null or empty location both count as missing.
        if ( null == location || location.equals("") ) {
            push = "T";
        }

        // The property name comes from the strings table, and a null result is concatenated as the
        // text "null".
        String tmpdir = System.getProperty(strings[578]);

        // Generate script header.
        writeText(strings[574]);
        writeText(strings[541]+Install.getLocale().getLanguage()+"_"+Install.getLocale().getCountry()+"\n");
        writeText(strings[645]);
        writeText(strings[593]);

        // silent chooses between two header lines. The second one contains the temporary
        // directory.
        writeText(silent ? strings[658] : strings[638]);
        writeText(silent ? strings[609] + tmpdir + strings[662] : strings[637]);
        writeText(strings[591]);
        writeText(strings[686]+Install.productName+"\n");
        writeText(strings[693]+push+strings[543]);
        writeText(strings[640]+src+strings[620]);
        writeText(strings[667]);
        writeText(strings[586]);
        writeText(strings[549]);
        writeText(strings[589]);
        writeText(strings[680]);
        writeText(strings[676]);
        writeText(strings[618]);
        writeText(strings[644]);
        writeText(strings[614]);
        writeText(strings[692]);

        // When an access path is set and secHost is true, it is written in lower case. Otherwise
        // the alternative line is written, and with stop requested both are written.
        if( null != Install.getAccessPath() && !Install.getAccessPath().isEmpty() && secHost ) {
            writeText(strings[632]+Install.getAccessPath().toLowerCase()+"\n");
            if( stopRequested ) writeText(strings[682]);
        }
        else
            writeText(strings[682]);


        writeText(strings[572]);
        writeText(strings[656]);
        writeText(strings[621]);
        writeText(strings[603]);
        writeText(strings[588]);
        writeText(strings[570]);
        writeText(strings[551]);
        writeText(strings[630]);
        writeText(strings[651]);
        writeText(strings[598]);
        writeText(strings[575]+location+strings[626]);
        writeText(strings[580]+logFile+strings[679]);
        writeText(strings[633]);
        writeText(strings[565]);
        writeText(strings[557]);
        writeText(strings[646]);
        writeText(strings[566]);
        writeText(strings[627]);
        writeText(strings[622]);
        writeText(strings[554]);
        writeText(strings[689]);
        writeText(strings[608]);
        writeText(strings[547]);
        writeText(strings[568]);
        writeText(strings[663]);
        writeText(strings[659]);
        writeText(strings[563]);
        writeText(strings[624]);
        writeText(strings[671]);
        writeText(strings[550]);
        writeText(strings[559]);
        writeText(strings[579]);
        writeText(strings[571]);
        writeText(strings[577]);
        writeText(strings[540]);
        writeText(strings[596]);
        writeText(strings[590]);
        writeText(strings[601]);
        writeText(strings[642]);
        writeText(strings[582]);
        writeText(strings[634]);
        writeText(strings[600]);
        writeText(strings[613]);
        writeText(strings[683]);
        writeText(strings[623]);
        writeText(strings[561]);
        writeText(strings[569]);
        writeText(strings[629]);
        writeText(strings[611]);
        writeText(strings[555]);
        writeText(strings[595]);
        writeText(strings[664]);
        writeText(strings[668]);
        writeText(strings[681]);
        writeText(strings[661]);
        writeText(strings[654]);
        writeText(strings[625]);
        writeText(strings[684]);
        writeText(strings[552]);
        writeText(strings[670]);
        writeText(strings[650]);
        writeText(strings[592]);
        writeText(strings[643]);
        writeText(strings[641]);
        writeText(strings[677]);
        writeText(strings[685]);
        writeText(strings[594]);
        writeText(strings[606]);
        writeText(strings[558]);
        writeText(strings[636]);
        writeText(strings[647]);
        writeText(strings[544]);
        writeText(strings[607]);
        writeText(strings[617]);
        writeText(strings[610]);
        writeText(strings[631]);
        writeText(strings[655]);
        writeText("\n");
        writeText("\n");
        writeText(strings[674]);

        // Captures prefix batch commands
        for( String aPre : batchTool.getPreCommands() ) {
            writeText(aPre + "\n");
            if( stopRequested ) break;
        }

        writeText(strings[581]);

        // The install command gets the quiet and silent switches only when each is set.
        writeText(strings[639]+(quiet? strings[652]:"")+strings[678]+(silent?strings[648]:"")+"\n");

        // The d and # answer lines keep the answer sequence in the same positions whether or not
        // silent is set.
        writeText((silent?"d":"#")+"\n");

        writeText((silent?strings[604]:"#")+"\n");

        // one extra answer pair per additional EULA
        while (silent && eulaCount > 1) {
            // With silent and an eulaCount of 3 the loop runs twice, and with stop requested at
            // most once.
            writeText(strings[649]);
            writeText(strings[548]);
            eulaCount--;
            if (stopRequested) break;
        }

        writeText((silent?strings[673]:"#")+"\n");
        writeText(strings[564]);
        writeText(strings[567]);
        writeText(strings[542]);

        // The verify command, with an optional quiet switch, replaces a # line only when verify is
        // set.
        writeText((verify? strings[691] + (quiet ? strings[585] : "") + strings[675] : "#") + "\n");
        writeText(strings[583]);

        // host is inserted into five separate lines of the secHost block.
        if( secHost ) {
            writeText(strings[619]);
            writeText(strings[562]+host+strings[628]);
            writeText(strings[605]);
            writeText(strings[694]);
            writeText(strings[657]+host+strings[653]);
            writeText(strings[556]);
            writeText(strings[635]);
            writeText(strings[665]+host+strings[545]);
            writeText(strings[576]);
            writeText(strings[573]);
            writeText(strings[687]+host+strings[672]);
            writeText(strings[597]);
            writeText(strings[553]);
            writeText(strings[615]+host+strings[546]);
            writeText(strings[690]);
        }

        writeText(strings[587]);
        writeText(strings[560]);

        // Captures postfix batch commands
        for( String aPost : batchTool.getPostCommands() ) {
            writeText(aPost + "\n");
            if( stopRequested ) break;
        }

        writeText(strings[602]);
        writeText("\n");
        writeText("\n");
        writeText(strings[616]);
        writeText(strings[599]);
        writeText(strings[660]);
        writeText(strings[666]);
        writeText(strings[612]);
        writeText(strings[669]);
        writeText(strings[584]);
        writeText("\n");
        writeText(strings[688]);
        writeText("\n");
    }

    /**
     * Writes a PowerShell script. The EULA mode choice mirrors writeInstallFlowScript but reads
     * the shared stop flag directly.
     */
    private void writePoshScript( BatchToolPojo batchTool )
    {
       String location = batchTool.getBatchServerSource();
       String dest = batchTool.getBatchTarget();
       String batchServermsi = batchTool.getBatchServerMSI();
       boolean verify = batchTool.isVerify();
       boolean silent = batchTool.isSilent();
       boolean acceptEula = !batchTool.isAgreeEulaLater();
       boolean copyLogFile = batchTool.isCopyLog();
       boolean runAs = batchTool.isRunAs();
       boolean promptForDongles = batchTool.isPromptForDongles();
       boolean configureLicServer = batchTool.isConfigureLicServer();
       boolean importAllNodelocked = batchTool.isImportAllNodelocked();
       int isImportLic = 0;
       String importLic = batchTool.getBatchImportLicFile();
       if (null != importLic && importLic.trim().length() != 0)
          isImportLic = 1;
       // Set to A when the MGLS value contains '@', and P otherwise. It is used only when the
       // environment is not overwritten.
       String portAt = "P";
       if (null != batchTool.getMGLSValue() && batchTool.getMGLSValue().contains("@"))
               portAt = "A";
       int homeCount = batchTool.getEulaCount();

       String logFile = batchTool.getBatchLogFile();

       String emulasyn = strings[986];
       String customerid = strings[942];

       // A null or empty destination switches the customer value to another entry.
       if( null == dest || dest.equals("") )
          customerid = strings[915];

       eulaMode:
       {
          // As in writeInstallFlowScript, a fixed preference and an optional one pick different
          // modes. In the optional case, agreeing later also sets acceptEula to true.
          if( Install.getEulaPreference() == Install.EULA_PREFERENCE_FIXED )
          {
             emulasyn = strings[869];
             if( !stopRequested )
                break eulaMode;
          }
          if( Install.getEulaPreference() == Install.EULA_PREFERENCE_OPTIONAL )
          {
             if( batchTool.isAgreeEulaLater() )
             {
                 emulasyn = strings[940];
                 acceptEula = true;

                 if( stopRequested )
                 {
                     emulasyn = strings[904];
                 }
             }
             else
                 emulasyn = strings[904];
          }
       }

       // The temporary directory is inserted only into the first line chosen when acceptEula is
       // true.
       String tmpdir = System.getProperty(strings[822]);

       writeText( strings[888] );
       writeText( strings[1002] );

       writeText(acceptEula ? strings[988] : strings[1007]);
       writeText(acceptEula ? strings[874] + tmpdir + strings[941] : strings[969]);

       writeText(strings[900] );

       writeText(strings[937]+Install.productName+strings[987]);
       writeText( strings[852] );
       writeText( strings[862] );
       writeText( strings[890] );
       writeText( strings[985] );
       writeText( strings[838] );
       writeText( strings[860] );
       writeText( strings[877] );
       writeText( strings[851] );
       writeText( strings[845] );

       writeText(strings[984]);
       writeText(strings[978]);
       writeText(strings[921]);
       writeText(strings[979]);
       writeText(strings[981]);

       if (runAs) {
          writeText(strings[989]);
          writeText(strings[933]);
          writeText(strings[910]);
          writeText(strings[867]);
          writeText(strings[930]);
          writeText(strings[840]);
          writeText(strings[895]);
       }

    writeText(strings[977]+Install.getLocale().getLanguage()+"_"+Install.getLocale().getCountry()+strings[943]);
    writeText(strings[928]+customerid+strings[926]);
    writeText(strings[999]+batchServermsi.toLowerCase()+strings[870]);
    writeText(strings[993]);

    writeText(strings[863]);
    writeText(strings[960]);
    writeText(strings[830]);
    writeText(strings[882]);
    writeText(strings[855]);
    writeText(strings[864]);
    writeText(strings[898]);

    writeText(strings[1009]);
    writeText(strings[974]);
    writeText(strings[968]);
    writeText(strings[878]);
    writeText(strings[952]+dest+strings[995]);
    writeText(strings[925]+location+strings[990]);

    writeText(strings[837]);
    writeText(strings[868]);
    writeText(strings[947]);
    writeText(strings[918]);
    writeText(strings[908]);

    writeText(strings[871]);
    writeText(strings[875]);
    writeText(strings[872]);

    writeText(strings[980]);
    writeText(strings[935]);
    writeText(strings[849]);
    writeText(strings[899]);

    writeText(strings[996]);
    writeText(strings[963]);
    writeText(strings[956]);
    writeText(strings[964]);
    writeText(strings[912]);
    writeText(strings[914]);

    writeText(strings[1001]);
    writeText(strings[885]);
    writeText(strings[948]);
    writeText(strings[844]);

    writeText(strings[972]);
    writeText(strings[907]);
    writeText(strings[841]);
    writeText(strings[965]);

    writeText(strings[998]);
    writeText(strings[1004]);
    writeText(strings[982]);
    writeText(strings[858]);

    writeText(strings[917]);
    writeText(strings[905]);
    writeText(strings[913]);
    writeText(strings[880]);

    writeText(strings[924]);
    writeText(strings[1005]);
    writeText(strings[873]);
    writeText(strings[893]);

    writeText(strings[865]);
    writeText(strings[957]);
    writeText(strings[991]);
    writeText(strings[861]);
    writeText(strings[839]);

    writeText(strings[997]);

    writeText(strings[828]);
    writeText(strings[1006]);
    writeText(strings[889]);
    writeText(strings[983]);
    writeText(strings[911]);
    writeText(strings[850]);
    // When acceptEula is false, this line and several below are replaced by a # line.
    writeText((acceptEula ? strings[897] + emulasyn + "\"" : "#") + strings[966]);
    // one extra answer per additional EULA
    String autocount = strings[842];
    while (acceptEula && homeCount > 1) {
        // Example: with acceptEula and a homeCount of 3, the entry is appended twice to the start
        // entry. A homeCount of 1 leaves the start entry unchanged.
        autocount += strings[961];
        homeCount--;
        if (stopRequested)
           break;
    }
    // The built count string is inserted into this line only when acceptEula is true.
    writeText((acceptEula ? strings[929]+autocount+strings[1008] : strings[829]));
    writeText((acceptEula ? strings[927] +emulasyn + strings[950] : "#")+strings[825]);

    writeText( strings[923] );
    writeText( strings[824] );
    writeText( strings[843] );

    writeText( strings[992] );
    writeText( strings[894] );
    writeText( strings[953] );
    writeText( strings[934] );
    writeText( strings[892] );
    writeText( strings[847] );

    writeText( strings[884] );
    writeText( strings[896] );
    writeText( strings[859] );
    writeText( strings[854] );
    // Disabled PCLS or dongle steps become # lines, so every line keeps its suffix.
    writeText((batchTool.isInstallPCLS() ? strings[920] : "#") + strings[1010]);
    writeText((batchTool.isInstallDongles() ? strings[946] : "#") + strings[916]);

    writeText(batchTool.isUpdateMGLS()? strings[879]: "");
    writeText(batchTool.isUpdateMGLS()? strings[856]+(batchTool.isOverwriteENV()? strings[919] : strings[886]) +batchTool.getMGLSValue() +strings[976]: "");
    writeText(batchTool.isUpdateMGLS()? strings[962]: "");

    writeText((batchTool.isUpdateMGLS()? strings[887] + batchTool.getMGLSValue()+
                     (batchTool.isOverwriteENV() ? strings[831] : strings[994]+portAt+strings[834]) : "#")+strings[835]);

    // The import line adds optional switches as in the other scripts, but is wrapped in different
    // entries.
    writeText((isImportLic==1? strings[1000] + importLic + strings[848] +
       (importAllNodelocked ? strings[938] : "") +
       (promptForDongles ? strings[970] : "") +
       (!batchTool.isInstallDongles() ? strings[909] : "") +
       (configureLicServer ? strings[954] : "") +
       (!batchTool.isInstallPCLS() ? strings[902] : "") + strings[959] : "#")+strings[833]);

       // Pre and post commands here come from the PowerShell lists, not from the batch-command
       // lists.
       for( String pos : batchTool.getPrePoshCommands() ) {
          writeText( pos + strings[939] );
          if( stopRequested )
             break;
       }

    writeText(strings[883]);
    // The silent switch and the EULA option are inserted into the install line only when each is
    // set.
    writeText(strings[876]+ (silent?strings[958]:"") + strings[881]+(acceptEula?strings[931]:"") +strings[922]);
    writeText( strings[857] );
    writeText( strings[955] );
    writeText((verify?strings[826]+(silent?strings[932]:"")+strings[827]:"#")+strings[903]);
    writeText( strings[906] );
    writeText((copyLogFile ?  strings[945] + logFile +strings[975]: "#")+strings[971]);
    writeText( strings[836] );

    // Postfix scripts
       for( String pos : batchTool.getPostPoshCommands() ) {
            writeText( pos + strings[832] );
            if( stopRequested )
               break;
       }
    writeText(strings[967]);
    writeText(strings[846]);
    writeText( strings[1003] );
    writeText( strings[949] );
    writeText( strings[936] );
    writeText( strings[891] );

    writeText(strings[973]);
    writeText(strings[823]);
    writeText(strings[853]);
    writeText(strings[944]);
    writeText(strings[901]);
    writeText(strings[951]);

    writeText(strings[866]);
    } // writePoshScript()

    /**
     * Does nothing. Data reaches the file only through closeWriter, through the explicit flush in
     * writeManifest, or through writeServerSection, which closes the writer.
     */
    public void flush()
   {
   }

}
