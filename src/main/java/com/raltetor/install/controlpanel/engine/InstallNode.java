package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.messaging.CPFreeResourcesMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base class of the install tree nodes. A node holds its child components and
 * releases them when the free resources message is sent.
 */
public abstract class InstallNode implements CPFreeResourcesMsg.Listener {

   public static final String DEFAULT_KEY;
   
   // types of children allowed under this node:
   public static final int KIND_NONE     = 0x00000000;   
   public static final int KIND_SINGLE   = 0x00000001;   
   public static final int KIND_MULTIPLE = 0x00000002;
    
   protected int kind = KIND_NONE; // default: no children allowed 
   protected String path = null;
   private String fullPath = null;
   protected Vector children = null;
   protected Hashtable properties = null;
   ArrayList<KeyValueEntry> entries = null;
   private String firstVersion = null;
   private String lastVersion = null;
   private boolean upgradable = true;
   private boolean removable  = true;
   private boolean readOnly   = true;
   private boolean hidden     = true;
   private boolean selectable = true;
   private String maxVersion = null;

   public static final String EMPTY_STRING = "";

   /**
    * Label for empty value.
    */
   public static final String EMPTY_LABEL = EMPTY_STRING;

   /**
    * Text for empty value.
    */
   public static final String EMPTY_TEXT = EMPTY_STRING;

   public static final int
	MODE_NONE  = 0x00000000,
	MODE_READ  = 0x00000001,
	MODE_WRITE = 0x00000002,
	MODE_EXECUTE = 0x00000004;

   protected String displayName = null;

   protected String description = null;

   public boolean marked = false;

   public boolean checked = false;

   // when set, new children are marked as overridden while they are looked up
   public boolean autoAdd = false;

   protected String[] names = null;
   
   // Status Text area on progress panel
   protected String statusText = EMPTY_STRING;

   private static final String[] LOOKUP_TABLE;

   static {
       // the first entry is the default key, the other ones fill the lookup table
       final String[] encoded = { "", "", "", "", "", "", "", "" };
       final String[] decoded = new String[encoded.length];

       for (int index = 0; index < encoded.length; index++) {
           final char[] chars = encoded[index].toCharArray();
           for (int i = 0; i < chars.length; i++) {
               final int mask;
               switch (i % 5) {
               case 0:
                   mask = 93;
                   break;
               case 1:
                   mask = 97;
                   break;
               case 2:
                   mask = 54;
                   break;
               case 3:
                   mask = 54;
                   break;
               default:
                   mask = 64;
                   break;
               }
               chars[i] = (char) (chars[i] ^ mask);
           }
           decoded[index] = new String(chars).intern();
       }

       DEFAULT_KEY = decoded[0];
       final String[] table = new String[7];
       System.arraycopy(decoded, 1, table, 0, table.length);
       LOOKUP_TABLE = table;
   }
	
   public String[] getNames() {
      return this.names;
   }

   public String getStatusText() {
      return statusText;
   }

   public void setStatusText(String inStatusText) {
      this.statusText = inStatusText;
      Component3 child = null;
      final int loopFlag = Constants.LOOP_FLAG;

      if (children != null) {
    	// pass the status text on to every child
    	for (int index = 0; index < children.size(); index++) {    		 
    	   child = (Component3)children.get(index);
    	   child.setStatusText(inStatusText);
    	   if (loopFlag != 0) {
    		   break;
    	   }
	    }
      }
   }

   public InstallNode(String aPath, int aKind) {
     super();	   
	   
	 this.path = aPath;

	 // generate the full path
	 this.fullPath = aPath + File.separator + LOOKUP_TABLE[2];
	   
	 this.kind = aKind;
     CPMessageBroker.addMsgListener(CPFreeResourcesMsg.getInstance(), this);
   }
	
   /**
    * adds a generic new child node and returns a reference to it.
    * 
    * @param aPath The path of the item
    * @param aVersionName The version of the item 
    * @return The child ( may be new or augmented if it existed already)
    * @see #addChildWithOwner(String,String,String)
    */
   public Component3 addChild(String aPath, String aVersionName) {
      return addChildWithOwner(aPath, aVersionName, null); 
   }
	
