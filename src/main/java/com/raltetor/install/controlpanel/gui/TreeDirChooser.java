package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import sun.awt.shell.ShellFolder;

/**
 * Tree display based on java.io.File
 *
 */
public class TreeDirChooser extends JPanel implements TreeSelectionListener, TreeWillExpandListener
{
	// the main tree scroller
	JScrollPane scrollPane = null;

	// Root node off of which we hang directories
	DefaultMutableTreeNode rootNode = null;

	// the tree model used to reload nodes
	DefaultTreeModel treeModel = null;

	// The tree
	JTree tree = null;

	File currentDirectory = (File) null;
	
private DefaultMutableTreeNode currentNode = rootNode;
	// the selected file
	File selectedFile = null;	
	
	// init constructor
	public TreeDirChooser()
	{
		super( new BorderLayout() );

		if ( File.separatorChar == '\\' )
		{
            /*
             * On Windows the root node is built from the information provided by the
             * FileSystemView class (which utilizes the shell).
             */ 

            rootNode = new DefaultMutableTreeNode(strings[6]);

            File[] rootCandidate = null;

            // Retrieve the roots to get one, which we can use to list the folders contained within it

            rootCandidate = File.listRoots();
            FileSystemView myFSV = FileSystemView.getFileSystemView();
            rootCandidate = myFSV.getRoots();

            if (rootCandidate != null)
            {
                File[] driveArray = myFSV.getFiles(rootCandidate[0], true);
                if (driveArray != null)
                    for (int i = 0; i < driveArray.length; i++)
                    {
                        String displayName = ((ShellFolder)driveArray[i]).getName();

                        if (displayName.equals(strings[9]))
                        {
                            File[] fileList = myFSV.getFiles(driveArray[i], true);
                            if (null != fileList)
                                for (int x = 0; x < fileList.length; x++)
                                    if (!(fileList[x].getName().equals(strings[0])))
                    				{ 
                                		GoldFile myFile = new GoldFile(fileList[x].getPath());
                     
	                                	DefaultMutableTreeNode node = new DefaultMutableTreeNode(myFile);         
	                                
	                                	rootNode.add(node);
	                                	node.add(new DefaultMutableTreeNode(Messages.getString(strings[5])));
                    				}
                        }
                        if (displayName.equals(System.getProperty(strings[2])))
                        {
                            DefaultMutableTreeNode myPersonalNode = new DefaultMutableTreeNode(driveArray[i]);
                            rootNode.insert(myPersonalNode, 0);
                            myPersonalNode.add(new DefaultMutableTreeNode(Messages.getString(strings[7])));
                        }

                        if (displayName.equals(strings[3]) || displayName.equals(strings[4]))
                        {
                            DefaultMutableTreeNode myDocumentsNode = new DefaultMutableTreeNode(driveArray[i]);
                            rootNode.add(myDocumentsNode);
                            myDocumentsNode.add(new DefaultMutableTreeNode(Messages.getString(strings[8])));
                        }
                    }
            }
		}
		
		if (File.separatorChar == '/')
		{
			rootNode = new DefaultMutableTreeNode( new GoldFile( File.separator ) );
		}

		treeModel = new DefaultTreeModel( rootNode );
		tree = new JTree( treeModel ) { 
    	public String getToolTipText (MouseEvent ev) { 
        	return super.getToolTipText();
        }
    };
    
		scrollPane = new JScrollPane( tree );
		tree.setShowsRootHandles( true );
		tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );

			tree.setCellRenderer( new DirRenderer() );

    tree.addTreeSelectionListener( this );
	tree.addTreeWillExpandListener( this );
	tree.setToggleClickCount( 1 );
	add( scrollPane, strings[1] );
	}
	
/** Gets the currently selected diretory.
    @return The currently selected diretory.
    */
  public File getCurrentDirectory() {
    return currentDirectory;
  }


/**
 * @return The selected file with a canonical path, or null if nothing is selected.
 */
public File getSelectedCanonicalFile() {
  	try
  	{
  		return selectedFile == null ? null : 
    							new File(selectedFile.getCanonicalPath());
  	}
  	catch (IOException e)
  	{
  		return selectedFile;
  	}
}


/**
 * gets the selected file.
 * 
 * @return The selected file.
 */
public File getSelectedFile()
{
  return selectedFile == null ? null : selectedFile;
}


	
/** Sets the file selection. 
    @param selection The file to select.
  */
  public void setSelectedFile(File selection) {
    File oldfile = this.selectedFile;
    this.selectedFile = selection;
    firePropertyChange(strings[11], oldfile, this.selectedFile);
  }


/** Sets the current diretory.
    @param currentDirectory The current diretory.
  */
  public void setCurrentDirectory(File currentDirectory) {
    File oldvalue = this.currentDirectory;
    this.currentDirectory = currentDirectory;
    
    firePropertyChange(strings[13], oldvalue, this.currentDirectory);
  }

