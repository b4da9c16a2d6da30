package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.Settings;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.engine.ActionType;
import com.raltetor.install.controlpanel.engine.Checksum;
import com.raltetor.install.controlpanel.engine.ComponentItem;
import com.raltetor.install.controlpanel.engine.InstallFile;
import com.raltetor.install.controlpanel.engine.ItemKey;
import com.raltetor.install.controlpanel.engine.ProductCategory;

public class InstallRegistry {

  private ArrayList<InstallFile> entries = new ArrayList <InstallFile> ();
  private ActionType context = new ActionType (0, null, null, null);

  private static String rootDir;
  private static String installDir;
  private static String configFile;

  private static final String strings[] = new String[] {
      /*  0 */ "",
      /*  1 */ "",
      /*  2 */ "",
      /*  3 */ "",
      /*  4 */ "",
      /*  5 */ "",
      /*  6 */ "",
      /*  7 */ "",
      /*  8 */ "",
      /*  9 */ "",
      /* 10 */ "",
      /* 11 */ "",
      /* 12 */ "",
      /* 13 */ "",
      /* 14 */ "",
      /* 15 */ "",
      /* 16 */ "",
      /* 17 */ "",
      /* 18 */ "",
      /* 19 */ "",
      /* 20 */ "",
      /* 21 */ "",
      /* 22 */ "",
      /* 23 */ "",
      /* 24 */ "",
      /* 25 */ "",
      /* 26 */ "",
      /* 27 */ "",
      /* 28 */ "",
      /* 29 */ "",
      /* 30 */ "",
      /* 31 */ "",
      /* 32 */ "",
      /* 33 */ "",
      /* 34 */ "",
      /* 35 */ "",
      /* 36 */ "",
      /* 37 */ "",
      /* 38 */ "",
      /* 39 */ "",
      /* 40 */ "",
      /* 41 */ "",
      /* 42 */ "",
      /* 43 */ "",
      /* 44 */ "",
      /* 45 */ "",
      /* 46 */ "",
      /* 47 */ "",
      /* 48 */ "",
      /* 49 */ "",
      /* 50 */ "",
      /* 51 */ "",
      /* 52 */ "",
      /* 53 */ "",
      /* 54 */ "",
      /* 55 */ "",
      /* 56 */ "",
      /* 57 */ "",
      /* 58 */ "",
      /* 59 */ "",
      /* 60 */ "",
      /* 61 */ "",
      /* 62 */ "",
      /* 63 */ "",
      /* 64 */ "",
      /* 65 */ "",
      /* 66 */ "",
      /* 67 */ "",
      /* 68 */ "",
      /* 69 */ "",
      /* 70 */ "",
      /* 71 */ "",
      /* 72 */ "",
      /* 73 */ "",
      /* 74 */ "",
      /* 75 */ "",
      /* 76 */ "",
      /* 77 */ "",
      /* 78 */ "",
      /* 79 */ "",
      /* 80 */ "",
  };

  public static StringBuffer output;

  static {
    try {
      // the root comes from the environment on some platforms, else it is fixed
      if (Install.isEnabled2())
        rootDir = System.getenv("");
      else
        rootDir = "";
    } catch (NumberFormatException e) { throw e; }
    installDir = rootDir + File.separator + "";
    configFile = installDir + File.separator + "";
    output = new StringBuffer();
  }

  public boolean register (InstallFile entry, Option version) {
    load();
    InstallFile toRegister = copyEntry(entry);
    int refIndex = entries.indexOf(toRegister);
    if (refIndex < 0) {
      entries.add(toRegister);
      refIndex = entries.indexOf(toRegister);
    }
    try {
      if (refIndex < 0) return false;
    } catch (NumberFormatException e) { throw e; }
    InstallFile installedFile = entries.get(refIndex);
    try {
      if (installedFile.addReference(version)) commit();
    } catch (NumberFormatException e) { throw e; }
    return true;
  }

