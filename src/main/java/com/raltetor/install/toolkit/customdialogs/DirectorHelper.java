package com.raltetor.install.toolkit.customdialogs;

import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.View;

/**
 * Provides API which allows external codelets to show and control Director dialogs.
 */
@SuppressWarnings("rawtypes")
public class DirectorHelper {
	public static final String VERSION = decode("");
	
	public static final String PROPERTY_COMMAND_RESULT = decode("");
	public static final String PROPERTY_TITLE = decode("");
	public static final String PROPERTY_HEADER = decode("");
	public static final String PROPERTY_BTN_SET =  decode("");
	public static final String PROPERTY_BTN_SET_FOCUS =  decode("");
	
	public static final String PROPERTY_PREFERRED_WIDTH = decode("");
	public static final String PROPERTY_PREFERRED_HEIGHT = decode("");
	public static final String PROPERTY_MAXIMUM_WIDTH = decode("");
	public static final String PROPERTY_MINIMUM_WIDTH = decode("");
	public static final String PROPERTY_MAXIMUM_HEIGHT = decode("");
	public static final String PROPERTY_MINIMUM_HEIGHT = decode("");
	
	public static final String PROPERTY_WIZARD = decode("");
	public static final String PROPERTY_UNATTENDED = decode("");
	public static final String PROPERTY_DIALOG_ID = decode("");
	public static final String PROPERTY_UNRESIZABLE = decode("");
	public static final String PROPERTY_NO_ASPECT_RATIO = decode("");
    public static final String PROPERTY_FORCE_PAGE_REPACKING = decode("");
    public static final String PROPERTY_TIMEOUT = decode("");
	public static final String PROPERTY_ICON = decode("");
	public static final String PROPERTY_UPDATED_PROPERTIES = decode("");
    public static final String PROPERTY_USED_PROPERTIES = decode("");
	
	public static final String PROPERTY_AUTHUR = decode("");
	public static final String PROPERTY_COPYRIGHT = decode("");
	public static final String PROPERTY_DATE_OF_LAST_MODIFICATION = decode("");
	public static final String PROPERTY_JRE_VERSION = decode("");
	public static final String PROPERTY_CODELET_NAME = decode("");
	public static final String PROPERTY_DETAILED_STACK_TRACE = decode("");

	public static final int BUTTONS_COUNT = 16;
	public static final int BTN_OK 			= (1 << 0);
	public static final int BTN_BACK 		= (1 << 1);
	public static final int BTN_NEXT 		= (1 << 2);
	public static final int BTN_YES 		= (1 << 3);
	public static final int BTN_NO 			= (1 << 4);
	public static final int BTN_INSTALL 	= (1 << 5);
	public static final int BTN_CANCEL 		= (1 << 6);
	public static final int BTN_DONE		= (1 << 7);
	public static final int BTN_FINISH 		= (1 << 8);
	public static final int BTN_SAVE 		= (1 << 9);
	public static final int BTN_DISAGREE	= (1 << 10);
	public static final int BTN_AGREE 		= (1 << 11);
	public static final int BTN_LICENSE 	= (1 << 12);
	public static final int BTN_MODIFY 		= (1 << 13);
	public static final int BTN_HELP 		= (1 << 14);
	public static final int BTN_SKIP 		= (1 << 15);
	
	public static final int NO_PROPERTY_SPECIFIER = 0;
	public static final int TEMPORARY_PROPERTY_SPECIFIER = 1;
	public static final int PERSISTENT_PROPERTY_SPECIFIER = 2;
	public static final int SYSTEM_PROPERTY_SPECIFIER = 3;
	public static final int ACTIVE_PROPERTY_SPECIFIER = 4;
	
	private static DirectorHelper directorHelper;	

	// Property names are stored XOR-encoded with a repeating five-value key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 58;
				break;
			case 1:
				key = 66;
				break;
			case 2:
				key = 110;
				break;
			case 3:
				key = 60;
				break;
			default:
				key = 87;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public static void init() {
		init(true);
	}
	
	public static void init(boolean director) {
		init(director, director);
	}
	
	public static void init(boolean director, boolean enableLog) {
		directorHelper = new DirectorHelper(director, enableLog);
	}	

	private DirectorHelper(boolean director, boolean enableLog) {
		BoundProperties.boundProperties.isDirector = director;
		ErrorLogger.init(enableLog);
	}	

	static class incorrectPropertyArgumentsException extends Exception {};
	
	private static HashMap getPropertiesMap(String[] propertyList, String[] valueList) throws incorrectPropertyArgumentsException{
	    try{
    		
    		if (propertyList == null || valueList == null || propertyList.length != valueList.length) 
    			throw new incorrectPropertyArgumentsException();
    		
    		HashMap properties = new HashMap();
    		for(int i = 0; i < propertyList.length; ++i) {
    			properties.put(propertyList[i], valueList[i]);
    		}
    	      return properties;     

        } catch (Throwable e) {
            interceptError(e);
            return null;
        }
    } 

	public static void setProperty(String name, String value, int specifier) {
        try {
            setProperties(new String[]{name}, new String[]{value}, specifier);
        } catch(Exception e) {
            interceptError(e);
        }
    }

