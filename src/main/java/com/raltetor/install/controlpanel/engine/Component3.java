package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessage;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGLoadPackagesMsg;
import com.raltetor.install.controlpanel.messaging.ENGLoadReleaseContentMsg;
import com.raltetor.install.controlpanel.messaging.ENGPreLoadPackagesMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetBlockSizeMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetPlatformListMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetTargetPackageMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetSelectedOSMsg;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

public class Component3 implements IPWSetSelectedOSMsg.Listener, ENGPreLoadPackagesMsg.Listener, Serializable {
   public static final String titleText;
   public static final String spaceText = " ";
   public static final int modeOff = 0;
   public static final int modeOn = 1;
   public static final String homeKey;
   public static final String tempKey;
   public static final String labelKey;
   int status;
   String platformName;
   String productName;
   String locationKey;
   private String folderName;
   private String fullPath;
   private String releasePath;
   private String basePath;
   private String cachedNote;
   private boolean selected;
   public boolean overridden;
   public ArrayList entries;
   int typeCode;
   String version;
   boolean remote;
   private boolean readOnly;
   private transient Hashtable settings;
   transient boolean loaded;
   transient int defaultMode;
   transient boolean dirty;
   private transient String statusText;
   private transient String location;
   private transient ArrayList records;
   private transient ArrayList skipped;
   transient boolean modified;
   private transient ArrayList required;
   private transient ArrayList optional;
   transient ArrayList items;
   private transient ArrayList pending;
   transient LinkedHashMap groups;
   private transient Hashtable packageTable;
   private transient String vcoName;
   transient String osName;
   private transient boolean ready;
   private transient ArrayList loadNames;
   private transient String defaultPlatform;
   private transient String preferredPlatform;
   private transient ArrayList platforms;
   private boolean needsRetry;
   private boolean allowMatch;
   private transient ContentIndex contentIndex;
   transient Flags loadState;
   private transient ProductSelection contentHolder;
   private static final String[] strings;
   
   public int indexOfEntry(String fileName) {
      int flag = Constants.flag;
      int result = -1;

      for (int i = 0; i < this.entries.size(); ++i) {
         String test = OwnerRef.fileNameOf((OwnerRef)this.entries.get(i));
         if (fileName.equals(test)) {
            return i;
         }
         if (Install.useAliases() && fileName.equals(test.replaceFirst(strings[96], strings[97]))) {
            return i;
         }
         if (flag != 0) {
            break;
         }
      }

      return result;
   }
   public OwnerRef getEntry(int index) {
      return (OwnerRef)this.entries.get(index);
   }

   public String getVersion() {
      return this.version;
   }

   public void setVersion(String version) {
      this.version = version;
   }

   public boolean isReady() {
      return this.ready;
   }

   public ProductSelection getContentHolder() {
      return this.contentHolder;
   }

   public Component3(String name, String path, String location, int type, String version) {
      int flag = Constants.flag;
      this.status = 0;
      this.platformName = strings[4];
      this.productName = null;
      this.locationKey = null;
      this.folderName = null;
      this.fullPath = null;
      this.releasePath = null;
      this.basePath = null;
      this.cachedNote = null;
      this.selected = false;
      this.overridden = false;
      this.entries = null;
      this.typeCode = 0;
      this.version = "";
      this.remote = false;
      this.readOnly = false;
      this.settings = new Hashtable();
      this.loaded = false;
      this.defaultMode = InstallEngine.STATE_0;
      this.dirty = false;
      this.statusText = null;
      this.location = null;
      this.records = null;
      this.skipped = null;
      this.modified = false;
      this.required = null;
      this.optional = null;
      this.items = null;
      this.pending = null;
      this.groups = null;
      this.packageTable = null;
      this.vcoName = null;
      this.osName = null;
      this.ready = false;
      this.loadNames = null;
      this.defaultPlatform = null;
      this.preferredPlatform = null;
      this.platforms = null;
      this.needsRetry = false;
      this.allowMatch = true;
      this.contentIndex = null;
      this.loadState = null;
      this.contentHolder = null;
      this.productName = name;
      this.version = version;
      this.contentHolder = new ProductSelection(this);
      this.entries = new ArrayList(10);
      this.folderName = location;
      this.fullPath = path + File.separator + location;
      this.locationKey = path + File.separator + location;
      this.releasePath = path + File.separator + strings[6] + File.separator + location;
      this.basePath = path + File.separator + strings[5];
      this.typeCode = type;
      if (Install.isRemotePath(path)) {
         this.remote = true;
      }

      if (Install.isReadOnlyLocation(new File(path))) {
         this.readOnly = true;
      }

      CPMessageBroker.addMsgListener(IPWSetSelectedOSMsg.getInstance(), this);
      CPMessageBroker.addMsgListener(ENGPreLoadPackagesMsg.getInstance(), this);
      if (flag != 0) {
         ++CPMessage.lastErrorCode;
      }

   }

   public int getTypeCode() {
      return this.typeCode;
   }

   public boolean isRemote() {
      return this.remote;
   }

   public boolean isReadOnly() {
      return this.readOnly;
   }

   public boolean isSelected() {
      return this.selected;
   }

   public void setSelected(boolean value) {
      this.selected = value;
   }

   public void setStatusText(String value) {
      this.statusText = value;
   }

   public String getStatusText() {
      return this.statusText;
   }

   public int getEntryCount() {
      return null == this.entries ? 1 : this.entries.size();
   }

   public InstallEngine addItem(String name, String group, String topic) {
      this.needsRetry = false;
      if (this.items == null) {
         this.items = new ArrayList();
      }

      InstallEngine obj = this.findItem(name, group, topic);
      if (obj == null) {
         obj = new InstallEngine(name, this, group, topic);
         this.items.add(obj);
         if (Constants.flag == 0) {
            return obj;
         }
      }

      if (this.needsRetry) {
         InstallEngine override = new InstallEngine(name, this, group, topic);
         this.items.add(override);
         this.addPending(override);
         obj = override;
      }

      return obj;
   }

   private InstallEngine findItem(String name, String group, String topic) {
      int flag = Constants.flag;
      if (this.items == null) {
         return null;
      } else {
         if (name == null) {
            name = "";
         }

         if (group == null) {
            group = "";
         }

         if (topic == null) {
            topic = "";
         }

         int count = this.items.size();

         for (int i = 0; i < count; ++i) {
            InstallEngine currentItem = (InstallEngine)this.items.get(i);
            if (currentItem.getConfig().getVersion() != null) {
               if (name.compareToIgnoreCase(currentItem.getConfig().getName()) == 0 && group.compareTo(currentItem.getConfig().getVersion()) == 0) {
                  return currentItem;
               }

               if (topic != null && currentItem.getConfig().getLabel() != null && topic.compareTo(currentItem.getConfig().getLabel()) == 0 && group.compareTo(currentItem.getConfig().getVersion()) == 0 && this.allowMatch && topic != null && (topic.length() != 0 || flag != 0)) {
                  this.needsRetry = true;
                  this.addPending(currentItem);
                  return currentItem;
               }
            } else {
               if (name.compareToIgnoreCase(currentItem.getConfig().getName()) == 0) {
                  return currentItem;
               }

               if (topic != null && currentItem.getConfig().getLabel() != null && topic.compareTo(currentItem.getConfig().getLabel()) == 0) {
                  if (topic != null && topic.length() != 0) {
                     this.needsRetry = true;
                     this.addPending(currentItem);
                     return currentItem;
                  }

                  return null;
               }
            }

            if (flag != 0) {
               break;
            }
         }

         return null;
      }
   }