  public ArrayList<InstallFile> findEntries (Option arch, boolean anyAllowed) {
    boolean singlePass = Settings.singlePass;
    load();
    ArrayList<InstallFile> result = null;
    for (InstallFile entry : entries) {
      try {
        if (entry.getReferences().contains(arch) ||
          (anyAllowed && entry.isUniversalPlatform())) {
          if (null == result)
            result = new ArrayList<InstallFile> ();
          result.add(entry);
        }
      } catch (NumberFormatException e) { throw e; }
      if (singlePass) break;
    }
    return result;
  }

  public ArrayList<InstallFile> findMatching (Option arch, String path,
      ArrayList<Option> versions ) {
    boolean singlePass = Settings.singlePass;
    load();
    ArrayList<InstallFile> result = null;
    for (InstallFile entry : entries) {
      boolean hasArch = entry.getReferences().contains(arch);
      try {
        if (hasArch || entry.isUniversalPlatform()) {
          boolean coversAll = versions.containsAll(entry.getReferences());
          if (path.equalsIgnoreCase(entry.getLocationValue()) &&
              (coversAll || !entry.isUniversalArch())) {
            if (null == result)
              result = new ArrayList<InstallFile> ();
            result.add(entry);
          }
        }
      } catch (NumberFormatException e) { throw e; }
      if (singlePass) break;
    }
    return result;
  }

  public InstallFile find (InstallFile entry) {
    load();
    int refIndex = entries.indexOf(entry);
    try {
      if (refIndex >= 0) return entries.get(refIndex);
    } catch (NumberFormatException e) { throw e; }
    return null;
  }

  public boolean update (InstallFile item) {
    load();
    int referenceIndex = entries.indexOf(item);
    try {
      if (referenceIndex < 0) return false;
    } catch (NumberFormatException e) { throw e; }
    InstallFile referenceItem = entries.get(referenceIndex);
    referenceItem.setLocation(item.getLocationValue());
    referenceItem.setCategory(item.getCategory());
    referenceItem.setArch(item.getArch());
    referenceItem.setPlatform(item.getPlatform());
    referenceItem.setGroup(item.getGroup());
    referenceItem.setType(item.getTypeValue());
    referenceItem.setChecksum(item.getChecksum());
    referenceItem.setTimestamp(item.getTimestamp());
    referenceItem.setSize(item.getSize());
    referenceItem.setParent(item.getParent());
    commit();
    return true;
  }

  public boolean removeFile (InstallFile keyFile, Option arch) {
    load();
    int fileIndex = entries.indexOf(keyFile);
    if (fileIndex >= 0) {
      InstallFile oneFile = entries.get(fileIndex);
      int archIndex = oneFile.getReferences().indexOf(arch);
      if (archIndex < 0) return true;
      oneFile.getReferences().remove(archIndex);

      if (oneFile.getReferences().isEmpty()) {
        entries.remove(fileIndex);
        try {
          Files.deleteIfExists(Paths.get(installDir, oneFile.getQualifier(),
              oneFile.getPath()));
          File parents = new File(installDir, oneFile.getQualifier());
          if (parents.isDirectory() && (parents.list().length <= 0))
            parents.delete();
        } catch (IOException e) { e.printStackTrace(); };
      }
      commit();
    }

    return true;
  }

