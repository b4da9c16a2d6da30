package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.ScriptContext;
import com.raltetor.install.controlpanel.PersistentSettingsListener;
import com.raltetor.install.controlpanel.engine.ActionType;
import com.raltetor.install.controlpanel.engine.ComponentItem;
import com.raltetor.install.controlpanel.engine.EngineInfo;
import com.raltetor.install.controlpanel.engine.InstallFile;
import com.raltetor.install.controlpanel.engine.Settings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class contains SW and SI script lists information.
 *
 */
public class SMGetScriptListMsg extends CPMessage
{

    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        /**
         * getScriptListMsgSent
         */
        public void getScriptListMsgSent(SMGetScriptListMsg msg);
    }

	//mode
	public static final int MODE_NONE = -1;
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_3 = 3;
	public static final int MODE_2 = 2;

	private String scriptType = null;
	private  boolean ignoreTargetScripts = true;
	private ArrayList swScriptContextList = null;
	private ArrayList siScriptContextList = null;
	private ArrayList targetNames = null;
	private ArrayList<String> scriptNames = null;
    public static final SMGetScriptListMsg INSTANCE = new SMGetScriptListMsg();
    private static final String constants[] = new String[] {decode(""), decode("")};
	// Private constructor
	private SMGetScriptListMsg () {};

    public static SMGetScriptListMsg getInstance()
    {
        return INSTANCE;
    }

	/**
	 * Constructs SMGetScriptListMsg and sets the mode.
	 *
	 * @param mode int
	 */
	public SMGetScriptListMsg(int mode)
	{
		this();
		if (mode == MODE_0)
			scriptType = ActionType.LOCATION_MODE_0;
		
		if (mode == MODE_1)
			scriptType = ActionType.LOCATION_MODE_1;

		if (mode == MODE_3)
			scriptType = ActionType.LOCATION_MODE_3;
		if (mode == MODE_2)
			scriptType = ActionType.LOCATION_MODE_2;

		if (null != swScriptContextList) {
			swScriptContextList.clear();
		}
		if (null != siScriptContextList) {
			siScriptContextList.clear();
		}
		swScriptContextList = new ArrayList();
		siScriptContextList = new ArrayList();
		CPGetMSIOptionsMsg msg =  CPGetMSIOptionsMsg.getInstance();
		CPMessageBroker.sendMessage(msg);
		ignoreTargetScripts = msg.ignoreTargetScripts();
	}

	/**
	 * Constructs SMGetScriptListMsg,sets the mode,targets and scripts.
	 *
	 * @param mode int
	 * @param targets ArrayList
	 * @param scripts ArrayList
	 */
	public SMGetScriptListMsg(int mode, ArrayList targets,
                              ArrayList<String> scripts)
	{
		this(mode);
		targetNames = targets;
		scriptNames = scripts;
	}

	/**
	 * Adds installation script to the list of install software scripts.
	 *
	 * @param componentItem ComponentItem
	 * @param installFile InstallFile
	 * @param platformCount int
	 * @param skipPhase int
	 */
	public void addSWScriptToList(ComponentItem componentItem,
							  InstallFile installFile,
							  int platformCount, int skipPhase)
	{
		if (installFile == null) 
            return;
		
		if (installFile.isShared()) {
			if (!installFile.getLocationValue().equals(ActionType.LOCATION_MODE_0))
				return;
		}

		boolean multiplatformprod = false;
		if (platformCount > 0)
			multiplatformprod = true;

		if (null == swScriptContextList)
			swScriptContextList = new ArrayList();
		Iterator ir = null;

		ScriptContext sc = new ScriptContext(componentItem, installFile);

		if (scriptType.compareTo(ActionType.LOCATION_MODE_2) == 0 || scriptType.compareTo(ActionType.LOCATION_MODE_3) == 0) {
			if (!(installFile.getLocationValue().compareTo(scriptType)==0 && skipPhase==1)) {
				return;
			}
			if (installFile.isUniversalPlatform() || installFile.isObsolete()) {
				if (installFile.getLocationValue().compareTo(ActionType.LOCATION_MODE_2)==0) {
					if (targetNames.contains(componentItem.getPlatform())) {
						if (platformCount==1 && !installFile.isUniversalArch())
							return;
					}
					if (!swScriptContextList.contains(sc))
						swScriptContextList.add(sc);
					if (targetNames.contains(componentItem.getPlatform()) &&
								 installFile.isUniversalArch() && EngineInfo.INSTANCE.getTargetSet(0).getTarget(componentItem.getPlatform()).isEnabled()) {
						EngineInfo.INSTANCE.getTargetSet(0).getTarget(componentItem.getPlatform()).getInstallFiles().remove(installFile);
					}
					return;
				}
				if (targetNames.contains(componentItem.getPlatform())) {
					if (!swScriptContextList.contains(sc))
						swScriptContextList.add(sc);
				}
				if (!ignoreTargetScripts) {
					if (!swScriptContextList.contains(sc))
						swScriptContextList.add(sc);
				}
				if (installFile.isObsolete()) {
					ir = componentItem.getComponent().getScriptNames().iterator();
					boolean isFound = false;
					while(ir.hasNext()) {
						String m_name = (String)ir.next();
						if (scriptNames.contains(m_name)) {
							isFound = true;
							break;
						}
					}
					if (isFound) {
						if (!swScriptContextList.contains(sc))
							swScriptContextList.add(sc);
					}
				}
			}
			if (targetNames.contains(componentItem.getPlatform())) {
				if (installFile.getLocationValue().compareTo(ActionType.LOCATION_MODE_3) == 0) {
					if (!installFile.isUniversalArch()) {
						if (!swScriptContextList.contains(sc))
							swScriptContextList.add(sc);
					}
					else if (EngineInfo.INSTANCE.getTargetSet(0).getTarget(componentItem.getPlatform()).isEnabled() && installFile.isUniversalArch()) {
						if (!swScriptContextList.contains(sc))
							swScriptContextList.add(sc);
					}
				}
				if (installFile.getLocationValue().compareTo(ActionType.LOCATION_MODE_2) == 0) {
					if (platformCount > 1 && !installFile.isUniversalArch()) {
						if (!swScriptContextList.contains(sc))
							swScriptContextList.add(sc);
						return;
					}
					if (EngineInfo.INSTANCE.getTargetSet(0).getTarget(componentItem.getPlatform()).isEnabled() && installFile.isUniversalArch()) {
						if (!swScriptContextList.contains(sc))
							swScriptContextList.add(sc);
						EngineInfo.INSTANCE.getTargetSet(0).getTarget(componentItem.getPlatform()).getInstallFiles().remove(installFile);
						return;
					}

				}
			}
			return;
		}

		if (skipPhase==2) {
			if(!multiplatformprod) return;
            if (null != componentItem.getValue() && componentItem.getValue().equals(constants[0])) {
            	if (Settings.getInstance().getSelectionMode().equals(PersistentSettingsListener.EXCLUDING_MODE))
            		return;
            }
            if (null != componentItem.getValue() && !componentItem.getValue().equals(constants[1])) {
            	if (Settings.getInstance().getSelectionMode().equals(PersistentSettingsListener.RESTRICTING_MODE))
            		return;
            }
			if (installFile.getLocationValue().compareTo(scriptType) == 0) {
				if (!swScriptContextList.contains(sc))
					swScriptContextList.add(sc);
			} else {
				return;
			}
		}

		if (scriptType.compareTo(ActionType.LOCATION_MODE_1) == 0) {
			if (!ignoreTargetScripts && installFile.isUniversalPlatform()) {
				if (installFile.getLocationValue().compareTo(scriptType) == 0) {
					if (!swScriptContextList.contains(sc))
						swScriptContextList.add(sc);
				}
			}
		}

		return;
	}

	/**
	 * Adds installation script to the list of install script information.
	 *
	 * @param componentItem ComponentItem
	 * @param installFile InstallFile
	 * @param added boolean
	 * @param skipPhase int
	 */
	public void addSIScriptToList(ComponentItem componentItem,
							  InstallFile installFile,
							  boolean added, int skipPhase)
	{
		if (installFile == null) 
            return;

		if (null == siScriptContextList)
			siScriptContextList = new ArrayList();

		ScriptContext sc = new ScriptContext(componentItem, installFile);

		if (added && skipPhase==2 &&
			installFile.getLocationValue().compareTo(scriptType) == 0) {
			if (!siScriptContextList.contains(sc))
				siScriptContextList.add(sc);
		}

	}

	/**
	 * Gets arraylist of information of existing swscripts.
	 *
	 * @return ArrayList of install software scripts.
	 */
	public ArrayList getSWScriptContextList()
	{
		return swScriptContextList;
	}

	/**
	 * Gets arraylist of information of existing siscripts.
	 *
	 * @return ArrayList of SI scripts.
	 */
	public ArrayList getSIScriptContextList()
	{
		return siScriptContextList;
	}

	// Decodes an obfuscated string constant
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 20;
					break;
				case 1:
					key = 115;
					break;
				case 2:
					key = 20;
					break;
				case 3:
					key = 16;
					break;
				default:
					key = 26;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
