package com.raltetor.install.controlpanel;
import com.raltetor.install.controlpanel.engine.ActionType;
import com.raltetor.install.controlpanel.engine.ComponentItem;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.FeatureNode;
import com.raltetor.install.controlpanel.engine.FileRemover;
import com.raltetor.install.controlpanel.engine.InstallFile;
import com.raltetor.install.controlpanel.engine.InstallNode;
import com.raltetor.install.controlpanel.engine.InstallTarget;
import com.raltetor.install.controlpanel.engine.RecordEntry;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGLoadPackagesMsg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

public class BatchScriptWriter
{
    private FileOutputStream fileStream = null;
    private GZIPOutputStream gzipStream = null;
    private BufferedWriter writer = null;
    private String basePath = null;
    private HashSet<String> seenFiles = null;
    public static boolean stopRequested = false;
    private static final String[] STRINGS;

    public void installPackage(ComponentItem item, EngineInfo engine, boolean isFeature) {
        // The stop flag is read once into a local copy, so a change to stopRequested during this
        // call has no effect until the next call. The same pattern is used in every method below.
        boolean stopNow = stopRequested;
        if (EngineInfo.current.getCount() <= 0) {
            Install.showDialog(6, STRINGS[813],
                               new StringBuffer(Messages.getString(STRINGS[809])), new StringBuffer(Messages.getString(STRINGS[815])), new DialogMessage(Messages.getString(STRINGS[811])), 10);
            return;
        }

        InstallTarget component = item.getOwner().getTarget();
        if (component == null) {
            Install.showDialog(6, STRINGS[818],
                               new StringBuffer(Messages.getString(STRINGS[819])), new StringBuffer(Messages.getString(STRINGS[810])), new DialogMessage(Messages.getString(STRINGS[801])), 10);
            return;
        }

        String featureDir = item.getFeatureName();
        featureDir.toUpperCase(Locale.ENGLISH);
        File scriptFile = new File(component.getPath()
                                   + File.separator + featureDir + File.separator + item.getSubdirectory(),
                                   item.getBaseName() + STRINGS[797]);

        // For an already installed feature, the old script is deleted and empty parent directories
        // up to the component root are pruned. The method returns here unless a stop was
        // requested, so no new script is written in the normal case.
        if (item.isInstalled() && isFeature) {
            if (scriptFile.exists() && !scriptFile.delete()) {
                Install.showDialog(6, STRINGS[799],
                                   new StringBuffer(Messages.getString(STRINGS[802])), new StringBuffer(Messages.getString(STRINGS[820])),
                                   new DialogMessage(MessageFormat.format(Messages.getString(STRINGS[808]), scriptFile.getPath())), 10);
            }
            File dir = new File(component.getPath());
            FileRemover.getInstance().deleteAndPrune(scriptFile, dir);
            if (!stopNow) {
                return;
            }
        }
        // mkdirs returns false when the directory already exists. Any real failure only shows up
        // when the file is opened below.
        File dir = scriptFile.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try {
            // If opening fails, the method returns silently, with no dialog and no partial file
            // handling.
            openGzipFile(scriptFile.getAbsolutePath());
        } catch (IOException e) {
            return;
        }
        writeStartTag(STRINGS[821], 0, true);
        // The three streams are checked instead of trusting that openGzipFile succeeded. A failed
        // open can leave any of them null, and the start tag above is then written to nothing.
        if ((writer != null) && (gzipStream != null) && (fileStream != null)) {
            writeSetup(item, engine);
            // writeSetup can drop the streams. Only then is the error dialog shown, and the end
            // tag and close happen only when a stop was requested.
            if ((writer == null) || (gzipStream == null) || (fileStream == null)) {
                Install.showDialog(6, STRINGS[805],
                                   new StringBuffer(Messages.getString(STRINGS[806])),
                                   new StringBuffer(Messages.getString(STRINGS[816])),
                                   new DialogMessage(Messages.getString(STRINGS[807])), 10);
                if (stopNow) {
                    writeEndTag(STRINGS[796], 0);
                    closeWriter();
                }
            } else {
                writeEndTag(STRINGS[796], 0);
                closeWriter();
            }

            // the written script is removed again unless the item asks to keep it
            if (item.isKeepScript()) {
                return;
            }
            if (scriptFile.exists()) {
                if (!scriptFile.delete()) {
                    Install.showDialog(6, STRINGS[798],
                                       new StringBuffer(Messages.getString(STRINGS[804])),
                                       new StringBuffer(Messages.getString(STRINGS[814])),
                                       new DialogMessage(MessageFormat.format(Messages.getString(STRINGS[800]), scriptFile.getPath())), 10);
                }
            } else {
                return;
            }
        } else {
            Install.showDialog(6, STRINGS[795],
                               new StringBuffer(Messages.getString(STRINGS[817])),
                               new StringBuffer(Messages.getString(STRINGS[803])),
                               new DialogMessage(Messages.getString(STRINGS[812])), 10);
        }
    }

