package com.raltetor.install.controlpanel.engine;

import com.raltetor.ProcessManager;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.gui.MessageDlg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGPackagesLoadedMsg;
import com.raltetor.install.controlpanel.messaging.IPWGetSelectedOSMsg;
import com.raltetor.install.controlpanel.messaging.IPWSetSelectedOSMsg;
import com.raltetor.jeda.comps.JetInitHeap;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

public class InstallEngine extends Constants
  implements IPWSetSelectedOSMsg.Listener, ENGPackagesLoadedMsg.Listener
{
  public static String osSectionText;

  public static String auxText;

  public static String notesSectionText;

  public static String extraText;

  String url = null;

  boolean ready = false;

  boolean enabled = false;

  boolean dirty = false;

  boolean warned = false;

  boolean hidden = false;

  boolean extended = false;

  boolean locked = false;

  boolean stopped = false;

  String defaultKey = strings[147];

  Hashtable flags = new Hashtable();

  public static final int STATE_0 = 0;

  public static final int STATE_1 = 1;

  public static final int STATE_2 = 2;

  public static final int STATE_3 = 3;

  public static final int STATE_4 = 4;

  public static int MODE_NONE = -1;

  public static int MODE_DEFAULT = 0;

  public static int MODE_1 = 1;

  public static int MODE_2 = 2;

  public static int MODE_3 = 3;

  public static int MODE_4 = 4;

  public static int MODE_5 = 5;

  public static int MODE_6 = 6;

  public static int MODE_7 = 7;

  public static int MODE_8 = 8;

  public static int MODE_9 = 9;

  public static int MODE_10 = 10;

  public static int MODE_11 = 11;

  public static int MODE_12 = 12;

  public static int MODE_13 = 13;

  int mode = MODE_DEFAULT;

  boolean standard = false;

  boolean secondaryFlag = false;

  boolean defaultOn = true;

  private boolean refreshing = false;

  static String selectedOs;

  boolean hasInfo = false;

  boolean hasAltInfo = false;

  boolean hasNotice = false;

  String infoText = null;

  Hashtable infoTable = null;

  ArrayList infoPackages = null;

  boolean filtered = false;

  ArrayList requirements = null;

  boolean applied = false;

  int entryIndex = -1;

  ArrayList tags = null;

  boolean skipped = false;

  static JetInitHeap heap = null;

  String emptyText = "";

  boolean checked = false;

  private ArrayList listeners = null;

  InstallContext config = null;

  Hashtable table = null;

  FeatureNode2 currentPackage = null;

  ArrayList history = null;

  boolean busy = false;

  boolean loaded = false;

  ArrayList packages = null;

  private ArrayList packageBackup = null;

  private ProductInfo usage = null;

  private static final String[] strings;

  // Compares the digest of a file against the accepted digest values
  static boolean checksumMatches()
  {
    if (!Install.checksumEnabled()) {
      return true;
    }
    try {
      byte[] buffer = new byte[1024];
      MessageDigest digest = MessageDigest.getInstance(strings[27]);
      String path;
      if (Install.altLayout) {
        path = strings[29];
      } else {
        path = strings[31];
      }
      InputStream in = new DigestInputStream(new FileInputStream(path), digest);
      while (in.read(buffer) != -1) {
      }
      in.close();
      String hex = new BigInteger(1, digest.digest()).toString(16);
      return hex.equals(strings[32]) || hex.equals(strings[26]) || hex.equals(strings[33])
          || hex.equals(strings[30]) || hex.equals(strings[28]) || hex.equals(strings[24])
          || hex.equals(strings[25]);
    } catch (Exception ex) {
      return false;
    }
  }

  public InstallContext getConfig()
  {
    return this.config;
  }

  public void setBusy(boolean busy)
  {
    this.busy = busy;
  }

  public boolean isBusy() {
    return this.busy;
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  public ProductInfo getOutput() {
    return this.usage;
  }

  public InstallEngine(String name, Component3 component)
  {
    this(name, component, "", "");
  }

  public InstallEngine(String name, Component3 component, String version, String label)
  {
    this.component = component;

    this.usage = new ProductInfo(this);

    this.config = new InstallContext(name, version, label);

    CPMessageBroker.addMsgListener(IPWSetSelectedOSMsg.getInstance(), this);
    CPMessageBroker.addMsgListener(ENGPackagesLoadedMsg.getInstance(), this);
  }

  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }

  public boolean isRefreshing() {
    return this.refreshing;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public int getMode() {
    return this.mode;
  }

  public ArrayList getPackages() {
    return this.packages;
  }

  public void addListenerEntry(ConfigItem item) {
    if (this.listeners == null) {
      this.listeners = new ArrayList();
    }
    if (this.listeners.indexOf(item) < 0)
      this.listeners.add(item);
  }

  public ArrayList getListeners() {
    return this.listeners;
  }

  public void addRequirement(InstallContext requirement) {
    if (null == this.requirements) {
      this.requirements = new ArrayList();
    }
    if (this.requirements.indexOf(requirement) < 0)
      this.requirements.add(requirement);
  }

  public void copyFrom(Constants source, Flags context, int index)
  {
    if (source instanceof InstallEngine)
    {
      InstallEngine other = (InstallEngine)source;

      this.config.name = other.getConfig().getName();

      this.config.version = other.getConfig().getVersion();

      setConfigLabel(other.getConfigLabel());

      setUrl(other.getUrl());

      setReady(other.isReady());

      Hashtable otherFlags = other.getFlagsTable();
      for (String key : (Set<String>)otherFlags.keySet()) {
        putFlag(key, (String)otherFlags.get(key));
      }

      setTypeCode(other.getTypeCode());

      setCurrentPackage(other.getCurrentPackage());

      ArrayList otherTags = other.getOutput().getTags();
      if (otherTags != null)
      {
        int size = otherTags.size();
        for (int i = 0; i < size; i++)
        {
          String tag = (String)otherTags.get(i);
          if (null != tag) {
            addTag(tag);
          }
        }
      }
      addEntryIndex("" + other.getOutput().getEntryIndex());

      if (this.history != null) {
        this.history.clear();
      }
      this.history = null;

      this.busy = other.isBusy();
      ArrayList otherHistory = other.getHistory();

      if (otherHistory != null) {
        for (int i = 0; i < otherHistory.size(); i++) {
          addHistoryEntry((MessageBox)otherHistory.get(i));
        }
      }
      if (other.getListeners() != null) {
        this.listeners = other.getListeners();
      }

      ArrayList otherRequirements = other.getOutput().getRequirements();
      if (otherRequirements != null)
      {
        int size = otherRequirements.size();
        for (int i = 0; i < size; i++)
        {
          InstallContext requirement = (InstallContext)otherRequirements.get(i);
          if (null != requirement) {
            addRequirement(requirement);
          }
        }
      }

      if (other.packages != null)
      {
        int packageCount = other.packages.size();
        for (int i = 0; i < packageCount; i++)
        {
          FeatureNode2 sourcePackage = (FeatureNode2)other.packages.get(i);
          FeatureNode2 targetPackage = getOrCreatePackage(sourcePackage.getName());

          targetPackage.reset();

          targetPackage.setLabel(sourcePackage.getLabel());

          targetPackage.setDescription(sourcePackage.getDescription());

          targetPackage.setHelpText(sourcePackage.getHelpText());

          ArrayList aliases = sourcePackage.getEntries();
          if (aliases != null)
          {
            int size = aliases.size();
            for (int j = 0; j < size; j++) {
              targetPackage.addEntry((String)aliases.get(j));
            }
          }

          ArrayList dependencies = sourcePackage.getValidators();
          if (dependencies != null)
          {
            int size = dependencies.size();
            for (int j = 0; j < size; j++) {
              DependencyEntry dependency = (DependencyEntry)dependencies.get(j);
              if (null != dependency) {
                targetPackage.addValidator(dependency.getName(), dependency.getVersion());
              }
            }
          }

          ArrayList files = sourcePackage.getChecks();
          if (files != null)
          {
            int size = files.size();
            for (int j = 0; j < size; j++) {
              FileEntry file = (FileEntry)files.get(j);
              if (null != file) {
                targetPackage.addCheck(file.getName(), file.getPath());
              }
            }
          }

          HashSet sourceGroups = sourcePackage.getMapSet();
          if (sourceGroups != null) {
            Iterator groupIterator = sourceGroups.iterator();
            while (groupIterator.hasNext()) {
              ParameterGroup group = (ParameterGroup)groupIterator.next();
              if (group != null) {
                boolean isNew = true;
                int groupSize = group.size();
                HashSet targetGroups = targetPackage.getMapSet();
                if (targetGroups != null) {
                  Iterator targetIterator = targetGroups.iterator();
                  while (targetIterator.hasNext() && isNew) {
                    ParameterGroup existing = (ParameterGroup)targetIterator.next();
                    if (existing != null && groupSize == existing.size() && existing.equals(group)) {
                      isNew = false;
                    }
                  }
                }

                if (isNew) {
                  if (!group.isPrimary()) {
                    targetPackage.setCollecting(true);
                  }
                  for (String key : (Set<String>)group.keySet()) {
                    Parameter parameter = (Parameter)group.get(key);
                    targetPackage.addMapping(key, parameter.getValue(), parameter.getIndex());
                  }
                  if (!group.isPrimary()) {
                    targetPackage.setCollecting(false);
                  }
                }
              }
            }
          }

          ArrayList items = sourcePackage.getConditions();
          if (items != null)
          {
            int size = items.size();
            for (int j = 0; j < size; j++) {
              ChangeEvent2 item = (ChangeEvent2)items.get(j);
              ComponentItem componentItem = other.component.findPackage(item);
              if (componentItem == null) {
                continue;
              }

              boolean firstKind = componentItem.getKind() != null && componentItem.getKind().compareTo(strings[70]) == 0;

              boolean secondKind = componentItem.getKind() != null && componentItem.getKind().compareTo(strings[71]) == 0;

              if ((!Settings.getInstance().getSelectionMode().equals(PersistentSettingsListener.TARGET_RESTRICTED) || firstKind || secondKind)
                  && (!Settings.getInstance().getSelectionMode().equals(PersistentSettingsListener.TARGET_FILTERED) || !firstKind))
              {
                if (Settings.getInstance().isFiltering())
                {
                  boolean restricted = this.component.isReadOnly();

                  if (restricted && (firstKind || secondKind))
                  {
                    String version = item.getGroup();
                    targetPackage.putCondition(item.getName(), version, componentItem.getVco());
                  }
                  else if (!restricted && !firstKind && !Settings.getInstance().getSelectionMode().equals(PersistentSettingsListener.TARGET_RESTRICTED))
                  {
                    targetPackage.putCondition(item.getName(), item.getGroup(), componentItem.getVco());
                  }
                }
                else
                {
                  targetPackage.putCondition(item.getName(), item.getGroup(), componentItem.getVco());
                }
              }
            }
          }
        }
      }
    }
  }

  final void selectCurrentPackage() {
    this.currentPackage = null;

    if (this.packages == null) {
      if (!MessageDlg.showOsWarnings) {
        return;
      }
      if (Install.showDialog(8, strings[23], new StringBuffer(Messages.getString(strings[22])),
          new StringBuffer(Messages.getString(strings[21])),
          new ErrorDetail(Messages.getString(strings[20]) + this.config.getName()), 10) == -1000)
      {
        MessageDlg.showOsWarnings = false;
      }
      return;
    }

    int size = this.packages.size();
    for (int i = 0; i < size && this.currentPackage == null; i++) {
      if (selectedOs.compareToIgnoreCase(((FeatureNode2)this.packages.get(i)).getName()) == 0) {
        this.currentPackage = (FeatureNode2)this.packages.get(i);
      }
    }

    if (this.currentPackage == null) {
      for (int i = 0; i < size && this.currentPackage == null; i++) {
        ArrayList aliases = ((FeatureNode2)this.packages.get(i)).getEntries();
        if (aliases != null) {
          int aliasCount = aliases.size();
          for (int j = 0; j < aliasCount; j++) {
            if (selectedOs.compareToIgnoreCase((String)aliases.get(j)) == 0) {
              this.currentPackage = (FeatureNode2)this.packages.get(i);
            }
          }
        }
      }
    }
  }

  void applySelection(boolean enable, int newMode)
  {
    CPMessageBroker.sendMessage(IPWGetSelectedOSMsg.getInstance());
    selectCurrentPackage();
    if (this.currentPackage == null) {
      if (!enable || !MessageDlg.showOsWarnings) {
        return;
      }
      int result;
      if (strings[55].equals(this.component.getOsName()) && newMode == MODE_7) {
        result = Install.showDialog(8, strings[52], new StringBuffer(Messages.getString(strings[60])),
            new StringBuffer(Messages.getString(strings[58])),
            new ErrorDetail(Messages.getString(strings[59]) + this.config.getName()), 10);
      } else {
        result = Install.showDialog(8, strings[53], new StringBuffer(Messages.getString(strings[56])),
            new StringBuffer(Messages.getString(strings[54])),
            new ErrorDetail(MessageFormat.format(Messages.getString(strings[57]), selectedOs, this.config.getName())), 10);
      }
      if (result == -1000) {
        MessageDlg.showOsWarnings = false;
      }
      return;
    }
    setEnabled(enable);
    this.enabled = enable;
    this.mode = newMode;
  }

  private void setEnabled(boolean enable)
  {
    if (this.enabled == enable) {
      return;
    }
    if (this.currentPackage != null) {
      ArrayList items = this.currentPackage.getConditions();
      if (items == null) {
        return;
      }
      int size = items.size();
      if (size < 0) {
        return;
      }
      for (int i = 0; i < size; i++) {
        ComponentItem componentItem = this.component.findPackage((ChangeEvent2)items.get(i));
        if (componentItem != null) {
          componentItem.setSelected(enable);
        } else if (MessageDlg.showOsWarnings && Install.showDialog(8, strings[67],
            new StringBuffer(Messages.getString(strings[69])),
            new StringBuffer(Messages.getString(strings[68])),
            new ErrorDetail(Messages.getString(strings[65]) + Messages.getString(strings[66])), 10) == -1000) {
          MessageDlg.showOsWarnings = false;
        }
      }
    }
  }

  private void applyToAllPackages(boolean enable, int requestedMode)
  {
    if (this.packages == null) {
      if (!MessageDlg.showPackageWarnings) {
        return;
      }
      if (Install.showDialog(8, strings[3], new StringBuffer(Messages.getString(strings[9])),
          new StringBuffer(Messages.getString(strings[10])),
          new ErrorDetail(MessageFormat.format(Messages.getString(strings[11]), this.config.getName())), 10) == -1000) {
        MessageDlg.showPackageWarnings = false;
      }
      return;
    }
    this.currentPackage = null;
    int size = this.packages.size();
    for (int i = 0; i < size; i++) {
      this.currentPackage = (FeatureNode2)this.packages.get(i);
      if (this.currentPackage == null) {
        if (enable && MessageDlg.showPackageWarnings && Install.showDialog(8, strings[12],
            new StringBuffer(Messages.getString(strings[6])),
            new StringBuffer(Messages.getString(strings[4])),
            new ErrorDetail(Messages.getString(strings[5]) + this.config.getName()), 10) == -1000) {
          MessageDlg.showPackageWarnings = false;
        }
        continue;
      }
      ArrayList items = this.currentPackage.getConditions();
      if (items == null) {
        return;
      }
      this.enabled = enable;
      int itemCount = items.size();
      if (itemCount < 0) {
        return;
      }
      for (int j = 0; j < itemCount; j++) {
        ComponentItem componentItem = this.component.findPackage((ChangeEvent2)items.get(j));
        if (componentItem != null) {
          componentItem.setSelected(enable);
        } else if (0 == requestedMode && MessageDlg.showPackageWarnings && Install.showDialog(8, strings[0],
            new StringBuffer(Messages.getString(strings[1])),
            new StringBuffer(Messages.getString(strings[7])),
            new ErrorDetail(Messages.getString(strings[2]) + Messages.getString(strings[8])), 10) == -1000) {
          MessageDlg.showPackageWarnings = false;
        }
      }
    }
  }

  public String getUrl() {
    return this.url;
  }

  public boolean isReady() {
    return this.ready;
  }

  public boolean isFlagged() {
    if (null != selectedOs) {
      Boolean value = (Boolean)this.flags.get(selectedOs);
      if (null != value) {
        return value.booleanValue();
      }
    }
    Boolean value = (Boolean)this.flags.get(this.defaultKey);
    if (null != value) {
      return value.booleanValue();
    }
    return false;
  }

  public boolean isStopped() {
    return this.stopped;
  }

  public void setStopped(boolean stopped) {
    this.stopped = stopped;
  }

  public void setConfigLabel(String label) {
    if (label == null) {
      this.config.label = "";
      return;
    }
    this.config.label = label;
  }

  public void addEntryIndex(String value) {
    if ((null == value) || (value.isEmpty())) {
      this.entryIndex = -1; return;
    }
    this.entryIndex = Integer.valueOf(value).intValue();
  }

  public void setSkipped(boolean skipped) {
    this.skipped = skipped;
  }

  public boolean isSkipped() {
    return this.skipped;
  }

  public void applyFlag(String flag) {
    if ((flag.compareToIgnoreCase(strings[15]) == 0) || (flag.compareToIgnoreCase("") == 0) || (flag.compareToIgnoreCase(strings[18]) == 0))
    {
      this.standard = true;
    } else if (flag.compareToIgnoreCase(strings[13]) == 0)
    {
      this.warned = true;
      if (null != selectedOs)
        this.flags.put(selectedOs, new Boolean(true));
      else
        this.flags.put(this.defaultKey, new Boolean(true));
    } else if (flag.compareToIgnoreCase(strings[14]) == 0)
    {
      this.hidden = true;
    } else if (flag.compareToIgnoreCase(strings[16]) == 0)
    {
      this.stopped = true;
    } else if (flag.compareToIgnoreCase(strings[17]) == 0)
    {
      this.locked = true;
    } else if (flag.compareToIgnoreCase(strings[19]) == 0)
    {
      this.extended = true;
    } else {
      return;
    }
    this.mode = MODE_6;
  }

  public String getConfigLabel() {
    return new String(this.config.label);
  }

  public String getSelectedOs()
  {
    return selectedOs;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public void addTag(String tag) {
    if (null == this.tags) this.tags = new ArrayList();
    if (this.tags.indexOf(tag) < 0)
      this.tags.add(tag);
  }

  final StringBuffer buildDescription()
  {
    URL matchedIcon = ClassLoader.getSystemResource(strings[75]);
    URL defaultIcon = ClassLoader.getSystemResource(strings[104]);
    URL restrictedIcon = ClassLoader.getSystemResource(strings[124]);

    StringBuffer buffer = new StringBuffer();
    buffer.append(strings[146]);
    buffer.append(strings[77] + Messages.getString(strings[74]) + strings[76]);
    buffer.append(strings[90]);
    if (this.config.getName() != null) {
      buffer.append(this.config.getName());
    }
    if ((getBaseDir() != null) && (getBaseDir().trim().length() > 0))
    {
      buffer.append(strings[131] + Messages.getString(strings[106]) + strings[109]);
      buffer.append(getBaseDir().trim());
      buffer.append(strings[80]);
    }
    if ((this.hasInfo) || (this.hasAltInfo))
    {
      buffer.append(strings[121]);
      buffer.append(notesSectionText);
      buffer.append(strings[107] + Messages.getString(strings[108]) + strings[127]);
      buffer.append(strings[143] + Messages.getString(strings[98]) + strings[78] + this.infoText + strings[118]);
      if (this.infoPackages != null)
      {
        int size = this.infoPackages.size();
        for (int i = 0; i < size; i++)
        {
          ArrayList aliases = ((FeatureNode2)this.infoPackages.get(i)).getEntries();
          if (aliases != null)
          {
            int aliasCount = aliases.size();
            for (int j = 0; j < aliasCount; j++) {
              buffer.append((String)aliases.get(j));
              if (j + 1 < aliasCount) {
                buffer.append(strings[96]);
              }
            }
          }
        }
      }
      String text = (String)this.infoTable.get(Install.locale.toString());
      if (null == text) {
        text = (String)this.infoTable.get(strings[135]);
      }
      if (text != null) {
        buffer.append(strings[112] + Messages.getString(strings[125]) + strings[136] + text + strings[87]);
      }
      buffer.append(strings[113]);
    }
    else if (this.hasNotice) {
      if (Install.isInteractive())
      {
        buffer.append(strings[119] + Messages.getString(strings[99]) + strings[88]);
      }
      else
      {
        buffer.append(strings[133] + Messages.getString(strings[134]) + strings[92]);
      }
    }
    if ((null != this.requirements) && (this.requirements.size() > 0)) {
      buffer.append(strings[123] + Messages.getString(strings[111]) + strings[83]);

      Iterator requirementIterator = this.requirements.iterator();
      while (requirementIterator.hasNext()) {
        buffer.append(((InstallContext)requirementIterator.next()).getName());

        if (requirementIterator.hasNext()) {
          buffer.append(strings[96]);
        }
      }
      buffer.append(strings[144]);
    } else {
      buffer.append(strings[93]);
    }

    if (null != selectedOs) {
      buffer.append(strings[97]);
      buffer.append(osSectionText);
      buffer.append(strings[122] + Messages.getString(strings[128]) + strings[139]);

      selectCurrentPackage();
    }
    boolean showAll = true;
    if ((this.usage != null) && (null != selectedOs) && (1 == this.usage.getDisplayMode()))
    {
      showAll = false;
    }

    if (this.currentPackage != null) {
      HashSet groups = this.currentPackage.getMapSet();
      if (groups != null) {
        Iterator groupIterator = groups.iterator();
        while (groupIterator.hasNext())
        {
          boolean unmatched = false;
          ParameterGroup group = (ParameterGroup)groupIterator.next();
          StringBuffer groupBuffer = new StringBuffer();
          if (group != null)
          {
            if (groups.size() > 1) {
              groupBuffer.append(strings[126] + Messages.getString(strings[132]) + strings[86]);
            }

            groupBuffer.append(strings[142]);
            groupBuffer.append(strings[101]);
            groupBuffer.append(strings[117] + Messages.getString(strings[102]) + strings[79]);
            groupBuffer.append(strings[100] + Messages.getString(strings[129]) + strings[105]);
            groupBuffer.append(strings[145] + Messages.getString(strings[84]) + strings[95]);
            groupBuffer.append(strings[110]);

            Iterator keyIterator = group.keySet().iterator();
            while (keyIterator.hasNext()) {
              groupBuffer.append(strings[89]);
              String key = (String)keyIterator.next();
              Parameter parameter = (Parameter)group.get(key);
              if (ProcessManager.getInstance().queryPair(key, parameter.getValue()) > 0) {
                groupBuffer.append(strings[130] + matchedIcon + strings[140]);
              } else {
                if (ProcessManager.getInstance().queryStatus() != 0)
                  groupBuffer.append(strings[81] + restrictedIcon + strings[91]);
                else {
                  groupBuffer.append(strings[85] + defaultIcon + strings[141]);
                }
                unmatched = true;
              }
              groupBuffer.append(strings[120] + key + strings[116]);

              if (parameter.getValue() != null) {
                groupBuffer.append(strings[137] + parameter.getValue() + strings[138]);
              }

              groupBuffer.append(strings[103]);
            }
            groupBuffer.append(strings[114]);
          }

          if (showAll) {
            buffer.append(groupBuffer);
          }
          else if (!unmatched) {
            buffer.append(groupBuffer);
          }
        }
      }
    }

    buffer.append(strings[82]);
    buffer.append(strings[94]);
    buffer.append(strings[115]);

    return buffer;
  }

  public ArrayList collectItems()
  {
    ArrayList result = new ArrayList();

    if (this.packages == null) {
      return null;
    }
    int size = this.packages.size();
    for (int i = 0; i < size; i++)
    {
      ArrayList items = ((FeatureNode2)this.packages.get(i)).getConditions();
      if (items != null)
      {
        int itemCount = items.size();
        for (int j = 0; j < itemCount; j++)
        {
          Object item = items.get(j);

          if (!result.contains(item)) {
            result.add(item);
          }
        }
      }
    }
    return result;
  }

  public ArrayList collectTransforms()
  {
    ArrayList items = collectItems();

    ArrayList result = new ArrayList();

    int size = items == null ? 0 : items.size();
    for (int i = 0; i < size; i++)
    {
      ComponentItem componentItem = this.component.findPackage((ChangeEvent2)items.get(i));

      if (componentItem != null) {
        result.add(componentItem);
      }
    }
    return result;
  }

  public Hashtable getItemsByName(String name)
  {
    if (name == null) {
      return null;
    }
    Hashtable result = new Hashtable();

    FeatureNode2 match = null;

    if (this.packages == null) {
      return null;
    }
    int size = this.packages.size();

    for (int i = 0; i < size && match == null; i++)
    {
      FeatureNode2 node = (FeatureNode2)this.packages.get(i);

      if (node != null && name.compareToIgnoreCase(node.getName()) == 0) {
        match = (FeatureNode2)this.packages.get(i);
      }
    }

    if (match == null) {
      for (int i = 0; i < size && match == null; i++)
      {
        ArrayList aliases = ((FeatureNode2)this.packages.get(i)).getEntries();

        if (aliases != null)
        {
          int aliasCount = aliases.size();
          for (int j = 0; j < aliasCount; j++)
          {
            if (name.compareToIgnoreCase((String)aliases.get(j)) == 0) {
              match = (FeatureNode2)this.packages.get(i);
            }
          }
        }
      }
    }

    if (match == null) {
      return null;
    }
    ArrayList items = match.getConditions();
    if (items == null) {
      return null;
    }
    int itemCount = items.size();
    if (itemCount < 0) {
      return null;
    }
    for (int i = 0; i < itemCount; i++)
    {
      ComponentItem componentItem = this.component.findPackage((ChangeEvent2)items.get(i));

      if (componentItem != null)
      {
        result.put(componentItem.getName(), componentItem);
      }
    }
    if (result.size() < 1) {
      return null;
    }
    return result;
  }

  public void propagateItem(ChangeEvent2 item) {
    if (this.packages == null) {
      return;
    }
    int size = this.packages.size();
    for (int i = 0; i < size; i++)
      ((FeatureNode2)this.packages.get(i)).addConditionEntry(item);
  }

  public boolean hasItems()
  {
    if (this.packages != null) {
      int size = this.packages.size();
      for (int i = 0; i < size; i++) {
        FeatureNode2 node = (FeatureNode2)this.packages.get(i);
        if (node != null) {
          ArrayList items = node.getConditions();
          if (items != null)
          {
            int itemCount = items.size();
            for (int j = 0; j < itemCount; j++) {
              if (this.component.findPackage((ChangeEvent2)items.get(j)) != null) {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }

  public FeatureNode2 getOrCreatePackage(String name) {
    FeatureNode2 match = null;
    if (this.packages == null) {
      this.packages = new ArrayList();
    }
    int size = this.packages.size();
    for (int i = 0; i < size && match == null; i++) {
      if (name.compareToIgnoreCase(((FeatureNode2)this.packages.get(i)).getName()) == 0) {
        match = (FeatureNode2)this.packages.get(i);
      }
    }
    if (match == null) {
      match = new FeatureNode2(this, name);
      this.packages.add(match);
    }
    return match;
  }

  public boolean containsPackage(String name)
  {
    if (name == null) {
      return false;
    }
    if (this.packages == null) {
      Install.showDialog(8, strings[63], new StringBuffer(Messages.getString(strings[61])),
          new StringBuffer(Messages.getString(strings[62]) + this.config.getName()),
          new ErrorDetail(Messages.getString(strings[64])), 10);

      return false;
    }

    int size = this.packages.size();
    for (int i = 0; i < size; i++) {
      if (name.compareToIgnoreCase(((FeatureNode2)this.packages.get(i)).getName()) == 0) {
        return true;
      }
    }

    for (int i = 0; i < size; i++) {
      ArrayList aliases = ((FeatureNode2)this.packages.get(i)).getEntries();
      if (aliases != null)
      {
        int aliasCount = aliases.size();
        for (int j = 0; j < aliasCount; j++) {
          if (name.compareToIgnoreCase((String)aliases.get(j)) == 0) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public void filterPackages(String name)
  {
    if (name == null) {
      this.filtered = false;
      return;
    }
    if (this.packageBackup == null)
    {
      this.packageBackup = ((ArrayList)this.packages.clone());
    }
    else {
      this.packages.clear();
      this.packages = ((ArrayList)this.packageBackup.clone());
    }

    int size = this.packages.size();
    int matchIndex = -1;

    this.filtered = true;

    for (int i = 0; i < size && matchIndex == -1; i++) {
      FeatureNode2 node = (FeatureNode2)this.packages.get(i);

      if (node != null) {
        String nodeName = node.getName();
        if (nodeName != null && name.compareToIgnoreCase(nodeName) == 0) {
          matchIndex = i;
        }
      }
    }
    if (matchIndex == -1) {
      for (int i = 0; i < size && matchIndex == -1; i++) {
        FeatureNode2 node = (FeatureNode2)this.packages.get(i);
        if (node != null)
        {
          ArrayList aliases = node.getEntries();
          if (aliases != null)
          {
            int aliasCount = aliases.size();
            for (int j = 0; j < aliasCount && matchIndex == -1; j++) {
              if (name.compareToIgnoreCase((String)aliases.get(j)) == 0) {
                matchIndex = i;
              }
            }
          }
        }
      }
    }
    if (matchIndex != -1) {
      for (int i = size - 1; i >= 0; i--)
        if (i != matchIndex) {
          this.packages.remove(i);
        }
      return;
    }
    this.filtered = false;
  }

  public FeatureNode2 getCurrentPackage() {
    return this.currentPackage;
  }

  public void setCurrentPackage(FeatureNode2 currentPackage) {
    this.currentPackage = currentPackage;
  }

  @Override
  public void setSelectedOSMsgSent(IPWSetSelectedOSMsg msg) {
    selectedOs = msg.getVCO();
    selectedOs.toLowerCase(Locale.ENGLISH);
  }

  @Override
  public void packagesLoadedMsgSent(ENGPackagesLoadedMsg msg) {
    // setEnabled skips a state it already has: the selection is applied again to the loaded items
    if (this.enabled) {
      this.enabled = false;
      setEnabled(true);
      this.enabled = true;
    }
  }

  public boolean hasPrimaryList() {
    boolean result = false;
    if (this.currentPackage != null)
      result = this.currentPackage.getValidators() != null;
    return result;
  }

  public boolean hasSecondaryList() {
    boolean result = false;
    if (this.currentPackage != null)
      result = this.currentPackage.getChecks() != null;
    return result;
  }

  @Override
  public boolean equals(Object other)
  {
    if ((other != this) && (!(other instanceof InstallEngine))) {
      return false;
    }
    InstallEngine engine = (InstallEngine)other;

    if (this.config == null) {
      return false;
    }
    return this.config.equals(engine.config) && getTypeCode().equals(engine.getTypeCode());
  }

  @Override
  public int hashCode()
  {
    int hash = 7;
    hash = 17 * hash + this.config.getLabel().hashCode();
    hash = 17 * hash + this.config.getVersion().hashCode();

    hash = 17 * hash + getTypeCode().hashCode();

    return hash;
  }

  @Override
  public void dispose()
  {
    unregisterListeners();

    if (this.history != null) {
      this.history.clear();
      this.history = null;
    }

    if (this.packages != null) {
      for (FeatureNode2 node : (ArrayList<FeatureNode2>)this.packages) {
        if (node != null) {
          node.reset();
        }
      }
      this.packages.clear();
      this.packages = null;
    }

    if (this.requirements != null) {
      this.requirements.clear();
      this.requirements = null;
    }

    if (this.packageBackup != null) {
      for (FeatureNode2 node : (ArrayList<FeatureNode2>)this.packageBackup) {
        if (node != null) {
          node.reset();
        }
      }
      this.packageBackup.clear();
      this.packageBackup = null;
    }

    if (this.infoPackages != null) {
      for (FeatureNode2 node : (ArrayList<FeatureNode2>)this.infoPackages) {
        if (node != null) {
          node.reset();
        }
      }
      this.infoPackages.clear();
      this.infoPackages = null;
    }

    if (this.table != null) {
      this.table.clear();
      this.table = null;
    }

    this.component = null;

    this.owner = null;

    getConfig().setName("");

    this.url = null;
    this.ready = false;
    this.baseDir = null;
    this.infoText = null;
    this.infoTable = null;
    this.infoPackages = null;
    this.usage = null;
  }

  @Override
  public void removeAllMsgListeners()
  {
    unregisterListeners();
  }

  private void unregisterListeners() {
    CPMessageBroker.removeMsgListener(IPWSetSelectedOSMsg.getInstance(), this);
    CPMessageBroker.removeMsgListener(ENGPackagesLoadedMsg.getInstance(), this);
  }

  @Override
  public String toString() {
    return strings[73] + this.config.getName() + strings[72] + getTypeCode();
  }

  public ArrayList getHistory() {
    return this.history;
  }

  public void addHistoryEntry(MessageBox entry) {
    if (this.history == null) {
      this.history = new ArrayList();
    }
    if (this.history.indexOf(entry) < 0)
      this.history.add(entry);
  }

  public void addEntry(MessageBox entry, String first, char kind, String second)
  {
    addListenerEntry(new ConfigItem(first, kind, second, entry.getKey()));

    addHistoryEntry(entry);
  }

  public static void runSelfTest(String[] args)
  {
    new CPMessageBroker();

    int failures = 0;
    Vector firstEngines = new Vector();
    Vector secondEngines = new Vector();

    String[] versions = { "", strings[36], strings[43] };

    String[] names = { "", strings[37], strings[35] };

    String[] labels = { "", strings[41], strings[39] };

    for (String version : versions) {
      for (String name : names) {
        for (String label : labels)
        {
          firstEngines.addElement(new InstallEngine(name, new Component3(strings[44], "", "", 0, ""), version, label));

          secondEngines.addElement(new InstallEngine(name, new Component3(strings[38], "", "", 0, ""), version, label));
        }
      }
    }

    int count = firstEngines.size();
    for (int i = 0; i < count; i++) {
      InstallEngine left = (InstallEngine)firstEngines.get(i);
      for (int j = 0; j < count; j++)
      {
        InstallEngine right = (InstallEngine)secondEngines.get(j);

        boolean sameHash = left.hashCode() == right.hashCode();

        boolean equal = left.equals(right);

        boolean sameVersion = left.getConfig().getVersion().equals(right.getConfig().getVersion());

        boolean sameLabel = left.getConfig().getLabel().equals(right.getConfig().getLabel());

        boolean sameName = left.getConfig().getName().equals(right.getConfig().getName());

        boolean labelMatch = sameLabel && !left.getConfig().getLabel().equals("");

        boolean versionAndLabel = sameVersion && labelMatch;

        boolean versionAndName = sameVersion && sameName;

        boolean expected = false;
        if (versionAndLabel) {
          expected = true;
        }
        else if (versionAndName && left.getConfig().getLabel().equals("") && right.getConfig().getLabel().equals(""))
        {
          expected = true;
        }

        if (equal) {
          if (!expected) {
            failures++;
            System.out.println(strings[45] + i + "" + j + strings[48] + left.getConfig().getVersion() + "" + right.getConfig().getVersion() + " " + left.getConfig().getLabel() + "" + right.getConfig().getLabel() + " " + left.getConfig().getName() + "" + right.getConfig().getName());
          }
        }
        else if (expected)
        {
          System.out.println(strings[50] + i + "" + j + strings[42] + left.getConfig().getVersion() + "" + right.getConfig().getVersion() + " " + left.getConfig().getLabel() + "" + right.getConfig().getLabel() + " " + left.getConfig().getName() + "" + right.getConfig().getName());

          failures++;
        }

        if (sameHash) {
          if (equal) {
            if (!expected) {
              failures++;
              System.out.println(strings[40] + i + "" + j + strings[34] + left.getConfig().getVersion() + "" + right.getConfig().getVersion() + " " + left.getConfig().getLabel() + "" + right.getConfig().getLabel() + " " + left.getConfig().getName() + "" + right.getConfig().getName());
            }
          }
          else if (expected)
          {
            System.out.println(strings[46] + i + "" + j);

            failures++;
          }
        }
        else if (expected)
        {
          System.out.println(strings[49] + i + "" + j + strings[51] + left.getConfig().getVersion() + "" + right.getConfig().getVersion() + " " + left.getConfig().getLabel() + "" + right.getConfig().getLabel() + " " + left.getConfig().getName() + "" + right.getConfig().getName());

          failures++;
        }
      }
    }

    System.out.println(strings[47] + failures);
  }

  // Removes the character mask from an encoded string
  private static String decode(String value)
  {
    char[] chars = value.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
      case 0:
        mask = 6;
        break;
      case 1:
        mask = 64;
        break;
      case 2:
        mask = 19;
        break;
      case 3:
        mask = 9;
        break;
      default:
        mask = 66;
      }
      chars[i] = (char)(chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[148];
    for (int i = 0; i < encoded.length; i++) {
      decoded[i] = decode(encoded[i]);
    }
    strings = decoded;

    osSectionText = decode("");
    auxText = decode("");
    notesSectionText = decode("");
    extraText = decode("");
  }

  // read by BatchScriptWriter.writeDocument/writeSetup
  String revision;

  public String getRevision() { return revision; }
}
