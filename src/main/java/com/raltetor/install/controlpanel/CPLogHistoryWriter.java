package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.gui.MessageDlg;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.text.BadLocationException;

/*
 * Logs error messages, warning messages and dialog boxes sent as CPLogHistoryMsg
 * to a formatted log history file.
 * 
 * see CPLogHistoryMsg.java for CPLogHistoryMsg fields and public methods. 
 * 
 */
public class CPLogHistoryWriter implements CPLogHistoryMsg.Listener {

	public static final String headerLabel;
	public static final String footerLabel;

	static final String linePrefix;

	public static boolean suppressFlow = false;

	private static final String[] strings;

	static {
		// the literals are stored encoded and decoded once at class load
		footerLabel = decode("");
		headerLabel = decode("");
		String[] decoded = new String[59];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		decoded[3] = decode("");
		decoded[4] = decode("");
		decoded[5] = decode("");
		decoded[6] = decode("");
		decoded[7] = decode("");
		decoded[8] = decode("");
		decoded[9] = decode("");
		decoded[10] = decode("");
		decoded[11] = decode("");
		decoded[12] = decode("");
		decoded[13] = decode("");
		decoded[14] = decode("");
		decoded[15] = decode("");
		decoded[16] = decode("");
		decoded[17] = decode("");
		decoded[18] = decode("");
		decoded[19] = decode("");
		decoded[20] = decode("");
		decoded[21] = decode("");
		decoded[22] = decode("");
		decoded[23] = decode("");
		decoded[24] = decode("");
		decoded[25] = decode("");
		decoded[26] = decode("");
		decoded[27] = decode("");
		decoded[28] = decode("");
		decoded[29] = decode("");
		decoded[30] = decode("");
		decoded[31] = decode("");
		decoded[32] = decode("");
		decoded[33] = decode("");
		decoded[34] = decode("");
		decoded[35] = decode("");
		decoded[36] = decode("");
		decoded[37] = decode("");
		decoded[38] = decode("");
		decoded[39] = decode("");
		decoded[40] = decode("");
		decoded[41] = decode("");
		decoded[42] = decode("");
		decoded[43] = decode("");
		decoded[44] = decode("");
		decoded[45] = decode("");
		decoded[46] = decode("");
		decoded[47] = decode("");
		decoded[48] = decode("");
		decoded[49] = decode("");
		decoded[50] = decode("");
		decoded[51] = decode("");
		decoded[52] = decode("");
		decoded[53] = decode("");
		decoded[54] = decode("");
		decoded[55] = decode("");
		decoded[56] = decode("");
		decoded[57] = decode("");
		decoded[58] = decode("");
		strings = decoded;
		linePrefix = new String(strings[58]);
	}

	/*
	 * XOR each character with a repeating five-value key
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 3;
				break;
			case 1:
				key = 47;
				break;
			case 2:
				key = 91;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 111;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public CPLogHistoryWriter() {
		this(!Settings.getInstance().isBatchMode() && !Install.isBatchMode());
	}

	public CPLogHistoryWriter(boolean isControlPanel) {
		File logHistory = new File(strings[0]);
		CPMessageBroker.addMsgListener(CPLogHistoryMsg.getInstance(), this);
	}

	@Override
	public void removeAllMsgListeners() {
		removeListener();
	}

	private void removeListener() {
		CPMessageBroker.removeMsgListener(CPLogHistoryMsg.getInstance(), this);
	}

	/*
	 * Append dialog and message information to the log history file
	 */
	@Override
	public void logHistoryMsgSent(CPLogHistoryMsg m) {
		File logHistory = new File(strings[48] + File.separator + Install.getPid() + strings[53]);

		if (!logHistory.exists()) {
			try {
				if (!logHistory.getParentFile().exists()) {
					logHistory.getParentFile().mkdirs();
				}
				logHistory.createNewFile();
				Install.runFileHandler(logHistory);
			} catch (IOException e) {
				if (MessageDlg.logErrorDialogsEnabled) {
					MessageDlg.logErrorDialogsEnabled = false;
					Install.showDialog(8, strings[55], new StringBuffer(Messages.getString(strings[45])), new StringBuffer(Messages.getString(strings[50])), new ErrorDetail(
							MessageFormat.format(Messages.getString(strings[52]), logHistory.getName(), e.getMessage())), 10);
				}
				return;
			}
		}
		logHistory.setWritable(true, false);
		if (!logHistory.canWrite()) {
			if (MessageDlg.logErrorDialogsEnabled) {
				MessageDlg.logErrorDialogsEnabled = false;
				Install.showDialog(8, strings[56], new StringBuffer(Messages.getString(strings[54])), new StringBuffer(Messages.getString(strings[51])), new ErrorDetail(MessageFormat
						.format(Messages.getString(strings[47]), logHistory.getName())), 10);
			}
			return;
		}

		BufferedWriter out = null;

		try {
			out = new BufferedWriter(new FileWriter(logHistory.getPath(), true));
			// determine the source of the message
			switch (m.getMessageSource()) {
			case 16:
				writeErrorType(out, m);
				if (!suppressFlow) break;
			case 32:
				writeDialogDetails(out, m);
				if (!suppressFlow) break;
			default:
				writeSourceDetails(out, m);
			}
			out.flush();
			out.close();
		} catch (IOException e) {
			if (MessageDlg.logErrorDialogsEnabled) {
				int ret = Install.showDialog(8, strings[57], new StringBuffer(Messages.getString(strings[46])), new StringBuffer(Messages.getString(strings[49])), new ErrorDetail(MessageFormat
						.format(Messages.getString(strings[44]), logHistory.getName(), e.getMessage())), 10);
				if (ret == -1000) {
					MessageDlg.logErrorDialogsEnabled = false;
				}//end-if
			}//end-if
		}//end-try
	}