   public InstallEngine findItemByKey(InstallContext key) {
      int flag = Constants.flag;
      ArrayList items = this.copyItems();
      if (items == null) {
         return null;
      } else {
         Iterator iterator = items.iterator();

         InstallEngine candidate;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            candidate = (InstallEngine)iterator.next();
            if (key.equals(candidate.getConfig())) {
               return candidate;
            }
         } while(flag == 0);

         return null;
      }
   }

   public void removeItem(String name, String group) {
      int flag = Constants.flag;
      boolean itemNotMatched = true;
      int index = -1;
      if (this.items != null) {
         int count = this.items.size();

         for (int i = 0; i < count; ++i) {
            InstallEngine currentItem = (InstallEngine)this.items.get(i);
            if (name.compareToIgnoreCase(currentItem.getConfig().getName()) == 0) {
               if (group.compareTo(currentItem.getConfig().getVersion()) == 0) {
                  index = i;
                  if (flag != 0) {
                     itemNotMatched = false;
                  }
               } else {
                  itemNotMatched = false;
               }
            }

            if (flag != 0) {
               break;
            }
         }

         if (index > -1) {
            this.items.remove(index);
         }
      }

      if (itemNotMatched) {
         this.removeSkipped(name);
      }

   }

   public void notifyPending() {
      int flag = Constants.flag;
      if (this.items == null) {
         return;
      }

      if (this.pending == null) {
         return;
      }

      Iterator iterator = this.pending.iterator();

      while(iterator.hasNext()) {
         InstallEngine nextItem = (InstallEngine)iterator.next();
         String replaceAction = null;
         if (nextItem.getOutput().getConfig().getTypeCode() == 2) {
            replaceAction = Messages.getString(strings[58]);
            if (flag != 0) {
               replaceAction = Messages.getString(strings[57]);
            }
         } else {
            replaceAction = Messages.getString(strings[57]);
         }

         if (this.items.indexOf(nextItem) >= 0) {
            InstallEngine listItem = (InstallEngine)this.items.get(this.items.indexOf(nextItem));
            if (listItem.getConfigLabel().length() > 0) {
               CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(128, strings[60], MessageFormat.format(Messages.getString(strings[59]), listItem.getConfigLabel(), listItem.getConfig().getName(), replaceAction)));
               listItem.setConfigLabel("");
            }
         }

         if (flag != 0) {
            break;
         }
      }

   }

   public void addPending(InstallEngine subItem) {
      if (this.pending == null) {
         this.pending = new ArrayList();
      }

      this.pending.add(subItem);
   }

   public InstallEngine resolveItem(InstallContext config, boolean doLog) {
      int flag = Constants.flag;
      InstallEngine matchItem = null;
      InstallEngine nameItem = null;
      ArrayList cachedList = this.copyItems();
      if (cachedList == null) {
         return null;
      } else {
         Iterator iterator = cachedList.iterator();

         while (iterator.hasNext()) {
            boolean bMatchByName = true;
            if (matchItem != null && nameItem != null && flag == 0) {
               break;
            }

            InstallEngine nextItem = (InstallEngine)iterator.next();
            InstallContext hdr = nextItem.getConfig();
            if (config.getName().compareToIgnoreCase(hdr.getName()) == 0 && config.getVersion().compareTo(hdr.getVersion()) == 0) {
               matchItem = nextItem;
            }

            if (config.getLabel() == null || hdr.getLabel() == null || config.getLabel().length() == 0 || hdr.getLabel().length() == 0) {
               bMatchByName = false;
            }

            if (bMatchByName && config.getLabel().compareTo(hdr.getLabel()) == 0 && config.getVersion().compareTo(hdr.getVersion()) == 0) {
               nameItem = nextItem;
            }

            if (flag != 0) {
               break;
            }
         }

         if (matchItem != null && nameItem != null) {
            if (matchItem.getConfig().getName().compareToIgnoreCase(nameItem.getConfig().getName()) == 0) {
               return matchItem;
            }

            if (doLog) {
               CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(128, strings[83], MessageFormat.format(Messages.getString(strings[86]), config.getLabel(), matchItem.getConfig().getName(), nameItem.getConfig().getName(), config.getName())));
               matchItem.setConfigLabel("");
               nameItem.setConfigLabel("");
               config.setLabel("");
            }

            return matchItem;
         } else if (matchItem != null && nameItem == null) {
            if (doLog && !config.getLabel().equals(matchItem.getConfigLabel())) {
               CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(128, strings[88], MessageFormat.format(Messages.getString(strings[85]), matchItem.getConfig().getName(), matchItem.getConfig().getLabel(), config.getName(), config.getLabel())));
               matchItem.setConfigLabel(config.getLabel());
            }

            return matchItem;
         } else if (matchItem == null && nameItem != null) {
            if (doLog) {
               CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(128, strings[84], MessageFormat.format(Messages.getString(strings[87]), nameItem.getConfig().getName(), nameItem.getConfig().getLabel(), config.getName(), config.getLabel())));
            }

            return nameItem;
         } else {
            return null;
         }
      }
   }

   private void removeSkipped(String itemName) {
      if (this.skipped != null) {
         int pos = this.skipped.indexOf(itemName);
         if (pos >= 0) {
            this.skipped.remove(pos);
         }

         if (this.skipped.size() <= 0) {
            this.skipped.clear();
            this.skipped = null;
         }
      }

   }

   public ArrayList getPackageEntries(String vco) {
      ArrayList pkgEntries = new ArrayList();
      if (vco != null && this.packageTable != null) {
         Hashtable pt = (Hashtable)this.packageTable.get(vco);
         if (pt == null) {
            return pkgEntries;
         } else {
            pkgEntries.addAll(pt.values());
            return pkgEntries;
         }
      } else {
         return pkgEntries;
      }
   }

   public ComponentItem copyPackage(ComponentItem pkgPtr) {
      return this.createPackage(pkgPtr.getName(), pkgPtr.getGroup(), pkgPtr.getVco(), pkgPtr.getPlatform(), (InstallEngine)null, pkgPtr.getExtraSize());
   }

   public ComponentItem getOrCreatePackage(String pkgName, String pkgGroup, String pkgVCO, String pkgPlatform, InstallEngine config) {
      return this.createPackage(pkgName, pkgGroup, pkgVCO, pkgPlatform, config, 0L);
   }

   public ComponentItem createPackage(String pkgName, String pkgGroup, String pkgVCO, String pkgPlatform, InstallEngine config, long size) {
      if (this.packageTable == null) {
         this.packageTable = new Hashtable();
      }

      if (this.contentIndex == null) {
         this.contentIndex = new ContentIndex(this);
      }

      Hashtable pt = (Hashtable)this.packageTable.get(pkgName);
      if (pt == null) {
         pt = new Hashtable();
         this.packageTable.put(pkgName, pt);
      }

      ChangeEvent2 hdr = new ChangeEvent2(pkgName, pkgGroup, pkgVCO);
      ActionType actPtr = this.contentIndex.getAction(hdr);
      if (actPtr == null) {
         ChangeEvent2 baseHdr = new ChangeEvent2(pkgName, pkgGroup, null);
         actPtr = this.contentIndex.getAction(baseHdr);
         if (actPtr == null) {
            actPtr = new ActionType(this.typeCode, this, pkgName, pkgPlatform);
            if (size > 0L) {
               actPtr.setSizeText(Long.toString(size));
            }

            this.contentIndex.putAction(hdr, actPtr);
         }
      }

      ComponentItem mPkg = null;
      if (pt != null) {
         mPkg = (ComponentItem)pt.get(hdr);
         if (mPkg == null) {
            mPkg = (ComponentItem)pt.get(new ChangeEvent2(pkgName, pkgGroup, null));
            if (mPkg == null) {
               mPkg = new ComponentItem(pkgName, pkgGroup, hdr.getVco(), actPtr);
               mPkg.setNote(this.getNote());
               pt.put(hdr, mPkg);
            }
         }
      }

      return mPkg;
   }

   public ComponentItem replacePackage(ComponentItem pkgPtr) {
      int flag = Constants.flag;
      if (this.packageTable == null) {
         this.packageTable = new Hashtable();
      }

      if (this.contentIndex == null) {
         this.contentIndex = new ContentIndex(this);
      }

      if (this.contentIndex.getAction(pkgPtr.getKey()) != null) {
         ComponentItem mPkg = this.findPackage(pkgPtr.getKey());
         if (mPkg != null && mPkg.isOverride()) {
            return null;
         }

         this.contentIndex.removeAction(pkgPtr.getKey());
      }

      ComponentItem mPkg = null;
      ActionType actPtr = new ActionType(this.typeCode, pkgPtr.getAction().getOwner(), pkgPtr.getKey().getName(), "");
      actPtr.markReplaced();
      pkgPtr.setOverride(true);
      this.contentIndex.putAction(pkgPtr.getKey(), actPtr);
      Hashtable pt = (Hashtable)this.packageTable.get(pkgPtr.getKey().getName());
      if (pt == null) {
         pt = new Hashtable();
         this.packageTable.put(pkgPtr.getKey().getName(), pt);
      }

      mPkg = (ComponentItem)pt.get(pkgPtr.getKey());
      if (mPkg == null) {
         mPkg = (ComponentItem)pt.get(new ChangeEvent2(pkgPtr.getName(), pkgPtr.getGroup(), null));
         if (mPkg == null) {
            mPkg = new ComponentItem(pkgPtr.getName(), pkgPtr.getGroup(), pkgPtr.getVco(), actPtr);
            mPkg.setOverride(true);
            mPkg.setNote(this.getNote());
            pt.put(pkgPtr.getKey(), mPkg);
            if (flag != 0) {
               mPkg.getAction().markReplaced();
            }
         } else {
            mPkg.getAction().markReplaced();
         }

         if (flag != 0) {
            mPkg.getAction().markReplaced();
         }
      } else {
         mPkg.getAction().markReplaced();
      }

      mPkg.setOverride(true);
      return mPkg;
   }

   public void removePackage(ChangeEvent2 hdr, DeinstallList undoList) {
      int flag = Constants.flag;
      ComponentItem mPkg = this.findPackage(hdr);
      if (this.contentIndex != null) {
         ActionType actPtr = this.contentIndex.getAction(hdr);
         if (actPtr != null) {
            if (undoList != null) {
               undoList.accept(hdr);
            }

            this.contentIndex.removeAction(hdr);
            actPtr.release();
            actPtr = null;
         }

         if (this.contentIndex.size() <= 0) {
            this.contentIndex.reset();
            this.contentIndex = null;
         }
      }

      if (this.records != null) {
         int count = this.records.size();

         for(int i = 0; i < count; ++i) {
            PackageRecord rec = (PackageRecord)this.records.get(i);
            rec.removePackage(hdr);
            HashSet pkgs = rec.getPackages();
            if (pkgs == null || pkgs.size() <= 0) {
               this.records.remove(i);
               rec.release();
               // the list has shrunk; revisit this position
               --i;
               --count;
            }

            if (flag != 0) {
               break;
            }
         }

         if (this.records.size() <= 0) {
            this.records.clear();
            this.records = null;
         }
      }

      if (mPkg != null) {
         String sVCO = mPkg.getVco();
         if (sVCO != null) {
            sVCO.toUpperCase(Locale.ENGLISH);
            File pFile = new File(this.getReleasePath() + File.separator + sVCO + File.separator + mPkg.getGroup(), mPkg.getName() + strings[71]);
            if (pFile.exists() && !pFile.delete()) {
               Install.showDialog(6, strings[67], new StringBuffer(Messages.getString(strings[69])), new StringBuffer(Messages.getString(strings[64])), new ErrorDetail(MessageFormat.format(Messages.getString(strings[66]), pFile.getPath())), 10);
            }

            File pDir = new File(pFile.getParent());
            if (pDir != null) {
               String[] list = pDir.list();
               if (null != list && list.length == 0 && !pDir.delete()) {
                  Install.showDialog(6, strings[70], new StringBuffer(Messages.getString(strings[65])), new StringBuffer(Messages.getString(strings[72])), new ErrorDetail(MessageFormat.format(Messages.getString(strings[68]), pFile.getPath())), 10);
               }
            }
         }
      }

   }

   public ComponentItem findPackage(ChangeEvent2 hdr) {
      int flag = Constants.flag;
      if (this.packageTable == null) {
         return null;
      } else {
         Hashtable pt = (Hashtable)this.packageTable.get(hdr.getName());
         if (pt == null) {
            return null;
         } else {
            ChangeEvent2 localHdr = hdr;
            ComponentItem mPkg = (ComponentItem)pt.get(hdr);
            if (mPkg == null) {
               localHdr = new ChangeEvent2(hdr.getName(), hdr.getGroup(), null);
               mPkg = (ComponentItem)pt.get(localHdr);
            }

            if (mPkg == null && this.vcoName != null) {
               localHdr = new ChangeEvent2(hdr.getName(), hdr.getGroup(), this.vcoName.toUpperCase(Locale.ENGLISH));
               mPkg = (ComponentItem)pt.get(localHdr);
            }

            if (this.platforms != null && mPkg == null) {
               Iterator platformIterator = this.platforms.iterator();

               while(platformIterator.hasNext()) {
                  String platform = platformIterator.next().toString();
                  localHdr = new ChangeEvent2(hdr.getName(), hdr.getGroup(), platform.toUpperCase(Locale.ENGLISH));
                  mPkg = (ComponentItem)pt.get(localHdr);
                  if (mPkg != null) {
                     break;
                  }

                  if (flag != 0) {
                     break;
                  }
               }
            }

            if (mPkg == null) {
               localHdr = new ChangeEvent2(hdr.getName(), hdr.getGroup(), strings[25]);
               mPkg = (ComponentItem)pt.get(localHdr);
            }

            return mPkg;
         }
      }
   }

   public ComponentItem lookupPackage(String pkgName, String pkgGroup, String pkgVCO) {
      ChangeEvent2 hdr = new ChangeEvent2(pkgName, pkgGroup, pkgVCO);
      return this.findPackage(hdr);
   }

   public PackageRecord addRecord(String typeText, String itemText, String detailText) {
      if (this.records == null) {
         this.records = new ArrayList();
      }

      PackageRecord theRecord = new PackageRecord(typeText, itemText, detailText);
      int index = this.records.indexOf(theRecord);
      if (index >= 0) {
         theRecord = (PackageRecord)this.records.get(index);
      } else {
         this.records.add(theRecord);
      }

      return theRecord;
   }

   public ArrayList getRecords() {
      return this.records;
   }

   public void addSkipped(String entry) {
      if (this.skipped == null) {
         this.skipped = new ArrayList();
      }

      if (this.skipped.indexOf(entry) < 0) {
         this.skipped.add(entry);
      }

   }

   public LinkedHashMap getGroups() {
      return this.groups;
   }

   public void setGroups(LinkedHashMap value) {
      this.groups = value;
   }

   public void applyItemChange(String name, String group, char separator, String version, String detail) {
      int flag = Constants.flag;
      if (name != null && this.items != null) {
         this.allowMatch = false;
         InstallEngine obj = this.findItem(name, version, detail);
         this.allowMatch = true;
         if (obj == null) {
            return;
         }

         if (group == null) {
            obj.setBusy(true);
            if (flag == 0) {
               return;
            }
         }

         this.getOrCreateGroup(group, separator, (String)null);
         if (group.indexOf(separator) < 0) {
            ((MessageBox)this.groups.get(group)).addItem(name, (String)null, obj, separator);
            if (flag == 0) {
               return;
            }
         }

         String boxName = group.substring(0, group.indexOf(separator));
         String tabName = group.substring(group.indexOf(separator) + 1, group.length());
         ((MessageBox)this.groups.get(boxName)).addItem(name, tabName, obj, separator);
      }

   }

   public MessageBox getOrCreateGroup(String category, char separator, String group2) {
      if (this.groups == null) {
         this.groups = new LinkedHashMap();
      }

      MessageBox theBox = null;
      if (category.indexOf(separator) < 0) {
         if (!this.groups.containsKey(category)) {
            theBox = new MessageBox(category, separator, this);
            theBox.setProperty(strings[62], group2);
            theBox.setTitle(MessageBox.titleFor(category));
            this.groups.put(category, theBox);
         } else {
            theBox = (MessageBox)this.groups.get(category);
            if (theBox.getProperty(strings[61]) == null) {
               theBox.setProperty(strings[63], group2);
            }
         }

         return theBox;
      } else {
         String boxName = category.substring(0, category.indexOf(separator));
         if (!this.groups.containsKey(boxName)) {
            theBox = new MessageBox(boxName, separator, this);
            theBox.setTitle(MessageBox.titleFor(boxName));
            this.groups.put(theBox.getName(), theBox);
         } else {
            theBox = (MessageBox)this.groups.get(boxName);
         }

         String tabName = category.substring(category.indexOf(separator) + 1, category.length());
         theBox.addTab(tabName, group2, separator);
         return theBox;
      }
   }

   public ArrayList getSkipped() {
      return this.skipped;
   }

   public void setModified(boolean value) {
      this.modified = value;
   }

   public boolean isModified() {
      return this.modified;
   }

   public void addRequired(String pkgName) {
      if (this.required == null) {
         this.required = new ArrayList();
      }

      if (this.required.indexOf(pkgName) < 0) {
         this.required.add(pkgName);
      }

   }

   public ArrayList getRequired() {
      return this.required;
   }

   public void addOptional(String pkgName) {
      if (this.optional == null) {
         this.optional = new ArrayList();
      }

      if (this.optional.indexOf(pkgName) < 0) {
         this.optional.add(pkgName);
      }

   }

   public ArrayList getOptional() {
      return this.optional;
   }

   public ArrayList copyItems() {
      return this.items != null ? new ArrayList(this.items) : null;
   }

   public ArrayList getItemsFiltered(boolean enabledOnly) {
      int flag = Constants.flag;
      if (!enabledOnly) {
         return this.copyItems();
      } else {
         if (this.items == null) {
            return null;
         } else {
            int itemCount = this.items.size();
            if (itemCount < 1) {
               return null;
            } else {
               ArrayList items = new ArrayList();

               for(int i = 0; i < itemCount; ++i) {
                  InstallEngine ieItem = (InstallEngine)this.items.get(i);
                  if (ieItem.isEnabled()) {
                     items.add(ieItem);
                  }

                  if (flag != 0) {
                     break;
                  }
               }

               return items;
            }
         }
      }
   }

   // true when every product record of the release is selected (enabled)
   public boolean allProjectsCovered() {
      ArrayList enabled = this.getItemsFiltered(true);
      return enabled != null && enabled.size() == this.items.size();
   }

   public void installItem(InstallEngine item, Flags installFlags, int defaultInstall) {
      this.addSkipped(item.getConfig().getName());
      InstallEngine ext = this.resolveItem(item.getConfig(), true);
      if (ext != null) {
         this.removeSkipped(ext.getConfig().getName());
         if (Constants.flag != 0) {
            ext = this.addItem(item.getConfig().getName(), item.getConfig().getVersion(), item.getConfig().getLabel());
         }
      } else {
         ext = this.addItem(item.getConfig().getName(), item.getConfig().getVersion(), item.getConfig().getLabel());
      }

      ext.copyFrom(item, installFlags, defaultInstall);
   }

   public String getFolderName() {
      return this.folderName;
   }

   public String getFullPath() {
      return this.fullPath;
   }

   public void setBaseDir(String path) {
      this.fullPath = path + File.separator + this.folderName;
   }

   public String getReleasePath() {
      return this.releasePath;
   }

   public String getBasePath() {
      return this.basePath;
   }

   public void setLocation(String value) {
      this.location = value;
   }

   public String getLocation() {
      return this.location;
   }

   public String getProductName() {
      String rc = this.productName;
      if (rc == null) {
         rc = "";
      }

      return rc;
   }

   public void setVersionProperty(String versionProperty) {
      this.putSetting(strings[77], versionProperty);
   }

   public void putSetting(String name, String value) {
      this.settings.put(name, value);
   }

   public String getSetting(String name) {
      return (String)this.settings.get(name);
   }

   public Hashtable getProperties() {
      return this.settings;
   }

   public void setProperties(Hashtable value) {
      this.settings = value;
   }

   public String getSettingOrDefault() {
      String value = (String)this.settings.get(Install.locale.toString());
      if (null == value) {
         value = (String)this.settings.get(strings[120]);
      }

      return value;
   }

   public void setOsName(String value) {
      int flag = Constants.flag;
      if (value == null) {
         this.platformName = strings[102];
         if (flag == 0) {
            return;
         }
      }

      if (value.equalsIgnoreCase(strings[100])) {
         this.platformName = strings[99];
         if (flag == 0) {
            return;
         }
      }

      if (value.equalsIgnoreCase(strings[101])) {
         this.platformName = strings[98];
      }

   }

   public String getOsName() {
      return this.platformName;
   }

   public boolean isWindowsLike() {
      boolean result = true;
      if (!this.platformName.equalsIgnoreCase(strings[56])) {
         result = false;
      }

      return result;
   }

   public void clearAll() {
      int flag = Constants.flag;
      if (this.platforms != null) {
         this.platforms.clear();
         this.platforms = null;
      }

      this.preferredPlatform = null;
      if (this.skipped != null) {
         this.skipped.clear();
         this.skipped = null;
      }

      if (this.items == null) {
         return;
      }

      int itemCount = this.items.size();
      if (itemCount < 1) {
         this.items = null;
         return;
      }

      for(int i = itemCount - 1; i >= 0; --i) {
         InstallEngine item = (InstallEngine)this.items.get(i);
         if (item.isSkipped()) {
            this.addSkipped(item.getConfig().getName());
            if (flag != 0) {
               this.items.remove(i);
               item.dispose();
            }
         } else {
            this.items.remove(i);
            item.dispose();
         }

         if (flag != 0) {
            break;
         }
      }

      if (this.items.size() <= 0) {
         this.items.clear();
         this.items = null;
      }

   }

   public boolean hasItems() {
      if (this.items == null) {
         return false;
      } else {
         return this.items.size() < 1 ? false : true;
      }
   }

   StringBuffer buildReport(boolean includeItems, boolean showDescriptions) {
      int patchCnt = Constants.flag;
      StringBuffer report = new StringBuffer();
      ArrayList targets;
      if (this.isModified()) {
         targets = this.getOptional();
      } else {
         targets = this.skipped;
      }

      report.append(strings[31]);
      if (this.productName != null) {
         report.append(strings[40] + Messages.getString(strings[38]) + strings[27]);
         report.append(this.productName);
      }

      if (this.location != null) {
         report.append(strings[28] + Messages.getString(strings[54]) + strings[32]);
         report.append(Install.toNativeSeparators(this.location));
      }

      if (this.fullPath != null && showDescriptions) {
         report.append(strings[29] + Messages.getString(strings[34]) + strings[51]);
         if (!this.remote && !this.readOnly) {
            report.append(this.fullPath);
         } else {
            int posn = this.fullPath.lastIndexOf(File.separator);
            if (posn < 0) {
               posn = this.fullPath.length();
            }

            report.append(this.fullPath.substring(0, posn));
            if (patchCnt != 0) {
               report.append(this.fullPath);
            }
         }
      }

      if (this.getSettingOrDefault() != null && this.getSettingOrDefault().trim().length() > 0) {
         report.append(strings[45] + Messages.getString(strings[41]) + strings[52]);
         report.append(this.getSettingOrDefault().trim());
         report.append(strings[48]);
      }

      osSection:
      {
         if (includeItems && this.items != null && this.osName != null) {
            if (this.getContentHolder().isDocOnly() || Settings.getInstance().getInstallOption().equals(PersistentSettingsListener.documentationOnlyOption)) {
               report.append(strings[35] + MessageFormat.format(Messages.getString(strings[33]), this.osName) + strings[43]);
               if (patchCnt == 0) {
                  break osSection;
               }
            }

            report.append(strings[46] + MessageFormat.format(Messages.getString(strings[49]), this.osName) + strings[36]);
            if (patchCnt == 0) {
               break osSection;
            }
         }

         report.append(strings[37] + Messages.getString(strings[44]) + strings[30]);
      }

      if (targets != null) {
         this.getContentHolder().checkItems();
         ProductInfo[] contents = this.getContentHolder().getOutputs();
         Arrays.sort(contents);
         int contentCount = contents.length;
         if (contentCount > 0) {
            report.append(strings[47]);
            contentSection:
            {
               if (this.items != null && this.vcoName != null) {
                  for(int i = 0; i < contentCount; ++i) {
                     InstallEngine osItem = this.findItemByKey(contents[i].getContext());
                     if (osItem != null && osItem.containsPackage(this.vcoName) && osItem.getOutput().supportsPlatform(this.vcoName) && targets.contains(contents[i].getName()) && osItem.getOutput().matchesInstallType(Settings.getInstance().getInstallOption()) && osItem.getOutput().isReportable()) {
                        report.append(strings[53]);
                        report.append(contents[i].getName());
                        report.append("\n");
                     }

                     if (patchCnt != 0) {
                        break;
                     }
                  }

                  if (patchCnt == 0) {
                     break contentSection;
                  }
               }

               for(int i = 0; i < contentCount; ++i) {
                  if (targets.contains(contents[i].getName())) {
                     InstallEngine osItem = this.findItemByKey(contents[i].getContext());
                     // identity comparison; platformName only ever holds entries of the interned string table
                     if (null != osItem && osItem.getOutput().isReportable() && (strings[26] != this.platformName || null != osItem && osItem.getOutput().isCommon())) {
                        report.append(strings[50]);
                        report.append(contents[i].getName());
                        report.append("\n");
                     }
                  }

                  if (patchCnt != 0) {
                     break;
                  }
               }
            }

            report.append(strings[39]);
         }
      }

      if (this.isModified()) {
         report.append(Messages.getString(strings[55]));
      }

      report.append(strings[42]);
      return report;
   }

   HashSet collectPlatforms(HashSet setOS) {
      int flag = Constants.flag;
      if (this.platforms != null) {
         for (String ptr : (ArrayList<String>) this.platforms) {
            if (!setOS.contains(ptr)) {
               setOS.add(ptr);
            }

            if (flag != 0) {
               break;
            }
         }

         return setOS;
      }

      this.platforms = new ArrayList();
      IPWGetPlatformListMsg msgPlatforms = IPWGetPlatformListMsg.getInstance();
      CPMessageBroker.sendMessage(msgPlatforms);
      FilePath defPlatPtr = msgPlatforms.getDefaultPlatform();
      if (defPlatPtr == null) {
         URL defaultPlatformsFileURL = ClassLoader.getSystemResource(strings[131]);
         Install.showDialog(6, strings[132], new StringBuffer(Messages.getString(strings[129])), new StringBuffer(Messages.getString(strings[134])), new ErrorDetail(Messages.getString(strings[133]) + defaultPlatformsFileURL.getPath() + Messages.getString(strings[130])), 10);
         CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(1));
         return null;
      }

      String defPlat = defPlatPtr.getName();
      ArrayList pList = msgPlatforms.getPlatformList();
      HashSet hsPlatforms = new HashSet();
      for (FilePath platform : (ArrayList<FilePath>) pList) {
         String key = platform.getName();
         if (!hsPlatforms.contains(key)) {
            hsPlatforms.add(key);
         }

         if (flag != 0) {
            break;
         }
      }

      ArrayList items = this.copyItems();
      if (items == null) {
         return null;
      }

      for (InstallEngine item : (ArrayList<InstallEngine>) items) {
         if (item.containsPackage(defPlat)) {
            this.defaultPlatform = defPlat;
         }

         if (!item.getOutput().supportsPlatform(this.defaultPlatform)) {
            this.defaultPlatform = null;
         }

         ArrayList pkgs = item.getPackages();
         if (pkgs != null && pkgs.size() > 0) {
            Iterator pkgIterator = pkgs.iterator();

            do {
               if (!pkgIterator.hasNext()) {
                  break;
               }

               FeatureNode2 pkg = (FeatureNode2)pkgIterator.next();
               if (pkg != null) {
                  String key = pkg.getName();
                  if (hsPlatforms.contains(key) && item.getOutput().supportsPlatform(key)) {
                     if (!setOS.contains(key)) {
                        setOS.add(key);
                     }

                     if (!this.platforms.contains(key)) {
                        this.platforms.add(key);
                     }
                  }

                  ArrayList pkgPlatforms = pkg.getEntries();
                  if (pkgPlatforms != null) {
                     for (String ptr : (ArrayList<String>) pkgPlatforms) {
                        if (hsPlatforms.contains(ptr) && item.getOutput().supportsPlatform(ptr)) {
                           if (!setOS.contains(ptr)) {
                              setOS.add(ptr);
                           }

                           if (!this.platforms.contains(ptr)) {
                              this.platforms.add(ptr);
                           }

                           if (ptr.equals(defPlat) && this.preferredPlatform == null) {
                              this.preferredPlatform = ptr;
                              if (flag != 0) {
                                 break;
                              }
                           }
                        }
                     }
                  }
               }
            } while(flag == 0);
         }

         if (flag != 0) {
            break;
         }
      }

      return setOS;
   }

   final String getDefaultPlatform() {
      return this.defaultPlatform;
   }

   final String getPreferredPlatform() {
      if (this.preferredPlatform != null && this.platforms.contains(this.preferredPlatform)) {
         return this.preferredPlatform;
      } else if (this.platforms != null && this.platforms.size() >= 1) {
         Iterator it = this.platforms.iterator();
         if (!it.hasNext()) {
            return null;
         } else if (Install.useAliases() && Install.preferAlias() && this.platforms.indexOf(strings[1]) != -1) {
            return (String)this.platforms.get(this.platforms.indexOf(strings[3]));
         } else {
            return Install.useAliases() && this.platforms.indexOf(strings[2]) != -1 ? (String)this.platforms.get(this.platforms.indexOf(strings[0])) : (String)it.next();
         }
      } else {
         return null;
      }
   }

   final boolean resolveLoadNames() {
      int flag = Constants.flag;
      ArrayList items = this.copyItems();
      this.loadNames = new ArrayList();
      if (items != null) {
         for(int i = items.size() - 1; i >= 0; --i) {
            InstallEngine ieItem = (InstallEngine)items.get(i);
            ieItem.filterPackages(this.vcoName);
            ArrayList list = ieItem.getPackages();
            if (list.size() != 1) {
               items.remove(i);
               if (flag == 0) {
                  continue;
               }
            }

            FeatureNode2 pkg = (FeatureNode2)list.get(0);
            if (pkg == null) {
               Install.showDialog(6, strings[73], new StringBuffer(Messages.getString(strings[74])), new StringBuffer(Messages.getString(strings[76])), new ErrorDetail(Messages.getString(strings[75]) + ieItem.getConfig().getName()), 10);
               return false;
            }

            if (!this.loadNames.contains(pkg.getName())) {
               this.loadNames.add(pkg.getName());
            }

            if (flag != 0) {
               break;
            }
         }
      }

      return true;
   }

   final boolean loadPackages() {
      int index = Constants.flag;
      if (this.loadNames == null) {
         Install.showDialog(6, strings[14], new StringBuffer(Messages.getString(strings[22])), new StringBuffer(Messages.getString(strings[23])), new ErrorDetail(Messages.getString(strings[8]) + this.productName), 10);
         return false;
      } else {
         ENGLoadPackagesMsg msgLoadFeatures = new ENGLoadPackagesMsg(this, strings[12], true);
         CPMessageBroker.sendMessage(msgLoadFeatures);
         if (!msgLoadFeatures.isSuccess()) {
            Install.showDialog(6, strings[11], new StringBuffer(Messages.getString(strings[18])), new StringBuffer(Messages.getString(strings[15])), new ErrorDetail(Messages.getString(strings[7]) + this.productName + Messages.getString(strings[10]) + msgLoadFeatures.getErrorMsg()), 10);
            return false;
         } else {
            int i = 0;

            for(int num = this.loadNames.size(); i < num; ++i) {
               String name = (String)this.loadNames.get(i);
               ENGLoadPackagesMsg msgLoadPackages = new ENGLoadPackagesMsg(this, name.toUpperCase(Locale.ENGLISH), true);
               CPMessageBroker.sendMessage(msgLoadPackages);
               if (!msgLoadPackages.isSuccess()) {
                  Install.showDialog(6, strings[21], new StringBuffer(Messages.getString(strings[13])), new StringBuffer(Messages.getString(strings[19])), new ErrorDetail(MessageFormat.format(Messages.getString(strings[9]), this.productName, msgLoadPackages.getErrorMsg())), 10);
                  return false;
               }

               if (index != 0) {
                  break;
               }
            }

            if (this.contentIndex == null) {
               Install.showDialog(6, strings[20], new StringBuffer(Messages.getString(strings[16])), new StringBuffer(Messages.getString(strings[17])), new ErrorDetail(Messages.getString(strings[24]) + this.productName), 10);
               return false;
            } else {
               if (this.version.equals("")) {
                  IPWGetBlockSizeMsg msgBlockSize = IPWGetBlockSizeMsg.getInstance();
                  CPMessageBroker.sendMessage(msgBlockSize);
                  int blockSize = msgBlockSize.getBlockSize();
                  if (blockSize < 0) {
                     blockSize = 1;
                     Settings settings = Settings.getInstance();
                     if (settings != null) {
                        String path = settings.getTargetPath();
                        if (path != null) {
                           DiskSpaceChecker checker = new DiskSpaceChecker(path);
                           blockSize = checker.measureSize();
                        }
                     }
                  }

                  ArrayList actions = this.getPackagesForLoad();
                  int actionIndex = 0;

                  do {
                     if (actionIndex >= actions.size()) {
                        break;
                     }

                     ((ActionType)actions.get(actionIndex)).setBlockSize(blockSize);
                     ++actionIndex;
                  } while(index == 0);
               }

               return true;
            }
         }
      }
   }

   final boolean hasReleaseContent() {
      int flag = Constants.flag;
      if (this.contentIndex == null) {
         Install.showDialog(6, strings[127], new StringBuffer(Messages.getString(strings[125])), new StringBuffer(Messages.getString(strings[126])), new ErrorDetail(Messages.getString(strings[124]) + this.productName), 10);
         return false;
      } else {
         Enumeration actions = this.contentIndex.elements();

         while(actions.hasMoreElements()) {
            ActionType action = (ActionType)actions.nextElement();
            if (null != action.getStatus() && action.getStatus().equals(strings[128])) {
               return true;
            }

            if (flag != 0) {
               break;
            }
         }

         return false;
      }
   }

   final boolean allReleasesClean() {
      int flag = Constants.flag;
      if (this.contentIndex == null) {
         Install.showDialog(6, strings[82], new StringBuffer(Messages.getString(strings[79])), new StringBuffer(Messages.getString(strings[80])), new ErrorDetail(Messages.getString(strings[81]) + this.productName), 10);
         return false;
      } else {
         Enumeration actions = this.contentIndex.elements();

         while(actions.hasMoreElements()) {
            ActionType action = (ActionType)actions.nextElement();
            if (null != action.getStatus() && !action.getStatus().equals(strings[78])) {
               return false;
            }

            if (flag != 0) {
               break;
            }
         }

         return true;
      }
   }

   public long computeSize(String value, boolean inMB) {
      int flag = Constants.flag;
      long lLibSize = 0L;
      HashSet hsTemp = new HashSet();
      ArrayList itemsSparse = new ArrayList();
      if (this.items != null) {
         itemsSparse.addAll(this.items);
      }

      if (this.groups != null) {
         Iterator groupIterator = this.groups.values().iterator();

         while(groupIterator.hasNext()) {
            MessageBox box = (MessageBox)groupIterator.next();
            itemsSparse.addAll(box.getItems());
            if (flag != 0) {
               break;
            }
         }
      }

      if (itemsSparse != null) {
         for(int i = 0; i < itemsSparse.size(); ++i) {
            InstallEngine ie = (InstallEngine)itemsSparse.get(i);
            if (ie.isEnabled() && ie.getPackages() != null) {
               for(int iS = 0; iS < ie.getPackages().size(); ++iS) {
                  FeatureNode2 fn = (FeatureNode2)ie.getPackages().get(iS);
                  ArrayList packages = fn.getConditions();
                  if (packages != null) {
                     Iterator imageIterator = packages.iterator();

                     do {
                        if (!imageIterator.hasNext()) {
                           break;
                        }

                        ChangeEvent2 hdr = (ChangeEvent2)imageIterator.next();
                        if (!hsTemp.contains(hdr)) {
                           hsTemp.add(hdr);
                           ComponentItem mPkg = this.findPackage(hdr);
                           if (mPkg == null) {
                              continue;
                           }
                           ChangeEvent2 localHdr = new ChangeEvent2(mPkg.getName(), mPkg.getGroup(), mPkg.getVco());
                           if (Settings.standalone) {
                              if (null != mPkg.getPlatform() && (mPkg.getPlatform().compareTo(value) != 0 || !inMB) && (mPkg.getPlatform().compareTo(value) == 0 || inMB)) {
                                 continue;
                              }

                              lLibSize += mPkg.getSize(0);
                              if (flag == 0) {
                                 continue;
                              }
                           }

                           IPWGetTargetPackageMsg msg = new IPWGetTargetPackageMsg(localHdr);
                           CPMessageBroker.sendMessage(msg);
                           ComponentItem chkPkg = msg.getPackagePtr();
                           if (chkPkg == null) {
                              if (null != mPkg.getPlatform() && (mPkg.getPlatform().compareTo(value) != 0 || !inMB) && (mPkg.getPlatform().compareTo(value) == 0 || inMB)) {
                                 continue;
                              }

                              lLibSize += mPkg.getSize(msg.getBlockSize());
                              lLibSize += (long)mPkg.getExtraSize() * 1024L;
                              if (flag == 0) {
                                 continue;
                              }
                           }

                           if (null == mPkg.getPlatform() || mPkg.getPlatform().compareTo(value) == 0 && inMB || mPkg.getPlatform().compareTo(value) != 0 && !inMB) {
                              chkPkg.refresh();
                              long lCheckLib = 0L;
                              lCheckLib = chkPkg.getSize(msg.getBlockSize());
                              lCheckLib += (long)chkPkg.getExtraSize() * 1024L;
                              long lNewLib = mPkg.getSize(msg.getBlockSize());
                              lNewLib += (long)mPkg.getExtraSize() * 1024L;
                              lLibSize += Math.max(0L, lNewLib - lCheckLib);
                           }
                        }
                     } while(flag == 0);
                  }

                  if (flag != 0) {
                     break;
                  }
               }
            }

            if (flag != 0) {
               break;
            }
         }
      }

      hsTemp.clear();
      return lLibSize;
   }

   public long computeSizeOf(ArrayList itemsFiltered) {
      int flag = Constants.flag;
      long lLibSize = 0L;
      HashSet hsTemp = new HashSet();
      ArrayList itemsSparse = new ArrayList();
      if (itemsFiltered != null) {
         itemsSparse.addAll(itemsFiltered);
      }

      if (itemsSparse != null) {
         for(int i = 0; i < itemsSparse.size(); ++i) {
            InstallEngine ie = (InstallEngine)itemsSparse.get(i);
            if (ie.getPackages() != null) {
               for(int iS = 0; iS < ie.getPackages().size(); ++iS) {
                  FeatureNode2 fn = (FeatureNode2)ie.getPackages().get(iS);
                  ArrayList packages = fn.getConditions();
                  if (packages != null) {
                     Iterator imageIterator = packages.iterator();

                     do {
                        if (!imageIterator.hasNext()) {
                           break;
                        }

                        ChangeEvent2 hdr = (ChangeEvent2)imageIterator.next();
                        if (!hsTemp.contains(hdr)) {
                           hsTemp.add(hdr);
                           ComponentItem mPkg = this.findPackage(hdr);
                           if (mPkg == null) {
                              continue;
                           }
                           ChangeEvent2 localHdr = new ChangeEvent2(mPkg.getName(), mPkg.getGroup(), mPkg.getVco());
                           if (Settings.standalone) {
                              lLibSize += mPkg.getSize(0);
                              if (flag == 0) {
                                 continue;
                              }
                           }

                           IPWGetTargetPackageMsg msg = new IPWGetTargetPackageMsg(localHdr);
                           CPMessageBroker.sendMessage(msg);
                           ComponentItem chkPkg = msg.getPackagePtr();
                           if (chkPkg == null) {
                              lLibSize += mPkg.getSize(msg.getBlockSize());
                              lLibSize += (long)mPkg.getExtraSize() * 1024L;
                              if (flag == 0) {
                                 continue;
                              }
                           }

                           chkPkg.refresh();
                           long lCheckLib = 0L;
                           lCheckLib = chkPkg.getSize(msg.getBlockSize());
                           lCheckLib += (long)chkPkg.getExtraSize() * 1024L;
                           long lNewLib = mPkg.getSize(msg.getBlockSize());
                           lNewLib += (long)mPkg.getExtraSize() * 1024L;
                           lLibSize += Math.max(0L, lNewLib - lCheckLib);
                        }
                     } while(flag == 0);
                  }

                  if (flag != 0) {
                     break;
                  }
               }
            }

            if (flag != 0) {
               break;
            }
         }
      }

      hsTemp.clear();
      return lLibSize;
   }

   final void updateStates() {
      int flag = Constants.flag;

      for (int i = 0; i < this.items.size(); ++i) {
         InstallEngine ie = (InstallEngine)this.items.get(i);
         ProductInfo state = ie.getOutput();
         if (state != null && state.isActive() && state.supportsPlatform(state.getPlatform()) && state.matchesInstallType(Settings.getInstance().getInstallOption())) {
            if (state.getState() == InstallEngine.STATE_3) {
               state.setFixed(false);
            }

            state.setAutoSelected(false);
            state.updateState();
            if (state.getConfig().isWindowsLike() && !state.isSelected() && !Settings.standalone && !Settings.getInstance().isUpdateMode()) {
               state.setState(false, InstallEngine.STATE_4);
               state.setFixed(true);
               state.setAutoSelected(true);
               if (flag == 0) {
                  continue;
               }
            }

            if (state.getState() == InstallEngine.STATE_4) {
               state.setState(false, InstallEngine.STATE_0);
               state.setFixed(false);
               state.setAutoSelected(false);
            }
         }

         if (flag != 0) {
            break;
         }
      }

   }

   boolean loadReleaseContent(boolean showNotFound) {
      ENGLoadReleaseContentMsg msgLoadRC = new ENGLoadReleaseContentMsg(this, showNotFound);
      CPMessageBroker.sendMessage(msgLoadRC);
      if (!msgLoadRC.isSuccess()) {
         Install.showDialog(6, strings[92], new StringBuffer(Messages.getString(strings[89])), new StringBuffer(Messages.getString(strings[91])), new ErrorDetail(Messages.getString(strings[93]) + this.productName + Messages.getString(strings[90]) + msgLoadRC.getErrorMsg()), 10);
         return false;
      } else {
         return true;
      }
   }

   final void loadAll() {
      int flag = Constants.flag;
      if (this.loadState == null) {
         this.loadState = new Flags();
      }

      ENGLoadPackagesMsg msgLoadFeatures = new ENGLoadPackagesMsg(this, strings[113], true);
      CPMessageBroker.sendMessage(msgLoadFeatures);
      if (!msgLoadFeatures.isSuccess()) {
         Install.showDialog(6, strings[114], new StringBuffer(Messages.getString(strings[108])), new StringBuffer(Messages.getString(strings[115])), new ErrorDetail(MessageFormat.format(Messages.getString(strings[117]), this.productName, msgLoadFeatures.getErrorMsg())), 10);
      } else {
         ArrayList features = this.collectPackageNames();
         int i = 0;

         for(int iMax = features.size(); i < iMax; ++i) {
            ENGLoadPackagesMsg msgLoadPackages = new ENGLoadPackagesMsg(this, ((String)features.get(i)).toUpperCase(Locale.ENGLISH), false);
            CPMessageBroker.sendMessage(msgLoadPackages);
            if (!msgLoadPackages.isSuccess()) {
               Install.showDialog(6, strings[109], new StringBuffer(Messages.getString(strings[107])), new StringBuffer(Messages.getString(strings[110])), new ErrorDetail(MessageFormat.format(Messages.getString(strings[111]), this.productName, msgLoadPackages.getErrorMsg())), 10);
               return;
            }

            if (flag != 0) {
               break;
            }
         }

         if (this.contentIndex == null) {
            if (!this.loadState.suppressed && Install.showDialog(8, strings[112], new StringBuffer(Messages.getString(strings[118])), new StringBuffer(Messages.getString(strings[116])), new ErrorDetail(MessageFormat.format(Messages.getString(strings[119]), this.productName)), 10) == -1000) {
               this.loadState.suppressed = true;
            }

         } else {
            this.ready = true;
         }
      }
   }

   @Override
   public void preLoadPackagesMsgSent(ENGPreLoadPackagesMsg msg) {
      if (this.loaded && this.version.equals("") && !this.isReady()) {
         this.loadPackages();
      }

   }

   private ArrayList collectPackageNames() {
      int flag = Constants.flag;
      ArrayList names = new ArrayList();
      ArrayList items = this.copyItems();
      if (items != null) {
         for(int i = 0; i < items.size(); ++i) {
            ArrayList features = ((InstallEngine)items.get(i)).getPackages();

            int k = 0;
            for(int iFC = features != null ? features.size() : 0; k < iFC; ++k) {
               FeatureNode2 pkgNode = (FeatureNode2)features.get(k);
               if (!names.contains(pkgNode.getName())) {
                  names.add(pkgNode.getName());
               }

               if (flag != 0) {
                  break;
               }
            }

            if (flag != 0) {
               break;
            }
         }
      }

      return names;
   }

   public ArrayList getPackagesForLoad() {
      return this.getPackageList(false);
   }

   public ArrayList getPackageList(boolean filtered) {
      if (this.contentIndex == null) {
         return null;
      } else {
         return this.contentIndex.size() < 1 ? null : this.contentIndex.getActions(filtered);
      }
   }

   public Hashtable collectSettings() {
      int flag = Constants.flag;
      if (this.items == null) {
         return null;
      } else {
         int count = this.items.size();
         if (count < 1) {
            return null;
         } else {
            Hashtable temp = new Hashtable();

            for(int i = 0; i < count; ++i) {
               Hashtable items = ((InstallEngine)this.items.get(i)).getItemsByName(this.vcoName);
               if (items != null) {
                  temp.putAll(items);
               }

               if (flag != 0) {
                  break;
               }
            }

            if (temp.size() < 1) {
               return null;
            } else {
               return temp;
            }
         }
      }
   }

   public boolean hasEntryNamed(NamedEntry owner) {
      int flag = Constants.flag;
      if (this.contentIndex == null) {
         return false;
      } else {
         String name = owner.getName();
         Enumeration actions = this.contentIndex.elements();

         ActionType actPtr;
         do {
            if (!actions.hasMoreElements()) {
               return false;
            }

            actPtr = (ActionType)actions.nextElement();
            if (actPtr != null && actPtr.hasEntryName(name)) {
               return true;
            }
         } while(flag == 0);

         return false;
      }
   }

   public boolean hasPackageNamed(InstallFile fEntry) {
      int flag = Constants.flag;
      if (this.contentIndex == null) {
         return false;
      } else {
         String name = fEntry.getPath();
         Enumeration actions = this.contentIndex.elements();

         ActionType actPtr;
         do {
            if (!actions.hasMoreElements()) {
               return false;
            }

            actPtr = (ActionType)actions.nextElement();
            if (actPtr != null && actPtr.hasFileName(name)) {
               return true;
            }
         } while(flag == 0);

         return false;
      }
   }

   public boolean hasPackageKey(DirectoryEntry iEntry) {
      int flag = Constants.flag;
      if (this.contentIndex == null) {
         return false;
      } else {
         String key = iEntry.getKey();
         Enumeration actions = this.contentIndex.elements();

         ActionType actPtr;
         do {
            if (!actions.hasMoreElements()) {
               return false;
            }

            actPtr = (ActionType)actions.nextElement();
            if (actPtr != null && actPtr.hasKey(key)) {
               return true;
            }
         } while(flag == 0);

         return false;
      }
   }

   @Override
   public void setSelectedOSMsgSent(IPWSetSelectedOSMsg msg) {
      this.vcoName = msg.getVCO();
      this.osName = msg.getOSName();
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof Component3)) {
         return false;
      } else {
         Component3 component = (Component3)obj;
         if (this.productName != null && this.locationKey != null) {
            if (this.productName.equals(component.productName) && this.locationKey.equals(component.locationKey)) {
               return true;
            } else {
               return this.productName.equals(component.productName) && this.overridden;
            }
         } else {
            return false;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.productName.hashCode();
   }

   public void dispose() {
      int flag = Constants.flag;
      this.unregisterListeners();
      if (this.platforms != null) {
         this.platforms.clear();
         this.platforms = null;
      }

      if (this.loadNames != null) {
         this.loadNames.clear();
         this.loadNames = null;
      }

      if (this.pending != null) {
         this.pending.clear();
         this.pending = null;
      }

      Iterator iterator;
      if (this.records != null) {
         iterator = this.records.iterator();

         while(iterator.hasNext()) {
            PackageRecord record = (PackageRecord)iterator.next();
            if (record != null) {
               record.release();
            }

            if (flag != 0) {
               break;
            }
         }

         this.records.clear();
         this.records = null;
      }

      if (this.groups != null) {
         iterator = this.groups.keySet().iterator();

         while(iterator.hasNext()) {
            Object key = iterator.next();
            MessageBox group = (MessageBox)this.groups.get(key);
            if (group != null) {
               group.release();
            }

            iterator.remove();
            if (flag != 0) {
               break;
            }
         }

         this.groups = null;
      }

      InstallEngine item;
      if (this.items != null) {
         iterator = this.items.iterator();

         while(iterator.hasNext()) {
            item = (InstallEngine)iterator.next();
            if (item != null) {
               item.dispose();
            }

            if (flag != 0) {
               break;
            }
         }

         this.items.clear();
         this.items = null;
      }

      OwnerRef entry;
      if (this.entries != null) {
         iterator = this.entries.iterator();

         while(iterator.hasNext()) {
            entry = (OwnerRef)iterator.next();
            if (entry != null) {
               entry.release();
            }

            if (flag != 0) {
               break;
            }
         }

         this.entries.clear();
         this.entries = null;
      }

      if (this.skipped != null) {
         this.skipped.clear();
         this.skipped = null;
      }

      if (this.optional != null) {
         this.optional.clear();
         this.optional = null;
      }

      if (this.required != null) {
         this.required.clear();
         this.required = null;
      }

      Enumeration pkgData;
      ActionType actPtr;
      if (this.contentIndex != null) {
         pkgData = this.contentIndex.elements();

         while(pkgData.hasMoreElements()) {
            actPtr = (ActionType)pkgData.nextElement();
            if (actPtr != null) {
               actPtr.release();
            }

            actPtr = null;
            if (flag != 0) {
               break;
            }
         }

         this.contentIndex.clear();
         this.contentIndex = null;
         this.loadState = null;
      }

      if (this.packageTable != null) {
         pkgData = this.packageTable.keys();

         while(pkgData.hasMoreElements()) {
            String pkgName = (String)pkgData.nextElement();
            Hashtable vPtr = (Hashtable)this.packageTable.get(pkgName);
            if (vPtr != null) {
               Enumeration versionData = vPtr.keys();

               while(versionData.hasMoreElements()) {
                  ChangeEvent2 hdr = (ChangeEvent2)versionData.nextElement();
                  ComponentItem mPkg = (ComponentItem)vPtr.get(hdr);
                  vPtr.remove(hdr);
                  if (mPkg != null) {
                     mPkg.release();
                  }

                  if (flag != 0) {
                     break;
                  }
               }

               vPtr.clear();
            }

            this.packageTable.remove(pkgName);
            if (flag != 0) {
               break;
            }
         }

         this.packageTable.clear();
         this.packageTable = null;
      }

      this.productName = null;
      this.settings = null;
      this.location = null;
      this.folderName = null;
      this.fullPath = null;
      this.releasePath = null;
      this.basePath = null;
      this.vcoName = null;
      this.contentHolder = null;
      this.osName = null;
      this.defaultPlatform = null;
      this.version = null;
      this.cachedNote = null;
      this.locationKey = null;
      this.platformName = null;
   }

   @Override
   public void removeAllMsgListeners() {
      this.unregisterListeners();
   }

   private void unregisterListeners() {
      CPMessageBroker.removeMsgListener(IPWSetSelectedOSMsg.getInstance(), this);
      CPMessageBroker.removeMsgListener(ENGPreLoadPackagesMsg.getInstance(), this);
   }

   @Override
   public String toString() {
      return strings[95] + this.productName + strings[94] + this.locationKey;
   }

   public ArrayList findPackages(ChangeEvent2 hdr) {
      int flag = Constants.flag;
      ArrayList returnList = new ArrayList();
      if (this.packageTable != null) {
         Enumeration packageData = this.packageTable.keys();
         if (packageData != null) {
            do {
               if (!packageData.hasMoreElements()) {
                  return returnList;
               }

               String pkgName = (String)packageData.nextElement();
               Hashtable vPtr = (Hashtable)this.packageTable.get(pkgName);
               if (vPtr != null) {
                  Enumeration versionData = vPtr.keys();
                  if (versionData != null) {
                     do {
                        if (!versionData.hasMoreElements()) {
                           break;
                        }

                        ChangeEvent2 event2 = (ChangeEvent2)versionData.nextElement();
                        ComponentItem mPkg = (ComponentItem)vPtr.get(event2);
                        if (mPkg != null && mPkg.isOverride()) {
                           if (this.getVersion().compareTo("") == 0) {
                              if (!hdr.equals(event2)) {
                                 continue;
                              }

                              returnList.add(mPkg);
                              if (flag == 0) {
                                 continue;
                              }
                           }

                           if (hdr.getName().compareTo(event2.getName()) == 0) {
                              returnList.add(mPkg);
                           }
                        }
                     } while(flag == 0);
                  }
               }
            } while(flag == 0);
         }
      }

      return returnList;
   }

   public ArrayList getAllPackages() {
      int flag = Constants.flag;
      ArrayList returnList = new ArrayList();
      if (this.packageTable != null) {
         Enumeration packageData = this.packageTable.keys();
         if (packageData != null) {
            do {
               if (!packageData.hasMoreElements()) {
                  return returnList;
               }

               String pkgName = (String)packageData.nextElement();
               Hashtable vPtr = (Hashtable)this.packageTable.get(pkgName);
               if (vPtr != null) {
                  Enumeration versionData = vPtr.keys();
                  if (versionData != null) {
                     do {
                        if (!versionData.hasMoreElements()) {
                           break;
                        }

                        ComponentItem mPkg = (ComponentItem)vPtr.get((ChangeEvent2)versionData.nextElement());
                        if (mPkg.isOverride()) {
                           returnList.add(mPkg);
                        }
                     } while(flag == 0);
                  }
               }
            } while(flag == 0);
         }
      }

      return returnList;
   }

   public ArrayList getPackagesOfType() {
      int flag = Constants.flag;
      ArrayList features = new ArrayList();
      ArrayList packages = this.getAllPackages();
      if (null != packages) {
         for(int i = 0; i < packages.size(); ++i) {
            ComponentItem compItem = (ComponentItem)packages.get(i);
            if (compItem != null) {
               ArrayList images = compItem.getImages();
               if (images != null) {
                  Iterator imageIterator = images.iterator();

                  while(imageIterator.hasNext()) {
                     InstallFile ifImage = (InstallFile)imageIterator.next();
                     if (ifImage.getLocationValue().compareTo(ActionType.FEATURE_LOCATION) == 0) {
                        features.add(compItem);
                     }

                     if (flag != 0) {
                        break;
                     }
                  }
               }
            }

            if (flag != 0) {
               break;
            }
         }
      }

      return features;
   }

   public boolean hasPackageWithName(String match) {
      int flag = Constants.flag;
      ArrayList packages = this.getAllPackages();
      boolean bFound = false;
      if (null != packages) {
         for(int i = 0; i < packages.size(); ++i) {
            if (bFound) {
               break;
            }

            ComponentItem compItem = (ComponentItem)packages.get(i);
            if (compItem != null && compItem.getPlatform().equals(match)) {
               bFound = true;
            }

            if (flag != 0) {
               break;
            }
         }
      }

      return bFound;
   }

   public ArrayList getAllValues() {
      int flag = Constants.flag;
      ArrayList returnList = new ArrayList();
      Hashtable vPtr;
      Enumeration packageData;
      if (this.packageTable != null) {
         packageData = this.packageTable.keys();
         if (packageData != null) {
            while(packageData.hasMoreElements()) {
               String pkgName = (String)packageData.nextElement();
               vPtr = (Hashtable)this.packageTable.get(pkgName);
               if (vPtr != null) {
                  returnList.addAll(vPtr.values());
               }

               if (flag != 0) {
                  break;
               }
            }
         }
      }

      return returnList;
   }

   final boolean hasAnyPackageFlag() {
      int flag = Constants.flag;
      if (this.packageTable != null) {
         for (Hashtable pkgData : (Collection<Hashtable>) this.packageTable.values()) {
            for (ComponentItem item : (Collection<ComponentItem>) pkgData.values()) {
               if (item.isMarked()) {
                  return true;
               }

               if (flag != 0) {
                  break;
               }
            }

            if (flag != 0) {
               return false;
            }
         }
      }

      return false;
   }

   final void removeUnused() {
      int flag = Constants.flag;

      for(int i = this.items.size() - 1; i >= 0; --i) {
         InstallEngine ie = (InstallEngine)this.items.get(i);
         if (ie.getOutput().isObsolete()) {
            ie.getOutput().setState(false, InstallEngine.STATE_1);
            this.items.remove(i);
            this.applyChildren(ie.getConfig(), this.getContentHolder().getGroupArray());
            if (flag == 0) {
               continue;
            }
         }

         Iterator transforms = ie.collectTransforms().iterator();

         while(transforms.hasNext()) {
            ComponentItem pkgTemp = (ComponentItem)transforms.next();
            if (pkgTemp.isMarked()) {
               ie.getOutput().setState(false, InstallEngine.STATE_1);
               this.items.remove(i);
               this.applyChildren(ie.getConfig(), this.getContentHolder().getGroupArray());
               if (flag == 0) {
                  break;
               }
            }

            if (flag != 0) {
               break;
            }
         }

         if (flag != 0) {
            break;
         }
      }

   }

   void applyPlatformDependencies(ProductInfo state) {
      int flag = Constants.flag;
      if (state.getDependencies() != null) {
         ArrayList depNames = state.getDependencies();
         int i = this.items.size() - 1;

         do {
            if (i < 0) {
               return;
            }

            InstallEngine ieParent = (InstallEngine)this.items.get(i);
            if (!ieParent.getOutput().equals(state)) {
               Iterator depIterator = depNames.iterator();

               while(depIterator.hasNext()) {
                  String depName = (String)depIterator.next();
                  ArrayList dep = ieParent.getOutput().getDependencies();
                  if (null != dep && dep.contains(depName) && ieParent.getOutput().isSelected()) {
                     if (state.isChecked()) {
                        state.setState(false, InstallEngine.STATE_2);
                        if (Install.isInteractive()) {
                           Settings.getInstance().setDependencyWarning(true);
                           Install.showDialog(6, strings[123], new StringBuffer(Messages.getString(strings[122])), new StringBuffer(MessageFormat.format(Messages.getString(strings[121]), state.getName(), ieParent.getOutput().getName())), null, 10);
                           if (flag != 0) {
                              state.forceState(InstallEngine.STATE_2);
                           }
                        }
                     } else {
                        state.forceState(InstallEngine.STATE_2);
                     }

                     state.setConflicting(true);
                     state.setFixed(true);
                     state.setLevel(1);
                  }

                  if (flag != 0) {
                     break;
                  }
               }
            }

            --i;
         } while(flag == 0);

      }
   }

   void applyDependencyRules(ProductInfo state) {
      int flag = Constants.flag;
      if (state.getDependencies() != null) {
         ArrayList depNames = state.getDependencies();
         int i = this.items.size() - 1;

         do {
            if (i < 0) {
               return;
            }

            InstallEngine ieParent = (InstallEngine)this.items.get(i);
            if (!ieParent.getOutput().equals(state)) {
               Iterator depIterator = depNames.iterator();

               while(depIterator.hasNext()) {
                  String depName = (String)depIterator.next();
                  ArrayList dep = ieParent.getOutput().getDependencies();
                  if (null != dep && dep.contains(depName)) {
                     if (ieParent.getOutput().isSelected()) {
                        if (state.isChecked()) {
                           state.setState(false, InstallEngine.STATE_2);
                        }

                        state.setFixed(true);
                        if (flag == 0) {
                           continue;
                        }
                     }

                     if (ieParent.getOutput().isRequired() || ieParent.getOutput().isLocked()) {
                        if (state.isChecked()) {
                           state.setState(false, InstallEngine.STATE_2);
                        }

                        state.setFixed(true);
                        if (flag == 0) {
                           continue;
                        }
                     }

                     if (ieParent.getOutput().isChecked() && state.isChecked()) {
                        state.setState(false, InstallEngine.STATE_2);
                        if (Install.isInteractive()) {
                           Settings.getInstance().setDependencyWarning(true);
                           Install.showDialog(6, strings[104], new StringBuffer(Messages.getString(strings[106])), new StringBuffer(MessageFormat.format(Messages.getString(strings[105]), state.getName(), ieParent.getOutput().getName())), null, 10);
                        }
                     }
                  }

                  if (flag != 0) {
                     break;
                  }
               }
            }

            --i;
         } while(flag == 0);

      }
   }

   boolean canRemove(ProductInfo state) {
      int flag = Constants.flag;
      boolean state_can_be_removed = true;
      ArrayList depNames = state.getDependencies();
      if (null != depNames) {
         for (String depName : (ArrayList<String>) depNames) {
            for (int i = 0; i < this.items.size(); ++i) {
               InstallEngine ieParent = (InstallEngine)this.items.get(i);
               if (null != ieParent && !ieParent.getOutput().equals(state) && ieParent.getOutput().isActive()) {
                  ArrayList dep = ieParent.getOutput().getDependencies();
                  if (null != dep && dep.contains(depName) && !ieParent.getOutput().isRequired() && !ieParent.getOutput().isProtected() && !state.isRequired() && !state.isProtected() && (!ieParent.getOutput().isRemovable() || !ieParent.getOutput().isObsolete())) {
                     state_can_be_removed = false;
                  }
               }

               if (flag != 0) {
                  break;
               }
            }

            if (flag != 0) {
               return state_can_be_removed;
            }
         }
      }

      return state_can_be_removed;
   }

   private void applyChildren(InstallContext targetPtr, FeatureNode[] items) {
      int flag = Constants.flag;
      if (null != items) {
         int i = 0;

         do {
            if (i >= items.length) {
               return;
            }

            this.applyChildren(targetPtr, items[i].getChildren());
            items[i].removeItem(targetPtr);
            ++i;
         } while(flag == 0);

      }
   }

   public String getVco() {
      return this.vcoName;
   }

   public ArrayList getPlatforms() {
      return this.platforms;
   }

   public int getRecordCount() {
      return this.records != null ? this.records.size() : 0;
   }

   public void setNote(String value) {
      if (value != null && value.length() > 0) {
         this.cachedNote = value.trim();
         if (Constants.flag == 0) {
            return;
         }
      }

      this.cachedNote = null;
   }

   public String getNote() {
      if (null == this.cachedNote) {
         if (Settings.getInstance().usesProductNote()) {
            this.cachedNote = this.productName.replaceAll(strings[103], "");
            if (Constants.flag != 0) {
               this.cachedNote = "";
            }
         } else {
            this.cachedNote = "";
         }
      }

      return this.cachedNote;
   }

   private static String decode(String text) {
      char[] chars = text.toCharArray();
      int length = chars.length;
      int i = 0;

      while (i < length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 33;
               break;
            case 1:
               key = 123;
               break;
            case 2:
               key = 15;
               break;
            case 3:
               key = 123;
               break;
            default:
               key = 19;
               break;
         }

         chars[i] = (char) (chars[i] ^ key);
         ++i;
      }

      return new String(chars).intern();
   }

   static {
      labelKey = decode("");
      titleText = decode("");
      tempKey = decode("");
      homeKey = decode("");
      String[] values = new String[135];

      for (int i = 0; i < values.length; ++i) {
         values[i] = decode("");
      }

      strings = values;
   }

   // release attributes read by BatchScriptWriter.writeDocument/writeSetup
   String alias, description;
   ArrayList<String> fileNames;
   boolean installRequested, refreshRequested;

   public boolean hasAlias() { return alias != null; }

   public String getAlias() { return alias; }

   public String getDescription() { return description; }

   public ArrayList<String> getFileNames() { return fileNames; }

   public boolean isInstallRequested() { return installRequested; }

   public boolean isRefreshRequested() { return refreshRequested; }
}
