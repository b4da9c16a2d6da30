package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGClearReposMsg;
import com.raltetor.install.controlpanel.messaging.ENGLoadDeinstallListMsg;
import com.raltetor.install.controlpanel.messaging.ENGLoadPackagesMsg;
import com.raltetor.install.controlpanel.messaging.ENGLoadReleaseContentMsg;
import com.raltetor.install.controlpanel.messaging.ENGLoadReleasesMsg;
import com.raltetor.install.controlpanel.messaging.ENGPackagesLoadedMsg;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads repositories: the releases of a source location, their content and
 * packages, and deinstall lists. The files are the gzip documents that
 * BatchScriptWriter writes. Their element and attribute names are the writer's
 * hidden texts, so elements are told apart by what the writer puts around them:
 * the depth (tabs before the start tag) and the order and number of attributes.
 * An attribute is read either as name="value" or, with an empty name text, as value".
 */
public class EngineLoader implements ENGLoadReleasesMsg.Listener, ENGLoadReleaseContentMsg.Listener,
      ENGLoadPackagesMsg.Listener, ENGLoadDeinstallListMsg.Listener, ENGClearReposMsg.Listener {

   /** the repositories loaded so far (for the clear request) */
   static final ArrayList repositories = new ArrayList();

   public EngineLoader() {
      CPMessageBroker.addMsgListener(ENGLoadReleasesMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(ENGLoadReleaseContentMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(ENGLoadPackagesMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(ENGLoadDeinstallListMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(ENGClearReposMsg.getInstance(), this);
   }

   /** one element as written: depth, attribute values in order, text */
   static class Element {
      int depth;
      final ArrayList names = new ArrayList();
      final ArrayList values = new ArrayList();
      String text = "";

      String get(int i) {
         return i < values.size() ? (String) values.get(i) : null;
      }

      int size() {
         return values.size();
      }
   }

   /** reads the elements of one (gzip) document in the order written */
   static ArrayList readElements(File f) throws IOException {
      ArrayList list = new ArrayList();
      InputStream in = new BufferedInputStream(new FileInputStream(f));
      try {
         in.mark(2);
         boolean gz = in.read() == 0x1f && in.read() == 0x8b;
         in.reset();
         Reader r = new InputStreamReader(gz ? new GZIPInputStream(in) : in, "UTF-8");
         StringBuilder sb = new StringBuilder();
         char[] buf = new char[8192];
         for (int n; (n = r.read(buf)) > 0;) {
            sb.append(buf, 0, n);
         }
         String s = sb.toString();
         int tabs = 0;
         for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\t') {
               tabs++;
               continue;
            }
            if (c != '<') {
               tabs = 0;
               continue;
            }
            if (i + 1 < s.length() && "/?!".indexOf(s.charAt(i + 1)) >= 0) {
               i = s.indexOf('>', i);
               if (i < 0) {
                  break;
               }
               tabs = 0;
               continue;
            }
            Element cur = new Element();
            cur.depth = tabs;
            tabs = 0;
            list.add(cur);
            int j = i + 1;
            while (j < s.length() && " \t\r\n/>\"<".indexOf(s.charAt(j)) < 0) {
               j++;
            }
            for (i = j; i < s.length(); i++) {
               c = s.charAt(i);
               if (c == '\t') {
                  tabs++;
               } else if (c == ' ' || c == '\r' || c == '\n') {
                  tabs = 0;
               } else if (c == '<') {
                  // the start tag ended without a closing text: the next element begins
                  i--;
                  break;
               } else if (c == '/' && (i + 1 >= s.length() || "><\t\r\n".indexOf(s.charAt(i + 1)) >= 0)) {
                  tabs = 0;
                  break;
               } else if (c == '>') {
                  int end = s.indexOf('<', i + 1);
                  end = end < 0 ? s.length() : end;
                  int k = end;
                  while (k > i + 1 && s.charAt(k - 1) == '\t') {
                     k--;
                  }
                  cur.text = unescape(s.substring(i + 1, k)).trim();
                  tabs = end - k;
                  i = end - 1;
                  break;
               } else {
                  int q = s.indexOf('"', i);
                  if (q < 0) {
                     i = s.length();
                     break;
                  }
                  String t = s.substring(i, q);
                  int q2 = t.endsWith("=") ? s.indexOf('"', q + 1) : -1;
                  if (q2 > q) {
                     cur.names.add(t.substring(0, t.length() - 1));
                     cur.values.add(unescape(s.substring(q + 1, q2)));
                     q = q2;
                  } else {
                     cur.names.add("");
                     cur.values.add(unescape(t));
                  }
                  i = q;
                  tabs = 0;
               }
            }
         }
      } finally {
         in.close();
      }
      return list;
   }

   private static String unescape(String s) {
      return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
   }

   /** the written documents in a folder and its sub-folders (the folder itself when it is a file) */
   static ArrayList documents(File dir, int levels) {
      ArrayList found = new ArrayList();
      if (dir.isFile()) {
         if (isGzip(dir)) {
            found.add(dir);
         }
         return found;
      }
      File[] files = dir.listFiles();
      if (files == null) {
         return found;
      }
      Arrays.sort(files);
      for (int i = 0; i < files.length; i++) {
         if (files[i].isDirectory() && levels > 0) {
            found.addAll(documents(files[i], levels - 1));
         } else if (files[i].isFile() && isGzip(files[i])) {
            found.add(files[i]);
         }
      }
      return found;
   }

   private static boolean isGzip(File f) {
      try (InputStream in = new FileInputStream(f)) {
         return in.read() == 0x1f && in.read() == 0x8b;
      } catch (IOException e) {
         return false;
      }
   }

   /** the folder of a source location: a folder as it is, a zip archive or URL unpacked into a temp folder */
   static File resolve(String aPath) throws IOException {
      File f = new File(aPath);
      if (f.isDirectory()) {
         return f;
      }
      File tmp = Files.createTempDirectory("repo").toFile();
      if (!f.isFile()) {
         // an URL: fetched through the download task of the engine
         int cut = aPath.lastIndexOf('/');
         EngineInfo.repository = new RepoInfo(aPath.substring(0, cut + 1));
         DownloadManager.start(0L);
         new DownloadTask("", aPath.substring(cut + 1), tmp.getPath(), 0L, false).call();
         f = new File(tmp, aPath.substring(cut + 1));
         if (!DownloadManager.downloadOk || !f.isFile()) {
            throw new IOException(aPath);
         }
      }
      String root = tmp.getCanonicalPath();
      try (ZipInputStream zin = new ZipInputStream(new FileInputStream(f))) {
         for (ZipEntry ze; (ze = zin.getNextEntry()) != null;) {
            File out = new File(tmp, ze.getName());
            String target = out.getCanonicalPath();
            if (!target.equals(root) && !target.startsWith(root + File.separator)) {
               throw new IOException(ze.getName());
            }
            if (ze.isDirectory()) {
               out.mkdirs();
            } else {
               out.getParentFile().mkdirs();
               Files.copy(zin, out.toPath());
            }
         }
      }
      return tmp;
   }

   /**
    * Each sub-folder holding a written document is a release. Its name and version
    * are those of the header (the first depth-1 element with three or more attributes:
    * name, path, version); without a header the folder name stands for both.
    */
   @Override
   public void loadReleasesMsgSent(ENGLoadReleasesMsg msg) {
      try {
         File dir = resolve(msg.getLocation().getPath());
         SourceRepoNode repo = new SourceRepoNode(dir.getPath());
         File[] subs = dir.listFiles();
         Arrays.sort(subs);
         for (int i = 0; i < subs.length; i++) {
            ArrayList docs = documents(subs[i], 1);
            if (docs.isEmpty()) {
               continue;
            }
            String name = subs[i].getName(), version = subs[i].getName();
            boolean header = false;
            for (int d = 0; d < docs.size() && !header; d++) {
               ArrayList els = readElements((File) docs.get(d));
               for (int e = 0; e < els.size() && !header; e++) {
                  Element el = (Element) els.get(e);
                  if (el.depth == 1 && el.size() >= 3 && !hasDeeper(els, e, 2, 4)) {
                     name = el.get(0);
                     version = el.get(2);
                     header = true;
                  }
               }
            }
            Component3 rel = repo.addChild(name, subs[i].getName());
            rel.setVersion(version);
            repo.updateFirstVersion(version);
            repo.updateLastVersion(version);
            repo.updateMaxVersion(version);
         }
         if (repo.getChildCount() == 0) {
            repo.releaseResources();
            msg.setError(msg.getLocation().getPath());
            return;
         }
         repositories.add(repo);
         msg.setRepository(repo);
      } catch (Exception e) {
         msg.setError(e.toString());
      }
   }

   /** true when an element inside element e (up to the next one not deeper than e) has the given depth and at least that many attributes */
   private static boolean hasDeeper(ArrayList els, int e, int depth, int minAttrs) {
      for (int k = e + 1; k < els.size() && ((Element) els.get(k)).depth > ((Element) els.get(e)).depth; k++) {
         if (((Element) els.get(k)).depth == depth && ((Element) els.get(k)).size() >= minAttrs) {
            return true;
         }
      }
      return false;
   }

   @Override
   public void loadReleaseContentMsgSent(ENGLoadReleaseContentMsg msg) {
      if (!loadPackages(msg.getRelease(), null)) {
         msg.setError(msg.getRelease().getFullPath());
      }
   }

   @Override
   public void loadPackagesMsgSent(ENGLoadPackagesMsg msg) {
      if (!loadPackages(msg.getRelease(), msg.getPackageName())) {
         if (msg.showNotFound()) {
            msg.setError(msg.getPackageName());
         }
         return;
      }
      CPMessageBroker.sendMessage(ENGPackagesLoadedMsg.getInstance());
   }

   /**
    * Reads the products of a release (its content, when no package name is given) and
    * the package elements (writeComponent): a depth-1 element with
    * name, version, [product,] platform, followed by its entries at depth 2: one
    * attribute = folder, two = directory (name, path; a folder written with its
    * pattern has two as well and is read as a directory), four to seven = file (kind,
    * path, name, target, [checksum, locale, pattern]: the checksum told by its digits,
    * then locale and pattern in that order, a lone one read as the locale); eight and
    * more are the Windows install entries and are not read. With a package name only
    * the documents whose file name holds that name are read.
    */
   boolean loadPackages(Component3 rel, String aName) {
      boolean found = false;
      try {
         ArrayList docs = documents(new File(rel.getFullPath()), 2);
         for (int d = 0; d < docs.size(); d++) {
            File doc = (File) docs.get(d);
            if (aName != null && !doc.getName().toUpperCase(Locale.ENGLISH).contains(aName.toUpperCase(Locale.ENGLISH))) {
               continue;
            }
            ArrayList els = readElements(doc);
            ActionType act = null;
            InstallEngine product = null;
            FeatureNode2 osPackage = null;
            for (int e = 0; e < els.size(); e++) {
               Element el = (Element) els.get(e);
               if (aName == null && el.depth == 2 && el.size() >= 1 && hasDeeper(els, e, 4, 0)) {
                  // a product (writeSettings): name, [version, label, ...]; its platform packages
                  // at depth 3 and their package references (name, label, [version, platform], ..., [size]) at depth 4
                  product = rel.addItem(el.get(0), el.size() > 1 ? el.get(1) : "", el.size() > 2 ? el.get(2) : "");
                  osPackage = null;
                  found = true;
               } else if (product != null && el.depth == 3) {
                  osPackage = el.size() >= 1 && hasDeeper(els, e, 4, 0) ? product.getOrCreatePackage(el.get(0)) : null;
               } else if (osPackage != null && el.depth == 4 && el.size() >= 3) {
                  osPackage.putCondition(el.get(0), el.size() > 3 ? el.get(2) : "",
                        el.size() > 3 ? el.get(3).toUpperCase(Locale.ENGLISH) : null);
                  if (el.size() > 3 && el.get(el.size() - 1).matches("\\d+")) {
                     // the package's size, written last (after the flag) when above zero
                     rel.createPackage(el.get(0), el.get(2), el.get(3).toUpperCase(Locale.ENGLISH), el.get(3), null, 0L)
                           .getAction().setSizeText(el.get(el.size() - 1));
                  }
               } else if (el.depth <= 2) {
                  product = null;
                  osPackage = null;
               }
               if (el.depth == 1 && el.size() >= 3 && hasDeeper(els, e, 2, 4)) {
                  String platform = el.get(el.size() - 1);
                  ComponentItem item = rel.createPackage(el.get(0), el.get(1), platform.toUpperCase(Locale.ENGLISH), platform, null, 0L);
                  act = item.getAction();
                  found = true;
               } else if (el.depth == 1) {
                  act = null;
               } else if (el.depth == 2 && act != null) {
                  if (el.size() == 1) {
                     act.addFolder(new Component2(act, new ItemKey(act, el.get(0))));
                  } else if (el.size() == 2) {
                     act.addDirectory(new DirectoryEntry(el.get(0), el.get(1)));
                  } else if (el.size() >= 4 && el.size() <= 7) {
                     ManifestEntry m = new ManifestEntry(act, new ItemKey(act, el.get(1)));
                     m.setKind(el.get(0));
                     m.setExpectedSize(Long.toString(new File(rel.getFullPath(), el.get(1)).length()));
                     int k = 4;
                     if (el.size() >= 5 && el.get(4).matches("-?\\d+")) {
                        m.setExpectedChecksum(el.get(k++));
                     }
                     m.setTarget(el.get(3));
                     m.setLocale(el.get(k));
                     m.setPattern(el.get(k + 1));
                     act.addFile(m);
                  }
               }
            }
         }
      } catch (IOException e) {
         return false;
      }
      return found;
   }

   /**
    * Reads a deinstall list (writeDeinstallList): sections at depth 1 (action, path,
    * [area], [flag], [checksum]) and their entries at depth 2 (name, path, area).
    */
   @Override
   public void loadDeinstallListMsgSent(ENGLoadDeinstallListMsg msg) {
      DeinstallList list = msg.getDeinstallList();
      File where = new File(list.getName());
      if (!where.exists()) {
         // nothing installed there yet: an empty list
         return;
      }
      try {
         ArrayList docs = documents(where, 0);
         for (int d = 0; d < docs.size(); d++) {
            ArrayList els = readElements((File) docs.get(d));
            Element section = null;
            for (int e = 0; e < els.size(); e++) {
               Element el = (Element) els.get(e);
               if (el.depth == 1 && el.size() >= 2) {
                  section = el;
                  String sum = el.size() > 2 && el.get(el.size() - 1).matches("-?\\d+") ? el.get(el.size() - 1) : null;
                  list.connect(null, el.get(0), el.get(1), el.size() > 2 ? el.get(2) : null, sum, null);
               } else if (el.depth == 2 && section != null && el.size() >= 2) {
                  ChangeEvent2 ev = new ChangeEvent2(el.get(0), el.get(1), el.get(2));
                  list.accept(ev);
                  list.connect(ev, section.get(0), section.get(1), section.size() > 2 ? section.get(2) : null, null, null);
               }
            }
         }
      } catch (IOException e) {
         msg.setError(e.toString());
      }
   }

   @Override
   public void clearReposMsgSent() {
      for (int i = 0; i < repositories.size(); i++) {
         ((SourceRepoNode) repositories.get(i)).releaseResources();
      }
      repositories.clear();
   }

   @Override
   public void removeAllMsgListeners() {
      CPMessageBroker.removeMsgListener(ENGLoadReleasesMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(ENGLoadReleaseContentMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(ENGLoadPackagesMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(ENGLoadDeinstallListMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(ENGClearReposMsg.getInstance(), this);
   }
}
