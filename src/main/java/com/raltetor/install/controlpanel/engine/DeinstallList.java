package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.BatchScriptWriter;
import com.raltetor.install.controlpanel.ControlPanelException;
import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.ENGLoadDeinstallListMsg;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * This class is responsible for accessing and executing the deinstall list
 * of a previously installed component.
 */
public class DeinstallList
{
    /** data store with the entries of the deinstall list */
    private DeinstallStore listStore = null;
    
    /** reference to target product */
    private Component3 installItem = null;
    
    /** flag to indicate desire to abort */
    private boolean aborted = false;
    
    /** paths to directories to be pruned at system level */
    private ArrayList pendingPaths = null;
    
    /** message keys, titles and action names, decoded once at class load */
    static final String[] STRINGS;
    
    static
    {
	String[] encoded = new String[] {
	    "", "", "", "", "", "", "", "", "", "",
	    "", "", "", "", "", "", "", "", "", "",
	    "", "", "", "", "", "", "", "", "", "",
	    "", "", "", "", "", "", "", "", "", ""
	};
	STRINGS = new String[encoded.length];
	for (int i = 0; i < encoded.length; i++) {
	    STRINGS[i] = decode(encoded[i]);
	}
    }
    
    /**
     * Decodes a stored string by xor-ing each character with a key
     * that repeats every five characters.
     * 
     * @param s   - encoded string
     * @return    decoded, interned string
     */
    private static String decode(String s)
    {
	char[] chars = s.toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    int key;
	    switch (i % 5) {
		case 0:
		    key = 106;
		    break;
		case 1:
		    key = 107;
		    break;
		case 2:
		    key = 28;
		    break;
		case 3:
		    key = 88;
		    break;
		default:
		    key = 85;
		    break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return new String(chars).intern();
    }
    
    /**
     * Creates a deinstall list for the first item of the session.
     * 
     * @param s   - Session object with installation information.
     * @exception ControlPanelException  Thrown if the session is missing or
     *                                   not active, or has no target item.
     */
    public DeinstallList(Session s)
	throws ControlPanelException
    {
	this(s, null);
    }
    
    /**
     * Creates a deinstall list for a component that was previously installed.
     * 
     * @param s   - Session object with installation information
     * @param c   - component to create a deinstall list for.
     * @exception ControlPanelException  Thrown if the session is missing or
     *                                   not active, or no target is found.
     */
    public DeinstallList(Session s, Component3 c)
	throws ControlPanelException
    {
	if (s == null) {
	    throw new ControlPanelException(Messages.getString(STRINGS[29]));
	}
	try {
	    if (s.getState() != 1) {
		throw new ControlPanelException(Messages.getString(STRINGS[28]));
	    }
	} catch (ControlPanelException e) {
	    throw e;
	}
	if (null == c) {
	    c = s.getChild(0);
	}
	try {
	    if (c != null) {
		installItem = c;
		if (Constants.MODE == 0) {
		    listStore = new DeinstallStore(this, null);
		    return;
		}
	    }
	    throw new ControlPanelException(Messages.getString(STRINGS[27]));
	} catch (ControlPanelException e) {
	    throw e;
	}
    }

    /**
     * Returns an iterator over the change events in the list.
     * 
     * @return  Iterator over the deinstall items.
     */
    public Iterator iterator()
    {
    	Iterator it = null;
    	if (listStore == null) 
    	    it = null;
    	else
    	    it = DeinstallStore.getIterator(listStore);
    	return it;
    }
    
    /**
     * Returns the release path of the item for which this list was created.
     * 
     * @return  release path of the target item
     */
    public String getName()
    {
	String str = null;
	if (this.installItem != null) {
	    str = this.installItem.getReleasePath();
	}
	return str;
    }
    
    /**
     * Returns the item for which this list was created.
     * 
     * @return   Reference to the component for which the list was created.
     */
    public Component3 getItem()
    {
        return installItem;
    }
    
    /**
     * Tells the list to load itself. 
     * @return true if the load was successful, false otherwise.
     */
    public boolean requestLoad()
    {
        boolean success = false;
        
        ENGLoadDeinstallListMsg msg = new ENGLoadDeinstallListMsg(this, true);
        CPMessageBroker.sendMessage(msg);
        success = msg.isSuccess();
        
        return success;
    }
    
    /**
     * Writes the deinstall list as a batch file, after pruning the
     * pending directories.
     * 
     * @param  bsw   Batch script writer that wants to write the 
     *               deinstall list.
     */
    public void writeTo(BatchScriptWriter bsw)
    {
        removePending();
        bsw.writeDeinstallList(this);
    }
    
    /**
     * Receives change event for eventual addition to the store.
     * 
     * @param  ev    Change event to be added.
     */
    public void accept(ChangeEvent2 ev)
    {
        DeinstallStore.process(listStore, ev);
    }
    /** 
     * Links the entry found for the change event with the script section
     * found for the given values, in both directions.
     * 
     * @param  ev      Deinstall list change event.
     * @param  sGuid   last value used to find the script section.
     */
    public void connect(ChangeEvent2 ev, String p, String d, String dt, 
			String cm, String sGuid)
    {
	//link the item to deinstall list and deinstall list to item
	SectionEntry entry  = DeinstallStore.findEntry(listStore, ev);
	ScriptSection section = DeinstallStore.findSection(listStore, p, d, dt, cm, sGuid);
	if (entry != null && section != null) {
	    entry.link(section);
	    section.link(entry);
	}
    }
 
    /**
     * Performs the deinstall action.
     */
    final void processFile(String act, String path, String perm, long cSum)
    {
    	int MODE = Constants.MODE; 
    	File f = null;

    	if (act.compareToIgnoreCase(STRINGS[13]) == 0) {
    	    //try to delete this file
    		f = new File(path);
    		if (f.exists()) {
    			try {
    				//0 means the checksum of the installed file is not known
    				long curLen = Checksum.compute(f);
    				if (cSum != 0 && curLen != cSum) {
    					//a changed file is kept when queries are answered automatically
    					if ( Settings.getInstance().isAutomated() ) {
    						return;
    					}
    				}
    			} catch (Exception ignored) {
    			}
    		    if (!f.delete() && !aborted) {
    			if (Install.showDialog(8,
                        STRINGS[22],
                        new StringBuffer( Messages.getString(STRINGS[23]) ),
                        new StringBuffer( Messages.getString(STRINGS[10]) ),
                        new ErrorDetail( Messages.getString(STRINGS[21])
                        		+ Messages.getString(STRINGS[24])
                                + f.getName()),
                                10) == -1000) {
    			    	aborted = true;
    			}
    		    }
    		    // prune the directory below the install root
    		    String prioPath = ProductCategory.getInstallRoot();
    		    if(null != prioPath) {
    		    	File zPrioPath = new File(prioPath);
    		    	if(zPrioPath.exists() && f.getPath().startsWith(zPrioPath.getPath()))
    		    		InstallEngine2.getInstance().deleteAndPrune(f, zPrioPath);
    		    }
    		}
    		if (MODE == 0)
    			return;
    	}
    	else	if (act.compareToIgnoreCase(STRINGS[20]) == 0) {
    	    //remember this directory, it is pruned later
    		if (null == pendingPaths)	pendingPaths = new ArrayList();
    		pendingPaths.add(path);

    		f = new File(path);
    		if (f.exists()) {
		    	// prune the directory below the install root
		    	String prioPath = ProductCategory.getInstallRoot();
		    	if(null != prioPath) {
		    		File zPrioPath = new File(prioPath);
		    		if(zPrioPath.exists() && f.getPath().startsWith(zPrioPath.getPath()))
		    			InstallEngine2.getInstance().deleteAndPrune(f, zPrioPath);
    		    }
    		}
    		if (MODE == 0)
    			return;
    	} else if (act.compareToIgnoreCase(STRINGS[11]) == 0) {
    		f = new File(path);
    		// the external command only runs when there is no file to delete
    		boolean runErase = true;
    		if (f.exists()) {
    			runErase = false;
    			if (!f.delete() && !aborted) {
    				if (Install.showDialog(8, 
    							STRINGS[15], 
    							new StringBuffer(Messages.getString(STRINGS[14]) ),
    							new StringBuffer(Messages.getString(STRINGS[7])), 	
    			           new ErrorDetail(Messages.getString(STRINGS[16])
    			    		                        + Messages.getString(STRINGS[4])
    			                        + path), 
    			                     10)
    			        	== -1000) {
    			      		    aborted = true;
    			    	}
    				runErase = MODE != 0;
    			}
    		}
    		
    		if (runErase && !Install.isCancelled()) {
    			Runtime rt = Runtime.getRuntime();
    		    Process p = null;
    		    InputStream in = null;
    		    InputStream err = null;
    		    OutputStream out = null;
    			
    			if (rt != null) {
    				try {
	    				p = rt.exec(new String[]{STRINGS[1], STRINGS[25], f.getAbsolutePath()});
	    			} catch (Exception e1) {
	    				 if (!aborted )
		                         if (Install.showDialog(8, 
		                        		 STRINGS[18], 
		                        		 new StringBuffer( Messages.getString(STRINGS[26]) ),  
		                        		 new StringBuffer( Messages.getString(STRINGS[5]) ),  
		                        		 new ErrorDetail( Messages.getString(STRINGS[17])
		                                 + Messages.getString(STRINGS[3])
		                                 + f.getAbsolutePath()), 
		                              10)
		                 	== -1000) {
		                     aborted = true;
		                 }
	    			}
    			
	    			if (p != null) {
		    			in = p.getInputStream();
		    			err = p.getErrorStream();
		    			out = p.getOutputStream();
		    			
		    			try {
		    				p.waitFor();
			    		} catch (Exception e) {
			    			if (!aborted )
			                    if (Install.showDialog(8, 
			                    		STRINGS[19], 
			                    		new StringBuffer( Messages.getString(STRINGS[8]) ),  
			                    		new StringBuffer( Messages.getString(STRINGS[9]) ),  
			                    		new ErrorDetail( Messages.getString(STRINGS[0])
			                            + Messages.getString(STRINGS[12])
			                            + f.getAbsolutePath()), 
			                         10)
			                	== -1000) {
			                aborted = true;
			            }
			    		}
	    			}
	    			try {
	    				if (in != null)
	    					in.close();
	    				if (err != null)
	    					err.close();
	    				if (out != null)
	    					out.close();
	    				if (p != null)
		    				p.destroy();
	    			} catch (Exception ignored) {
	    			}
    			}
    		}
    		if (MODE == 0)
    			return;
    	} else if (act.compareToIgnoreCase(STRINGS[2]) == 0) {
    		return;
    	} else if (act.compareToIgnoreCase(STRINGS[6]) == 0) {
    		return;
    	}
    		   // else unknown command, ignore
    }
    
    /**
     * Private method to deal with pending prune operations.
     */
    private void removePending()
    {
	int MODE = Constants.MODE; 
	if (null == pendingPaths)	return;
	//go from longest (deepest) to shortest (highest)
	Collections.sort(pendingPaths);
	for (int i = pendingPaths.size() - 1; i >= 0; i--) {
	    File d = null;
	    String path = (String) pendingPaths.get(i);
	    d = new File(path);
	    if (d.exists()) {
	        boolean prune = d.isDirectory();
	        if (!prune && !aborted) {
	        	//the pending path is not a directory
	        	if (Install.showDialog(8, 
	        					STRINGS[38], 
	        					new StringBuffer( Messages.getString(STRINGS[36]) ),  
	        					new StringBuffer( Messages.getString(STRINGS[39]) ),  
	        			   new ErrorDetail( Messages.getString(STRINGS[31])
	        					   + Messages.getString(STRINGS[32])
	        			           + path), 
	        			     10) 
	        			== -1000) {
	        		aborted = true;
	        	}
	        	prune = MODE != 0;
	        }
	        if (prune) {
	        	File[] list = d.listFiles();
	        	//delete empty directories
	        	if (list.length == 0 && !d.delete() && !aborted
	        			&& Install.showDialog(8, 
	        				STRINGS[34],
	        				new StringBuffer(Messages.getString(STRINGS[37])),
    			                    new StringBuffer(Messages.getString(STRINGS[30])),    			            
    			            new ErrorDetail(Messages.getString(STRINGS[33]) + 
    			            				Messages.getString(STRINGS[35]) +
    			            				d.getAbsolutePath()), 
    			            				10) == -1000) {
	        		aborted = true;
	        	}
	        }
	    }
	    if (MODE != 0)
    		break;
	}
	//clean up
	pendingPaths.clear();
	pendingPaths = null;
    }
    
    
    /**
     * Carries out the loaded actions, except on the paths given (files just
     * installed again); returns the number of actions done.
     */
    int runActions(java.util.Set keep)
    {
	return DeinstallStore.run(listStore, keep);
    }

    /** the delete action of the list (STRINGS[13], see processFile) */
    static String deleteAction()
    {
	return STRINGS[13];
    }

    /**
     * Called when the session to which this list belongs is finished.
     * Nothing needs to be released here.
     */
    public void finish()
    {
    }

    
}