    /**
     * Walks every target of the node and handles each item in at most one branch while not
     * stopping. Each matching branch ends with continue when stopNow is false. When stopNow is
     * true, an item falls through the later branches and the loop returns after the first item.
     */
    private void processProducts(EngineInfo engine, InstallNode node) {
        boolean stopNow = stopRequested;
        String feature = "";

        if (node != null) {
            for (int compIdx = 0; compIdx < node.getCount(); ++compIdx) {
                InstallTarget comp = node.getTarget(compIdx);
                if (comp != null) {
                    ArrayList<ComponentItem> items = comp.getItems();
                    if (items != null) {
                        for (ComponentItem innerItem : items) {
                            // This branch handles items requested for install but not yet
                            // installed.
                            if ((innerItem != null) && !innerItem.isInstalled() && innerItem.getOwner().isInstallRequested()) {
                                writeComponent(innerItem, engine);
                                ArrayList<RecordEntry> list = comp.getRecords();
                                if (list != null) {
                                    // Only the first record is attached. get(0) throws on an
                                    // empty, non-null list.
                                    RecordEntry record = list.get(0);
                                    if (record != null) {
                                        record.attach(innerItem);
                                    }
                                }
                                moveDataFiles(innerItem, node);
                                String path = Install.resolvePath(comp.getPath()
                                                                 + File.separator + STRINGS[131] + innerItem.getFeatureName()
                                                                 + STRINGS[133]);
                                File scriptFile = new File(path);
                                // The delete result is ignored, so a missing leftover script is
                                // not an error.
                                scriptFile.delete();
                                innerItem.markProcessed();
                                if (!stopNow) {
                                    continue;
                                }
                            }
                            // For an item of this type, the feature pass runs first. In the normal
                            // case it replaces the plain pass.
                            if (innerItem != null
                                       && innerItem.getType() != null
                                       && innerItem.getType().equalsIgnoreCase(STRINGS[132])) {
                                if (innerItem.isFeature()) {
                                    installPackage(innerItem, engine, true);
                                    if (!stopNow) {
                                        continue;
                                    }
                                }
                                installPackage(innerItem, engine, false);
                                ArrayList<RecordEntry> list = comp.getRecords();
                                if (list != null) {
                                    RecordEntry record = list.get(0);
                                    if (record != null) {
                                        record.attach(innerItem);
                                    }
                                }
                                if (!stopNow) {
                                    continue;
                                }
                            }
                            // Items that are already installed are rewritten only when their owner
                            // asks for a refresh.
                            if (innerItem != null && innerItem.isInstalled() && innerItem.getOwner().isRefreshRequested()) {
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
     * Only files with action DATA are moved, from the node's staging directory to their target
     * path. Files not present in staging are skipped.
     */
    private void moveDataFiles(ComponentItem item, InstallNode node) {
        boolean stopNow = stopRequested;
        ArrayList<InstallFile> list = item.getFiles();
        if (list != null) {
            for (int idx = 0; idx < list.size(); ++idx) {
                InstallFile file = list.get(idx);
                if (file.getAction().equals(ActionType.DATA)) {
                    StringBuffer path = new StringBuffer();
                    path.append(node.getRootPath());
                    path.append(File.separator);
                    path.append(STRINGS[695]);
                    path.append(File.separator);
                    path.append(file.getName());
                    File tempFile = new File(path.toString());
                    if (tempFile.exists()) {
                        File dest = new File(file.getTargetPath(node, item, true));
                        File dir = dest.getParentFile();
                        // mkdirs is false for an existing directory, so isDirectory keeps that
                        // case moving. The staging entry is cleaned up after the rename attempt.
                        if (dir.mkdirs() || dir.isDirectory()) {
                            tempFile.renameTo(dest);
                            FileCleaner.removeTemp(path.toString(), node);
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
     * Scans each target's directory for files matching the prefix and suffix. Each match triggers
     * a package load and a pass over the whole node. The method returns from all targets as soon
     * as one directory cannot be listed.
     */
    private void loadPackageFiles(EngineInfo engine, InstallNode node) {
        boolean stopNow = stopRequested;
        if (node == null) {
            return;
        }

        for (int compIdx = 0; compIdx < node.getCount(); ++compIdx) {
            InstallTarget comp = node.getTarget(compIdx);
            if (comp != null) {
                File root = new File(comp.getPath());
                if (root == null) {
                    return;
                }

                File[] listing = root.listFiles();
                if (listing == null) {
                    return;
                }

                for (int fileIdx = 0; fileIdx < listing.length; ++fileIdx) {
                    File entry = listing[fileIdx];
                    if (entry != null && entry.isFile()) {
                        String name = entry.getName();
                        if (name != null && name.startsWith(STRINGS[702]) && name.endsWith(STRINGS[704])) {
                            int prefixLen = STRINGS[701].length();
                            int suffixIdx = name.lastIndexOf(STRINGS[706]);
                            // The key is the part of the file name between the prefix length and
                            // the last occurrence of the suffix marker. substring throws if that
                            // marker lies before the prefix end or is absent.
                            String key = name.substring(prefixLen, suffixIdx);

                            // The English locale keeps upper-casing independent of the default
                            // locale; for example, the Turkish dotless i would otherwise change
                            // the key.
                            ENGLoadPackagesMsg loadMsg = new ENGLoadPackagesMsg(comp, key.toUpperCase(Locale.ENGLISH), true);
                            CPMessageBroker.sendMessage(loadMsg);
                            if (!loadMsg.isSuccess()) {
                                Install.showDialog(6, STRINGS[700],
                                                   new StringBuffer(Messages.getString(STRINGS[705])), new StringBuffer(Messages.getString(STRINGS[699])),
                                                   new DialogMessage(Messages.getString(STRINGS[703]) + loadMsg.getErrorMsg()), 10);
                                // After a failed load, products are processed only when a stop was
                                // requested. After a successful load they are always processed.
                                // Processing is repeated for every matching file.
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

    private void writeHeader(InstallTarget component) {
        boolean stopNow = stopRequested;
        basePath = component.getPath();
        // With no separator, lastIndexOf gives -1 and the whole path is kept. For example, "a/b/c"
        // gives "c".
        int idx = basePath.lastIndexOf(File.separator);
        String pathPart = basePath.substring(idx + 1);

        writeStartTag(STRINGS[19], 1, false);
        writeAttribute(STRINGS[10], component.getName());
        writeAttribute(STRINGS[12], pathPart);
        writeAttribute(STRINGS[8], component.getVersion());
        if (component.hasAlias()) {
            writeAttribute(STRINGS[13], component.getAlias());
            writeAttribute(STRINGS[16], STRINGS[17]);
        }
        closeStartTag(true);

        if (component.getDescription() != null) {
            writeStartTag(STRINGS[18], 2, false);
            closeStartTag(false);
            // The description is written escaped, because it is free text placed inside the
            // element.
            writeEscaped(component.getDescription(), true);
            writeEndTag(STRINGS[11], 0);
        }

        ArrayList<String> files = component.getFileNames();
        if (files != null) {
            for (int i = 0; i < files.size(); ++i) {
                writeStartTag(STRINGS[14], 2, false);
                writeAttribute(STRINGS[9], files.get(i));
                writeEndTag(null, 0);
                if (stopNow) {
                    break;
                }
            }
        }

        writeEndTag(STRINGS[15], 1);
    }

    /**
     * True if this node or any descendant has a non-negative index. Once result is true, the ||
     * stops further recursion, but the loop still runs to the end.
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

    private void writeNode(FeatureNode node, String path) {
        boolean stopNow = stopRequested;
        FeatureNode[] children = node.getChildren();
        if (null != children) {
            for (int i = 0; i < children.length; ++i) {
                FeatureNode child = children[i];
                // Children are written before the node itself, so deeper entries come first. The
                // path grows by each child's prefix and name; for example, path "x" plus child
                // prefix "/" and name "y" gives "x/y".
                writeNode(child, path + child.getPrefix() + child.getName());
                if (stopNow) {
                    break;
                }
            }
        }

        int flags = node.getIndex();
        // A negative index marks a node with no entry of its own. Such a node only groups its
        // children.
        if (flags >= 0) {
            writeStartTag(STRINGS[110], 2, false);
            writeAttribute(STRINGS[112], path);
            // Concatenation with "" turns the prefix into a string whatever its type.
            writeAttribute(STRINGS[111], "" + node.getPrefix());
            writeAttribute(STRINGS[109], Integer.toString(flags));
            writeEndTag(null, 0);
        }
    }

}
