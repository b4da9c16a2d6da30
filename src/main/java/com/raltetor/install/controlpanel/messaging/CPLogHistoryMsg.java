package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.gui.ButtonNavArea;

import java.util.ArrayList;

public class CPLogHistoryMsg extends CPMessage {
	public static final int SOURCE_FLAG_8 = 8; //initial source flag
	public static final int SOURCE_FLAG_16 = 16;
	public static final int SOURCE_FLAG_32 = 32;
	public static final int SOURCE_FLAG_64 = 64;
	public static final int SOURCE_FLAG_128 = 128;
	public static final int SOURCE_FLAG_256 = 256;
	public static final int SOURCE_FLAG_512 = 512;
	public static final int SOURCE_FLAG_1024 = 1024;

	private int messageSource = SOURCE_FLAG_8;

	public static final int ERROR_TYPE_0 = 0;
	public static final int ERROR_TYPE_1 = 1;
	public static final int ERROR_TYPE_2 = 2;
	public static final int ERROR_TYPE_3 = 3;
	private int errorType = -1;
	private String message = null;
	private String cmdLine = null;
	
	private int dialogType = -1;
	private String messageId = null;
	private StringBuffer title = null;
	private StringBuffer firstLine = null;
	private ErrorDetail otherLines = null;
	private ArrayList otherList = null;
	private String scriptType = null;
	
	private int userResponseCode = -1;  
	boolean autoResponse = false;
	
	private static final String[] responseLabels = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")};

	public static final CPLogHistoryMsg instance = new CPLogHistoryMsg();
	
