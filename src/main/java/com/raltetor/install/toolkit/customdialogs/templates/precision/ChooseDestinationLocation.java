/*
 * Backs the destination-folder step of an installer dialog. preBind reads the path field and
 * re-runs the disk-space check on every text insert or removal. doDismiss validates the path for
 * button 1, then re-runs the space check for any button and asks whether to continue when space
 * looks short. calcDiskSpace shares targetPath and the static strings spaceRequired and
 * spaceAvaliable: it rewrites targetPath (prefixing BASE_DIR, canonicalizing, or setting
 * INVALID_PATH) and pushes the results into three label views found by name through
 * DirectorHelper. Available space comes from the nearest existing ancestor folder, and required
 * space from a blockSizes.ini resource keyed by the block size that a bundled diskusage tool
 * prints.
 */
package com.raltetor.install.toolkit.customdialogs.templates.precision;

import com.raltetor.install.toolkit.customdialogs.DirectorHelper;
import com.raltetor.install.toolkit.customdialogs.TK_CodeletAdapter;
import com.raltetor.install.toolkit.customdialogs.TK_NonStretchingStaticText;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.ComponentView;
import javax.swing.text.View;

/**
 * Destination folder dialog: validates the chosen target folder and shows
 * the required and available disk space for it.
 */
public class ChooseDestinationLocation extends TK_CodeletAdapter {

	private static final String BASE_DIR = "C:\\MentorGraphics\\";
	private static final String insufficientSpaceWarning = "Setup has detected that the available space is insufficient.\r\nWould you like to continue anyway?";
	
	/**
	 * Static, so the last computed texts are shared by all instances; in the branch that reads
	 * spaceAvaliable, calcDiskSpace always assigns it first.
	 */
	private static String spaceRequired, spaceAvaliable; 
	private static final String NOT_AVAILABLE = "Not Avaliable";
	private static final String INVALID_PATH = "Invalid Path";
	
	/**
	 * Holds the raw field text after each edit and is then overwritten by calcDiskSpace with the
	 * prefixed, canonical form or INVALID_PATH, which the target label shows.
	 */
	private String targetPath = null;
	
	public void preBind() {

		// Requires an inputText view holding a JTextField; getComponent returns null otherwise and
		// the calls below would throw.
		final JTextField directoryName=((JTextField)getComponent("inputText",JTextField.class));
		targetPath = directoryName.getText();
		// Each insert or removal re-reads the whole text and recomputes space, so the labels
		// follow every keystroke; attribute-only changes do nothing.
		directoryName.getDocument().addDocumentListener(new DocumentListener(){
			public void insertUpdate(DocumentEvent event)
			{
				//calculate target path
				targetPath = directoryName.getText();
				
				//calculate required disk space
				calcDiskSpace();
			}
			public void removeUpdate(DocumentEvent event) 
			{
				//calculate target path
				targetPath = directoryName.getText();
				
				//calculate required disk space
				calcDiskSpace();
			}
			public void changedUpdate(DocumentEvent event) 
			{
			}
		});
	}
	
    /**
     * Resolves a view by name through DirectorHelper and returns its embedded component, or null
     * when the view is missing or is not a ComponentView.
     */
    private Component getComponent(String viewName, Class componentClass) {

        Component result = null;
        View view = DirectorHelper.getView(viewName);
        if (view != null && view instanceof ComponentView) {
            result = ((ComponentView) view).getComponent();
            // The component is kept only when its class is the requested class or a subclass of
            // it. Otherwise null is returned, and callers check for null.
            if (!componentClass.isAssignableFrom(result.getClass())) {
                result = null;
            }
        }
        return result;
    }
    
