/*
 * Plain holder that the batch tool's screens share: each screen reads values from it to fill its
 * fields and writes back what the user entered. BTTargetCA, for example, reads the target folder
 * and stores it through setBatchTarget. No method checks or converts a value. Strings stay null,
 * ints zero and flags false until a setter changes them.
 */
package com.raltetor.install.controlpanel.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>BatchToolPojo</code> holds what the batch tool's pages gather for the
 * batch file: sources and target, installer packages, log, licensing and
 * the commands run before and after the install.
 */
public class BatchToolPojo
{
	/**
	 * Source folder and installer package names, one pair for the server side and one for the
	 * client side; each is null until its setter is called.
	 */
	private String batchServerSource;
	private String batchServerMSI;
	private String batchClientSource;
	private String batchClientMSI;
	/**
	 * BTTargetCA stores this trimmed and with native separators, and its exit check refuses a
	 * blank folder before storing it.
	 */
	private String batchTarget;
	private String batchLogFile;
	private String batchImportLicFile;
	private String networkServerPath;
	private String networkClientPath;
	private String filename;
	private String mglsValue;
	/**
	 * Starts at 0; setEulaCount accepts any int, negatives included, with no range check.
	 */
	private int eulaCount;
	private int selectedBTflow;
	/**
	 * The command lists start empty rather than null, so callers can loop over them or add to them
	 * without a null check. ArrayList keeps duplicates, so adding the same command twice leaves it
	 * in the list twice.
	 */
	private List<String> preCommands = new ArrayList<String>();
	private List<String> postCommands = new ArrayList<String>();
	/**
	 * A second pair of command lists, kept apart from preCommands and postCommands and handed out
	 * the same way.
	 */
	private List<String> prePoshCommands = new ArrayList<String>();
	private List<String> postPoshCommands = new ArrayList<String>();
	/**
	 * Every flag starts false; of them, only windows, eula, silent and verify can be changed
	 * through setters in this class.
	 */
	private boolean windows;
	private boolean eula;
	private boolean agreeEulaLater;
	private boolean silent;
	private boolean verify;
	private boolean copyLog;
	private boolean runAs;
	private boolean powerShell;
	private boolean configureLicServer;
	private boolean importAllNodelocked;
	private boolean installDongles;
	private boolean installPCLS;
	private boolean promptForDongles;
	private boolean overwriteENV;
	private boolean updateMGLS;
	private boolean coLocatedPcls;
	private boolean coLocatedDongleDrivers;

	/**
	 * Accessors store and return values exactly as given, with no null check, trimming or copying.
	 * getBatchTarget returns null until a target is set, and BTTargetCA shows that null as an
	 * empty field.
	 */
	public String getBatchServerSource() { return batchServerSource; }
	public void setBatchServerSource(String batchServerSource) { this.batchServerSource = batchServerSource; }
	public String getBatchServerMSI() { return batchServerMSI; }
	public void setBatchServerMSI(String batchServerMSI) { this.batchServerMSI = batchServerMSI; }
	public String getBatchClientSource() { return batchClientSource; }
	public void setBatchClientSource(String batchClientSource) { this.batchClientSource = batchClientSource; }
	public String getBatchClientMSI() { return batchClientMSI; }
	public void setBatchClientMSI(String batchClientMSI) { this.batchClientMSI = batchClientMSI; }
	public String getBatchTarget() { return batchTarget; }
	public void setBatchTarget(String batchTarget) { this.batchTarget = batchTarget; }
	public String getBatchLogFile() { return batchLogFile; }
	public void setBatchLogFile(String batchLogFile) { this.batchLogFile = batchLogFile; }
	public String getBatchImportLicFile() { return batchImportLicFile; }
	public String getNetworkServerPath() { return networkServerPath; }
	public String getNetworkClientPath() { return networkClientPath; }
	public String getFilename() { return filename; }
	public void setFilename(String filename) { this.filename = filename; }
	public String getMGLSValue() { return mglsValue; }
	public int getEulaCount() { return eulaCount; }
	public void setEulaCount(int eulaCount) { this.eulaCount = eulaCount; }
	public int getSelectedBTflow() { return selectedBTflow; }
	/**
	 * Returns the list object itself, not a copy, so a caller that adds or removes commands
	 * changes the list held here.
	 */
	public List<String> getPreCommands() { return preCommands; }
	public List<String> getPostCommands() { return postCommands; }
	public List<String> getPrePoshCommands() { return prePoshCommands; }
	public List<String> getPostPoshCommands() { return postPoshCommands; }
	public boolean isWindows() { return windows; }
	public void setWindows(boolean windows) { this.windows = windows; }
	public boolean isEula() { return eula; }
	public void setEula(boolean eula) { this.eula = eula; }
	public boolean isAgreeEulaLater() { return agreeEulaLater; }
	public boolean isSilent() { return silent; }
	public void setSilent(boolean silent) { this.silent = silent; }
	public boolean isVerify() { return verify; }
	public void setVerify(boolean verify) { this.verify = verify; }
	public boolean isCopyLog() { return copyLog; }
	public boolean isRunAs() { return runAs; }
	public boolean isPowerShell() { return powerShell; }
	public boolean isConfigureLicServer() { return configureLicServer; }
	public boolean isImportAllNodelocked() { return importAllNodelocked; }
	public boolean isInstallDongles() { return installDongles; }
	public boolean isInstallPCLS() { return installPCLS; }
	public boolean isPromptForDongles() { return promptForDongles; }
	public boolean isOverwriteENV() { return overwriteENV; }
	public boolean isUpdateMGLS() { return updateMGLS; }
	/**
	 * These two flags are read through methods starting with use rather than is, so search for
	 * that prefix when tracing them.
	 */
	public boolean useCoLocatedPcls() { return coLocatedPcls; }
	public boolean useCoLocatedDongleDrivers() { return coLocatedDongleDrivers; }
}
