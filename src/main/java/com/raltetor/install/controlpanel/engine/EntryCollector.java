package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.ControlPanelException;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.util.ArrayList;

public class EntryCollector
{
	private ArrayList names   = null;
	private ArrayList paths   = null;
	private ArrayList urls    = null;
	private ArrayList aliases = null;
	
	private boolean failed = false;
	private String errorMessage = null;
	
	private boolean quiet = false;
	
	//Constructor
    public EntryCollector ()
    {
    	names   = new ArrayList();
    	paths   = new ArrayList();
    	urls    = new ArrayList();
    	aliases = new ArrayList();
    	
    	failed = false;
    	errorMessage = null;
    }
    
    public EntryCollector(boolean quiet) {
        this();
        this.quiet = quiet;
    }

	//Handler   
    public void handleEvent (ChangeEvent2 arg0)
    {
    	// Change events are ignored.
    }
    
    /**
     * Record an entry
     * 
     * @param tag  The tag the entry was found in
     * @param path The entry's value
     * @param type The entry's type
     * @param alias The alias, logged for alias entries
     * @throws ControlPanelException
     * 
     */
    public void recordEntry (String tag, String path, String type, String alias)
				throws ControlPanelException
    {
    	if(tag.compareToIgnoreCase(keywords[3]) == 0) {
            if (! quiet) {
                CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(16, 3, path));
            }
    		
			if(type.compareToIgnoreCase(keywords[5]) == 0)
	            names.add(path);
    	}
    	else if(tag.compareToIgnoreCase(keywords[9]) == 0) {
            if (! quiet) {
                CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(16, 2, path));
            }
    		
			if(type.compareToIgnoreCase(keywords[4]) == 0)
	            paths.add(path);
    	}
    	else if(tag.compareToIgnoreCase(keywords[2]) == 0) {
            if (! quiet) {
                CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(16, 1, path));
            }
            
            //urls
			if(type.compareToIgnoreCase(keywords[7]) == 0)
	            urls.add(path);
    	}
    	else if(tag.compareToIgnoreCase(keywords[8]) == 0) {
            if (! quiet) {
                CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(16, 0, path, alias));
            }
            
            //aliases
			if(type.compareToIgnoreCase(keywords[6]) == 0)
	            aliases.add(path);
    	}
    	else if(tag.compareToIgnoreCase(keywords[0]) != 0) {
    		// any other tag but the failure tag is ignored
    		return;
    	}
    	
		if(tag.compareToIgnoreCase(keywords[0]) == 0) {
			failed = true;
			throw new ControlPanelException(Messages.getString(keywords[1]) + path);
		}
    }
    
    //Accessors
    public ArrayList getNames()   { return names; }
    public ArrayList getPaths()   { return paths; }
    public ArrayList getUrls()    { return urls; }
    public ArrayList getAliases() { return aliases; }
    
    public boolean hasEntries() {
    	return (names.size() > 0 || paths.size() > 0 || urls.size() > 0 || aliases.size() > 0);
    }
    
	public void setErrorMessage(String message) {
		failed = true;
		errorMessage = message;
	}
	
	public String getErrorMessage() {
		if(failed)
			return errorMessage;
		
		return null;
	}

    private static final String keywords[];
    
    static {
        String encoded[] = { "", "", "", "", "", "", "", "", "", "" };
        String decoded[] = new String[encoded.length];
        
        for (int index = 0; index < encoded.length; index++) {
            char chars[] = encoded[index].toCharArray();
            int length = chars.length;
            int pos = 0;
            
            while (pos < length) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 43;
                        break;
                    case 1:
                        key = 12;
                        break;
                    case 2:
                        key = 122;
                        break;
                    case 3:
                        key = 55;
                        break;
                    default:
                        key = 78;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            
            decoded[index] = (new String(chars)).intern();
        }
        
        keywords = decoded;
    }
}