	/*
	 * Append the error type to the log history file error is data from the CPLogHistoryMsg object
	 */
	private void writeErrorType(BufferedWriter out, CPLogHistoryMsg error) throws IOException {
		out.newLine();

		switch (error.getErrorType()) {
		case 3:
			out.write(Messages.getString(strings[1]));
			if (!suppressFlow) break;

		case 2:
			out.write(Messages.getString(strings[3]));
			if (!suppressFlow) break;

		case 1:
			out.write(Messages.getString(strings[2]));
			if (!suppressFlow) break;

		case 0:
			out.write(Messages.getString(strings[8]));
			if (!suppressFlow) break;

		default:
			out.write(Messages.getString(strings[4]));
		}
		out.newLine();

		// Write data from the CPLogHistoryMsg
		out.write(linePrefix + Messages.getString(strings[9]));
		String summary = error.getMessage();
		if (summary != null) {
			out.write(summary);
		}
		if (summary == null || suppressFlow) {
			out.write(Messages.getString(strings[7]));
		}
		out.newLine();

		if (error.getErrorType() == 0) {
			out.write(linePrefix + Messages.getString(strings[5]));
			String cmdLine = error.getCmdLine();
			if (cmdLine != null) {
				out.write(cmdLine);
			}
			if (cmdLine == null || suppressFlow) {
				out.write(Messages.getString(strings[6]));
			}
		}
		out.newLine();
	}