    /**
     * Returns whether the dialog may close; a false from button 1's path check shows an error box,
     * and a No to the low-space prompt also blocks closing.
     */
    public boolean doDismiss(int buttonSelected, Map propertiesMap, Map updatedProperties) {
    	
    	//assume that we can go on with the installation process
        boolean result = true;
        
        if (buttonSelected == 1) {
        	
            String inputText = (String) updatedProperties.get("inputText");
            if ((inputText == null) || (inputText.length() == 0)) {
                result = false;
            }
            else {

            	//check if there is some syntax problem
                result = isValidFilename(inputText);
            }
        }
        
        if (!result) {
        	
            JOptionPane.showMessageDialog(getWindow(), "You must specify a valid target folder before proceeding to the next screen.", "Invalid Target", JOptionPane.ERROR_MESSAGE);
        }
        
        if (!calcDiskSpace()) {
        	
            // The &= keeps an earlier invalid-path false from being turned back into true by a Yes
            // answer.
            result &= JOptionPane.showConfirmDialog(getWindow(), insufficientSpaceWarning, "Insufficient Disk Space", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
        }
        return result;
    }


    /**
     * Rejects paths containing any of * ? " < > |, then requires that File can canonicalize the
     * path and that it is absolute; any exception counts as invalid. Example: "Tools" fails as
     * relative, "a?b" fails on the pattern.
     */
    private static boolean isValidFilename(String filePath) {
    	
    	boolean result = true;
        if (filePath.matches(".*[\\*?\"<>\\|].*")) {
        	
            result = false;
        }
        else {
        	
	        try{
	            File spaceCheck = new File(filePath);  /* This will check the absolute syntax for the console and the OS */
	            // The result is discarded; this runs only for the IOException it may throw on a
	            // malformed path.
	            spaceCheck.getCanonicalFile();
	            if (!spaceCheck.isAbsolute()) { /* We only want absolute paths, not relative */
	            	
	                result = false;
	            }
	        } catch (Exception ex) {
	        	
	            result = false;
	        }
        }
        return result;
    }

    /**
     * Returns false only when available space is known and required exceeds it; when available
     * space is NOT_AVAILABLE it returns true.
     */
    private boolean calcDiskSpace() {
     	
    	String base = getBase();

    	//init. values for space
        double spaceAvailableValueInMB = 0;
        double spaceRequiredValueInMB = 0;
        
        //set the absolute file
    	File installationFolder = new File(targetPath);
    	if (!installationFolder.isAbsolute()) {
    		
    		//if the path is not absolute, then assume that root is BASE_DIR
    		targetPath = BASE_DIR + targetPath;
    		installationFolder = new File(targetPath);
    	}
    	
    	if (!isValidFilename(targetPath)) {
    		
            spaceAvaliable = NOT_AVAILABLE;
            spaceRequired = NOT_AVAILABLE;
            // The labels compare targetPath with this constant to decide whether to turn red.
            targetPath = INVALID_PATH;
    	}
    	else {
        	
            try {

            	//check for the first parent file which the path exist
            	//for available space
                boolean dirExist=false;
                dirExist = installationFolder.exists();
                File lastFolder = installationFolder;
                // Climbs to the nearest existing ancestor, since usable space is read from an
                // existing folder. If no ancestor exists, getParentFile eventually yields null,
                // exists throws, and the catch below sets NOT_AVAILABLE.
                while (!dirExist) {
                	
                    installationFolder = installationFolder.getParentFile();
                    dirExist = installationFolder.exists();
                    
                    //verify if the folder is not root
                    if (lastFolder.equals(installationFolder)) {
                    	
                    	break;
                    }
                    lastFolder = installationFolder;
                }
                
        		if (dirExist) {
        			
        	    	//convert available space from bytes to MB
                    spaceAvailableValueInMB = installationFolder.getUsableSpace();
                    // Bytes to MB: 5,368,709,120 usable bytes divided by 1,048,576 gives 5120.0.
                    spaceAvailableValueInMB /= (1024 * 1024);
                    spaceAvaliable = new Double(spaceAvailableValueInMB).toString();
        		}
        		else {

                    spaceAvaliable = NOT_AVAILABLE;
        		}
            } catch (Exception ex) {
            	
                spaceAvaliable = NOT_AVAILABLE;
            }
            
            //for required space
            InputStream is = null;
            try {
                Properties blockSizes = new Properties();
                // Canonical form resolves . and .. segments before the path is shown and handed to
                // the tool.
                targetPath = new File(targetPath).getCanonicalFile().toString();
                
                String blockSize = "4096";
                if (this.isWindows()) {
                	
                    // The tool's first output line becomes the block size; if execute returns null
                    // the key is "blocknull", which falls back to block4096.
                    blockSize = execute("\"" + base + "bin\\diskusage.exe\" 0 \"" + targetPath + "\"", true);
                }
                else
                {
                    // getBase strips leading slashes, so this "/" prefix makes the path absolute
                    // again.
                    blockSize = execute("/" + base + "bin/diskusage \"" + targetPath + "\"", true);
                }

                is = ClassLoader.getSystemResourceAsStream("blockSizes.ini");
                blockSizes.load(is);
                // The value is divided by 1024 below, e.g. 2048000 gives 2000.0 MB. If the
                // fallback key is also missing, parseDouble gets null and throws, and
                // spaceRequired becomes NOT_AVAILABLE; a missing resource makes load throw the
                // same way.
                spaceRequired = blockSizes.getProperty("block" + blockSize, blockSizes.getProperty("block4096"));
                spaceRequiredValueInMB = Double.parseDouble(spaceRequired) / 1024;
            } catch (Exception ex) {
            	
                spaceRequired = NOT_AVAILABLE;
            } finally {
            	
                if (is != null) {
                	
                    try {
                    	
                        is.close();
                    }
                    catch (IOException e) {
                    }
                }
            }
        }
        
        boolean insufficientSpace = false;
        // Comparison and MB formatting happen only when available space is known.
        if (!spaceAvaliable.equals(NOT_AVAILABLE)) {
        	
        	// space required > space available?
            insufficientSpace = (spaceRequiredValueInMB > spaceAvailableValueInMB);
            
            if (spaceAvaliable.length() > 0) {
            	
                // The "#,###.#" pattern adds grouping and at most one decimal, e.g. 5120.0 becomes
                // "5,120 MB".
                spaceAvaliable = new DecimalFormat("#,###.#").format(spaceAvailableValueInMB) + " MB";
            }
            if (spaceRequired.length() > 0) {
            	
                spaceRequired = new DecimalFormat("#,###.#").format(spaceRequiredValueInMB) + " MB";
            }
        }
        
        //get the label components to update the texts
        TK_NonStretchingStaticText installationTargetLabel = (TK_NonStretchingStaticText) this.getComponent("intallationTarget", TK_NonStretchingStaticText.class);
        TK_NonStretchingStaticText requiredSpaceLabel = (TK_NonStretchingStaticText) this.getComponent("requiredSpace", TK_NonStretchingStaticText.class);
        TK_NonStretchingStaticText availableSpaceLabel = (TK_NonStretchingStaticText) this.getComponent("availableSpace", TK_NonStretchingStaticText.class);
        
        //change the value on the labels
        if (installationTargetLabel != null) {
        	
        	// Each label is updated only if its view was found, so a missing view is skipped.
        	installationTargetLabel.setText(targetPath);
        	installationTargetLabel.setForeground(targetPath.equals(INVALID_PATH) ? Color.red : Color.black);
        }
        if (requiredSpaceLabel != null) {
        	
        	requiredSpaceLabel.setText(spaceRequired);
        	requiredSpaceLabel.setAlignmentY(0.8f);
            requiredSpaceLabel.setForeground(targetPath.equals(INVALID_PATH) ? Color.red : Color.black);
        }
        if (availableSpaceLabel != null) {
        	
        	availableSpaceLabel.setText(spaceAvaliable);
        	availableSpaceLabel.setAlignmentY(0.8f);
        	
        	//change the color to red if there is insufficient space
            availableSpaceLabel.setForeground((insufficientSpace | targetPath.equals(INVALID_PATH) ? Color.red : Color.black));
        }
        
        //return TRUE if there is space
        return (!insufficientSpace);
    }
    
    /**
     * Finds the dialog window through the container of the messageIcon view, to parent the option
     * panes; on any failure the error goes to DirectorHelper.interceptError and null is returned,
     * so JOptionPane falls back to its default frame.
     */
    private static Window getWindow(){
    	
        Window result = null;
        try {
        	
            result = SwingUtilities.getWindowAncestor(DirectorHelper.getView("messageIcon").getContainer());
        }
        catch (Exception e) {
        	
			try {DirectorHelper.interceptError(e);}catch(Throwable t){};
        }
        return result;
    }

    /**
     * Runs the command through Runtime.exec; with wait true it blocks until the process ends and
     * returns the first stdout line, or null if there is none or anything throws. With wait false
     * it returns null without reading output.
     */
    private String execute(String app, boolean wait) {

    	String result=null;
        try {
        	
            Process process = Runtime.getRuntime().exec(app);
            if (wait) {
            	
                process.waitFor();
                BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
                try {
                    result = br.readLine();
                } finally {
                    br.close();
                }
            }
        }catch(Throwable ex) {
        	
			try {DirectorHelper.interceptError(ex);}catch(Throwable t){};
        }
        return result;
    }
    
    
    /**
     * Resolves the folder one level above the installData.xml.gz resource, turns %20 into spaces
     * and drops leading slashes, e.g. file:/opt/app/data/installData.xml.gz gives "opt/app/".
     * Returns "" when the resource is missing, because building the URL then throws.
     */
    private static String getBase() {

        String result = "";
        URL baseUrl = ClassLoader.getSystemResource("installData.xml.gz");
        try {
            result = (new URL(baseUrl, "../")).getFile().replaceAll("%20", " ");
            while ((result.length() > 0) && (result.charAt(0) == '/')) {
                result = result.substring(1);
            }
        } catch (Exception ex) {
			try {DirectorHelper.interceptError(ex);}catch(Throwable t){};
        }
        return result;
    }

    /**
     * True when os.name contains "Windows".
     */
    private boolean isWindows() {
    	
        String osName = System.getProperty("os.name");
        
        if (osName.indexOf("Windows") > -1) {
        	
            return true;
        }
        return false;
    }
}