   /**
    * adds a generic new child node and returns a reference to it.
    * 
    * @param aPath The path of the item
    * @param aVersionName The version of the item 
    * @param aSecondaryTopic The owner path of this child.
    * If <code>null</code>, the path of this node is used.
    * @return The child ( may be new or augmented if it existed already)
    */
   public Component3 addChildWithOwner(String aPath, String aVersionName, String aSecondaryTopic) {
	 final Component3 child;

	 if (aSecondaryTopic != null) { 
        child = new Component3(aPath, aSecondaryTopic, aVersionName, this.kind, this.statusText);
        child.entries.add(new OwnerRef(aSecondaryTopic, this.getDescription(), this.getDisplayName(), aVersionName));
	 } else {
  	    child = new Component3(aPath, this.path, aVersionName, this.kind, this.statusText);
  	    child.entries.add(new OwnerRef(this.path, this.getDescription(), this.getDisplayName(), aVersionName));
	 }
	 
  	 final int temp = child.getContentHolder().getStatus();
  	 
     if (this.children == null) {
        this.children = new Vector();
     }

	 // the mark is only kept while the child is looked up
	 if (this.autoAdd) {
	    child.overridden = true;
	 }

	 final int index = this.children.indexOf(child);
	 child.overridden = false;

	 if (index >= 0) {
		 // the new child is not needed, the existing one is returned instead
		 child.dispose();

		 final Component3 existingComponent = (Component3)this.children.get(index); 
   	     if (aSecondaryTopic != null) { 
             existingComponent.entries.add(new OwnerRef(aSecondaryTopic, this.getDescription(), this.getDisplayName(), aVersionName));
   	     }
    	 
   	     return existingComponent;
     }
       if ((this.kind == KIND_MULTIPLE) && (temp == 0 || (this instanceof SourceRepoNode) )) {
          this.children.add(child);
          if (Constants.LOOP_FLAG == 0) {
        	  return child;
          } 
       }
       if (this.kind == KIND_SINGLE) {
          this.children.add(child);
       }
    return child; 
  }
 

  // indicates the type of allowed children
  public int getKind() {
     return this.kind;
  }

  // returns the child of the specified index
  // will return null if there are no children
  public Component3 getChild(int x) {
     if (this.children == null) {
    	 return null;
     } else if (this.children.size() < 1) {
    	 return null; 
     }
     return (Component3)this.children.get(x);
  }

  // returns the item of the first child with the given product name, or null
  public InstallEngine findItem(InstallContext aContext, String aSecondaryTopic) {
    InstallEngine currentItem = null;
    final int loopFlag = Constants.LOOP_FLAG;
    
    for (int index = 0; index < this.getChildCount(); index++) {
      final Component3 child = this.getChild(index);
      
      if ((child != null) && child.getProductName().equals(aSecondaryTopic)) {
        currentItem = child.findItemByKey(aContext);
        break;
      }
      if (loopFlag != 0) {
    	break;
      }
    } 
    return currentItem;
  } //findItem


  /**
   * Collects the items of all children
   * @param aRemoveSelected passed on to each child
   * @return a new list with all items 
   */
  public ArrayList collectItems(boolean aRemoveSelected) {
     ArrayList localItems = null;
	 final int loopFlag = Constants.LOOP_FLAG;
     final ArrayList returnedItems = new ArrayList();

     for (int index = 0; index < this.getChildCount(); index++) {
        final Component3 child = this.getChild(index);
        localItems = child.getItemsFiltered(aRemoveSelected); 
        if (localItems != null) {
           for (int i = 0; i < localItems.size(); i++) {
              returnedItems.add(localItems.get(i));
              if (loopFlag != 0) {
            	  break;
              }
           }
        }
        if (loopFlag != 0) {
        	break;
        }
     } //for
     return returnedItems;
  }

  public String getPath() {
     return this.path;
  }

  public String getFullPath() {
      return this.fullPath;
  }
  
  public String getDisplayName() {
     return this.displayName;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
    return;
  }

  // retrieve number of children
  public int getChildCount() {
     if (this.children == null) {
        return 0;
     }
     return this.children.size();
  }