	/*
	 * Append dialog details to the log history file dlgDetails is data from the CPLogHistoryMsg object
	 */
	private void writeDialogDetails(BufferedWriter out, CPLogHistoryMsg dlgDetails) throws IOException {
		boolean isSingleDialog = false;
		/*
		 * write the dialog type 
		 */
		out.newLine();

		switch (dlgDetails.getDialogType()) {
		case 1:
			out.write(Messages.getString(strings[28]));
			if (!suppressFlow) break;

		case 6:
		case 8:
			out.write(Messages.getString(strings[22]));
			if (!suppressFlow) break;

		case 2:
			out.write(Messages.getString(strings[13]));
			if (!suppressFlow) break;

		case 7:
			out.write(Messages.getString(strings[19]));
			if (!suppressFlow) break;

		case 3:
		case 4:
		case 5:
			out.write(Messages.getString(strings[26]));
			if (!suppressFlow) break;

		case 9:
		case 10:
			out.write(Messages.getString(strings[21]));
			if (!suppressFlow) break;

		case 11:
		case 13:
			out.write(Messages.getString(strings[10]));
			if (!suppressFlow) break;

		case 12:
			out.write(Messages.getString(strings[32]));
			if (!suppressFlow) break;

		case 15:
			out.write(Messages.getString(strings[12]));
			if (null != System.getenv(strings[33])) {
				Calendar cal = Calendar.getInstance();
				out.newLine();
				out.write(linePrefix + Messages.getString(strings[24]) + cal.getTime().toString() + Messages.getString(strings[30]) + System.getenv(strings[25]));
			}
			if (null == System.getenv(strings[34])
					|| !System.getenv(strings[16]).equals("")) {
				break;
			}
			isSingleDialog = true;
			if (!suppressFlow) break;

		default:
			out.write(Messages.getString(strings[11]));
		}

		out.newLine();
		/*
		 * write the dialog title 
		 */
		StringBuffer title = dlgDetails.getTitle();
		if (null != title) {
			String messageID = dlgDetails.getMessageId();
			if (null != messageID) {
				out.write(linePrefix + Messages.getString(strings[20]) + title + strings[35] + messageID + "");
			}
			if (null == messageID || suppressFlow) {
				out.write(linePrefix + Messages.getString(strings[18]) + title);
			}
			out.newLine();
		}
		/*
		 * write the first line of the text panel
		 */
		StringBuffer firstLine = dlgDetails.getFirstLine();
		if (null != firstLine) {
			out.write(linePrefix + Messages.getString(strings[14]) + firstLine);
			out.newLine();
		}
		/*
		 * write any additional lines from the text panel
		 */
		ArrayList others = dlgDetails.getOtherList();
		if (null != others && (isSingleDialog || dlgDetails.getDialogType() != 15)) {
			int otherInSize = others.size();
			out.write(linePrefix + Messages.getString(strings[23]));
			out.newLine();
			for (int i = 0; i < otherInSize; i++) {
				out.write(linePrefix + linePrefix + (String) others.get(i));
				out.newLine();
				if (suppressFlow) break;
			}
		}
		/*
		 * write the user Text
		 */
		ErrorDetail userText = dlgDetails.getOtherLines();
		if (null != userText) {
			try {
				out.write(linePrefix + Messages.getString(strings[17]) + userText.getDocument().getText(0, userText.getDocument().getLength()));
				out.newLine();
			} catch (BadLocationException e) {
				out.write(linePrefix + Messages.getString(strings[29]) + e.getMessage());
				out.newLine();
			}
		}

		out.newLine();

		/*
		 * write the user response to the dialog
		 */
		if (dlgDetails.mipAutoResponse()) {
			if (null != dlgDetails.getUserResponse()) {
				out.write(linePrefix + Messages.getString(strings[31]) + dlgDetails.getUserResponse().toUpperCase());
				if (suppressFlow) {
					if (null != dlgDetails.getUserResponse()) {
						out.write(linePrefix + Messages.getString(strings[27]) + dlgDetails.getUserResponse());
					}
				}
			}
		} else if (null != dlgDetails.getUserResponse()) {
			out.write(linePrefix + Messages.getString(strings[27]) + dlgDetails.getUserResponse());
		}
		out.newLine();

		/*
		 * write whether the check box is checked
		 */
		if (dlgDetails.isCheckBoxSelected()) {
			out.write(linePrefix + Messages.getString(strings[15]));
		}

		out.newLine();
	}

	/*
	 * Append source details to the log history file dsDetails is data from the CPLogHistoryMsg object
	 */
	private void writeSourceDetails(BufferedWriter out, CPLogHistoryMsg dsDetails) throws IOException {
		String msg = null;
		StringBuffer msg1 = null;
		/*
		 * write the source type first
		 */
		switch (dsDetails.getMessageSource()) {
		case 64:
			out.newLine();
			out.write(Messages.getString(strings[43]));
			out.newLine();
			if (!suppressFlow) break;
		case 128:
			out.newLine();
			out.write(Messages.getString(strings[41]));
			out.newLine();
			if (!suppressFlow) break;
		case 256:
			out.newLine();
			out.write(Messages.getString(strings[37]));
			out.newLine();
			if (!suppressFlow) break;
		case 512:
			out.newLine();
			out.write(MessageFormat.format(Messages.getString(strings[36]), dsDetails.getScriptType()));
			out.newLine();
			if (!suppressFlow) break;
		case 1024:
			out.newLine();
			String blankStackMsg = Messages.getString(strings[38]);
			out.write(blankStackMsg);
			out.newLine();
			if (!suppressFlow) break;
		default:
			out.newLine();
			out.write(Messages.getString(strings[42]));
			out.newLine();
		}
		msg = dsDetails.getMessage();
		if (null != msg) {
			out.write(linePrefix + msg);
			out.newLine();
		}
		msg1 = dsDetails.getFirstLine();
		if (null != msg1) {
			out.write(linePrefix + msg1);
			out.newLine();
		}

		if (null == msg && null == msg1) {
			String mipEmptyMsg = Messages.getString(strings[39]);
			out.write(linePrefix + mipEmptyMsg);
			out.newLine();
		}

		if (512 == dsDetails.getMessageSource()) {
			String cpExceptionMsg = Messages.getString(strings[40]);
			out.write(cpExceptionMsg);
			out.newLine();
		}

		out.newLine();

	}
}
