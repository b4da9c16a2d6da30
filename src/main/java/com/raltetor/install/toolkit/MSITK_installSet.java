package com.raltetor.install.toolkit;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.engine.SourceSegment;
import com.raltetor.install.controlpanel.engine.InstallEngine;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.LicenseChecker;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Stack;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class MSITK_installSet extends DefaultHandler
{
    // D-File info variables
    private String source= null;
    private String target= null;
    private String docTarget= null;
    private String desiredVCO= null;
    private String rebootFlag= null;
    
    // XML parser 
    public XMLReader m_xmlParser= null;
    
    /**
     * Entry stream
     */
    public InputStream IS= null;

    /**
     * GZIP stream
     */
    public GZIPInputStream zIS= null;

    /**
     * MIS File
     */
    public ZipFile misFile= null;

    /**
     * For parsing
     */
    public Stack m_currentElement = null;
    public static int BUFFER= 65536;
    public InputStream m_fileInput = null;
    public InputSource is = null;
    
    private ArrayList rlsList = null;
    Rls currentRls = null;

    /** Show EULA Dialog 
     * - default is to show the EULA dialog
     * - setShowEULA(false); to turn this off
     */
    public boolean showEULA = true;
    
    /** Show Confirmation Dialog 
     * - default is to show the Confirmation dialog
     * - setShowConfirmation(false); to turn this off
     */
    public boolean showConfirmation = true;
    
    /** Auto Exit 
     * - default is to NOT exit upon completion
     * - setAutoExit(true); to exit upon completion of installation
     */
    public boolean autoExit = false;
    
    public boolean skipInstall = false;
    
    /** Selected Releases
     * 
     * In the cases of installations on multi-release media, this is the ArrayList of
     * releases that have been selected.
     * The API user can access this list via getSelectedReleases().
     */    
    public ArrayList selectedReleases = null;

    /** User Selected Products ArrayList
     * 
     * When multiple products are selected by the OTB installer, the installer can
     * return back to the API user the list of these products. They are added into
     * this ArrayList by addUserSelectedProducts().
     */
    public ArrayList userSelectedProducts = null;

    /** Skip Single Button Launch Top Level 
     * - default is to NOT skip this phase of montage
     */
    public boolean skipSBLF = false;
    
    /** Use ADLINSTALLDIR instead of ADLTOPFILE
     * - default is to NOT use ADLINSTALLDIR
     * - setADL(true); set to use ADLINSTALLDIR
     */
    public boolean useADL = false;
    
    /** Install Document Only option
     * - default is to NOT use this option
     * - setInstallDocOnly(true); set to install docs only
     */
    public boolean installDocOnly = false;

    /** Install Software Only option
     * - default is to NOT use this option
     * - setInstallSWOnly(true); set to install software only
     */
    public boolean installSWOnly = false;
    
    /** Install Typical option
     * - default is to NOT use this option
     * - setInstallTypical(true); set to install typical setup (Softw + Docs)
     */
    public boolean installSWandDoc = false;


    /** User Selected Language */
    public String userSelectedLocale= null;
    
    /** SBLF Timeout */
    public int SBLFTimout= 60;
    
    /** AutoSelectProducts - determines whether prod selection dialog should be shown or not */
    public boolean autoSelectProducts= true;

    /** AccessPath - Acessbility Path if available. */    
    public String accessPath= null;

    /** Returns whether the application is in repair mode or not*/
    public boolean repairMode = false;
    
    // QuickInstall flag
    public boolean quickInstall= false;
    public String inputPath= null;
    
    // Timestamp
    public String timeStamp= null;
    
    // Flag set if only download is desired
    public boolean downloadOnly= false;

  // Product selection event
  public DirectorCallback33.ShowProductSelectionEvent prodSelEvent;
  
  // Indicates which products should skip custom EULA if any.
  public ArrayList skipCustomEulaProducts= null;
  
  // Flag to indicate whether media has custom EULA or not
  public boolean hasCustomEula= false;

    // Encoded string table, decoded once when the class is loaded
    private static final String[] STRINGS;

    static
    {
        String[] encoded= {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
        };
        STRINGS= new String[encoded.length];
        for (int i= 0; i < encoded.length; i++)
        {
            STRINGS[i]= decode(encoded[i]);
        }
    }

    /**
     * Decodes an entry of the string table by XOR-ing each character with a
     * position dependent value.
     */
    private static String decode(String encoded)
    {
        char[] chars= encoded.toCharArray();
        for (int i= 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask= 126;
                    break;
                case 1:
                    mask= 69;
                    break;
                case 2:
                    mask= 109;
                    break;
                case 3:
                    mask= 59;
                    break;
                default:
                    mask= 108;
                    break;
            }
            chars[i]= (char)(chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
    
    /*********************************************************************************
     * Release Structure
     */    
    public static class Rls
    {
        private String RlsName= null;
        private ArrayList prodList = null;

        // Release date, kept as a string
        private String releaseDate= null;
        
        public Rls(String RlsName)
        {
            this.RlsName= RlsName;
        }
        
        public void addProduct(String ProductName)
        {
            Prod prodObj = new Prod(ProductName);
            
            if (null == prodList)
            {
                prodList = new ArrayList();
            }
            
            prodList.add(prodObj);            
        }
        
        public void addProduct(Prod prodObj)
        {
            if (null == prodList)
            {
                prodList = new ArrayList();
            }
            
            prodList.add(prodObj);            
        }
        
        public void removeProduct(String pName)
        {
            ArrayList pList= getProductList();
            if (pList != null)
            {
                for (Iterator it= pList.iterator(); it.hasNext();)
                {
                    Prod prodObj= (Prod)it.next();
                    if (prodObj.getProductName().equals(pName))
                    {
                        prodList.remove(prodObj);
                        break;
                    }
                }
            }
        }
        public int getProdCount()
        {
            if (null == prodList)
            {
                return 0;   
            }
            return prodList.size();
        }
        
        public ArrayList getProductList()
        {
            return prodList;   
        }
        
        public String getRlsName()
        {
            return RlsName;
        }
        
        public void addReleaseDate(String date)
        {
            releaseDate= Install.formatDate(date);
        }
        
        public String getReleaseDate()
        {
            return releaseDate;
        }
    }
    
    /*********************************************************************************
     * Product Structure
     */
    public static class Prod
    {
        private String productName= null;
        private String productID= null;
        private String productRoot= null;
        
        ArrayList vcoList= null;
        
        public Prod(String productName)
        {
            this.productName= productName;            
        }
        
        public Prod(String productName, String productRoot, String productID)
        {
            this.productName= productName;
            this.productID= productID;
            this.productRoot= productRoot; 
        }

        public Prod(String productName, String productID)
        {
            this.productName= productName;
            this.productID= productID;
        }
        
        public String getProductName()
        {
            return productName;
        }
        
        public String getProductID()
        {
            return productID;
        }
        
        public String getProductRoot()
        {
            return productRoot;   
        }
        
        public void addVCO(String vco)
        {
            if (null == vcoList)
            {
                vcoList= new ArrayList();
            }
            vcoList.add(vco);
        }
    }
    
    /*********************************************************************************
     *
     * API FUNCTIONS FOR FLOWS INVOLVED WITH POPULATING INSTALLSET
     */

    /**
     * addRelease - adds a new release with the given name to the release list.
     *
     * @param String RlsName - name of the release.
     * @return Rls - the newly created release object.
     *
     */
    public Rls addRelease(String RlsName)
    {
        Rls rObj= new Rls(RlsName);
        if (null == rlsList)
        {
            rlsList= new ArrayList();
        }
        rlsList.add(rObj);
        return rObj;
    }

    /**
     * getRlsCount - this method gives the number of releases in the media.
     *
     * @return int - the release count.
     */

    public int getRlsCount()
    {
        if (null == rlsList)
        {
            return 0;
        }

        return rlsList.size();
    }
    
    /**
     * Returns the release with the given name.
     * 
     * @param RlsName
     * @return the release, or null if there is no such release
     */
    public Rls getSpecificRelease(String RlsName)
    {
        Rls rlsObj= null;
        if (null == rlsList)
        {
            return null;
        }
        
        for (int i= 0 ; i < rlsList.size(); i++)
        {
            rlsObj= (Rls)rlsList.get(i);
            if (rlsObj.getRlsName().equals(RlsName))
            {
                return rlsObj;
            }
        }
        
        return null;
    }

    /**
     * setSource - this method is used by the API user to indicate to the API where
     * to look for data files.
     *
     * @param String source - source for datafiles.
     * @return void.
     *
     */
    public void setSource(String source)
    {
        this.source= source;
    }

    /**
     * getSource - this method returns to the API user the source path for the data
     * files that was specified.
     *
     * @return String - returns the source path that was set.
     *
     */
    public String getSource()
    {
        return source;
    }

    /**
     * setTarget - this method is used by the API user to indicate to the API where
     * to install the product
     *
     * @param String target - target where software is to be installed.
     * @return void.
     *
     */
    public void setTarget(String target)
    {
        this.target= target;
    }

    /**
     * getTarget - this method returns to the API user the target path for the
     * installation that was specified.
     *
     * @return String - returns the target path that was set.
     *
     */
    public String getTarget()
    {
        return target;
    }

    /**
     * setDocTarget - this method is used by the API user to indicate to the API
     * where to install the documentation.
     *
     * @param String docTarget - target where documentation is to be installed.
     * @return void.
     *
     */
    public void setDocTarget(String docTarget)
    {
        this.docTarget= docTarget;
    }

    /**
     * getDocTarget - this method returns to the API user the target path for the
     * documentation installation that was specified.
     *
     * @return String - returns the target path that was set.
     *
     */
    public String getDocTarget()
    {
        return docTarget;
    }

    /**
     * setADL - this method is used by the API user to specify to the API that
     * return value should be ADLINSTALLDIR rather than ADLTOPFILE.
     *
     * @param boolean useADL.
     * @return void.
     *
     */
    public void setADL(boolean useADL)
    {
        this.useADL= useADL;
    }

    /**
     * ok2useADL - this method returns to the API user the current setting specified
     * for using ADLINSTALLDIR rather than ADLTOPFILE as the setup variable name.
     *
     * @return boolean - API user is able to check to see what current setting is
     *             for ADLINSTALLDIR and ADLTOPFILE.
     *
     */
    public boolean ok2useADL()
    {
        return useADL;
    }

    /**
     * setInstallDocOnly - this method is used by the API user to indicate to the API
     * whether or not the Install Doc Only option should be used.
     *
     * @param boolean installDocOnly - indicates if install doc only or not.
     * @return void.
     *
     */
    public void setInstallDocOnly(boolean installDocOnly)
    {
        this.installDocOnly= installDocOnly;
        // Document only option has been selected, so we make sure that Install Typical is false
        if (installDocOnly == true)
        {
          installSWandDoc= false;
        }
    }

    /**
     * setInstallSWOnly - this method is used by the API user to indicate to the API
     * whether or not the Install Software Only option should be used.
     *
     * @param boolean installSWOnly - indicates if install software only or not.
     * @return void.
     *
     */
    public void setInstallSWOnly(boolean installSWOnly)
    {
        this.installSWOnly= installSWOnly;
        // Software only option has been selected, so we make sure that Install Typical is false
        if (installSWOnly == true)
        {
          installSWandDoc= false;
        }
    }

    /**
     * setInstallTypical - this method is used by the API user to indicate to the API
     * whether or not the Install Typical (Software and Docs) option should be used.
     *
     * @param boolean installSWandDoc - indicates if install typical or not.
     * @return void.
     *
     */
    public void setInstallTypical(boolean installSWandDoc)
    {
        if (installSWandDoc == true)
        {
          installSWOnly= false;
        }
        if (installSWandDoc == true)
        {
          installDocOnly= false;
        }
        this.installSWandDoc= installSWandDoc;
    }

    /**
     * getDocOnlyOption - this method returns the current setting for Document Only
     * option.
     *
     * @return boolean - indicates the current setting of Document Only option.
     *
     */
    public boolean getDocOnlyOption()
    {
        return installDocOnly;
    }

    /**
     * getSWOnlyOption - this method returns the current setting for Software Only
     * option.
     *
     * @return boolean - indicates the current setting of Software Only option.
     *
     */
    public boolean getSWOnlyOption()
    {
        return installSWOnly;
    }

    /**
     * getTypicalOption - this method returns the current setting for Typical
     * option.
     *
     * @return boolean - indicates the current setting of Typical option.
     *
     */
    public boolean getTypicalOption()
    {
        return installSWandDoc;
    }

    /**
     * setInstallOption - provides API user with an alternative method for
     * configuring the installation
     *
     * @param String - PersistentSettingsListener.documentationOnlyOption selects documentation only, PersistentSettingsListener.softwareOnlyOption selects software only,
     *             any other value selects the typical install.<BR>
     *
     */
    public void setInstallOption(String option)
    {
        if (option.compareToIgnoreCase(PersistentSettingsListener.documentationOnlyOption) == 0)
        {
            setInstallDocOnly(true);
        }
        else
        if (option.compareToIgnoreCase(PersistentSettingsListener.softwareOnlyOption) == 0)
        {
            setInstallSWOnly(true);
        }
        else
        {

            installSWandDoc = true;
        }
    }

    /**
     * getAccessPath - provides API user with the path to the accessibility tool if
     * available
     *
     * @return String AccessPath - path to the accessibility tool if available
     */
    public String getAccessPath()
    {
        return accessPath;
    }

    /**
     * setAccessPath - provides API user a way to specify a path to the
     * accessibility path
     *
     * @param String AccessPath - path to the accessibility tool if available
     */
    public void setAccessPath( String AccessPath )
    {
        this.accessPath= AccessPath;
    }
    /**
     * setAutoExit - this method is used by the API user to specify to the API that
     * install should exit upon completion. Use this in multi-install situations
     * when user needs to install iteratively.
     *
     * @param boolean true - set's autoexit to true.
     *             false - set's autoexit to false.
     * @return void.
     *
     */
    public void setAutoExit(boolean autoExit)
    {
        this.autoExit= autoExit;
    }

    /**
     * getAutoExit - this method returns to the API user whether auto exit option is
     * set.
     *
     * @return boolean - true  - return's true if auto exit option is set.
     *              false - return's false if auto exit option is NOT set.
     *
     */
    public boolean getAutoExit()
    {
        return autoExit;
    }

    /**
     * setShowConfirmation - this method is used by the API user to specify to the
     * API whether the confirmation dialog should be shown.
     *
     * @param boolean true - set's show confirmation to true.
     *             false - set's show confirmation to false.
     * @return void.
     *
     */
    public void setShowConfirmation(boolean showConfirmation)
    {
        this.showConfirmation= showConfirmation;
    }

    /**
     * okTOShowConfirmation - this method returns to the API user wether confirmation
     * is set or not.
     *
     * @return boolean - true  - return's true if confirmation dialog is to be shown.
     *              false - return's false if confirmation dialog is NOT to be shown.
     *
     */
    public boolean okTOShowConfirmation()
    {
        return showConfirmation;
    }

    /**
     * setShowEULA - this method is used by the API user to specify to the API
     * whether the eula dialog should be shown.
     *
     * @param boolean true - set's show eula dialog to true.
     *             false - set's show eula dialog to false.
     * @return void.
     *
     */
    public void setShowEULA(boolean showEULA)
    {
        this.showEULA= showEULA;
    }

    /**
     * showEULA - this method returns to the API user whether eula dialog is set or
     * not to be shown.
     *
     * @return boolean - true  - return's true if eula dialog "IS TO BE SHOWN".
     *              false - return's false if eula dialog "IS NOT TO BE SHOWN".
     *
     */
    public boolean showEULA()
    {
        return showEULA;
    }


    /**
     * setVCO - this method is used by the API user to specify to the API the
     * desired VCO setting.
     *
     * @param String ver_plat_os - the desired VCO setting.
     * @return void.
     */
    public void setVCO(String ver_plat_os)
    {
        desiredVCO= ver_plat_os;
    }

    /**
     * getVCO - this method returns to the API user the desired VCO setting
     * specified via API.
     *
     * @return String - the desired VCO setting.
     *
     */
    public String getVCO()
    {
        return desiredVCO;
    }

    /**
     * getLanguage - this method returns to the API user the desired language
     * specified via API.
     *
     * @return String - the desired language setting.
     *
     */
    public String getLanguage()
    {
        return userSelectedLocale;
    }

    /**
     * getSBLFTimout - this method returns to the API user the timeout value being
     * used in multi-install situations. Value in seconds.
     *
     * @return int - value is timeout interval in seconds.
     *
     */
    public int getSBLFTimout()
    {
        return SBLFTimout;
    }

    /**
     * setRebootFlag - sets the reboot flag.
     *
     * @param String rebootFlag - the reboot flag.
     *
     */
    public void setRebootFlag(String rebootFlag)
    {
        this.rebootFlag= rebootFlag;
    }

    /**
     * getRebootFlag - returns the reboot flag.
     *
     * @return String - the reboot flag.
     *
     */
    public String getRebootFlag()
    {
        return rebootFlag;
    }


    /**
     * getReleases - this method returns to the API user a list of releases that
     * were parsed from the data file.
     *
     * @return ArrayList - list of Rls objects. If data file did not have the Rls
     *             objects, then ArrayList will be null.
     */
    public ArrayList getReleases()
    {
        return rlsList;
    }

    /**
     * Returns the flag which says AutoSelectProducts is set or not
     */
    public boolean isAutoSelectProducts()
    {
        return autoSelectProducts;
    }



    /**
     * Returns the flag which says that we are in repair mode or not
     */
    public boolean isRepairMode()
    {
        return repairMode;
    }

    /**
     * Returns the flag which says that we are in quick install mode or not
     */
    public boolean isQuickInstall()
    {
        return quickInstall;
    }


    /**
     * Returns the inputPath
     */
    public String getInputPath()
    {
        return inputPath;
    }

    /**
     * Sets the AutoSelectProducts flag
     */
    public void setAutoSelectProducts(boolean auto)
    {
        autoSelectProducts = auto;
    }
    
    /**
     * Sets the timestamp
     * 
     * @param timeStamp
     */
    private void setTimeStamp(String timeStamp)
    {
        this.timeStamp= Install.formatDate(timeStamp);
    }


    /**
     * Returns the timestamp
     */
    public String getTimeStamp()
    {
        return timeStamp;
    }

    /**
     * Indicates if we are in downloadOnly mode
     */
    public boolean isDownloadOnly()
    {
          return downloadOnly;
    }

    /*
     * 
     * API FUNCTIONS FOR FLOWS INVOLVED WITH POPULATING INSTALLSET
     *
     **********************************************************************************
     *
     * Utility functions to support the API.
     */

    /**
     * populateInstallSet - this method looks for datafile from the specified
     * directory.
     *
     * @param String input - full path to installation directory, where datafile can
     *             be found.
     * @return void.
     *
     */
    public void populateInstallSet(String input)
    {
        if(input.toUpperCase(Locale.ENGLISH).indexOf(STRINGS[24]) != -1)
        {
            parseMISFile(input);
        }
        else if( input.toUpperCase(Locale.ENGLISH).indexOf(STRINGS[23]) != -1 )
        {
            parseMIBFile(input);
        }
        else
        {
            String fileName = input + File.separator + STRINGS[22] + File.separator + STRINGS[26] + STRINGS[25];
            File pFile = new File(fileName);
            if ( pFile.exists() )
            {
              parseFile(fileName);
            }
        }
    }

    public void copyInfo(MSITK_installSet dupInstObj)
    {
        dupInstObj.setSource(getSource());
        dupInstObj.setTarget(getTarget());
        dupInstObj.setDocTarget(getDocTarget());
        dupInstObj.setADL(ok2useADL());
        dupInstObj.setInstallDocOnly(getDocOnlyOption());
        dupInstObj.setInstallSWOnly(getSWOnlyOption());
        dupInstObj.setInstallTypical(getTypicalOption());
        dupInstObj.setAccessPath(getAccessPath());
        dupInstObj.setAutoExit(getAutoExit());
        dupInstObj.setShowEULA(showEULA());
        dupInstObj.setShowConfirmation(okTOShowConfirmation());
        dupInstObj.setTimeStamp(getTimeStamp());
    }

    public ArrayList getSelectedReleases()
    {
        return selectedReleases ;
    }

    /**
     * Returns if there is atleast one release in the distributable
     */

    public boolean hasRelease()
    {
        if( rlsList == null )
            return false;

        return rlsList.size() > 0;
    }

    /**
     * Returns if there is atleast one product over all releases
     */

    public boolean hasProducts()
    {
        int count = 0;
        ArrayList rlst = getReleases();
        if(rlst != null)
        {
            for(Iterator i = rlst.iterator(); i.hasNext();)
            {
                Rls r = (Rls) i.next();
                count += r.getProdCount();
            }
        }
        return ( count > 0);
    }

    /**
     * Returns the products related to this release, or null if the release
     * is not found
     */

    public ArrayList getProductsForThisRelease( String rlsName )
    {
        Rls r = getSpecificRelease( rlsName );
        if( r == null )
            return null;
        return r.getProductList();
    }

  /*********************************************************************************
   *
   * Following functions extract the data from the data files.
   *
   */

    /**
     *
     * Parse MIS file
     *
     */
    public void parseMISFile(String inputPath)
    {
        try
        {
            //set to the new zip file.
            misFile= new ZipFile(inputPath);
                     
            for ( Enumeration en= misFile.entries(); en.hasMoreElements(); )
            {
                ZipEntry zEntry= (ZipEntry)en.nextElement();

                //  Only extract Manifest file
                if (zEntry.toString().endsWith(STRINGS[35]) == true)
                {
                    // ZIP Input Streams
                    IS= misFile.getInputStream(zEntry);
                    zIS= new GZIPInputStream(IS, BUFFER);
                    m_fileInput= zIS;
                    
                    parseReleaseList(m_fileInput);
                    return;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     *
     * Parse MIB file
     *
     */
    public void parseMIBFile(String inputPath)
    {
      try
      {
          if (Install.validatePath(inputPath, true) == true)
          {
              if (Install.getSegments() != null)
              {
                  SourceSegment entry = SourceSegment.getSegment(STRINGS[10]);
                  BufferedInputStream fbis= new BufferedInputStream(new FileInputStream(inputPath));
                  long toSkip, l= 0, alreadySkipped = 0;
                  toSkip = entry.getOffset();
                  while (l != toSkip)
                  {
                      if ( (alreadySkipped = fbis.skip(toSkip)) <= 0)
                      {
                          l = toSkip = 0;
                      }
                      toSkip -= alreadySkipped;
                      alreadySkipped = 0;
                  }
                  int len= (int)(entry.getLength() + 1);
                  byte[] buf= new byte[len];
                  fbis.read(buf, 0, (int)entry.getLength());
                  IS= new ByteArrayInputStream(buf);
                  fbis.close();
              }

              // ZIP Input Streams
              zIS= new GZIPInputStream(IS, BUFFER);
              m_fileInput= zIS;

              parseReleaseList(m_fileInput);
          }

      }
      catch (Exception e)
      {
        System.out.println(e.getMessage());
      }
    }


    /**
     *
     * Parse URL
     *
     */
    public int parseURL(String inputStream)
    {
      URL url= null;
      try
      {
        if (!LicenseChecker.syncClock())
          return 1;

        String fileUrl= LicenseChecker.buildUrlForHost(inputStream.replace('\\', '/') + "" + STRINGS[7] + "" + STRINGS[8] + STRINGS[9]);

        url= new URL(fileUrl);

        if (!LicenseChecker.isReachable(url.toString()))
        {
          if (LicenseChecker.isBlocked(url.toString()))
          {
            if (LicenseChecker.isExpired())
            {
              return 2;
            }
            else
            {
              return 3;
            }
          }
          else if (LicenseChecker.isUnavailable(url.toString()))
          {
            return 5;
          }
        }
  
        InputStream urlInput= null;
        if (LicenseChecker.isInternalHost(url.toString()))
        {
          urlInput= url.openStream();
        }
        else
        {
          URLConnection conn= url.openConnection();
          conn.setRequestProperty(STRINGS[6], LicenseChecker.getAuthHeader());
          urlInput= conn.getInputStream();
        }

        m_fileInput= new GZIPInputStream(urlInput, BUFFER);

        parseReleaseList(m_fileInput);
      }
      catch (IOException ioException)
      {
          ioException.printStackTrace();
          return 4;
      }
      return 0;
    }

    /**
     * Parse the ReleaseList file
     */
    public void parseReleaseList(InputStream fileInput) throws IOException
    {
        // Setup SAX Parser
        try
        {
            is = new InputSource(m_fileInput);

            try
            {
                if (Install.javaVersionFlag == true)
                {
                    m_xmlParser= XMLReaderFactory.createXMLReader(STRINGS[31]);
                }
                else
                {
                    m_xmlParser= XMLReaderFactory.createXMLReader(STRINGS[27]);
                }

                m_xmlParser.setFeature(STRINGS[28], false);
                m_xmlParser.setFeature(STRINGS[29], false);

                // Do not resolve external entities, where the parser supports it
                try
                {
                    m_xmlParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    m_xmlParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                }
                catch (SAXException unsupported)
                {
                    // Parser does not support these features
                }
            }
            catch (SAXException e)
            {
              // No parser available; display error now
              Install.showDialog(6, STRINGS[32], new StringBuffer(Messages.getString(STRINGS[33])), new StringBuffer(Messages.getString(STRINGS[34])), new ErrorDetail(Messages.getString(STRINGS[30]) + e.getMessage() ), 10);
            }
            // Get the content handler reference
            m_xmlParser.setContentHandler(this);
            // Get the error handler reference
            m_xmlParser.setErrorHandler(this);
            m_currentElement= new Stack();

            m_xmlParser.parse(is);

            is= null;
            m_fileInput.close();
            m_fileInput= null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    public void parseFile(String inputPath)
    {      
        String source = Install.toAbsolutePath(inputPath);
        try
        {
            File f = new File(source);

            try
            {
                if ( f.exists() == true )
                {
                    m_fileInput = new GZIPInputStream(new FileInputStream(source), BUFFER);
                }
            }
            catch( Exception e )
            {
                throw(e);
            }

            parseReleaseList(m_fileInput);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * startElement
     *
     *  Collects releases, products, the ADL setting and the timestamp from the
     *  parsed elements and their attributes.
     *
     */
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attr)
                                throws SAXException
    {
        // Push the current element on stack
        m_currentElement.push(localName);

        if (localName.equals(STRINGS[15]))
        {
            currentRls = addRelease(attr.getValue(STRINGS[13]));
            String dateStr= attr.getValue(STRINGS[20]);
            if ( null != dateStr )
            {
                currentRls.addReleaseDate(dateStr);
            }
        }

        if (localName.equals(STRINGS[19]))
        {
          Prod prodobj = new Prod(attr.getValue(STRINGS[11]),
                                  attr.getValue(STRINGS[16]), 
                                  attr.getValue(STRINGS[12]));
          currentRls.addProduct(prodobj);
        }

        if (localName.equals(STRINGS[21]))
        {
          setADL(Install.isTrueString(attr.getValue(STRINGS[17])));
        }
        
        if (localName.equals(STRINGS[14]))
        {
            String ts= attr.getValue(STRINGS[18]);
            if ( null != ts )
            {
                setTimeStamp(ts);
            }
        }

    }

    /**
     * endElement
     *
     *  Clears the current release when its element ends.
     *
     */
    public void endElement(String namespaceURI, String localName,
                           String qName)
                                throws SAXException
    {
       
        if (localName.equals(STRINGS[36]))
        {
            currentRls= null;
        }
       
    }
    
    // API for supporting the product selection
    public ArrayList getUserSelectedProducts()
    {
        return userSelectedProducts;
    }
    
    public void addUserSelectedProducts( ArrayList userSelectedProds )
    {
        if(userSelectedProds != null)
        {
            userSelectedProducts=  new ArrayList();
            for( int i = 0, j = userSelectedProds.size(); i < j; i++ )
            {
                InstallEngine apo = (InstallEngine)userSelectedProds.get(i);
                userSelectedProducts.add( apo.getOutput().getName() );
            }
        }
    }
    
    public void setSkipCustomEULA( String pName )
    {
      if( pName == null )
        return;
      
      if( skipCustomEulaProducts == null )
        skipCustomEulaProducts= new ArrayList();
      
      skipCustomEulaProducts.add(pName);
    }
    
    public ArrayList getSkipCustomEulaProducts()
    {
      return skipCustomEulaProducts;
    }
    
    public void setHasCustomEULA(boolean state)
    {
      this.hasCustomEula= state;
    }
    
    public boolean hasCustomEULA()
    {
      return this.hasCustomEula;
    }
    
    /*
     * For testing purpose only.
     *
     */
    public static void main(String[] args)
    {
        MSITK_installSet tApiObj= new MSITK_installSet();
        tApiObj.setSource(STRINGS[4]);
        tApiObj.setTarget(STRINGS[1]);
        tApiObj.setAutoExit(true);
        tApiObj.setShowEULA(false);
        tApiObj.setShowConfirmation(false);
        Install instObj= new Install(tApiObj);
        instObj.runInstall();

        System.out.println(STRINGS[2]);

        if ( tApiObj.getUserSelectedProducts() == null )
        {
          System.exit(0);
        }
        
        ArrayList list = tApiObj.getUserSelectedProducts();
        
        for ( int i = 0; i < tApiObj.getUserSelectedProducts().size(); i++ )
        {
          System.out.println( list.get(i).toString() );
        }
        
        ArrayList array = tApiObj.getUserSelectedProducts();
        
        int status = Install.getStatusCode();
        if ( status == 1 )
        {
          System.out.println(STRINGS[0]);

        }

        System.out.println(STRINGS[5] + status);

        System.out.println(STRINGS[3]);
        
        if (status == 1)
        {
          System.exit(0);
        }
        else
        {
          System.exit(status);                        
        }
    }

} // END OF CLASS
