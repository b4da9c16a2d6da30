package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;
import com.raltetor.install.controlpanel.messaging.IPWGetSourceRepoInfoMsg;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * A node type that represents the top of a single source repository.
 */
public class SourceRepoNode extends BaseNode {

	private ArrayList selectedItems = null;
	private ArrayList pendingItems = null;

    private static final String[] MESSAGES;

    static {
        final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        final String[] decoded = new String[encoded.length];

        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                final int mask;
                switch (i % 5) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 18;
                    break;
                case 3:
                    mask = 53;
                    break;
                default:
                    mask = 11;
                    break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            decoded[index] = new String(chars).intern();
        }

        MESSAGES = decoded;
    }
    
	/**
    * Creates a new SourceRepoNode with a given source path. 
    * @param aSourcePath The source dir to which this node leads to.
    */
public SourceRepoNode(String aSourcePath) {
	super(aSourcePath, aSourcePath);
	this.pendingItems = new ArrayList();
	CPMessageBroker.addMsgListener(IPWGetSourceRepoInfoMsg.getInstance(), this);
}
    

  /**
   * set the list of InstallEngines to be selected from the repository content.
   * 
   * @param aSelList
   *           - list of selected items for that node
   * @return true if and only if successful; otherwise false
   */
public boolean applySelection(ArrayList aSelList) {
	ComponentItem current = null;
	Component3 component = null;
	ProductSelection ch = null;
	InstallEngine temp = null, item = null;
	final int loopFlag = Constants.LOOP_FLAG;
	StringBuffer err = null, header = null;
	int size = 0, csize = 0;
    ProductInfo[] pr = null;
    
    this.selectedItems = aSelList;
	
	if (this.getChildCount() != 1) {
		header = new StringBuffer(Messages.getString(MESSAGES[11]));
		err = new StringBuffer(Messages.getString(MESSAGES[9]));
		Install.showDialog(6, MESSAGES[4], header, err, new ErrorDetail(Messages.getString(MESSAGES[1])), 10);
		return false;
	}
	
	component = (Component3)this.children.get(0);
    Settings.getInstance().setCurrentRelease(component.getProductName());
    ch = component.getContentHolder();
    
	ArrayList temppkg = component.getAllPackages();
	size = 0;
	if (temppkg != null) {
	    size = temppkg.size();
	}
    for (int i = 0; i < size; i++) {
      current = (ComponentItem)temppkg.get(i);
      if (!current.isValid()) {
      	header = new StringBuffer(Messages.getString(MESSAGES[6]));
		err = new StringBuffer(Messages.getString(MESSAGES[10]));
      	Install.showDialog(6, MESSAGES[5], header, err, new ErrorDetail(Messages.getString(MESSAGES[7])), 10);
      	return false;
      }
      if (loopFlag != 0) {
    	  break;
      }
    }
     
	csize = 0;
	if (aSelList != null) {
	   csize = aSelList.size();
	}
 	for (int i = 0; i < csize; i++) {
	   item = (InstallEngine)this.selectedItems.get(i);
	   temp = component.findItemByKey(item.getConfig());
		
	   if (temp == null) {
	       header = new StringBuffer(Messages.getString(MESSAGES[3]));
  	       err = new StringBuffer(Messages.getString(MESSAGES[0]));
	       Install.showDialog(6, MESSAGES[8], header, err, new ErrorDetail(MessageFormat.format(Messages.getString(MESSAGES[2]), new Object[]{((InstallEngine)aSelList.get(i)).getConfig().getName()})), 10);
	   } else {
		   temp.getOutput().setSelected(false, 1);
	       Settings.getInstance().addSelection(item.getConfig().name, item.getConfig().version, item.getConfig().platform);
       }
 	   if (loopFlag != 0) {
       	break;
 	   }
	}//for (int i
 	
 	for (int i = 0; i < size; i++) {
       current = (ComponentItem)temppkg.get(i);
       if (!current.isValid()) {
          current.markRemoved();
    	  this.pendingItems.add(current);
    	  current.refresh();
       } else if (current.isModified()) {
          // the item is added only once
          if (!this.pendingItems.contains(current)) {
    	     this.pendingItems.add(current);
          }
    	  current.resetModified();
       }
       if (loopFlag != 0) {
    	   break;
       }
 	}//for (int 
	
	temppkg.clear();
	temppkg = null;
	pr = ch.getOutputs();
	
    if (pr != null) {
        for(int i = 0; i < pr.length; i++) {
            pr[i].setSelected(!pr[i].isSelected(), 1);
            if (loopFlag != 0) {
            	break;
            }
        }  //for
    }

    return true;
}//applySelection()