public void OpenDirectory(File pPathToOpen, boolean pIsRoot)
{
	currentNode = rootNode;
		try
		{
		   pPathToOpen = new File(pPathToOpen.getAbsolutePath());
		}
		catch (Exception e)
		{
			// keep the path as given
		}
		boolean isInDir = pPathToOpen.isDirectory() || pIsRoot;
		navigateTree(pPathToOpen, null, isInDir);

		TreePath path = new TreePath( currentNode.getPath() );
	
		tree.removeTreeWillExpandListener( this );

		tree.setSelectionPath( path );
	
		tree.addTreeWillExpandListener( this );
		tree.scrollPathToVisible( path );
}


public static boolean isRoot(File pathName)
{
	boolean returnVal = false;

	if (pathName != null)
	{
		if (pathName.isAbsolute())
		{
			File[] fileRoots = File.listRoots();	

			for(int i = 0;i < fileRoots.length;++i )
			{
				if (fileRoots[i].equals(pathName))
				{
					returnVal = true;
					break;
				}
			}

			if (isUNCRoot(pathName))
				returnVal = true;
		}
	}

	return returnVal;
}




/** Marks the loaded folder matching the given path as golden
 * @param golden A golden path we wish to find among the loaded nodes
 * */
public void goldenize(File golden)
{

	File child = findChildNodeUserObject(golden);
	
	if (child == null){
		return;
	}
	
	if (child instanceof GoldenFolder)
	{
		((GoldenFolder)child).setGold(true);
	}
			
}

	/**
	 * Tell whether or not the given file is a UNC root.
	 * @param pPathToCheck the pathname to check.
	 * @return<code>true</code> if the given file is a UNC path.
	 */
	private static boolean isUNCRoot(File pPathToCheck)
	{
		boolean retVal = false;

		if (File.separatorChar == '\\')
		{
			// check to see if we have a "root" component,
			// then, a path with no parent, if that's the
			// case, then, we know we must have a path like
			// __root__\__root__, and if the first component
			// of that path is null, then, we must have
			// something like \\blah\, in other words,
			// this is a UNC root:
			if (pPathToCheck.getParentFile() != null &&
				pPathToCheck.getParentFile().getParent() != null &&
				pPathToCheck.getParentFile().getParent().equals(strings[10]))
			{
				retVal = true;
			}
		}

		return retVal;
	}
	
	
/** Finds a child node based on its file path
 * @param findFile The file to match against currently loaded nodes 
 * @return findFile, if found, otherwise null.
 * */
