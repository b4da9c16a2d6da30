package com.raltetor.install.controlpanel.messaging;

import java.util.Date;

public class CPGetMSIOptionsMsg extends CPMessage {
    public static final int defaultSblfTimeout  = 60;  // default timeout for SBLF
    private boolean sbt         = true;
    private boolean sblf        = true;
    private boolean checkConflicts        = true;
    private boolean ignoreTargetScripts   = true;
    private boolean win10LegacyScripts     = false;
    private boolean legacy32BitScripts     = false;
    private boolean override    = false;
    private int  sblfTimeout   = defaultSblfTimeout;
    private String language	   = defaultLanguage;
    private boolean allUsers    = false;
    private boolean autoUpdate  = false;   
    private Date lastUpdate     = new Date();
    private Date lastUpdateNag  = new Date();
    private int remindUpdate    = -1;
    private boolean sblfNag     = true;
    private boolean installSoftwareOnly = false;
    private boolean installDocumentationOnly = false;

    public interface Listener extends CPMessage.CPMessageListener {
        public void getMSIOptionsMsgSent(CPGetMSIOptionsMsg infoMsg);
    }

    private static final String defaultLanguage = decode("");
    /** The only object of this class */
    public static final CPGetMSIOptionsMsg instance = new CPGetMSIOptionsMsg();

    // strings are kept XOR-encoded with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /** Ctor is private so class is a singleton */
    private CPGetMSIOptionsMsg(){
    }


    /**
     * Returns the singleton instance reference
     */
    public static CPGetMSIOptionsMsg getInstance() {
        CPGetMSIOptionsMsg.success = true;
        CPGetMSIOptionsMsg.errorMessage = null;

        return instance;
    }

    public void setSBT(boolean sbt){
        this.sbt=sbt;
    }

    public void setSBLF(boolean sblf){
        this.sblf=sblf;
    }

    public void setSBLFTimeout(int timeout) {
        sblfTimeout = timeout;
    }
    
    public void setCheckConflicts(boolean checkConflicts){
    	this.checkConflicts=checkConflicts;
    }

    public void setIgnoreTargetScripts(boolean ignoreTargetScripts){
        this.ignoreTargetScripts=ignoreTargetScripts;
    }

    public void setWin10LegacyScripts(boolean win10LegacyScripts){
        this.win10LegacyScripts=win10LegacyScripts;
    }

    public void set32BitLegacyScripts(boolean legacy32BitScripts){
        this.legacy32BitScripts=legacy32BitScripts;
    }

    // flag for a software-only install
    public void setInstallSoftwareOnly(boolean softwareOnly) {
        this.installSoftwareOnly = softwareOnly;
    }

    public boolean getInstallSoftwareOnly() {
        return this.installSoftwareOnly;
    }

    // flag for a documentation-only install
    public void setInstallDocumentationOnly(boolean docOnly) {
        this.installDocumentationOnly = docOnly;
    }

    public boolean getInstallDocumentationOnly() {
        return this.installDocumentationOnly;
    }

    public boolean getSBT(){
        return this.sbt;
    }

    public boolean getSBLF(){
        return sblf;
    }

    public boolean getSBLF_nag() {
        return sblfNag;
    }

    public void setSBLF_nag(boolean sblfNag) {
        this.sblfNag = sblfNag;
    }

    public int getSBLFTimeout() {
        return sblfTimeout;
    }
    
    public boolean getCheckConflicts(){
    	return checkConflicts;
    }

    public boolean ignoreTargetScripts(){
        return ignoreTargetScripts;
    }

    public boolean win10LegacyScripts(){
        return win10LegacyScripts;
    }

    public boolean is32BitLegacyScripts(){
        return legacy32BitScripts;
    }
    
    public boolean getOverride(){
        return this.override;
    }

    public void setOverride(boolean override){
        this.override = override;
    }
    
    public String getLanguage(){
        return this.language;
    }

    public void setLanguage(String language){
        this.language = language;
    }
    
    public boolean getAllUsers(){
        return this.allUsers;
    }

    public void setAllUsers(boolean allUsers){
        this.allUsers = allUsers;
    }


    public void setAutoUpdate(boolean autoUpdate){
        this.autoUpdate = autoUpdate;
    }

    public void setLastUpdate(Date lastUpdate){
        this.lastUpdate = lastUpdate;
    }

    public void setLastUpdateNag(Date lastUpdateNag){
        this.lastUpdateNag = lastUpdateNag;
    }

    public void setRemindUpdate(int remindUpdate) {
        this.remindUpdate = remindUpdate;
    }

    public boolean getAutoUpdate(){
        return this.autoUpdate;
    }

    public Date getLastUpdate(){
        return this.lastUpdate;
    }

    public Date getLastUpdateNag(){
        return this.lastUpdateNag;
    }

    public int getRemindUpdate() {
        return remindUpdate;
    }
}
