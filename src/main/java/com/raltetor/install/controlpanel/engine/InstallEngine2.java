package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.BatchScriptWriter;
import com.raltetor.install.controlpanel.ControlPanelException;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.InstallConstants;
import com.raltetor.install.controlpanel.InstallRegistry;
import com.raltetor.install.controlpanel.ItemGroup;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.Option;
import com.raltetor.install.controlpanel.gui.CPShowErrorsDlg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWInstallingProductMsg;
import com.raltetor.install.controlpanel.messaging.ISMRebootPCMsg;
import com.raltetor.install.controlpanel.messaging.RPWRemovingProductMsg;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class InstallEngine2
{
   private ArrayList pendingPaths = null;
   private boolean keepFiles = true;
   public static final List<String> protectedNames;
   private static String guid;
   private static final InstallEngine2 INSTANCE;
   private static final String[] STRINGS;

   static
   {
      String[] strings = new String[225];
      for (int i = 0; i < strings.length; i++)
      {
         strings[i] = decode("");
      }
      STRINGS = strings;

      String[] names = new String[3];
      for (int i = 0; i < names.length; i++)
      {
         names[i] = decode("");
      }
      protectedNames = Arrays.asList(names);
      guid = null;
      INSTANCE = new InstallEngine2();
   }

   // XORs every character with a repeating five-value key
   private static String decode(String encoded)
   {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 66;
               break;
            case 1:
               key = 21;
               break;
            case 2:
               key = 91;
               break;
            case 3:
               key = 113;
               break;
            default:
               key = 17;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public void exitWithError(String msg)
   {
      new Exception().printStackTrace();
      Install.reportMessage(msg, STRINGS[0]);
      CPMessageBroker.sendMessage(CPInstallExitMsg.getInstance(0));
   }

   // private constructor
   private InstallEngine2()
   {
   }

   // singleton accessor
   public static InstallEngine2 getInstance()
   {
      return INSTANCE;
   }

   public Component3 resolveRootItem(int opType, EngineInfo engInfo)
   {
      if (EngineInfo.sourceSession == null)
      {
         if (opType == 0)
         {
            Install.showDialog(6,
                      STRINGS[130],
                      new StringBuffer(Messages.getString(STRINGS[153])),
                      new StringBuffer(Messages.getString(STRINGS[123])),
                      new ErrorDetail(Messages.getString(STRINGS[142])),
                      10);

            CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(4, Messages.getString(STRINGS[158])));
         }
         else // deinstall
         {
            Install.showDialog(6,
                      STRINGS[147],
                      new StringBuffer(Messages.getString(STRINGS[140])),
                      new StringBuffer(Messages.getString(STRINGS[156])),
                      new ErrorDetail(Messages.getString(STRINGS[131])),
                      10);

            CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(4, Messages.getString(STRINGS[121])));
         }

         return null;
      }

      if (EngineInfo.sourceSession.getChildCount() < 1)
      {
         if (opType == 0)
         {
            Install.showDialog(6,
                      STRINGS[148],
                      new StringBuffer(Messages.getString(STRINGS[151])),
                      new StringBuffer(Messages.getString(STRINGS[129])),
                      new ErrorDetail(Messages.getString(STRINGS[145])),
                      10);

            CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(4, Messages.getString(STRINGS[122])));
         }
         else // deinstall
         {
            Install.showDialog(6,
                      STRINGS[150],
                      new StringBuffer(Messages.getString(STRINGS[138])),
                      new StringBuffer(Messages.getString(STRINGS[135])),
                      new ErrorDetail(Messages.getString(STRINGS[143])),
                      10);

            CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(4, Messages.getString(STRINGS[139])));
         }

         return null;
      }

      if (EngineInfo.targetSession == null)
      {
         if (opType == 0)
         {
            Install.showDialog(6,
                      STRINGS[126],
                      new StringBuffer(Messages.getString(STRINGS[136])),
                      new StringBuffer(Messages.getString(STRINGS[155])),
                      new ErrorDetail(Messages.getString(STRINGS[141])),
                      10);

            CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(4, Messages.getString(STRINGS[137])));
         }
         else // deinstall
         {
            Install.showDialog(6,
                      STRINGS[146],
                      new StringBuffer(Messages.getString(STRINGS[125])),
                      new StringBuffer(Messages.getString(STRINGS[149])),
                      new ErrorDetail(Messages.getString(STRINGS[154])),
                      10);

            CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(4, Messages.getString(STRINGS[157])));
         }

         return null;
      }

      Component3 rootItem = EngineInfo.targetSession.getChild(0);

      if (rootItem == null)
      {
         if (opType == 0)
         {
            Install.showDialog(6,
                      STRINGS[132],
                      new StringBuffer(Messages.getString(STRINGS[159])),
                      new StringBuffer(Messages.getString(STRINGS[144])),
                      new ErrorDetail(Messages.getString(STRINGS[152])),
                      10);

            CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(4, Messages.getString(STRINGS[127])));
         }
         else // deinstall
         {
            Install.showDialog(6,
                      STRINGS[124],
                      new StringBuffer(Messages.getString(STRINGS[133])),
                      new StringBuffer(Messages.getString(STRINGS[134])),
                      new ErrorDetail(Messages.getString(STRINGS[128])),
                      10);

            CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(4, Messages.getString(STRINGS[160])));
         }

         return null;
      }

      return rootItem;
   }

   public long calculateSize(int type, int productIndex, EngineInfo engInfo)
      throws ControlPanelException
   {
      long result = 0;
      ComponentItem compItem;
      Component3 rootItem;

      if (0 == type)
      {
         rootItem = EngineInfo.sourceSession.getChild(productIndex);
      }
      else
      {
         rootItem = EngineInfo.targetSession.getChild(productIndex);
      }

      if (rootItem == null)
      {
         return 0;
      }

      if (!rootItem.hasItems())
      {
         return 0;
      }

      ArrayList manifestEntries = rootItem.copyItems();

      if (null == manifestEntries)
      {
         if (type == 0)
         {
            Install.showDialog(6,
                      STRINGS[92],
                      new StringBuffer(Messages.getString(STRINGS[112])),
                      new StringBuffer(Messages.getString(STRINGS[88]) + rootItem.getProductName()),
                      new ErrorDetail(Messages.getString(STRINGS[117])),
                      10);

            CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(4, Messages.getString(STRINGS[85])));
         }
         else
         {
            Install.showDialog(6,
                      STRINGS[116],
                      new StringBuffer(Messages.getString(STRINGS[110])),
                      new StringBuffer(Messages.getString(STRINGS[111])),
                      new ErrorDetail(Messages.getString(STRINGS[90])),
                      10);

            CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(4, Messages.getString(STRINGS[103])));
         }

         throw new ControlPanelException(Messages.getString(STRINGS[99]));
      }

      int platformSize = manifestEntries.size();

      if (platformSize <= 0)
      {
         if (type == 0)
         {
            Install.showDialog(6,
                      STRINGS[95],
                      new StringBuffer(Messages.getString(STRINGS[102])),
                      new StringBuffer(Messages.getString(STRINGS[115]) + rootItem.getProductName()),
                      new ErrorDetail(Messages.getString(STRINGS[89])),
                      10);
            CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(4, Messages.getString(STRINGS[96])));
         }
         else
         {
            Install.showDialog(6,
                      STRINGS[104],
                      new StringBuffer(Messages.getString(STRINGS[107])),
                      new StringBuffer(Messages.getString(STRINGS[109])),
                      new ErrorDetail(Messages.getString(STRINGS[100])),
                      10);

            CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(4, Messages.getString(STRINGS[118])));
         }

         throw new ControlPanelException(Messages.getString(STRINGS[119]));
      }

      for (int i = 0; i < platformSize; i++)
      {
         InstallEngine manifestEntry = (InstallEngine) manifestEntries.get(i);

         if (null == manifestEntry)
         {
            if (type == 0)
            {
               Install.showDialog(6,
                         STRINGS[113],
                         new StringBuffer(Messages.getString(STRINGS[114])),
                         new StringBuffer(Messages.getString(STRINGS[101]) + rootItem.getProductName()),
                         new ErrorDetail(Messages.getString(STRINGS[97])),
                         10);
            }
            else
            {
               Install.showDialog(6,
                         STRINGS[93],
                         new StringBuffer(Messages.getString(STRINGS[91])),
                         new StringBuffer(Messages.getString(STRINGS[94])),
                         new ErrorDetail(Messages.getString(STRINGS[98])),
                         10);
            }

            throw new ControlPanelException(Messages.getString(STRINGS[120]));
         }

         ArrayList checks = manifestEntry.collectItems();

         if (null == checks)
         {
            // only an install treats missing features as an error
            if (type != 0)
            {
               continue;
            }

            Install.showDialog(6,
                      STRINGS[108],
                      new StringBuffer(Messages.getString(STRINGS[106])),
                      new StringBuffer(Messages.getString(STRINGS[86]) + rootItem.getProductName()),
                      new ErrorDetail(Messages.getString(STRINGS[87])),
                      10);

            throw new ControlPanelException(Messages.getString(STRINGS[105]));
         }

         Iterator it = checks.iterator();

         while (it.hasNext())
         {
            ChangeEvent2 featureItem = (ChangeEvent2) it.next();

            if (rootItem.getLocation().equals(""))
            {
               compItem = rootItem.lookupPackage(featureItem.getName(), featureItem.getGroup(),
                                         featureItem.getVco());

               if (compItem != null && compItem.isSelected())
               {
                  if (type != 0 && compItem.getUpdateSize() > 0)
                  {
                     result += (long) compItem.getUpdateSize();
                  }
                  else
                  {
                     result += compItem.getSize();
                  }
               }
            }
            else
            {
               Iterator compIt = rootItem.getPackageEntries(featureItem.getName()).iterator();
               while (compIt.hasNext())
               {
                  compItem = (ComponentItem) compIt.next();

                  if (compItem != null && compItem.isSelected())
                  {
                     if (type != 0 && compItem.getUpdateSize() > 0)
                     {
                        result += (long) compItem.getUpdateSize();
                     }
                     else
                     {
                        result += compItem.getSize();
                        compItem.setSize(compItem.getSize(0));
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   public Object install(int updateMode, EngineInfo engineInfo)
   {
      try
      {
         refreshStates(engineInfo);

         if (!Settings.standalone)
         {
            GraphEngine.getInstance().refresh();

            if (!Settings.getInstance().isEngineReady())
            {
               return null;
            }
         }
         else
         {
            ItemGroup.getInstance().load();
         }

         try
         {
            File saveFile = null;
            if (Install.isEnabled2())
            {
               saveFile = new File(STRINGS[77] + File.separator + STRINGS[75] + STRINGS[78]);
            }
            else
            {
               saveFile = new File(STRINGS[80] + File.separator + STRINGS[76]);
            }
            GraphEngine.getInstance().install(EngineInfo.sourceSession,
                     EngineInfo.targetSession, saveFile.getAbsolutePath(), updateMode);
         }
         catch (Exception ce)
         {
            // An install error means the engine has already exited
            boolean isInstallError = false;
            if (ce instanceof ControlPanelException)
            {
               isInstallError = ((ControlPanelException) ce).isInstallError();
            }
            if (isInstallError)
            {
               return null;
            }
            if (updateMode == 0)
            {
               Install.showDialog(6,
                         STRINGS[74],
                         new StringBuffer(Messages.getString(STRINGS[81])),
                         new StringBuffer(Messages.getString(STRINGS[73])),
                         new ErrorDetail(Messages.getString(STRINGS[72]) +
                         Messages.getString(STRINGS[82]) +
                         Messages.getString(STRINGS[79]) + ce.getMessage()),
                         10);
               return null;
            }
         }

         Object result = runAndReport(EngineInfo.targetSession, updateMode);
         if (result != null && result instanceof FileDeleter)
         {
            return (FileDeleter) result;
         }
         if (result != null && result instanceof EntryCollector)
         {
            return (EntryCollector) result;
         }

         return null;
      }
      catch (Throwable t)
      {
         throw rethrow(t);
      }
   }

   public FileDeleter configure(EngineInfo engineInfo, int updateMode)
   {
      try
      {
         if (!Settings.standalone)
         {
            GraphEngine.getInstance().refresh();
         }
         else
         {
            ItemGroup.getInstance().load();
         }

         // Grab data from the graph engine, leave session open
         try
         {
            File saveFile = null;
            if (Install.isEnabled2())
            {
               saveFile = new File(STRINGS[62] + File.separator + STRINGS[64] + STRINGS[67]);
            }
            else
            {
               saveFile = new File(STRINGS[66] + File.separator + STRINGS[68]);
            }

            GraphEngine.getInstance().configure(EngineInfo.sourceSession,
                     EngineInfo.targetSession, saveFile.getAbsolutePath(), 0);
         }
         catch (Exception ce)
         {
            // An install error means the engine has already exited
            boolean isInstallError = false;
            if (ce instanceof ControlPanelException)
            {
               isInstallError = ((ControlPanelException) ce).isInstallError();
            }
            if (isInstallError)
            {
               return null;
            }

            Install.showDialog(6,
                      STRINGS[59],
                      new StringBuffer(Messages.getString(STRINGS[63])),
                      new StringBuffer(Messages.getString(STRINGS[60])),
                      new ErrorDetail(Messages.getString(STRINGS[65]) +
                      Messages.getString(STRINGS[61]) + ce.getMessage()),
                      10);

            return null;
         }

         Object result = runAndReport(EngineInfo.targetSession, updateMode);
         if (result != null && result instanceof FileDeleter)
         {
            return (FileDeleter) result;
         }

         return null;
      }
      catch (Throwable t)
      {
         throw rethrow(t);
      }
   }

   public FileDeleter upgrade(EngineInfo engineInfo)
   {
      try
      {
         if (!Settings.standalone)
         {
            GraphEngine.getInstance().refresh();
         }
         else
         {
            ItemGroup.getInstance().load();
         }

         // Grab data from the graph engine, leave session open
         try
         {
            File saveFile = null;
            if (Install.isEnabled2())
            {
               saveFile = new File(STRINGS[162] + File.separator + STRINGS[170] + STRINGS[163]);
            }
            else
            {
               saveFile = new File(STRINGS[167] + File.separator + STRINGS[164]);
            }
            GraphEngine.getInstance().configure(EngineInfo.sourceSession,
                  EngineInfo.targetSession, saveFile.getAbsolutePath(),
                  1);
         }
         catch (Exception ce)
         {
            Install.showDialog(6,
                      STRINGS[161],
                      new StringBuffer(Messages.getString(STRINGS[165])),
                      new StringBuffer(Messages.getString(STRINGS[166])),
                      new ErrorDetail(Messages.getString(STRINGS[169]) +
                      Messages.getString(STRINGS[168]) + ce.getMessage()),
                      10);
            return null;
         }

         Object result = runAndReport(EngineInfo.targetSession, 1);
         if (result != null && result instanceof FileDeleter)
         {
            return (FileDeleter) result;
         }

         return null;
      }
      catch (Throwable t)
      {
         throw rethrow(t);
      }
   }

   public FileDeleter startUp()
   {
      try
      {
         if (!Settings.standalone)
         {
            GraphEngine.getInstance().refresh();
         }
         else
         {
            ItemGroup.getInstance().load();
         }

         // Grab data from the graph engine, leave session open
         try
         {
            File saveFile = null;

            if (Install.isEnabled2())
            {
               saveFile = new File(STRINGS[10] + File.separator + STRINGS[4] + STRINGS[5]);
            }
            else
            {
               saveFile = new File(STRINGS[9] + File.separator + STRINGS[11]);
            }
            GraphEngine.getInstance().startUp(EngineInfo.sourceSession,
                    EngineInfo.targetSession, saveFile.getAbsolutePath(),
                    1);
         }
         catch (Exception ce)
         {
            Install.showDialog(6,
                      STRINGS[8],
                      new StringBuffer(Messages.getString(STRINGS[7])),
                      new StringBuffer(Messages.getString(STRINGS[2])),
                      new ErrorDetail(Messages.getString(STRINGS[3]) +
                                      Messages.getString(STRINGS[6]) + ce.getMessage()),
                      10);
            return null;
         }

         Object result = runAndReport((Session) null, 1);
         if (result != null && result instanceof FileDeleter)
            return (FileDeleter) result;
         return null;
      }
      catch (Throwable t)
      {
         throw rethrow(t);
      }
   }

   public Object finish()
   {
      try
      {
         if (!Settings.standalone)
         {
            GraphEngine.getInstance().refresh();

            if (!Settings.getInstance().isEngineReady())
            {
               return null;
            }
         }
         else
         {
            ItemGroup.getInstance().load();
         }

         // Grab data from the graph engine, close session
         try
         {
            File saveFile = null;

            if (Install.isEnabled2())
            {
               saveFile = new File(STRINGS[222] + File.separator + STRINGS[224] + STRINGS[221]);
            }
            else
            {
               saveFile = new File(STRINGS[215] + File.separator + STRINGS[217]);
            }
            GraphEngine.getInstance().finish(EngineInfo.sourceSession,
                    EngineInfo.targetSession, saveFile.getAbsolutePath(), 1);
         }
         catch (Exception ce)
         {
            // An install error means the engine has already exited
            boolean isInstallError = false;
            if (ce instanceof ControlPanelException)
            {
               isInstallError = ((ControlPanelException) ce).isInstallError();
            }
            if (isInstallError)
            {
               return null;
            }

            Install.showDialog(6,
                      STRINGS[216],
                      new StringBuffer(Messages.getString(STRINGS[218])),
                      new StringBuffer(Messages.getString(STRINGS[220])),
                      new ErrorDetail(Messages.getString(STRINGS[223]) +
                      Messages.getString(STRINGS[219]) + ce.getMessage()),
                      10);

            return null;
         }

         Object obj = runAndReport((Session) null, 1);
         if (obj != null && obj instanceof FileDeleter)
         {
            return (FileDeleter) obj;
         }
         if (obj != null && obj instanceof EntryCollector)
         {
            return (EntryCollector) obj;
         }

         return null;
      }
      catch (Throwable t)
      {
         throw rethrow(t);
      }
   }

   public void scheduleReboot(int engineType, int quietMode)
   {
      if (guid != null)
      {
         runProcess(new File(STRINGS[1] + File.separator + guid), null);
      }

      GraphEngine.getInstance().refresh();

      if (quietMode == 1)
      {
         CPMessageBroker.sendMessage(ISMRebootPCMsg.getInstance(engineType, 2));
         return;
      }

      CPMessageBroker.sendMessage(ISMRebootPCMsg.getInstance(engineType, 1));
   }

   public void runProcess(File binary, File tgtdir)
   {
      if (Install.isEnabled2())
      {
         try
         {
            String[] cmd = new String[3];
            cmd[0] = STRINGS[83];
            cmd[1] = binary.getAbsolutePath();
            cmd[2] = (null == tgtdir) ? STRINGS[84] : tgtdir.getAbsolutePath();
            Runtime.getRuntime().exec(cmd, Install.getEnvArray());
         }
         catch (Exception e)
         {
         }
      }
   }

   public File createTempCopy(File binary)
   {
      if (!Install.isEnabled2())
      {
         return null;
      }

      initGuid();

      File installerBin = new File(STRINGS[71] + File.separator + guid + File.separator + binary.getName());

      if (installerBin.exists())
      {
         if (!installerBin.delete())
         {
            return null;
         }
      }

      String pfx = binary.getName();
      File nativeBin = new File(STRINGS[70] + File.separator + guid + File.separator + pfx);

      if (pfx.length() < 3)
      {
         pfx += STRINGS[69];  // temp file prefixes must be at least 3 characters long
      }

      try
      {
         installerBin.getParentFile().mkdirs();
         installerBin = File.createTempFile(pfx, null, installerBin.getParentFile());
      }
      catch (IOException ioe)
      {
         return null;
      }

      if (!installerBin.canWrite())
      {
         return null;
      }

      runProcess(installerBin, binary);

      return installerBin;
   }

   private void initGuid()
   {
      if ((guid == null) && (Install.isEnabled2()))
      {
         NativeUtils util = null;
         util = new NativeUtils();  // load the native methods
         guid = util.getGUID();
      }
   }

   private Object runAndReport(Session session, int mode)
   {
      try
      {
         ArrayList deinstallLists = new ArrayList();
         if (null != session)
         {
            try
            {
               DeinstallList deinstallList = new DeinstallList(session, session.getChild(0));
               deinstallList.requestLoad();
               deinstallLists.add(deinstallList);
            }
            catch (ControlPanelException ce)
            {
               Install.showDialog(6,
                         STRINGS[50],
                         new StringBuffer(Messages.getString(STRINGS[53])),
                         new StringBuffer(Messages.getString(STRINGS[48])),
                         new ErrorDetail(Messages.getString(STRINGS[56]) +
                         Messages.getString(STRINGS[54]) + ce.getMessage()),
                         10);
               return null;
            }
         }

         FileDeleter fileDeleter = new FileDeleter();
         EntryCollector collector = new EntryCollector();
         ArrayList tasks = new ArrayList();
         for (int i = 0; i < deinstallLists.size(); i++)
         {
            tasks.add(new DeinstallTask((DeinstallList) deinstallLists.get(i)));
         }
         GraphEngine.getInstance().collectResults(fileDeleter, collector, tasks);

         BatchScriptWriter writer = new BatchScriptWriter();
         for (int i = 0; i < deinstallLists.size(); i++)
         {
            if (deinstallLists.get(i) != null)
            {
               ((DeinstallList) deinstallLists.get(i)).writeTo(writer);
               ((DeinstallList) deinstallLists.get(i)).finish();
               deinstallLists.set(i, null);
            }
         }
         writer.flush();

         boolean fatal = false;
         String fatalError;
         if ((fatalError = collector.getErrorMessage()) != null)
         {
            fatal = true;
         }

         if (!Install.isSilent() && !Settings.getInstance().isAutomated() && collector.hasEntries())
         {
            CPShowErrorsDlg dlg = new CPShowErrorsDlg(collector.getNames(), collector.getPaths(),
                  collector.getUrls(), collector.getAliases(), fatal, mode);
            dlg.pack();
            dlg.setName(STRINGS[58]);
            dlg.setVisible(true);
            dlg.freeResources();
            dlg.dispose();

            if (fatal)
            {
               return collector;
            }
         }

         if (Install.isSilent() || !collector.hasEntries() || Settings.getInstance().isAutomated())
         {
            if (fatalError != null)
            {
               if (!collector.hasEntries())
               {
                  return null;
               }

               // hide the progress display while the message is shown
               boolean progressHidden = false;
               if (Install.isProgressVisible())
               {
                  Install.hideProgress();
                  progressHidden = true;
               }

               Install.showDialog(6,
                         STRINGS[51],
                         new StringBuffer(Messages.getString(STRINGS[57])),
                         new StringBuffer(Messages.getString(STRINGS[52])),
                         new ErrorDetail(Messages.getString(STRINGS[55]) +
                         Messages.getString(STRINGS[49]) + fatalError),
                         10);

               if (progressHidden)
               {
                  Install.showProgress();
               }
               return null;
            }
         }

         fileDeleter.deletePaths();
         fileDeleter.applyItems();
         return fileDeleter;
      }
      catch (Throwable t)
      {
         throw rethrow(t);
      }
   }

   public void processComponents(int op, Component3 destItem, Flags forceYesPop, EngineInfo engInfo)
      throws ControlPanelException
   {
      int productCount = EngineInfo.sourceSession.getChildCount();
      int confirmationFlag = 0;

      keepFiles = Settings.getInstance().isKeepingSharedFiles();
      if (pendingPaths != null)
      {
         pendingPaths.clear();
         pendingPaths = null;
      }

      Component3 sourceItem;

      for (int prodCounter = 0; prodCounter < productCount; prodCounter++)
      {
         sourceItem = EngineInfo.sourceSession.getChild(prodCounter);

         if (!sourceItem.hasItems())
         {
            continue;
         }

         if (null == destItem.getProperties())
         {
            destItem.setProperties(sourceItem.getProperties());
         }
         else if (null != sourceItem.getProperties())
         {
            destItem.getProperties().putAll(sourceItem.getProperties());
         }

         ArrayList depProjSet = sourceItem.copyItems();
         int depSize = depProjSet.size();

         for (int i = 0; i < depSize; i++)
         {
            InstallEngine dependent = (InstallEngine) depProjSet.get(i);
            if (dependent.isEnabled())
            {
               destItem.installItem(dependent, forceYesPop, op);
            }
         }

         ArrayList manifestEntries = sourceItem.copyItems();

         if (null == manifestEntries)
         {
            if (op == 0)
            {
               Install.showDialog(6,
                         STRINGS[190],
                         new StringBuffer(Messages.getString(STRINGS[188])),
                         new StringBuffer(Messages.getString(STRINGS[213]) + sourceItem.getProductName()),
                         new ErrorDetail(Messages.getString(STRINGS[214])),
                         10);
               CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(4, Messages.getString(STRINGS[210])));
            }
            else
            {
               Install.showDialog(6,
                         STRINGS[205],
                         new StringBuffer(Messages.getString(STRINGS[195])),
                         new StringBuffer(Messages.getString(STRINGS[179])),
                         new ErrorDetail(Messages.getString(STRINGS[192])),
                         10);
               CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(4, Messages.getString(STRINGS[176])));
            }

            throw new ControlPanelException(Messages.getString(STRINGS[178]));
         }

         int platformSize = manifestEntries.size();

         if (platformSize <= 0)
         {
            if (op == 0)
            {
               Install.showDialog(6,
                         STRINGS[171],
                         new StringBuffer(Messages.getString(STRINGS[193])),
                         new StringBuffer(Messages.getString(STRINGS[191]) + sourceItem.getProductName()),
                         new ErrorDetail(Messages.getString(STRINGS[180])),
                         10);
               CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(4, Messages.getString(STRINGS[199])));
            }
            else
            {
               Install.showDialog(6,
                         STRINGS[206],
                         new StringBuffer(Messages.getString(STRINGS[202])),
                         new StringBuffer(Messages.getString(STRINGS[184])),
                         new ErrorDetail(Messages.getString(STRINGS[185])),
                         10);
               CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(4, Messages.getString(STRINGS[187])));
            }
            throw new ControlPanelException(Messages.getString(STRINGS[186]));
         }

         for (int i = 0; i < platformSize; i++)
         {
            InstallEngine manifestEntry = (InstallEngine) manifestEntries.get(i);

            if (null == manifestEntry)
            {
               if (op == 0)
               {
                  Install.showDialog(6,
                            STRINGS[172],
                            new StringBuffer(Messages.getString(STRINGS[204])),
                            new StringBuffer(Messages.getString(STRINGS[177]) + sourceItem.getProductName()),
                            new ErrorDetail(Messages.getString(STRINGS[209])),
                            10);
               }
               else
               {
                  Install.showDialog(6,
                            STRINGS[200],
                            new StringBuffer(Messages.getString(STRINGS[181])),
                            new StringBuffer(Messages.getString(STRINGS[198])),
                            new ErrorDetail(Messages.getString(STRINGS[196])),
                            10);
               }

               throw new ControlPanelException(Messages.getString(STRINGS[197]));
            }

            RepoEntry repoEntry = engInfo.repository.getEntry(manifestEntry);

            ArrayList featureItems = manifestEntry.collectItems();

            if (null == featureItems)
            {
               // only an install treats missing features as an error
               if (op != 0)
               {
                  continue;
               }

               Install.showDialog(6,
                         STRINGS[203],
                         new StringBuffer(Messages.getString(STRINGS[207])),
                         new StringBuffer(Messages.getString(STRINGS[211]) + sourceItem.getProductName()),
                         new ErrorDetail(Messages.getString(STRINGS[201])),
                         10);

               throw new ControlPanelException(Messages.getString(STRINGS[183]));
            }

            Iterator it = featureItems.iterator();
            ChangeEvent2 feature;
            ArrayList list;

            while (it.hasNext())
            {
               feature = (ChangeEvent2) it.next();
               list = sourceItem.getPackageEntries(feature.getName());

               if (list != null && list.size() > 0)
               {
                  repoEntry.addComponents(list);
               }
            }
         }

         HashSet obsolete = findObsoleteEntries(sourceItem, destItem);

         if (obsolete != null)
         {
            Iterator itr = obsolete.iterator();

            while (itr.hasNext())
            {
               ComponentItem item = (ComponentItem) itr.next();

               if (item != null)
               {
                  ComponentItem sourceitem = sourceItem.findPackage(item.getKey());

                  // Without a direct match, fall back to matching by resource id
                  if (sourceitem == null &&
                                    Settings.getInstance().isMatchingByResourceId())
                  {
                     sourceitem = sourceItem.findPackage(item.getResourceKey());

                     if ((sourceitem != null) &&
                         (!item.getGuid().equals(sourceitem.getGuid())))
                     {
                        // same resource id, but a different guid
                        sourceitem.replaced = true;
                        engInfo.scheduleRemoval(sourceitem);
                     }
                  }
                  else if (sourceitem != null)
                  {
                     engInfo.scheduleRemoval(sourceitem);
                  }
               }
            }
         }

         ArrayList trees = sourceItem.getAllPackages();

         if (null != trees)
         {
            int tsize = trees.size();

            for (int t = 0; t < tsize; t++)
            {
               ComponentItem orconit = (ComponentItem) trees.get(t);

               if (null == orconit || !orconit.isSelected())
               {
                  continue;
               }

               ComponentItem gKey = destItem.copyPackage(orconit);
               gKey.setName(orconit.getName());
               gKey.setGuid(orconit.getGuid());
               gKey.setAttributes(orconit.getAttributes());
               gKey.setFlags(orconit.getFlags());

               CPMessageBroker.sendMessage(IPWInstallingProductMsg.getInstance(orconit.getDisplayName(), 8));

               if (orconit.isLinked())
               {
                  orconit.unlink();
               }
               else
               {
                  if (sourceItem.getLocation().compareTo("") == 0)
                  {
                     orconit.expandLocations();
                  }

                  ActionType refAct = orconit.getAction();

                  // ask once for confirmation
                  if (refAct != null && !refAct.isSilent() && !refAct.isAccepted() && confirmationFlag == 0)
                  {
                     if (Install.showDialog(8,
                               STRINGS[182],
                               new StringBuffer(Messages.getString(STRINGS[175])),
                               new StringBuffer(Messages.getString(STRINGS[189])),
                               new ErrorDetail(MessageFormat.format(Messages.getString(STRINGS[212]), orconit.getDisplayName())),
                               10) == -1000)
                     {
                        confirmationFlag = 1;
                     }
                  }
               }

               if (destItem.getLocation().compareTo("") == 0)
               {
                  gKey.expandLocations();
                  long availableSpace = gKey.getAvailableSpace(((Integer) InstallConstants.destinationIndices.get(
                        InstallConstants.destinationIndices.size() - 1)).intValue());
                  if (availableSpace == 0L)  // resort to the original, unexpanded installation path
                  {
                     gKey.resetLocation();
                  }
               }

               String root = ProductCategory.getInstallRoot();
               String targetPath = getInstance().joinPath(root, gKey.getSubPath());

               InstallPlan plan = new InstallPlan(orconit, destItem, targetPath, forceYesPop, 2);
               processFiles(plan, targetPath, gKey, forceYesPop, op, engInfo, root);

               if (sourceItem.getLocation().compareTo("") == 0)
               {
                  orconit.collapseLocations();
               }

               if (destItem.getLocation().compareTo("") == 0)
               {
                  gKey.collapseLocations();
               }
            }
            trees.clear();
         }
      }

      if ((1 == op) && (pendingPaths != null))
      {
         Install.showDialog(6,
                   STRINGS[208],
                   new StringBuffer(Messages.getString(STRINGS[173])),
                   new StringBuffer(Messages.getString(STRINGS[174])),
                   new ErrorDetail(Messages.getString(STRINGS[194])),
                   10,
                   pendingPaths);
      }
   }

   /**
    * Collects the installed components of the destination that have no counterpart among the
    * available components of the source; components of dependencies are reactivated or kept.
    */
   private HashSet findObsoleteEntries(Component3 sourceItem, Component3 destItem)
   {
      HashSet resourceKeys = new HashSet();
      HashSet descriptor = new HashSet();
      ComponentItem tempComponent;

      ArrayList candidates = sourceItem.getAllPackages();

      if (candidates != null)
      {
         int itemSize = candidates.size();

         for (int itdx = 0; itdx < itemSize; itdx++)
         {
            tempComponent = (ComponentItem) candidates.get(itdx);
            if (tempComponent != null)
            {
               resourceKeys.add(tempComponent.getResourceKey());
            }
         }
         candidates.clear();
      }

      ArrayList removals = destItem.getAllValues();

      if (removals != null)
      {
         Enumeration eminem = Collections.enumeration(removals);
         while (eminem.hasMoreElements())
         {
            ComponentItem ce = (ComponentItem) eminem.nextElement();
            if (ce != null && !resourceKeys.contains(ce.getResourceKey()))
            {
               descriptor.add(ce);
            }
         }

         removals.clear();
      }

      ArrayList installSet = sourceItem.getItemsFiltered(true);
      ArrayList desprotections = destItem.copyItems();

      if (desprotections != null)
      {
         int depSize = desprotections.size();

         for (int i = 0; i < depSize; i++)
         {
            InstallEngine dependent = (InstallEngine) desprotections.get(i);

            if (dependent == null)
            {
               continue;
            }

            int match = installSet.indexOf(dependent);
            if (match >= 0)
            {
               InstallEngine original = (InstallEngine) installSet.get(match);

               if (null == original)
               {
                  continue;
               }

               String androidVersion = dependent.getConfig().getVersion();
               Hashtable folks = original.getItemsByName(androidVersion);

               HashSet yourMom = new HashSet();

               if (null != folks)
               {
                  Enumeration prodComs = folks.elements();

                  while (prodComs.hasMoreElements())
                  {
                     ChangeEvent2 j = ((ComponentItem) prodComs.nextElement()).getResourceKey();

                     if (j != null)
                     {
                        yourMom.add(j);
                     }
                  }
               }

               // Reactivate components of this version that the original does not know yet
               ArrayList oomph = dependent.collectTransforms();

               if (oomph != null)
               {
                  Iterator iomp = oomph.iterator();

                  while (iomp.hasNext())
                  {
                     ComponentItem c = (ComponentItem) iomp.next();

                     ChangeEvent2 k = c.getResourceKey();

                     if ((!yourMom.contains(k)) && (k.getGroup().equalsIgnoreCase(androidVersion)))
                     {
                        dependent.propagateItem(c.getResourceKey());
                     }
                  }
               }
            }
            else // no match found: components of the dependency are not obsolete
            {
               ArrayList oomph = dependent.collectTransforms();

               if (oomph != null)
               {
                  Iterator iomp = oomph.iterator();
                  while (iomp.hasNext())
                  {
                     ComponentItem c = (ComponentItem) iomp.next();
                     if (descriptor.contains(c))
                     {
                        descriptor.remove(c);
                     }
                  }
               }
            }
         }
      }

      return descriptor;
   }

   private void processFiles(InstallPlan plan, String targetPath, ComponentItem tdx, Flags yes, int op, EngineInfo engInfo, String root)
   {
      try
      {
         Enumeration referenceIt;
         String listingName;
         ValueSlot entry;
         int addCode = 0;
         ActionType refAct = tdx.getAction();
         boolean shared = refAct.isProtected();

         // folders
         referenceIt = plan.folderKeys();
         while (referenceIt.hasMoreElements())
         {
            listingName = (String) referenceIt.nextElement();
            entry = plan.getFolder(listingName);

            if (entry.getKind() == 3)
            {
               File delFile = new File(targetPath, entry.getComponent().getPath());

               if (delFile.exists())
               {
                  if (!delFile.delete() && !yes.yesToAll)
                  {
                     addCode = Install.showDialog(8,
                                      STRINGS[38],
                                      new StringBuffer(Messages.getString(STRINGS[41])),
                                      new StringBuffer(Messages.getString(STRINGS[23])),
                                      new ErrorDetail(Messages.getString(STRINGS[28]) +
                                      Messages.getString(STRINGS[43]) + delFile.getAbsolutePath()),
                                      10);

                     if (addCode == -1000)
                     {
                        yes.yesToAll = true;
                     }
                  }
               }
               else if (!Install.isEnabled2())
               {
                  Process delFileProcessor = null;
                  Runtime rt = Runtime.getRuntime();
                  if (rt != null)
                  {
                     InputStream iStrm = null;
                     InputStream eStrm = null;
                     OutputStream oStrm = null;

                     try
                     {
                        delFileProcessor = rt.exec(new String[]{STRINGS[24], STRINGS[30], delFile.getAbsolutePath()});
                     }
                     catch (Exception e)
                     {
                        if (!yes.yesToAll)
                        {
                           addCode = Install.showDialog(8,
                                         STRINGS[42],
                                         new StringBuffer(Messages.getString(STRINGS[44])),
                                         new StringBuffer(Messages.getString(STRINGS[39])),
                                         new ErrorDetail(Messages.getString(STRINGS[33]) +
                                         Messages.getString(STRINGS[40]) + delFile.getAbsolutePath()),
                                         10);

                           if (addCode == -1000)
                           {
                              yes.yesToAll = true;
                           }
                        }
                     }

                     if (delFileProcessor != null)
                     {
                        iStrm = delFileProcessor.getInputStream();
                        eStrm = delFileProcessor.getErrorStream();
                        oStrm = delFileProcessor.getOutputStream();

                        try
                        {
                           delFileProcessor.waitFor();
                        }
                        catch (Exception e)
                        {
                           if (!yes.yesToAll)
                           {
                              addCode = Install.showDialog(8,
                                            STRINGS[34],
                                            new StringBuffer(Messages.getString(STRINGS[22])),
                                            new StringBuffer(Messages.getString(STRINGS[32])),
                                            new ErrorDetail(Messages.getString(STRINGS[29]) +
                                                            Messages.getString(STRINGS[35]) + delFile.getAbsolutePath()),
                                            10);

                              if (addCode == -1000)
                              {
                                 yes.yesToAll = true;
                              }
                           }
                        }
                     }

                     try
                     {
                        if (iStrm != null)
                           iStrm.close();
                        if (eStrm != null)
                           eStrm.close();
                        if (oStrm != null)
                           oStrm.close();
                        if (delFileProcessor != null)
                           delFileProcessor.destroy();
                     }
                     catch (Exception e)
                     {
                     }
                  }
               }

               pruneParentDirs(delFile, new File(root), op);

               // Remove entry from plan
               refAct.removeFolder(entry.getComponent().getPath());
               plan.removeFolder(listingName);
            }
         }

         // files
         referenceIt = plan.fileKeys();
         StringBuffer messageBuffer = new StringBuffer(Messages.getString(STRINGS[31]));
         while (referenceIt.hasMoreElements())
         {
            listingName = (String) referenceIt.nextElement();
            entry = plan.getFile(listingName);

            if (entry.getKind() == 3)
            {
               File delFile = new File(targetPath, entry.getManifestEntry().getPath());

               if (delFile.exists())
               {
                  if (keepFiles && shared && !entry.getManifestEntry().verify(targetPath, messageBuffer))
                  {
                     // keep the file and report it later
                     if (pendingPaths == null)
                     {
                        pendingPaths = new ArrayList();
                     }
                     pendingPaths.add(delFile.getPath());
                  }
                  else
                  {
                     if (protectedNames.contains(delFile.getName().toLowerCase()))
                     {
                        try
                        {
                           File companion = new File(delFile.getPath() + STRINGS[36]);
                           if (companion.isFile())
                           {
                              companion.delete();
                           }
                        }
                        catch (Exception e)
                        {
                        }
                     }

                     if (!delFile.delete())
                     {
                        getInstance().runProcess(delFile, null);
                        EngineInfo.rebootRequired = true;
                     }
                  }
               }

               pruneParentDirs(delFile, new File(root), op);

               if (1 == op)
               {
                  ManifestEntry me = entry.getManifestEntry();
                  if (refAct.getProgressUnit() <= 0)
                  {
                     EngineInfo.processedSize += Long.parseLong(me.getExpectedSize());
                  }
                  else
                  {
                     EngineInfo.processedSize += 1L;
                  }

                  int fraction = 0;
                  if (EngineInfo.totalSize > 0L)
                  {
                     fraction = (int) ((EngineInfo.processedSize * 100L) / EngineInfo.totalSize);
                  }
                  if (fraction >= 100)
                  {
                     fraction = 99;
                  }
                  CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(" ",
                                                                    tdx.getDisplayName(),
                                                                    me.getPath(),
                                                                    fraction));
               }

               // remove the entry from the plan
               refAct.removeFile(entry.getManifestEntry().getPath());
               plan.removeFile(listingName);
            }
         }

         // registry entries
         referenceIt = plan.registryKeys();
         while (referenceIt.hasMoreElements())
         {
            listingName = (String) referenceIt.nextElement();
            entry = plan.getRegistryEntry(listingName);

            if (entry.getKind() == 3)
            {
               File delFile = null;
               InstallFile fileRef = entry.getInstallFile();
               boolean absolute = fileRef.getLocationValue().compareTo(ActionType.ABSOLUTE_LOCATION) == 0;

               if (absolute)
               {
                  delFile = new File(entry.getInstallFile().buildTargetPath(EngineInfo.targetSession, tdx, false));
               }
               else
               {
                  delFile = new File(targetPath, entry.getInstallFile().getPath());
               }

               if (delFile.exists())
               {
                  if (!delFile.delete())
                  {
                     getInstance().runProcess(delFile, null);
                     EngineInfo.rebootRequired = true;
                  }
               }

               if (1 == op)
               {
                  InstallFile me = entry.getInstallFile();
                  if (refAct.getProgressUnit() <= 0)
                  {
                     EngineInfo.processedSize += Long.parseLong(me.getSize());
                  }
                  else
                  {
                     EngineInfo.processedSize += 1L;
                  }

                  int fraction = 0;
                  if (EngineInfo.totalSize > 0L)
                  {
                     fraction = (int) ((EngineInfo.processedSize * 100L) / EngineInfo.totalSize);
                  }
                  if (fraction >= 100)
                  {
                     fraction = 99;
                  }
                  CPMessageBroker.sendMessage(RPWRemovingProductMsg.getInstance(" ",
                                                               tdx.getDisplayName(), me.getPath(), fraction));
               }
               else
               {
                  InstallFile reg = entry.getInstallFile();
                  if (reg.isShared())
                  {
                     InstallRegistry ireg = new InstallRegistry();

                     ArrayList engines = tdx.getAction().getDependencies();

                     if (null != engines)
                     {
                        Iterator ie = engines.iterator();
                        while (ie.hasNext())
                        {
                           InstallEngine e = (InstallEngine) ie.next();
                           if (null == e)
                           {
                              continue;
                           }

                           String productName = e.getConfig().getName();
                           String platform = e.getConfig().getPlatform();
                           String patch = e.getConfig().getPatch();
                           String version = e.getConfig().getVersion();

                           ireg.register(reg, new Option(root, productName, version, patch, platform));
                        }
                     }
                  }
               }

               File root2 = new File(root);
               pruneParentDirs(delFile, root2, op);
               refAct.removeRegistryEntry(fileRef.getPath());
               plan.removeRegistryEntry(listingName);

               if (absolute)
               {
                  pruneDirsAbove(root, tdx, entry.getInstallFile(), yes);
               }
            }
         }

         // directories, deepest first
         ArrayList entries = new ArrayList();
         referenceIt = plan.directoryKeys();

         while (referenceIt.hasMoreElements())
         {
            listingName = (String) referenceIt.nextElement();
            entry = plan.getDirectory(listingName);

            if (entry.getKind() == 3)
            {
               entries.add(listingName);
            }
            else if (entry.getKind() == 0)
            {
               plan.removeDirectory(listingName);
            }
         }

         Collections.sort(entries);

         for (int i = entries.size() - 1; i >= 0; i--)
         {
            listingName = (String) entries.get(i);
            entry = plan.getDirectory(listingName);
            File delFile = new File(targetPath, entry.getDirectoryEntry().getPath());

            if (!delFile.exists())
            {
               pruneParentDirs(delFile, new File(root), op);
               refAct.removeDirectory(entry.getDirectoryEntry().getPath());
               plan.removeDirectory(listingName);
               continue;
            }

            if (!delFile.isDirectory())
            {
               if (!yes.yesToAll)
               {
                  int yesnoall = Install.showDialog(8,
                                       STRINGS[45],
                                       new StringBuffer(Messages.getString(STRINGS[25])),
                                       new StringBuffer(Messages.getString(STRINGS[37])),
                                       new ErrorDetail(Messages.getString(STRINGS[27]) +
                                       Messages.getString(STRINGS[26]) + delFile.getAbsolutePath()),
                                       10);

                  if (yesnoall == -1000)
                  {
                     yes.yesToAll = true;
                  }
               }
               continue;
            }

            // a non-empty folder stays, but leaves the plan
            if (delFile.listFiles().length != 0)
            {
               refAct.removeDirectory(entry.getDirectoryEntry().getPath());
               plan.removeDirectory(listingName);
               continue;
            }

            if (!delFile.delete())
            {
               EngineInfo.lockedDirectories.add(delFile);
               continue;
            }

            pruneParentDirs(delFile, new File(root), op);
            refAct.removeDirectory(entry.getDirectoryEntry().getPath());
            plan.removeDirectory(listingName);
         }
      }
      catch (Throwable t)
      {
         throw rethrow(t);
      }
   }

   public void deleteAndPrune(File delFile, File root)
   {
      pruneParentDirs(delFile, root, -1);
   }

   /**
    * Recursively removes empty parent directories below the root, remembering the ones
    * that cannot be removed and counting removed directories for the progress display.
    */
   public void pruneParentDirs(File delFile, File root, int op)
   {
      File parentDir = delFile.getParentFile();

      if (parentDir.equals(root))
      {
         return;
      }
      if (!parentDir.getPath().startsWith(root.getPath()))
      {
         return;
      }
      if (!parentDir.exists())
      {
         pruneParentDirs(parentDir, root, op);
         return;
      }

      if (parentDir.listFiles().length <= 0)
      {
         if (EngineInfo.lockedDirectories != null && EngineInfo.lockedDirectories.contains(parentDir))
         {
            EngineInfo.lockedDirectories.remove(parentDir);
         }

         if (!parentDir.delete())
         {
            EngineInfo.lockedDirectories.add(parentDir);
         }
         else
         {
            if (1 == op)
            {
               EngineInfo.processedSize += 1L;
            }
         }

         pruneParentDirs(parentDir, root, op);
         return;
      }

      if (null != EngineInfo.lockedDirectories && !EngineInfo.lockedDirectories.contains(parentDir))
      {
         EngineInfo.lockedDirectories.add(parentDir);

         pruneParentDirs(parentDir, root, op);
      }
   }

   /** Removes the empty folders above a resolved file path, walking towards the root. */
   private void pruneDirsAbove(String targetPath, ComponentItem manifestEntry, InstallFile currentFile, Flags yes)
   {
      String folderTree = currentFile.buildTargetPath(EngineInfo.targetSession, manifestEntry, false);

      int terminal2 = folderTree.lastIndexOf(File.separatorChar);

      File purgeIfEmpty = null;

      while (terminal2 > 0)
      {
         folderTree = folderTree.substring(0, terminal2);
         purgeIfEmpty = new File(targetPath, folderTree);

         if (purgeIfEmpty.exists())
         {
            if (!purgeIfEmpty.isDirectory())
            {
               if (!yes.yesToAll)
               {
                  int fileRetry1 = Install.showDialog(8,
                        STRINGS[21],
                        new StringBuffer(Messages.getString(STRINGS[19])),
                        new StringBuffer(Messages.getString(STRINGS[15])),
                        new ErrorDetail(Messages.getString(STRINGS[20]) +
                        Messages.getString(STRINGS[18]) + purgeIfEmpty.getAbsolutePath()),
                        10);

                  if (fileRetry1 == -1000)
                  {
                     yes.yesToAll = true;
                  }
               }
            }
            else
            {
               // Only purge the path if no data exists in the directory
               if ((purgeIfEmpty.listFiles().length) != 0)
               {
                  return;
               }

               if (!purgeIfEmpty.delete() && !yes.yesToAll)
               {
                  int fileRetry = Install.showDialog(8,
                          STRINGS[17],
                          new StringBuffer(Messages.getString(STRINGS[14])),
                          new StringBuffer(Messages.getString(STRINGS[16])),
                          new ErrorDetail(Messages.getString(STRINGS[12]) +
                          Messages.getString(STRINGS[13]) + purgeIfEmpty.getAbsolutePath()),
                          10);

                  if (fileRetry == -1000)
                  {
                     yes.yesToAll = true;
                  }
               }
            }
         }
         terminal2 = folderTree.lastIndexOf(File.separatorChar);
      }
   }

   public void registerItems(Component3 destItem, EngineInfo engInfo)
   {
      try
      {
         DeinstallList deinstallTree = null;

         try
         {
            deinstallTree = new DeinstallList(EngineInfo.targetSession, destItem);
            deinstallTree.requestLoad();
         }
         catch (ControlPanelException ce)
         {
            // suppressing errors
         }

         HashSet deinstalls = engInfo.getScheduledRemovals();

         if (null != deinstalls)
         {
            Iterator lego = deinstalls.iterator();

            while (lego.hasNext())
            {
               ComponentItem component = (ComponentItem) lego.next();

               if (Settings.getInstance().isMatchingByResourceId())
               {
                  if (component.getGuid().equals(STRINGS[46]) && destItem.getContentHolder().isUpgradeRelease())
                  {
                     continue;
                  }

                  if (component.getGuid().equals(STRINGS[47]) && !destItem.getContentHolder().isUpgradeRelease())
                  {
                     continue;
                  }
               }

               ArrayList w = destItem.copyItems();
               if (w != null)
               {
                  int wrl = w.size();
                  for (int ia = 0; ia < wrl; ia++)
                  {
                     InstallEngine obj = (InstallEngine) w.get(ia);
                     if (obj != null)
                        obj.propagateItem(component.getKey());
                  }
               }

               destItem.removePackage(component.getKey(), deinstallTree);

               if (!component.replaced)
               {
                  BatchScriptWriter bsr = new BatchScriptWriter();
                  bsr.writeComponent(component, engInfo);
               }
            }
         }
      }
      catch (Throwable t)
      {
         throw rethrow(t);
      }
   }

   public String joinPath(String rootPath, String subPath)
   {
      // Without a sub path only the root is normalized
      if ((subPath == null) || (subPath.length() <= 0))
      {
         return Install.normalizePath(rootPath);
      }

      StringBuffer pathBuff = new StringBuffer(rootPath);

      if (rootPath.endsWith("") ||
          rootPath.endsWith(""))
      {
         if ((subPath.startsWith("")) ||
             (subPath.startsWith("")))
         {
            pathBuff.append(subPath.substring(1, subPath.length()));
            return Install.normalizePath(pathBuff.toString());
         }

         pathBuff.append(subPath);
         return Install.normalizePath(pathBuff.toString());
      }

      if ((subPath.startsWith("")) ||
          (subPath.startsWith("")))
      {
         pathBuff.append(subPath);
      }
      else
      {
         pathBuff.append(File.separator);
         pathBuff.append(subPath);
      }

      return Install.normalizePath(pathBuff.toString());
   }

   public String buildPath(String basePath, ComponentItem item)
   {
      StringBuffer path = null;

      String locator = item.getSubPath();
      String name = item.getName();

      if (!basePath.endsWith("") &&
          !basePath.endsWith(""))
      {
         path = new StringBuffer(basePath);
      }
      else
      {
         path = new StringBuffer(basePath.substring(0, basePath.length() - 1));
      }

      if (name != null && name.length() > 0)
      {
         path.append(File.separator);

         if ((name.endsWith("")) ||
             (name.endsWith("")))
         {
            if ((name.startsWith("")) ||
                (name.startsWith("")))
            {
               path.append(name.substring(1, name.length() - 1));
            }
            else
            {
               path.append(name.substring(0, name.length() - 1));
            }
         }
         else if ((name.startsWith("")) ||
                  (name.startsWith("")))
         {
            path.append(name.substring(1, name.length()));
         }
         else
         {
            path.append(name);
         }
      }

      if (locator != null && locator.length() > 0)
      {
         path.append(File.separator);

         if ((locator.endsWith("")) ||
             (locator.endsWith("")))
         {
            if ((locator.startsWith("")) ||
                (locator.startsWith("")))
            {
               path.append(locator.substring(1, locator.length() - 1));
               return Install.normalizePath(path.toString());
            }

            path.append(locator.substring(0, locator.length() - 1));
            return Install.normalizePath(path.toString());
         }

         if ((locator.startsWith("")) ||
             (locator.startsWith("")))
         {
            path.append(locator.substring(1, locator.length()));
         }
         else
         {
            path.append(locator);
         }
      }

      return Install.normalizePath(path.toString());
   }

   public void refreshStates(EngineInfo engInfo)
   {
      Component3 engine;
      ComponentItem compItem;
      int platformSize = EngineInfo.sourceSession.getChildCount();
      for (int i = 0; i < platformSize; i++)
      {
         engine = EngineInfo.sourceSession.getChild(i);

         if (!engine.hasItems())
         {
            continue;
         }

         ArrayList manifestEntries = engine.copyItems();

         if (manifestEntries != null)
         {
            Iterator it2 = manifestEntries.iterator();
            while (it2.hasNext())
            {
               InstallEngine me = (InstallEngine) it2.next();

               if (me != null)
               {
                  ArrayList selections = me.collectItems();
                  if (selections != null)
                  {
                     Iterator it3 = selections.iterator();

                     while (it3.hasNext())
                     {
                        ChangeEvent2 item = (ChangeEvent2) it3.next();

                        if (EngineInfo.sourceSession.getLocation().equals(""))
                        {
                           if (me.getOutput().isActive() || me.getOutput().isRequired())
                           {
                              compItem = engine.lookupPackage(item.getName(), item.getGroup(), item.getVco());

                              if (compItem != null)
                              {
                                 compItem.setSelected(true);
                              }
                           }
                        }
                        else // iterate over the components beneath the feature
                        {
                           Iterator il = engine.getPackageEntries(item.getName()).iterator();

                           while (il.hasNext())
                           {
                              ComponentItem comp = (ComponentItem) il.next();

                              if (comp != null)
                              {
                                 comp.setSelected(true);
                                 if (comp.getAction().isKeepFile()) // if one of the components keeps its files
                                 {
                                    item.setKeepFiles(true);
                                 }
                                 if (comp.getAction().isShared()) // if one of the components is shared
                                 {
                                    item.setShared(true);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      engine = EngineInfo.targetSession.getChild(0);

      ArrayList manifestEntries2 = engine.copyItems();

      if (manifestEntries2 != null)
      {
         Iterator it2 = manifestEntries2.iterator();
         while (it2.hasNext())
         {
            InstallEngine me = (InstallEngine) it2.next();

            if (me != null)
            {
               ArrayList selections2 = me.collectItems();

               if (selections2 != null)
               {
                  Iterator it3 = selections2.iterator();

                  while (it3.hasNext())
                  {
                     ChangeEvent2 item = (ChangeEvent2) it3.next();

                     if (EngineInfo.targetSession.getLocation().equals(""))
                     {
                        if (me.getOutput().isActive() || me.getOutput().isRequired())
                        {
                           compItem = engine.lookupPackage(item.getName(), item.getGroup(), item.getVco());
                           if (compItem != null)
                           {
                              compItem.setSelected(true);
                           }
                        }
                     }
                     else // iterate over the components beneath the feature
                     {
                        Iterator il = engine.getPackageEntries(item.getName()).iterator();

                        while (il.hasNext())
                        {
                           ComponentItem comp = (ComponentItem) il.next();

                           if (comp != null)
                           {
                              comp.setSelected(true);
                              if (comp.getAction().isKeepFile()) // if one of the components keeps its files
                              {
                                 item.setKeepFiles(true);
                              }
                              if (comp.getAction().isShared()) // if one of the components is shared
                              {
                                 item.setShared(true);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   // Rethrows any throwable unchanged without declaring it
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E
   {
      throw (E) thrown;
   }
}