  public void setPath(String newPath) {
	 final int loopFlag = Constants.LOOP_FLAG;
     this.path = newPath;
     if (this.children == null) {
        return;
     }
     final Iterator iter = this.children.iterator();
     while (iter.hasNext()) {
    	final Component3 child = (Component3)iter.next();
        if (child != null) {
           child.setBaseDir(newPath);
        }
        if (loopFlag != 0) {
        	break;
        }
     }
  } //setPath()

  public String getFirstVersion() {
     return this.firstVersion;
  }

  public String getLastVersion() {
     return this.lastVersion;
  }

  public void updateFirstVersion(String value) {
     if (this.firstVersion == null) {
        this.firstVersion = value;
        if (Constants.LOOP_FLAG == 0) {
        	return;
        } 
     }
     if (new com.raltetor.install.controlpanel.Session(value).compareTo(this.firstVersion) > 0) {
        this.firstVersion = value;
     }
     return;
  }

  public void updateMaxVersion(String value) {
     if (this.maxVersion == null) {
        this.maxVersion = value;
        if (Constants.LOOP_FLAG == 0) {
        	return;
        } 
     }
     if (new com.raltetor.install.controlpanel.Session(value).compareTo(this.maxVersion) > 0) {
        this.maxVersion = value;
     }
     return;
  }

  public boolean isUpgradable() {
     if (this.maxVersion.compareToIgnoreCase(LOOKUP_TABLE[1]) >= 0) {
        upgradable = false;
     }
     return upgradable;
  }

  public boolean isRemovable() {
     if (this.maxVersion.compareToIgnoreCase(LOOKUP_TABLE[0]) >= 0) {
        removable = false;
     }
     return removable;
  }

  public boolean isReadOnly() {
     if (this.maxVersion.compareToIgnoreCase(LOOKUP_TABLE[4]) >= 0) {
        readOnly = false;
     }
     return readOnly;
  }

  public boolean isHidden() {
     if (this.maxVersion.compareToIgnoreCase(LOOKUP_TABLE[5]) >= 0) {
        hidden = false;
     }
     return hidden;
  }

  public boolean isSelectable() {
     if (this.firstVersion.compareToIgnoreCase(LOOKUP_TABLE[6]) >= 0) {
        selectable = false;
     }
     return selectable;
  }

  public void updateLastVersion(String value) {
     if (this.lastVersion == null) {
        this.lastVersion = value;
        if (Constants.LOOP_FLAG == 0) {
        	return;
        }  
     }
     if (new com.raltetor.install.controlpanel.Session(value).compareTo(this.lastVersion) > 0) {
        this.lastVersion = value;
     }
     return;
  }

  /**
   * adds a new property id or replaces an existing one with a value
   * @param aPropId The property ID (must not be null!)
   * @param aValue The property value
   */
  public void setProperty(String aPropId, String aValue) {
     if (this.properties == null) {
        this.properties = new Hashtable();
     }
     if (this.properties.containsKey(aPropId)) {
        this.properties.remove(aPropId);
     }
     this.properties.put(aPropId, aValue);
  }
  
  public void addEntry(String aProductDescription, String aProductName, String aSecondaryDescription) {
	 if (this.entries == null) {
        this.entries = new ArrayList();
	 }
	 final KeyValueEntry entry = new KeyValueEntry(this, aProductDescription, aProductName, aSecondaryDescription);
     if (!this.entries.contains(entry)) {
	   this.entries.add(entry);
	 }
  }
  
  public String findEntry(String aProductDescription, String aProductName) {
	 String value = null;
	 KeyValueEntry entry = null;
	 final int loopFlag = Constants.LOOP_FLAG;
	 
	 if (this.entries != null) {
		for (Iterator iter = this.entries.iterator(); iter.hasNext();) {
	      entry = (KeyValueEntry)iter.next();
	      if (entry.getDescription().equalsIgnoreCase(aProductDescription) && entry.getProductName().equalsIgnoreCase(aProductName)) {
	    	value = entry.getValue();
	    	break;
	      }
	      if (loopFlag != 0) {
		    break;
		  }
		}
     }
     return value;
  }
  
