package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.DeinstallList;
import com.raltetor.install.controlpanel.engine.EntryInfo;
import com.raltetor.install.controlpanel.engine.ScriptSection;
import com.raltetor.install.controlpanel.engine.SectionEntry;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.engine.SettingsGroup;
import com.raltetor.install.controlpanel.engine.SettingsValue;
import com.raltetor.install.controlpanel.gui.BatchToolPojo;
import com.raltetor.install.controlpanel.messaging.CPMessage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

// Writes deinstall lists, manifests, settings and batch and shell scripts.
public class BatchScriptWriter {

	private FileOutputStream fileStream = null;
	private GZIPOutputStream gzipStream = null;
	private BufferedWriter writer = null;
	private String basePath = null;
	private HashSet entrySet = null;
	public static boolean stopRequested;
	private static final String[] strings;

	/**
	 * Writes the deinstall list as a gzip-compressed document in the list's directory, creating
	 * parent folders first. If no section was written, a second, older file in the same directory
	 * is deleted so a stale list is not left beside the new one.
	 */
	public void writeDeinstallList( DeinstallList aList ) {
		// The stop flag is read once here, so a change made during the write only affects later
		// calls.
		boolean stop = stopRequested;
		// Stays 1 only when the iterator is null or yields nothing. The first written section
		// clears it.
		int empty = 1;
		basePath = aList.getDirectory();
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
			Install.reportError( 6, strings[122], new StringBuffer( Messages.getString( strings[116] ) ), new StringBuffer( Messages.getString( strings[120] ) ), new ErrorDetail( MessageFormat.format( Messages.getString( strings[121] ), outFile.getPath(), ex.getMessage() ) ), 10 );
			return;
		}

		writeStartTag( strings[119], 0, true );

		Iterator iterator = aList.getSections();
		while( iterator != null && iterator.hasNext() ) {
			writeSection( (ScriptSection) iterator.next() );
			empty = 0;
			// With the flag set, the loop stops after the first section. The document is still
			// closed properly below.
			if( stop ) break;
		}

		writeEndTag( strings[123], 0 );
		closeWriter();

		// An empty list means the older file is removed. A failed delete is reported but does not
		// undo the new file.
		if( empty != 0 ) {
			File oldFile = new File( basePath, strings[118] );
			if( oldFile.exists() && !oldFile.delete() ) {
				Install.reportError( 6, strings[113], new StringBuffer( Messages.getString( strings[126] ) ), new StringBuffer( Messages.getString( strings[124] ) ), new ErrorDetail( MessageFormat.format( Messages.getString( strings[114] ), basePath, File.separator, strings[115], strings[125] ) ), 10 );
			}
		}