	public static void setProperty(String name, String value) {
		setProperty(name, value, NO_PROPERTY_SPECIFIER);
	}

	public static void setProperties(String[] propertyList, String[] valueList, int specifier) throws incorrectPropertyArgumentsException {
        setProperties(getPropertiesMap(propertyList, valueList), specifier);
    }
    
	public static void setProperties(String[] propertyList, String[] valueList) throws incorrectPropertyArgumentsException{
        setProperties(propertyList, valueList, NO_PROPERTY_SPECIFIER);
    }
    
	public static void setProperties(HashMap properties, int specifier) {
        try {
            BoundProperties.boundProperties.setProperties(properties, specifier);
        } catch(Throwable e) {
            interceptError(e);
        }
    }
    
	public static void setProperties(HashMap properties) {
		setProperties(properties, NO_PROPERTY_SPECIFIER);        		
	}

	public static void clearProperties(boolean keepPersistentSpecifier) {
        try {
            BoundProperties.boundProperties.clear(!keepPersistentSpecifier);
        } catch(Throwable e) {
            interceptError(e);
        }
    }

	public static void clearProperties() {
		clearProperties(false);
	}
	
	public static void unsetProperties(String[] propertyList, int specifier) {
        try {
            BoundProperties.boundProperties.unsetProperties(propertyList, specifier);
        } catch(Throwable e) {
            interceptError(e);
        }
    }

	public static void unsetProperties(String[] propertyList) {
		unsetProperties(propertyList, NO_PROPERTY_SPECIFIER);		
	}	

	public static String[] getPropertyNames() {
        try {
            return BoundProperties.boundProperties.getPropertyNames();
        } catch(Throwable e) {
            interceptError(e);
            return null;
        }
    }

	public static String[] getUniquePropertyNames() {
        try {
            return BoundProperties.boundProperties.getUniquePropertyNames();
        } catch(Throwable e) {
            interceptError(e);
            return null;
        }
    }

	public static String getProperty(String name) {
        try {
            return BoundProperties.boundProperties.lookupProperty(name);
        } catch(Throwable e) {
            interceptError(e);
            return null;
        }
    }

	public static int showDialog(String dialogID) {
        try {
            return RichUIDialog.showDialog(dialogID);
        } catch(Throwable e) {
            interceptError(e);
            return -1;
        }
    }

	public static int showDialog(JPanel gui, HashMap properties) {
		BoundProperties.boundProperties.setProperties(properties, TEMPORARY_PROPERTY_SPECIFIER);		
		return RichUIDialog.showDialog(gui);
	}

	public static int showDialog(String dialogID, String[] propertyList, String[] valueList) throws incorrectPropertyArgumentsException {
		return showDialog(dialogID, getPropertiesMap(propertyList, valueList));
	}

	public static int showDialog(String dialogID, HashMap properties) {
        try {
            BoundProperties.boundProperties.setProperties(properties, TEMPORARY_PROPERTY_SPECIFIER);
        } catch(Throwable e) {
            interceptError(e);
        }
	    return showDialog(dialogID);
	}

	public static String getButtonName(int button) {
        return RichUIDialog.getButtonName(button);
    }

	public static void dismiss() {
        try {
            RichUIDialog.dismiss(-1, true);
        } catch(Throwable e) {
            interceptError(e);
        }
    }

	public static String[] getUpdatedProperties() {
        String updatedProperties = BoundProperties.boundProperties.lookupProperty(PROPERTY_UPDATED_PROPERTIES);
        return updatedProperties.split("");
	}

	public static View getView(String viewId) {
        try {
            return RichUIDialog.getView(viewId);
        } catch(Throwable e) {
            interceptError(e);
            return null;
        }
    }

	public static void addPagePropertyListener(PropertyChangeListener listener) {
        try {
            RichUIDialog.addPagePropertyListener(listener);
        } catch(Throwable e) {
            interceptError(e);
        }
    }

	public static void removePagePropertyListener(PropertyChangeListener listener) {
        try {
            RichUIDialog.removePagePropertyListener(listener);
        } catch(Throwable e) {
            interceptError(e);
        }
    }

	public static void addHyperlinkListener(HyperlinkListener listener) {
		RichUIDialog.addHyperlinkListener(listener);
	}

	public static void removeHyperlinkListener(HyperlinkListener listener) {
		RichUIDialog.removeHyperlinkListener(listener);
	}

    public static void interceptError(Throwable e) {
        ErrorLogger.interceptError(e);
    }

	public static void busy(boolean isBusy) {
		RichUIDialog.busy(isBusy);
	}

	public static Window getWindow(boolean show) {
		return RichUIDialog.getWindow(show);
	}

	public static Window getWindow() {
		return RichUIDialog.getWindow();
	}

	public static View getRootView() {
        try {
            return RichUIDialog.getRootView();
        } catch(Throwable e) {
            interceptError(e);
            return null;
        }
    }
	
    public static <T> T getComponent(String componentID, Class<T> myClass) {
        try {
            return RichUIDialog.getComponent(componentID, myClass);
        } catch(Throwable e) {
            interceptError(e);
            return null;
        }
    }
    
    /**
     * Handles exceptions through the error logger.
     */    
    public static void handleError(Throwable e) {
        ErrorLogger.handleError(e);
    }

}