  /**
   * Updates the state of all content holders of the children and of their
   * product infos. Without children a default child is added instead.
   * @param aSettingCode the setting passed on to the product infos
   */
  public void updateState(int aSettingCode) {
	Component3 child = null;
	ProductSelection ch = null;
	ProductInfo[] item = null;
	final int loopFlag = Constants.LOOP_FLAG;
    int size = this.getChildCount();
    
    if (size <= 0) {
       child = addChild(this.getPath(), LOOKUP_TABLE[3]);
       child.setLocation(Install.getDefaultLocation());
       child.setVersionProperty(" ");
       if (loopFlag == 0) {
    	   return;
       }
    } 
    for (int index = 0; index < size; index++) {
       child = this.getChild(index);
       ch = child.getContentHolder();
       
       ch.setEnabledState(true, SelectionLabel.BY_DEFAULT);
       ch.checkItems();
       ch.loadAllIfNeeded();
       item = ch.getOutputs();  
       if (item != null) {
    	   for (int i = 0; i < item.length; i++) {
    		   item[i].setSelected(true, aSettingCode);
      	       if (loopFlag != 0) {
    	    	   break;
    	       } 
           }//for (int i...
       }
       if (loopFlag != 0) {
    	   break;
       }
    }//for (int index... 
  }
  
  /**
   * cleans the tree, removing and disposing all children without items
   */
  public void removeInvalidChildren() {
	  Component3 child = null;
	  final int loopFlag = Constants.LOOP_FLAG;
	  
	  if (this.children == null) {
		  return;
	  }
	  for (int i = (this.children.size() - 1); i >= 0 ; i--) {	
		  child = (Component3)this.children.get(i);
		  child.clearAll();
	      if (!child.hasItems()) {
	    	  this.children.remove(i);
	    	  child.dispose();
	    	  child = null;
	      }
	      if (loopFlag != 0) {
	    	  break;
	      } 
	  }
  }

  /**
   * perform an equality test based on the #path attribute
   * 
   * @param aObject
   *           - object to check
   * @return true if and only if the paths are equal
   */
  @Override
  public boolean equals(Object aObject) {
	if (aObject == this) {
	   return true;
	}
	if (!(aObject instanceof InstallNode)) {
	   return false;
	}    
    final InstallNode con = (InstallNode) aObject;
	if (this.path == null) {
	   return false;
	}
	return this.path.equals(con.path);
 }
  
  
  /**
   * compute a hashcode based on the #path attribute
   * 
   * @return the hashcode
   */
  @Override
  public int hashCode() {
    return this.path.hashCode();
  }
  

/* (non-Javadoc)
 * @see com.raltetor.install.controlpanel.messaging.CPFreeResourcesMsg.Listener#freeResorcesMsgSent()
 */
@Override
public void freeResorcesMsgSent() {
	releaseResources();
}//freeResorcesMsgSent()


/**
 * Code cleanup
 */
public void releaseResources() {
	Component3 item = null;
	final int loopFlag = Constants.LOOP_FLAG;
	
	if (this.properties != null) {
	   this.properties.clear();
	}
    this.properties = null;
    
    if (this.children != null) {
       final int size = this.children.size();
       for (int i = 0; i < size; i++) {
          item = (Component3)this.children.get(i);
          item.dispose();
          if (loopFlag != 0) {
        	  break;
          }
       }//for 
       this.children.clear();
       this.children = null;
    }//if (this.children...
    
    if (this.entries != null) {
    	this.entries.clear();
    }
    this.entries = null;
    
    item = null;
    this.path = null;
    this.fullPath = null;
    this.firstVersion = null;
    this.displayName = null;
    this.names = null;
    this.description = null;
    unregisterListener();
}//releaseResources()

/* (non-Javadoc)
 * @see com.raltetor.install.controlpanel.messaging.CPFreeResourcesMsg.Listener#removeAllMsgListeners()
 */
@Override
public void removeAllMsgListeners() {
	unregisterListener();
}

private void unregisterListener() {
  CPMessageBroker.removeMsgListener(CPFreeResourcesMsg.getInstance(), this);
}
  
}
