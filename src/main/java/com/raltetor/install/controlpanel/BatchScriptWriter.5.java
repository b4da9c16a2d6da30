package com.raltetor.install.controlpanel;
import com.raltetor.install.controlpanel.gui.BatchToolPojo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Emits installer scripts (a batch file, a shell script and a PowerShell script) one text fragment
 * at a time, mixing entries from the shared string table with values from a BatchToolPojo.
 */
public class BatchScriptWriter {

   /**
    * Lookup table for all fixed script text: 418-539 hold batch text, 540-694 shell text and
    * 822-1010 PowerShell text, so the indexes cannot be renumbered independently.
    */
   private static final String[] strings;
   private FileOutputStream fileStream = null;
   private GZIPOutputStream gzipStream = null;
   private BufferedWriter writer = null;
   /**
    * Static and public, so one request affects every writer instance; the loops check it only
    * after writing the current entry.
    */
   public static boolean stopRequested = false;


   /**
    * Builds the Windows batch file; the order of the writeText calls is the line order of the
    * script, so calls must not be reordered.
    */
   private void writeBatchFile( BatchToolPojo batchToolPojo )
   {

      // Must be non-null and contain a directory part: the parent lookup below and the later
      // toLowerCase calls both dereference it.
      String nsrc = batchToolPojo.getBatchServerMSI();

      // now get the server directory
      File servfile = new File(nsrc);
      // getParentFile returns null for a bare file name, so a value like "server.msi" with no
      // folder fails here.
      String batchServerSourceMSI = servfile.getParentFile().toString();

      batchToolPojo.isSilent();
      // 1 means the EULA is accepted now, 0 means acceptance is deferred; this flag later picks
      // the log-copy variant.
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
      // A blank or whitespace-only path counts as no license file, so "  " gives isImportLic 0.
      if (null != importLic && importLic.trim().length() != 0)
         isImportLic = 1;
      // The MGLS value picks the marker: a value with "@" such as "1717@host" gives "A", anything
      // else, including null, gives "P".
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
      // Embeds the locale as language_country, for example "en_US"; an empty country gives "en_".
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

      writeText(strings[477] + Install.getProduct().getName() +strings[499]);
      // The MSI path is lowercased here and again for the short-path form below, so the script
      // sees one consistent casing.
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

      // With co-located PCLS the install lines point at the server source folder; without it the
      // alternative entries are written instead.
      if (batchToolPojo.isInstallPCLS()) {
         writeText(strings[470]);
         if (embPCLS) {
            writeText(strings[513] + batchServerSourceMSI + strings[422]);
            // The leading quote opens the quoted path that the following table entry completes.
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

      // Same layout as the PCLS block, using the dongle-driver entries.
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

      // When MGLS is not updated an empty string is still written, so the later fragments follow
      // with no gap.
      writeText(batchToolPojo.isUpdateMGLS()? strings[532] : "");

      // The overwrite setting picks which variable-setting form wraps the MGLS value.
      writeText(batchToolPojo.isUpdateMGLS()? strings[455] +
         (batchToolPojo.isOverwriteENV() ? strings[457] : strings[520]) + batchToolPojo.getMGLSValue()+strings[448] : "");

      // Without an MGLS update only the fallback entry is written, followed by the common suffix.
      writeText((batchToolPojo.isUpdateMGLS() ? strings[458] + batchToolPojo.getMGLSValue() +
         (batchToolPojo.isOverwriteENV() ? strings[509] : strings[459]+portAt) + strings[438] : strings[505])
         + strings[494]);

      // Each license-import option appends its own switch; a switch is added when dongles or PCLS
      // are not being installed, rather than when they are.
      writeText((isImportLic==1 ? strings[511] + importLic + "\"" +
         (importAllNodelocked ? strings[517] : "") +
         (promptForDongles ? strings[426] : "") +
         (!batchToolPojo.isInstallDongles() ? strings[488] : "") +
         (configureLicServer ? strings[483] : "") +
         (!batchToolPojo.isInstallPCLS() ? strings[461] : "")
         : strings[479]) + strings[434]);

      // user-supplied commands run before the rest of the batch
      for( String cmd : batchToolPojo.getPreCommands() ) {
         // Each user command gets the fixed batch suffix; a stop request ends the loop after the
         // current command has been written.
         writeText( cmd + strings[473] );
         if( stopRequested ) break;
      }

      writeText( strings[486] );
      writeText( strings[534] );
      // The log-copy variant 506 is used only when copying is on and the EULA is deferred; every
      // other case gets 500.
      writeText( (copyLogFile && acceptEula==0? strings[506] : strings[500])
               + strings[423] );
      // The log path is wrapped in quotes so paths with spaces stay one argument.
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
     * Builds the shell script; eulaCount is a local copy, so counting it down does not affect the
     * caller.
     */
    private void writeShellScript( String logFile, String location, String src, boolean verify, boolean quiet, boolean silent, boolean secHost, int eulaCount, String host, BatchToolPojo batchTool) {
        // Set parameters
        String push = "F";

        // A null or empty location selects push mode "T"; any other value keeps "F".
        if ( null == location || location.equals("") ) {
            push = "T";
        }

        String tmpdir = System.getProperty(strings[578]);

        // Generate script header.
        writeText(strings[574]);
        // Locale is written as language_country followed by a newline.
        writeText(strings[541]+Install.getLocale().getLanguage()+"_"+Install.getLocale().getCountry()+"\n");
        writeText(strings[645]);
        writeText(strings[593]);

        writeText(silent ? strings[658] : strings[638]);
        writeText(silent ? strings[609] + tmpdir + strings[662] : strings[637]);
        writeText(strings[591]);
        writeText(strings[686]+Install.getProduct().getName()+"\n");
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

        // The base-URL line is written only for a secure host with a non-empty URL; otherwise
        // entry 682 takes its place.
        if( !Install.getBaseUrl().isEmpty() && secHost ) {
            writeText(strings[632]+Install.getBaseUrl().toLowerCase()+"\n");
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
        // Location is inserted as is, so a null location is written as the text "null".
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

        // The quiet and silent options each add their own flag to one command line.
        writeText(strings[639]+(quiet? strings[652]:"")+strings[678]+(silent?strings[648]:"")+"\n");

        // "#" comments the line out in the generated script, so the line count stays the same
        // whether or not silent mode is on.
        writeText((silent?"d":"#")+"\n");

        writeText((silent?strings[604]:"#")+"\n");

        // one extra answer pair per additional EULA
        while (silent && eulaCount > 1) {
            writeText(strings[649]);
            writeText(strings[548]);
            eulaCount--;
            if (stopRequested) break;
        }

        writeText((silent?strings[673]:"#")+"\n");
        writeText(strings[564]);
        writeText(strings[567]);
        writeText(strings[542]);

        // The verify step is written only when requested, with the quiet flag added inside it.
        writeText((verify? strings[691] + (quiet ? strings[585] : "") + strings[675] : "#") + "\n");
        writeText(strings[583]);

        // Host-specific lines are written only for a secure host; host is inserted as given.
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
     * Builds the PowerShell script; like the others it writes line by line, in order.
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
       String portAt = "P";
       if (null != batchTool.getMGLSValue() && batchTool.getMGLSValue().contains("@"))
               portAt = "A";
       int homeCount = batchTool.getEulaCount();

       String logFile = batchTool.getBatchLogFile();

       // Default EULA answer, used when the EULA mode is neither preset nor deferrable.
       String emulasyn = strings[986];
       String customerid = strings[942];

       // A null or empty target switches to the alternate customer-id text.
       if( null == dest || dest.equals("") )
          customerid = strings[915];

       // Labelled block so the preset case can skip the deferrable check with break.
       eulaMode:
       {
          // Preset mode uses a fixed answer; a pending stop request lets control fall through to
          // the deferrable check.
          if( Install.getEulaMode() == Install.EULA_MODE_PRESET )
          {
             emulasyn = strings[869];
             if( !stopRequested )
                break eulaMode;
          }
          if( Install.getEulaMode() == Install.EULA_MODE_DEFERRABLE )
          {
             // Deferring acceptance still turns acceptEula on, so the automatic-answer lines below
             // are written in this case.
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

       String tmpdir = System.getProperty(strings[822]);

       writeText( strings[888] );
       writeText( strings[1002] );

       // The header variant depends on the final acceptEula value after the mode handling above.
       writeText(acceptEula ? strings[988] : strings[1007]);
       writeText(acceptEula ? strings[874] + tmpdir + strings[941] : strings[969]);

       writeText(strings[900] );

       writeText(strings[937]+Install.getProduct().getName()+strings[987]);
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
    // The MSI path must be non-null because it is lowercased here.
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
    // "#" comments the EULA answer out when acceptance is not automatic.
    writeText((acceptEula ? strings[897] + emulasyn + "\"" : "#") + strings[966]);
    // one extra answer per additional EULA
    String autocount = strings[842];
    // Adds one repeat unit for each EULA beyond the first, for example 3 EULAs give 2 repeats
    // after the base entry.
    while (acceptEula && homeCount > 1) {
        autocount += strings[961];
        homeCount--;
        if (stopRequested)
           break;
    }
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
    // "#" disables a component step while keeping its line in the script.
    writeText((batchTool.isInstallPCLS() ? strings[920] : "#") + strings[1010]);
    writeText((batchTool.isInstallDongles() ? strings[946] : "#") + strings[916]);

    writeText(batchTool.isUpdateMGLS()? strings[879]: "");
    writeText(batchTool.isUpdateMGLS()? strings[856]+(batchTool.isOverwriteENV()? strings[919] : strings[886]) +batchTool.getMGLSValue() +strings[976]: "");
    writeText(batchTool.isUpdateMGLS()? strings[962]: "");

    // Overwrite mode uses entry 831; otherwise the "A"/"P" marker is inserted between 994 and 834.
    writeText((batchTool.isUpdateMGLS()? strings[887] + batchTool.getMGLSValue()+
                     (batchTool.isOverwriteENV() ? strings[831] : strings[994]+portAt+strings[834]) : "#")+strings[835]);

    // Same switch set as the batch import line, but a disabled import is written as "#" instead of
    // a fallback command.
    writeText((isImportLic==1? strings[1000] + importLic + strings[848] +
       (importAllNodelocked ? strings[938] : "") +
       (promptForDongles ? strings[970] : "") +
       (!batchTool.isInstallDongles() ? strings[909] : "") +
       (configureLicServer ? strings[954] : "") +
       (!batchTool.isInstallPCLS() ? strings[902] : "") + strings[959] : "#")+strings[833]);

       // PowerShell uses its own pre-command list, separate from the batch and shell lists.
       for( String pos : batchTool.getPrePoshCommands() ) {
          writeText( pos + strings[939] );
          if( stopRequested )
             break;
       }

    writeText(strings[883]);
    // Silent mode and EULA acceptance each add their own parameter to the main command.
    writeText(strings[876]+ (silent?strings[958]:"") + strings[881]+(acceptEula?strings[931]:"") +strings[922]);
    writeText( strings[857] );
    writeText( strings[955] );
    writeText((verify?strings[826]+(silent?strings[932]:"")+strings[827]:"#")+strings[903]);
    writeText( strings[906] );
    // The log path sits between fixed entries; "#" disables the copy when it is off.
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

    public void flush()
   {
   }

}