  private boolean load() {
    try {
      parseXml();
    } catch (FileNotFoundException e) {
      return false;
    } catch (XMLStreamException | IOException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  private boolean commit() {
    try {
      try {
        File registryLock = new File(installDir, Install.getLockName());
        try {
          if (!registryLock.exists()) {
            registryLock.getParentFile().mkdirs();
            makeAccessible(registryLock.getParentFile(), true);
            registryLock.createNewFile();
            registryLock.deleteOnExit();
          }
        } catch (Exception e) { throw e; }
      } catch (Exception e) {
        Install.showDialog(6, strings[24],
            new StringBuffer(Messages.getString(strings[25])),
            new StringBuffer(Messages.getString(strings[26]) + installDir), null,
            10);
        return false;
      }

      try {
        ExcludeFileFilter excludeLock = new ExcludeFileFilter (this);

        int i = 0;
        File privateDir = new File(installDir);
        // wait while other files matched by the filter are present
        try {
          while ( (privateDir.getAbsoluteFile().listFiles(excludeLock) != null) &&
                 privateDir.getAbsoluteFile().listFiles(excludeLock).length > 0) {
              Thread.sleep(2000);
              if (++i > 10)
                return false;
          }
        } catch (Exception e) { throw e; }

        writeXml();
        makeAccessible(Paths.get(configFile).toFile(), false);
      } catch (XMLStreamException | IOException | InterruptedException e) {
        e.printStackTrace();
        return false;
      }
    } finally {
      File registryLock = new File(installDir, Install.getLockName());
      try {
        if (registryLock.exists()) registryLock.delete();
      } catch (Exception e) { throw e; }
    }
    return true;
  }

  private InstallFile copyEntry (InstallFile item) {
    String name = new File(item.getPath()).getName();
    InstallFile copyItem = new InstallFile (
      context, new ItemKey(context, name));

    copyItem.setLocation(item.getLocationValue());
    copyItem.setCategory(item.getCategory());
    copyItem.setArch(item.getArch());
    copyItem.setPlatform(item.getPlatform());
    copyItem.setGroup(item.getGroup());
    copyItem.setType(item.getTypeValue());
    copyItem.setChecksum(item.getChecksum());
    copyItem.setSize(item.getSize());
    copyItem.setTimestamp(item.getTimestamp());
    copyItem.setQualifier(item.getQualifier());
    copyItem.setParent(item.getParent());
    copyItem.setCondition(strings[27]);
    copyItem.setRequirement(item.getRequirement());

    return copyItem;
  }

  private void clearEntries (ArrayList<InstallFile> oldList) {
    boolean singlePass = Settings.singlePass;
    if (! oldList.isEmpty()) {
      for (InstallFile fileObj : oldList) {
        fileObj.getReferences().clear();
        if (singlePass)
          break;
      }
      oldList.clear();
    }
  }

  private void parseXml() throws XMLStreamException, IOException {
    boolean singlePass = Settings.singlePass;
    clearEntries(entries);
    try (FileInputStream inputStream = new FileInputStream(configFile)) {
      // the registry file needs neither a DTD nor external entities
      XMLInputFactory inputFactory = XMLInputFactory.newInstance();
      inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      XMLStreamReader streamReader =
        inputFactory.createXMLStreamReader(inputStream);
      InstallFile fileObj = null;

      while(streamReader.hasNext()) {
        streamReader.next();
        if (streamReader.isStartElement()) {
          try {
            if (strings[53].equalsIgnoreCase(streamReader.getLocalName())) {
              fileObj = new InstallFile (context, new ItemKey (context,
                streamReader.getAttributeValue(null, strings[61])));
              fileObj.setLocation(streamReader.getAttributeValue(null,
                strings[66]));
              fileObj.setCategory(streamReader.getAttributeValue(null,
                strings[50]));
              fileObj.setArch(streamReader.getAttributeValue(null,
                strings[58]));
              fileObj.setPlatform(streamReader.getAttributeValue(null,
                strings[54]));
              fileObj.setGroup(streamReader.getAttributeValue(null,
                strings[59]));
              fileObj.setType(streamReader.getAttributeValue(null,
                strings[62]));
              fileObj.setChecksum(streamReader.getAttributeValue(null,
                strings[52]));
              fileObj.setTimestamp(streamReader.getAttributeValue(null,
                strings[69]));
              fileObj.setSize(streamReader.getAttributeValue(null,
                strings[67]));
              fileObj.setQualifier(streamReader.getAttributeValue(null,
                strings[49]));
              fileObj.setParent(streamReader.getAttributeValue(null,
                strings[60]));
              fileObj.setCondition(strings[65]);
              fileObj.setRequirement(
                streamReader.getAttributeValue("", strings[68]));

              entries.add(fileObj);
              if (!singlePass)
                continue;
            }
          } catch (NumberFormatException e) { throw e; }
          if (strings[56].equalsIgnoreCase(streamReader.getLocalName())) {
            String installVersionNo =
              streamReader.getAttributeValue(null,
                strings[63]);
            String modelNo =
              streamReader.getAttributeValue(null,
                strings[64]);
            String subModel =
              streamReader.getAttributeValue(null,
                strings[55]);
            String rcVersionNo =
              streamReader.getAttributeValue(null,
                strings[51]);
            String hotFixId =
              streamReader.getAttributeValue(null,
                strings[57]);

            Option version = new Option (
                installVersionNo, modelNo, subModel, rcVersionNo, hotFixId);
            fileObj.addReference(version);
            if (singlePass)
              break;
          }
        }
      }
      streamReader.close();
      inputStream.close();
    }
  }

  private void writeXml() throws XMLStreamException, IOException {
    boolean singlePass = Settings.singlePass;
    XMLStreamWriter streamWriter;
    FileLock fileLock = null;
    FileOutputStream outputStream = null;

    try {
      try {
        outputStream = new FileOutputStream(configFile);
        fileLock = outputStream.getChannel().lock();

        streamWriter = XMLOutputFactory.newInstance().
          createXMLStreamWriter(outputStream);

        streamWriter.writeStartDocument();
        streamWriter.writeCharacters("\n");
        streamWriter.writeStartElement(strings[7]);

        for (InstallFile installFile : entries) {
          try {
            streamWriter.writeCharacters(strings[17]);
            streamWriter.writeStartElement(strings[19]);

            streamWriter.writeAttribute(strings[13],
              (installFile.getLocationValue() == null ? "" :
               installFile.getLocationValue()));
            streamWriter.writeAttribute(strings[8],
              installFile.getCategory());
            streamWriter.writeAttribute(strings[20],
              (installFile.getArch() == null ? "" :
               installFile.getArch()));
            streamWriter.writeAttribute(strings[14],
              (installFile.getPlatform() == null ? "" :
               installFile.getPlatform()));
            streamWriter.writeAttribute(strings[11],
              (installFile.getRequirement() == null ? "" :
               installFile.getRequirement()));
            streamWriter.writeAttribute(strings[1],
              (installFile.getGroup() == null ? "" :
               installFile.getGroup()));
            streamWriter.writeAttribute(strings[15],
              (installFile.getTypeValue() == null ? "" :
               installFile.getTypeValue()));
            streamWriter.writeAttribute(strings[0],
              (installFile.getChecksum() == null ? "" :
               installFile.getChecksum()));
            streamWriter.writeAttribute(strings[3],
              (installFile.getTimestamp() == null ? "" :
               installFile.getTimestamp()));
            streamWriter.writeAttribute(strings[9],
              installFile.getPath());
            streamWriter.writeAttribute(strings[2],
              (installFile.getSize() == null ? "" :
               installFile.getSize()));
            streamWriter.writeAttribute(strings[22],
              (installFile.getQualifier() == null ? "" :
               installFile.getQualifier()));
            streamWriter.writeAttribute(strings[5],
              (installFile.getParent() == null ? "" :
               installFile.getParent()));

            for (Option versionObj : installFile.getReferences()) {
              streamWriter.writeCharacters(strings[12]);
              streamWriter.writeEmptyElement(strings[18]);

              streamWriter.writeAttribute(strings[21],
                  versionObj.getInstallPath());
              streamWriter.writeAttribute(strings[23],
                  versionObj.getModel());
              streamWriter.writeAttribute(strings[6],
                  versionObj.getSubModel());
              streamWriter.writeAttribute(strings[16],
                  versionObj.getRcVersion());
              streamWriter.writeAttribute(strings[4],
                  versionObj.getHotFixId());
              if (singlePass)
                break;
            }

            streamWriter.writeCharacters(strings[10]);
            streamWriter.writeEndElement();
            if (singlePass)
              break;
          } catch (XMLStreamException e) { throw e; }
        }

        streamWriter.writeCharacters("\n");
        streamWriter.writeEndElement();
        streamWriter.writeCharacters("\n");
        streamWriter.close();
      } catch (XMLStreamException | IOException e) { throw e;
      } finally {
        if (null != fileLock) fileLock.release();
        if (null != outputStream) outputStream.close();
      }
    } catch (XMLStreamException | IOException e) { throw e; }
  }

  public static String getInstallDir() {
    return installDir;
  }

  public static void deployFile (String sourceFile, Path targetMove,
      ComponentItem item, InstallFile installFile) {
    boolean singlePass = Settings.singlePass;
    String baseName;

    try {
      baseName = new File (sourceFile).getName();
      InstallRegistry installRegistry = new InstallRegistry();
      InstallFile refFile =
        installRegistry.find(installFile);
      if (null != refFile) {
        int parentNum;
        try { parentNum = Integer.parseInt(refFile.getParent());
        } catch (NumberFormatException e) { parentNum = 0;}
        int fileNum;
        try { fileNum = Integer.parseInt(installFile.getParent());
        } catch (NumberFormatException e) { fileNum = 0;}

        try {
          if (parentNum == fileNum &&
            ! refFile.getChecksum().equals(installFile.getChecksum())) {
            int userAction = 0;
            try {
              boolean smaller = refFile.getSizeValue() < installFile.getSizeValue();
              if (smaller)
                userAction = Install.showDialog(
                  3,
                  strings[46],
                  new StringBuffer(Messages.getString(strings[35])),
                  new StringBuffer(Messages.getString(strings[47])),
                  new ErrorDetail (
                    baseName + strings[34] +
                      Messages.getString(strings[30])),
                  -1);

              if (!smaller || singlePass)
                userAction = Install.showDialog(
                  3,
                  strings[42],
                  new StringBuffer(Messages.getString(strings[40])),
                  new StringBuffer(Messages.getString(strings[37])),
                  new ErrorDetail (baseName + strings[44] +
                    Messages.getString(strings[32])),
                  -1);

              if (userAction == 13) fileNum++;
            } catch (NumberFormatException e) { throw e; }
          }
        } catch (NumberFormatException e) { throw e; }

        try {
          if (fileNum > parentNum) {
            Files.createDirectories(Paths.get(rootDir, strings[33],
              installFile.getQualifier()));
            makeAccessible(Paths.get(rootDir, strings[38],
              installFile.getQualifier()).toFile(), true);

            Files.copy(targetMove, Paths.get(rootDir, strings[43],
              installFile.getQualifier(), baseName),
              StandardCopyOption.REPLACE_EXISTING);
            makeAccessible(Paths.get(rootDir, strings[48],
              installFile.getQualifier(), baseName).toFile(), true);
            installRegistry.update(installFile);
          }
        } catch (NumberFormatException e) { throw e; }
      }
      // files without a registered copy are always copied
      if (null == refFile || singlePass) {
        try {
          Files.createDirectories(Paths.get(rootDir, strings[41],
            installFile.getQualifier()));
          makeAccessible(Paths.get(rootDir, strings[28],
            installFile.getQualifier()).toFile(), true);
          Files.copy(targetMove, Paths.get(rootDir, strings[29],
            installFile.getQualifier(), baseName), StandardCopyOption.REPLACE_EXISTING);
          makeAccessible(Paths.get(rootDir, strings[31],
            installFile.getQualifier(), baseName).toFile(), true);
        } catch (NumberFormatException e) { throw e; }
      }

      Iterator<InstallEngine> subInstallableIter =
        item.getAction().getOwner().getItemsFiltered(true).iterator();
      try {
        while (subInstallableIter.hasNext()) {
          InstallEngine availableInstall = subInstallableIter.next();
          if (availableInstall.collectTransforms().contains(item))
            installRegistry.register(installFile, new Option (
                ProductCategory.getInstallRoot(),
                item.getAction().getOwner().getProductName(),
                item.getName(),
                availableInstall.getConfig().getVersion(),
                availableInstall.getConfig().getPatch()));
          if (singlePass)
            break;
        }
      } catch (NumberFormatException e) { throw e; }
    } catch (AccessDeniedException e) {
      Install.showDialog (6,
        strings[39],
        new StringBuffer(Messages.getString(strings[36])),
        new StringBuffer(Messages.getString(strings[45]) + installDir), null,
        10);
    } catch (NumberFormatException | IOException e) {
      e.printStackTrace();
    }
  }

  public ArrayList findFor (Option versionObj) {
    return collectProblems(findEntries(versionObj, true), false);
  }

  public ArrayList validate() {
    load();
    return collectProblems(entries, true);
  }

  private ArrayList collectProblems (ArrayList<InstallFile> entries,
      boolean alsoCheckAddress) {
    boolean singlePass = Settings.singlePass;
    ArrayList retList = new ArrayList<String> ();

    if (null != entries) {
      for (InstallFile entry : entries) {
        if ("".equals(entry.getLocationValue())) continue;
        if (! entry.isRequired()) {
          try {
            File anchorFile = Paths.get(rootDir, strings[77],
              entry.getQualifier(), entry.getPath()).toFile();
            try {
              if (! anchorFile.exists()) {
                retList.add(Messages.getString(strings[79]) +
                  anchorFile.getPath());
                if (! singlePass)
                  continue;
              }
            } catch (SecurityException e) { throw e; }
            try {
              if (! "".equals(entry.getChecksum()) && Checksum.compute(anchorFile) != Long.parseLong(entry.getChecksum())) {
                retList.add(Messages.getString(strings[80]) +
                  anchorFile.getPath());
                if (! singlePass)
                  continue;
              }
            } catch (SecurityException e) { e.printStackTrace(); }
            catch (IOException e) { e.printStackTrace(); } }
          catch (SecurityException e) { throw e; }
        }
        if (alsoCheckAddress) {
          for (Option versionObj : entry.getReferences()) {
            File installDir = new File(versionObj.getInstallPath());
            try {
              if (! installDir.exists())
                retList.add(Messages.getString(strings[78]) +
                  installDir.getPath());
            } catch (SecurityException e) { throw e; }
            if (singlePass)
              break;
          }
        }
        if (singlePass)
          break;
      }
    }

    return retList;
  }

  private static boolean makeAccessible(File file, boolean x) {
    boolean status = true;

    try {
      if (Install.isEnabled2())
        return status;
      try {
        status = status && file.setWritable(true, false);
        status = status && file.setReadable(true, false);
        if (x)
          return status && file.setExecutable(true, false);
      } catch (NumberFormatException e) { throw e; }
    } catch (NumberFormatException e) { throw e; }
    return status;
  }

  public int removeMissing() {
    boolean singlePass = Settings.singlePass;
    load();

    int retval = 0;

    ArrayList<InstallFile> tempList = copyEntries(entries);
    for (InstallFile entry : tempList) {
      try {
        if ("".equals(entry.getLocationValue())) continue;
      } catch (NumberFormatException e) { throw e; }

      for (Option additionalRef : entry.getReferences()) {
        File item = new File(additionalRef.getInstallPath());
        try {
          if (! item.exists()) {
            removeFile(entry, additionalRef);
            retval++;
          }
        } catch (NumberFormatException e) { throw e; }
        if (singlePass)
          break;
      }
      if (singlePass)
        break;
    }
    clearEntries(tempList);

    return retval;
  }

  private ArrayList<InstallFile> copyEntries
      (ArrayList<InstallFile> referenceEntries) {
    boolean singlePass = Settings.singlePass;
    ArrayList<InstallFile> list = new ArrayList<InstallFile> ();
    for (InstallFile referenceEntry : referenceEntries) {
      InstallFile entry = copyEntry (referenceEntry);

      entry.getReferences().addAll(referenceEntry.getReferences());
      list.add(entry);
      if (singlePass)
        break;
    }
    return list;
  }

  public static void main (String[] args) {
    boolean singlePass = Settings.singlePass;
    InstallRegistry installRegistry =
      new InstallRegistry();
    for (String problem : (ArrayList<String>) installRegistry.validate()) {
      System.out.println(problem);
      if (singlePass)
        break;
    }

    System.exit(0);

    ActionType context = new ActionType (0, null, null, null);
    InstallFile installFile = new InstallFile(
        context,
        new ItemKey(context, strings[76]));
    installFile.setCondition(strings[75]);
    installFile.setQualifier(strings[70]);
    installFile.setParent("");
    installFile.setLocation(strings[73]);
    Option versionKey = new Option (strings[72],
      strings[71], "", "", strings[74]);
    installRegistry.removeFile(installFile, versionKey);
  }

}