protected File findChildNodeUserObject(File findFile)
{
	DefaultMutableTreeNode parent = 
		(DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

	int children = parent.getChildCount();
	
	
	
	for (int i = 0; i < children; ++i)
	{
		DefaultMutableTreeNode child = (DefaultMutableTreeNode)parent.getChildAt(i);
		File childUserObj = 
			(File)child.getUserObject();
		if (childUserObj.equals(findFile))
			return childUserObj;
	}

	
	if (parent.getUserObject() instanceof File)
	{
		File parentUserObj = 
			(File)parent.getUserObject();
			if (parentUserObj.equals(findFile))
			return parentUserObj;
	}

	return null;
}



	private void navigateTree( File filename, File child, boolean isDir )
	{
		File parent = filename.getParentFile();

		if ( parent != null )
		{
			if (!isUNCRoot(filename))
				navigateTree( parent, filename, isDir);
		}

		if ( File.separatorChar == '\\' && TreeDirChooser.isRoot(filename) )
		{
			File f = new File(filename.getPath());

			int kids = rootNode.getChildCount();

			for (int i = 0; i < kids; ++i)
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)rootNode.getChildAt(i);

				if (((File)node.getUserObject()).equals(f))
				{
					currentNode = node;
					return;
				}
			}
			
			currentNode = new DefaultMutableTreeNode( new GoldFile( filename.getPath() ) );

			rootNode.add( currentNode );
			treeModel.reload( rootNode );

			return;
		}

		if ( File.separatorChar == '/' && TreeDirChooser.isRoot(filename) )
			return;

		if ( filename.getPath().endsWith( strings[15] ) )
			return;
		
		GoldFile gf = new GoldFile( filename.getPath() );
		File goldFile = new File(filename.getPath()+File.separatorChar+strings[14]);

		if(goldFile.exists())
		{
			gf.setGold(true);
		}

		DefaultMutableTreeNode node = new DefaultMutableTreeNode( gf );

		currentNode.removeAllChildren();
		currentNode.add( node );

		if ( child != null || isDir)
			currentNode = node;

	}



	public void valueChanged( TreeSelectionEvent ev )
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

		if ( node == null )
			return;

		Object nodeObject = node.getUserObject();

		if ( nodeObject instanceof File )
		{

		  // lets make a selection based on the file instance
		  File selected = (File)nodeObject;
			  if ( selected.isDirectory() )
			  {
				  node.removeAllChildren();

				  // since we have a directory here, do the following lines
				  File[] list = null;

				  this.setCurrentDirectory((File)selected);

				  try
				  {
					setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

					list = ((File)nodeObject).listFiles();
				  }
				  finally
				  {
					setCursor( Cursor.getDefaultCursor() );
				  }

				  if ( list != null )
				  {
					Arrays.sort( list );

					for ( int i=0; i < list.length; i++ )
					{
					  if ( list[i].isDirectory() )
					  {
							DefaultMutableTreeNode newNode = null;

						// shell folders that are links or not real directories are kept as they are,
						// every other directory becomes a GoldFile node
						if ( list[i] instanceof ShellFolder )
						{
							File checkLink = new File( list[i].getAbsolutePath() );
							if ( !checkLink.isDirectory() || ((ShellFolder)list[i]).isLink() )
								newNode = new DefaultMutableTreeNode( list[i] );
							else
						  		newNode = new DefaultMutableTreeNode( new GoldFile( checkLink.getPath() ) );
					    }
						else
							newNode = new DefaultMutableTreeNode( new GoldFile(list[i].getPath()) ); 

						node.add( newNode );
						newNode.add( new DefaultMutableTreeNode( Messages.getString(strings[12])  ) );
					  }
					}
				  }
			}
			else
				node.removeAllChildren();		
		}
		else if(!(nodeObject instanceof String))
		{
			node.removeAllChildren();
		}

		treeModel.reload( node );

		TreePath path = new TreePath( node.getPath() );
		tree.removeTreeSelectionListener( this );

		tree.setSelectionPath( path );
		tree.addTreeSelectionListener( this );

		tree.scrollPathToVisible( path );
	}



	public void treeWillExpand( javax.swing.event.TreeExpansionEvent ev )
	{
		tree.setSelectionPath( ev.getPath() );
	}



	public void treeWillCollapse( javax.swing.event.TreeExpansionEvent e ) {}




	/**
	 * DirRenderer is responsible for ensuring that the selected
	 * directory in the tree is drawn with the proper image and color.
	 */
	class DirRenderer extends DefaultTreeCellRenderer
	{
		private static final String 	goldIconPath;

		// XOR-encoded icon path
		static {
			char[] chars = "".toCharArray();
			for (int pos = 0; pos < chars.length; pos++)
			{
				int key;
				switch (pos % 5)
				{
				case 0:
					key = 95;
					break;
				case 1:
					key = 46;
					break;
				case 2:
					key = 31;
					break;
				case 3:
					key = 66;
					break;
				default:
					key = 48;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			goldIconPath = new String(chars).intern();
		}

		public Component getTreeCellRendererComponent( JTree tree, Object value,
		                               boolean sel, boolean expanded, boolean leaf,
									   int row, boolean hasFocus )
		{
			super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus);

			if (value instanceof DefaultMutableTreeNode)
			{

			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			Object userObject = node.getUserObject();

			if (userObject instanceof ShellFolder)
			{
				setText(((ShellFolder)userObject).getDisplayName());
			}
			else
					
					if (userObject instanceof File)
					{
						String cellText = ((File)userObject).getName();

						if (cellText.equals("") || cellText.equals("") || TreeDirChooser.isUNCRoot((File)userObject))
						{
							setText(((File)userObject).getPath());
						}
						else
							setText(cellText);
					}
			
			if (userObject instanceof GoldenFolder)
			{
				if (((GoldenFolder)userObject).isGold())
				{
					setIcon( InstallGUI.getImageIcon( goldIconPath ) );
				}
				else
				{
					setIcon( getDefaultClosedIcon() );
				}
			}
			else
			{
				setIcon( getDefaultClosedIcon() );
			}
			}

			return this;
		}
	} // DirRenderer

/**
 *		So, loading the tree becomes a bit more complicated, when you can have containers like java.io.File, sun.awt.shell.* and,
 * 		to boot, our own special file objects that display a gold folder icon. This interface helps make that job easier...
 */
public interface GoldenFolder
{
	boolean 		isGold();
	void 			setGold(boolean isGold);
}


public class GoldFile extends File implements GoldenFolder
{
	boolean gold = false;
 	public GoldFile(String path)
 	{
 		super(path);
 	}


	
	public boolean isGold()
	{
		return gold;
	}

	public void setGold(boolean shouldBeGold)
	{
		gold = shouldBeGold;
	}
}
    private static final String []        strings;


    // XOR-encoded string table
    static {
        String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++)
            {
                int key;
                switch (pos % 5)
                {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 96;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            strings[index] = new String(chars).intern();
        }
    }
}