public void prepareInstall(DeinstallList aDeinstallList) {
	Component3 component = null;
    InstallEngine ip = null;
    String srcdir = null;
    File f = null, fp = null;
    StringBuffer header = null, content = null;
    final int loopFlag = Constants.LOOP_FLAG;
    int csize = 0, dsize = 0;
    
    if (this.getChildCount() != 1) {
    	header = new StringBuffer(Messages.getString(MESSAGES[13]));
		content = new StringBuffer(Messages.getString(MESSAGES[15]));
    	Install.showDialog(6, MESSAGES[12], header, content, new ErrorDetail(Messages.getString(MESSAGES[14])), 10);
    	return;
    }

    Install.getItems().clear();
    component = (Component3)this.children.get(0);	
    srcdir = component.getFullPath();
    f = new File(srcdir);

    csize = this.selectedItems.size();
    for (int i = 0; i < csize; i++) {
 	   ip = (InstallEngine)this.selectedItems.get(i);
       component.removeItem(ip.getConfig().getName(), ip.getConfig().getVersion());

       if (ip.hasSecondaryList()) {
          dsize = 0;
          srcdir = new File(f.getParent()).toString();
          ArrayList temporary = ip.getCurrentPackage().getChecks();
          if (null != temporary) {
             dsize = temporary.size();
             for (int index = 0; index < dsize; index++) {
             	 final FileEntry fe = (FileEntry)temporary.get(index);
       	         fp = new File(srcdir, Install.toNativeSeparators(fe.getPath()));
                 if (!Install.pendingFiles.contains(fp.getAbsolutePath())) {
            	    Install.pendingFiles.add(fp.getAbsolutePath());
                 }
      	         if (loopFlag != 0) {
                	 break;
                 }
             }//for (int index...
          }//if (null != temporary)
       }//if (ip.hasSecondaryList())
       if (loopFlag != 0) {
       	break;
       }
    }//for (int i...
            
    csize = this.pendingItems.size();
    for (int i = 0; i < csize; i++) {
    	if (!((ComponentItem)this.pendingItems.get(i)).isProtected()) {
              component.removePackage(((ComponentItem)this.pendingItems.get(i)).getKey(), aDeinstallList);
    	}
    	if (loopFlag != 0) {
    	    break;
    	}
    }//for (int 
    return;
}//prepareInstall()

public ArrayList getPendingPaths() {
    ArrayList cp = null;
    final int loopFlag = Constants.LOOP_FLAG;
    final int csize = this.pendingItems.size();
    
    cp = new ArrayList();
    for (int i = 0; i < csize; i++) {
        cp.add(((ComponentItem)this.pendingItems.get(i)).getKey());
        if (loopFlag != 0) {
            break;
        }
    }
    return cp;
}


public ArrayList<String> getSelectedNames() {
    InstallEngine temp = null;
    int i = 0;
    final int loopFlag = Constants.LOOP_FLAG;
    String value = null;
    final ArrayList<String> sl = new ArrayList<String>();
    
    if (this.selectedItems != null) {
        for (i = this.selectedItems.size() - 1; i >= 0; i--) {
            temp = (InstallEngine)this.selectedItems.get(i);
            value = temp.getConfig().getName(); 
            if (!sl.contains(value)) {
	            sl.add(value);
            }
            if (loopFlag != 0) {
    	        break; 
            }
        }  //for
    }
    return sl;
}

	/**
	 * releases all resources
	 */
	@Override
	public void releaseResources() {
		final int loopFlag = Constants.LOOP_FLAG;
		    
	    if (this.selectedItems != null) {
           for (int i = this.selectedItems.size() - 1; i >= 0; i--) {
	          this.selectedItems.remove(i);
	          if (loopFlag != 0) {
		    	  break;
		      }
           }
	       this.selectedItems = null;
		}
	    
	    if (this.pendingItems != null) {
           for (int i = this.pendingItems.size() - 1; i >= 0; i--) {
	          this.pendingItems.remove(i);
	          if (loopFlag != 0) {
		    	  break;
		      }
           }  
           this.pendingItems = null;
	    }
	    
		this.unregisterSourceRepoListener();
		super.releaseResources();
	}//releaseResources()

	/* (non-Javadoc)
	 * @see com.raltetor.install.controlpanel.messaging.CPFreeResourcesMsg.Listener#removeAllMsgListeners()
	 */
	@Override
	public void removeAllMsgListeners() {
	    this.unregisterSourceRepoListener();
	}

	private void unregisterSourceRepoListener() {
	    CPMessageBroker.removeMsgListener(IPWGetSourceRepoInfoMsg.getInstance(), this);
	}
}//end class