		// In mode 0 the flag is left untouched.
		if( CPMessage.mode == 0 ) {
			return;
		}
		// In any other mode the flag becomes the opposite of the value read at entry. For example,
		// false at entry leaves it true, so the next writer call stops its loops after the first
		// item.
		stopRequested = !stop;
	}


	/**
	 * Writes one section element at depth 1 with its entries nested at depth 2. The area attribute
	 * is written only when present, the deletable-flag attribute only when the section cannot be
	 * deleted, and the size attribute only when it is non-zero, so readers must treat a missing
	 * attribute as the default.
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
		if( !aSection.isDeletable() ) {
			writeAttribute( strings[3], strings[7] );
		}
		if( aSection.getSize() != 0L ) {
			writeAttribute( strings[5], Long.toString( aSection.getSize() ) );
		}
		endStartTag( true );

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


	private void writeSectionEntry( SectionEntry anEntry ) {
		writeStartTag( strings[127], 2, false );
		EntryInfo info = anEntry.getInfo();
		writeAttribute( strings[129], info.getName() );
		writeAttribute( strings[128], info.getPath() );
		writeAttribute( strings[130], info.getArea() );
		writeEndTag( null, 2 );
	}


	/**
	 * Creates parent folders and makes the directory writable for all users. Returns false only
	 * when the file cannot be opened. The writer is closed inside the properties writer.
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
			Install.reportError( 6, strings[412], new StringBuffer( Messages.getString( strings[411] ) ), new StringBuffer( Messages.getString( strings[410] ) ), new ErrorDetail( MessageFormat.format( Messages.getString( strings[409] ), outFile.getPath(), ex.getMessage() ) ), 10 );
			return( false );
		}
	
		writeProperties2( aProps );
		
		return( true );
	}
	
	
	/**
	 * Writes one child element per property at depth 1, in this fixed order, each carrying that
	 * property's value as its only attribute.
	 */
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
	 * No explicit close is needed here, because the server section closes the writer.
	 */
	public void writeSettings( File aFile ) {
		try {
			openPlainFile( aFile.getCanonicalPath() );
		}
		catch( IOException ex ) {
			Install.reportError( 6, strings[29], new StringBuffer( Messages.getString( strings[27] ) ), new StringBuffer( Messages.getString( strings[28] ) ), new ErrorDetail( MessageFormat.format( Messages.getString( strings[26] ), aFile.getPath(), ex.getMessage() ) ), 10 );
			return;
		}
	
		writeServerSection( Settings.getInstance().getServerSource(), Settings.getInstance().getServerTarget(), Settings.getInstance().getSecondaryTarget(), Settings.getInstance().getInstallOption() );
	}


	/**
	 * Opens the output file once. The branch chosen below decides which script body is written
	 * into it. When the flow is not 2, the server section is appended and that call closes the
	 * writer. Flow 2 closes it here.
	 */
	public void writeBatchFile( File aFile, String aSrvrSrc, String aTrgt, String aDocTrgt, boolean aVerify, boolean aSilent, boolean aCopyLog, boolean aRunAs, boolean aPrfmDsngldChk, int aReadEula, String aLogFileName, BatchToolPojo btPojo ) {
		boolean stop = stopRequested;

		try {
			openPlainFile( aFile.getCanonicalPath() );
		}
		catch( IOException ex ) {
			Install.reportError( 6, strings[714], new StringBuffer( Messages.getString( strings[712] ) ), new StringBuffer( Messages.getString( strings[715] ) ), new ErrorDetail( MessageFormat.format( Messages.getString( strings[713] ), aFile.getPath(), ex.getMessage() ) ), 10 );
			return;
		}
		
		// a set stop flag lets each script fall through to the next one
		scripts: {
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
		
		// The server section reuses the open writer and closes it itself, so the early return
		// avoids a second close.
		if(  btPojo.getSelectedBTflow() != 2 ) {
			writeServerSection( aSrvrSrc, aTrgt, Settings.getInstance().getSecondaryTarget(), Settings.getInstance().getInstallOption() );
			
			if( !stop ) { return; }
		}
		
		closeWriter();
	}


	/**
	 * Writes the server settings document and always closes the writer at the end. Every caller
	 * depends on this close, so it must stay last.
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

		// The secondary target is written only when the setting is enabled and a value was given.
		if( Settings.getInstance().isSecondaryTargetEnabled() && aSecondaryTarget != null ) {
			writeStartTag( strings[180], 1, false );
			writeAttribute( strings[191], aSecondaryTarget );
			writeEndTag( null, 1 );
		}

		// The install option is written only for the install type named by the listener constant,
		// compared without regard to case.
		if( anInstallOption != null && PersistentSettingsListener.OPTION_INSTALL_TYPE.equalsIgnoreCase( Settings.getInstance().getInstallType() ) ) {
			writeStartTag( strings[184], 1, false );
			writeAttribute( strings[196], anInstallOption );
			writeEndTag( null, 1 );
		}

		writeStartTag( strings[177], 1, false );
		writeAttribute( strings[183], Settings.getInstance().getInstallType() );
		writeEndTag( null, 1 );

		writeStartTag( strings[187], 1, false );
		writeAttribute( strings[185], Settings.getInstance().getLocalProfile() );
		writeEndTag( null, 1 );

		ArrayList groups = Settings.getInstance().getVariables();
		if( groups != null ) {
			int size = groups.size();
			int i = 0;
			while( i < size ) {
				SettingsGroup group = (SettingsGroup) groups.get( i );
				writeStartTag( strings[186], 1, false );
				writeAttribute( strings[178], group.getName() );
				endStartTag( true );

				ArrayList values = group.getValues();
				if( values != null ) {
					int valueCount = values.size();
					int j = 0;
					while( j < valueCount ) {
						SettingsValue value = (SettingsValue) values.get( j );
						writeStartTag( strings[189], 2, false );
						writeAttribute( strings[194], value.getValue() );
						writeAttribute( strings[190], value.getExpression() );
						// Each value element is opened at depth 2 but closed at depth 1.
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

		writeEndTag( strings[195], 0 );
		closeWriter();
	}


	/**
	 * Builds the batch script line by line from the tool settings. The order of the writeText
	 * calls is the order of lines in the script.
	 */
	private void writeBatchFile( BatchToolPojo pojo ) {
		boolean stop = stopRequested;
		String batchServerSource = pojo.getBatchServerSource();
		String batchTarget = pojo.getBatchTarget();
		String batchServerMSI = pojo.getBatchServerMSI();
		boolean verify = pojo.isVerify();
		boolean silent = pojo.isSilent();
		// 1 means the EULA is read inside the script, which happens when the user did not choose
		// to agree later.
		int readEula = !pojo.isAgreeEulaLater() ? 1 : 0;
		boolean copyLog = pojo.isCopyLog();
		boolean runAs = pojo.isRunAs();
		boolean promptForDongles = pojo.isPromptForDongles();
		boolean configureLicServer = pojo.isConfigureLicServer();
		boolean importAllNodelocked = pojo.isImportAllNodelocked();
		int importLicense = 0;
		String batchImportLicFile = pojo.getBatchImportLicFile();
		// A licence file is imported only when its name has non-blank text.
		if( null != batchImportLicFile && batchImportLicFile.trim().length() != 0 ) {
			importLicense = 1;
		}
		String licenseType = "P";
		// A licence value containing "@" selects type "A"; any other value, or none, keeps "P".
		if( null != pojo.getMGLSValue() && pojo.getMGLSValue().contains("@") ) {
			licenseType = "A";
		}
		int eulaCount = pojo.getEulaCount();
		String batchLogFile = pojo.getBatchLogFile();
		String installMode = strings[298];
		String target = "F";
		// Both a null target and an empty target give "T".
		if( null == batchTarget || batchTarget.equals("") ) {
			target = "T";
		}

		// test if agree to EULA preference was set.
		eula: {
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
		writeText(strings[254] + Install.getLocale().getLanguage() + "_" + Install.getLocale().getCountry() + strings[377]);
		writeText(strings[406]);
		writeText(strings[223]);
		writeText(strings[304]);
		writeText(strings[336]);
		writeText(strings[264]);
		writeText(strings[292]);
		writeText(strings[329]);
		writeText(strings[363]);
		writeText(readEula != 0 ? strings[280] : strings[387]);
		writeText(readEula != 0 ? strings[213] + propertyValue + strings[361] : strings[328]);
		writeText(strings[305]);
		writeText(strings[299] + Install.getConfiguration().getRootPath() + strings[345]);
		writeText(strings[231] + target + strings[238]);
		// The MSI name is lowercased both for this line and for the product-name lookup, so the
		// lookup and the script see the same spelling.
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
		writeText((readEula != 0 ? strings[306] + installMode + "\"" : strings[288]) + strings[219]);
		writeText((readEula != 0 ? strings[393] : strings[214]) + strings[295]);
		writeText((readEula != 0 ? strings[242] : strings[249]) + strings[333]);
		// Writes one extra pair of lines for each EULA after the first. For example, eulaCount 3
		// gives two pairs. No pairs are written when readEula is 0.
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
		writeText((pojo.isInstallPCLS() ? strings[260] : strings[317]) + strings[281]);
		writeText((pojo.isInstallDongles() ? strings[206] : strings[279]) + strings[390]);
		// An empty string is still written when the licence variable is not updated, so the line
		// count stays fixed.
		writeText(pojo.isUpdateMGLS() ? strings[371] : "");
		writeText(pojo.isUpdateMGLS() ? strings[380] + (pojo.isOverwriteENV() ? strings[293] : strings[297]) + pojo.getMGLSValue() + strings[267] : "");
		writeText((pojo.isUpdateMGLS() ? strings[271] + pojo.getMGLSValue() + (pojo.isOverwriteENV() ? strings[314] : strings[236] + licenseType) + strings[404]
				: strings[265]) + strings[347]);
		writeText((importLicense != 0
				? strings[252] + batchImportLicFile + "\"" + (importAllNodelocked ? strings[272] : "")
				+ (promptForDongles ? strings[381] : "") + (!pojo.isInstallDongles() ? strings[257] : "")
				+ (configureLicServer ? strings[319] : "") + (!pojo.isInstallPCLS() ? strings[269] : "") : strings[290]) + strings[385]);
		// Each pre-command and post-command becomes one script line with its fixed suffix, in list
		// order.
		for( String command : pojo.getPreCommands() ) {
			writeText(command + strings[286]);
			if( stop ) break;
		}
		writeText(strings[244]);
		writeText(strings[273] + (silent ? strings[300] : "") + strings[355] + (readEula != 0 ? strings[374] : "") + strings[275]);
		writeText(strings[210]);
		writeText(strings[392]);
		// Verification and log copying switch to their alternate text only when the EULA is not
		// read in the script.
		writeText((verify && readEula == 0 ? strings[335] : strings[256]) + strings[215]);
		writeText((verify ? strings[318] + (silent ? strings[266] : "") + strings[360] : strings[301]) + strings[334]);
		writeText(strings[216]);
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

}