	// strings are kept XOR-encoded with a five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 26;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 29;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 14;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private CPLogHistoryMsg(){
	}

	
	 public static CPLogHistoryMsg getInstance() {
		 CPLogHistoryMsg.success = true;
		 CPLogHistoryMsg.errorMessage = null;

		 return instance;
	 }
	 
	 public static CPLogHistoryMsg getInstance(int errorSource, int errorType, String message){
		 
		 CPLogHistoryMsg.initData();
		 
		 instance.messageSource = errorSource;
		 instance.errorType = errorType;
		 instance.message = message;

		 return instance;
	 }
	 
	 public static CPLogHistoryMsg getInstance(int errorSource, int errorType, String message, String scriptName){
		 
		 CPLogHistoryMsg.initData();
		 
		 instance.messageSource = errorSource;
		 instance.errorType = errorType;
		 instance.message = message;
		 instance.cmdLine = scriptName;

		 return instance;
	 }
	 
	 public static CPLogHistoryMsg getInstance(int msgSource, String msgID, String shortMsg){
		 
		 CPLogHistoryMsg.initData();
		 
		 instance.messageSource = msgSource;
		 instance.messageId = msgID;
		 instance.message = shortMsg;
			
		 return instance;
	 }
	 
	 public static CPLogHistoryMsg getInstance(int msgSource, String msgID, String shortMsg, int responseCode){
		 
		 CPLogHistoryMsg.initData();
		 
		 instance.messageSource = msgSource;
		 instance.messageId = msgID;
		 instance.message = shortMsg;
		 instance.userResponseCode = responseCode;
			
		 return instance;
	 }
	 
	 public static CPLogHistoryMsg getInstance(int msgSource, String msgID, String shortMsg, String scrptType){
		 
		 CPLogHistoryMsg.initData();
		 
		 instance.messageSource = msgSource;
		 instance.messageId = msgID;
		 instance.message = shortMsg;
		 instance.scriptType = scrptType;
			
		 return instance;
	 }
	 
	 public static CPLogHistoryMsg getInstance(int msgSource, int errSource, String msgID, 
			 StringBuffer title, StringBuffer firstLine, ErrorDetail lines, ArrayList list){
		 
		 CPLogHistoryMsg.initData();
		 
		 instance.messageSource = msgSource;
		 instance.dialogType = errSource;
		 instance.messageId = msgID;
		 instance.title = title;
		 instance.firstLine = firstLine;
		 instance.otherLines = lines;
		 instance.otherList = list;
		 
		 return instance;
	 }
	 
	 
	 public static CPLogHistoryMsg getInstance(int msgSource, int errSource, String msgID, 
			 StringBuffer title, StringBuffer firstLine, ErrorDetail lines, ArrayList list,int responseCode){
		 
		 CPLogHistoryMsg.initData();
		 
		 instance.messageSource = msgSource;
		 instance.dialogType = errSource;
		 instance.messageId = msgID;
		 instance.title = title;
		 instance.firstLine = firstLine;
		 instance.otherLines = lines;
		 instance.otherList = list;
		 instance.userResponseCode = responseCode;
			
		 return instance;
	 }
	 
	 public static CPLogHistoryMsg getInstance(int msgSource, int errSource, String msgID, 
			 StringBuffer title, StringBuffer firstLine, ErrorDetail lines, ArrayList list,int responseCode, boolean mipNoDialog ){
		 
		 CPLogHistoryMsg.initData();
		 
		 instance.messageSource = msgSource;
		 instance.dialogType = errSource;
		 instance.messageId = msgID;
		 instance.title = title;
		 instance.firstLine = firstLine;
		 instance.otherLines = lines;
		 instance.otherList = list;
		 instance.userResponseCode = responseCode;
		 instance.autoResponse = mipNoDialog;
			
		 return instance;
	 }
	 
	 
	 private static void initData (){
		 instance.messageSource = SOURCE_FLAG_8;
		 instance.errorType = -1;
		 instance.message = null;
		 
		 instance.dialogType = -1;
		 instance.messageId = null;
		 instance.title = null;
		 instance.firstLine = null;
		 instance.otherLines = null;
		 instance.otherList = null;
		 instance.userResponseCode = -1;
		 instance.autoResponse = false;
		 instance.scriptType = null;
		 instance.cmdLine = null;
	 }

	
	 public String getScriptType(){		 
		 return this.scriptType;
	 }
	 
	 public String getCmdLine(){
		 return this.cmdLine;
	 }
	 
	 public int getMessageSource(){
		 return this.messageSource;
	 }
	 
	 public int getErrorType(){	 
		 return this.errorType;
	 }
	 
	 public String getMessage(){	 
		 return this.message;
	 }
	 
	 public int getDialogType(){
	     return this.dialogType;
	 }
	 
	 public String getMessageId(){
	     return this.messageId;
	 }
	 
	 public StringBuffer getTitle(){
	     return this.title;
	 }
	 
	 public StringBuffer getFirstLine(){
	     return this.firstLine;
	 }
	 
	 public ErrorDetail getOtherLines(){
	     return this.otherLines;
	 }
	 
	 public String getUserResponse(){
		 
		 if (this.userResponseCode == -1){
			 
			 return null;
		 }else {
			 
			 
			 switch (this.userResponseCode) {
		            
		        case -7000:
		            return new String(responseLabels[1]);

		        case -6000:
		            return new String(responseLabels[0]);
					
		        case -5000:
		            return new String(responseLabels[7]);

		        case -4000:
		            return new String(responseLabels[3]);
					
		        case -3000:
		            return new String(responseLabels[5]);
		            
		        case -2000:
		            return new String(responseLabels[4]);
		            
		        case -1000:
		            return new String(responseLabels[6]);	            
					
		        case 1:
		            return new String(responseLabels[2]);

		        default:            
		            String tmp_cmdString = ButtonNavArea.getButtonName(this.userResponseCode);
		            
		            if (tmp_cmdString != null)
		            	return tmp_cmdString.toUpperCase();
		            else
		            	return null;
		        }
		 }		 
	 }
	 
	 
	 public boolean isCheckBoxSelected(){
		 
		 if (this.userResponseCode == -1){
			 
			 return false;
		 }else{
			 
			 switch (this.userResponseCode ) {
		            
		        case -1000: 
		        case -5000: 
		            return true;
		            
		        case -3000: 
		            return true;          
		            
		        case -6000:
		        case -4000: 	
		        case -2000:
		            return false;		            
		        default:            
		        	return false;
		        }
		 }		 
	 }
	
	 public boolean mipAutoResponse(){
		 
		 return autoResponse;
	 }
	 
	 public ArrayList getOtherList(){
		return otherList;
	 }
	 
	 public interface Listener extends CPMessage.CPMessageListener {
		 public void logHistoryMsgSent(CPLogHistoryMsg infoMsg);
	 }
	 
}
