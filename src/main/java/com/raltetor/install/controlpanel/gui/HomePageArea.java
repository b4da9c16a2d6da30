package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPEnableHeaderMsg;
import com.raltetor.install.controlpanel.messaging.CPHelpButtonMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Homepage area. This panel displays the main options: 
 * <ul>
 * <li>HomeContentArea</li>
 * <li>OptionsCA</li>
 * <li>SystemInfoCA</li>
 * </ul>
 */

public class HomePageArea extends PageArea
{	//*****************************************************************************************
	// Fields
	//*****************************************************************************************
	// nav area
	private ButtonNavArea buttonNavArea = null;
	
	// content panels
	private HomeContentArea homeContentArea = null;
	private InstructArea homeInstructArea = null;
	
	private HomepageNavArea homepageNavArea = null;
	
	private OptionsCA    optionsContentArea = null;
	private InstructArea optionsInstructArea = null;
	
	private SystemInfoCA   systemInfoContentArea = null;
	private InstructArea   systemInfoInstructArea = null;
	private int InitialDisplayTab = -1;
	
	protected ContentArea contentArea = null;

    public void setInitialFocus()
    {
  		// run directly on the EDT, otherwise queue it
  		if ( SwingUtilities.isEventDispatchThread())
  		{	homeContentArea.setInitialFocus();
  		}
  		else
  		{	Runnable r = new Runnable()
  			{	public void run()
  				{	homeContentArea.setInitialFocus();
  				}
  			};
  			SwingUtilities.invokeLater( r );
  		}
    }
    
	/**
	 * Set the initial tab to be displayed. This method must be called before a system info
	 * is instantiated in <code>startSystemInfo()</code>.
	 * @param initialDisplayTab - initial tab to be displayed.
	 */

	public void setInitialDisplayTab( int initialDisplayTab ) {
		this.InitialDisplayTab = initialDisplayTab;			
	}
  
	//*****************************************************************************************
	// Constructor
	//*****************************************************************************************
	/**
	 * Construct a empty HomePageArea panel.
	 */
	public HomePageArea( AppArea parent )
	{	super( parent );
	}
	
	//*****************************************************************************************
	// Methods
	//*****************************************************************************************
	/**
	 * Start the Home homepage.
	 */
	public void showHomeHomepage()
	{	
		// send message to AppArea to enable header
		CPMessageBroker.sendMessage( CPEnableHeaderMsg.getInstance( true ) );

		// get the content area.
		if ( homeContentArea == null )
		{	homeContentArea = new HomeContentArea();
			if ( !Install.isLanguageSet() ) {
				homeContentArea.setLanguage();
			}
		}
		contentArea = homeContentArea;
		setContentArea( homeContentArea );

		if ( homeInstructArea == null )
			homeInstructArea = new InstructArea( homeContentArea.getMajorInst(), homeContentArea.getMinorInst() );
		setInstructArea( homeInstructArea );

		removeStepPanel();	
		
		// get the nav area
		if ( homepageNavArea == null )
		{	homepageNavArea = new HomepageNavArea( HomepageNavArea.homepageType );
			homeContentArea.setExitBtn( homepageNavArea.getExitBtn() );
		}
			
		setNavArea( homepageNavArea );
		
		// set the name of the QA locator attached to the entire homepage
		appArea.setQALocator( homeContentArea.getQALocator() );		
		
		// repaint the InstallGUI
		InstallGUI.repaintGUI();
	}

	/**
	 * Start the options.
	 */
	public void startOptions()
	{	// send message to AppArea to disable header
		CPMessageBroker.sendMessage( CPEnableHeaderMsg.getInstance( false ));
		Settings.onHomepage = false;

		// get the content area.
		optionsContentArea = new OptionsCA();
		contentArea = optionsContentArea;
		setContentArea( optionsContentArea );

		optionsInstructArea = new InstructArea( optionsContentArea.getMajorInst(), optionsContentArea.getMinorInst() );
		setInstructArea( optionsInstructArea );

		appArea.setHelpButtonListener( new AbstractAction()
		{	public void actionPerformed(ActionEvent ae)
			{	doHelpSelected();
			}
		});

		setStepPanel( OptionsCA.currentStep, InstallGUI.getOptionsStepsPanel( OptionsCA.currentStep ) );
		
		if ( buttonNavArea == null )
			buttonNavArea = new ButtonNavArea();
		
		buttonNavArea.setButtons( optionsContentArea.getNavButtons() );
		setNavArea( buttonNavArea );
		
		// set the name of the QA locator attached to the entire homepage
		appArea.setQALocator( optionsContentArea.getQALocator() );
		
		// repaint the InstallGUI
		InstallGUI.repaintGUI();
	}

	/**
	 * Display the system info content area.
	 */
	public void startSystemInfo()
	{	
		// send message to AppArea to disable header
		CPMessageBroker.sendMessage( CPEnableHeaderMsg.getInstance( false ) );
		Settings.onHomepage = false;

		// get the content area.
		systemInfoContentArea = new SystemInfoCA();
		setContentArea( systemInfoContentArea );
		
		// add the window listener
		systemInfoContentArea.addMipWindowListener();   
		systemInfoContentArea.setSelection( InitialDisplayTab );
		systemInfoInstructArea = new InstructArea( systemInfoContentArea.getMajorInst(), systemInfoContentArea.getMinorInst() );
		setInstructArea( systemInfoInstructArea );

		appArea.setHelpButtonListener( new AbstractAction()
		{	public void actionPerformed(ActionEvent ae)
			{	doHelpSelected();
			}
		});

		
		setStepPanel( SystemInfoCA.currentStep, InstallGUI.getOptionsStepsPanel( SystemInfoCA.currentStep ) );
		
		if ( buttonNavArea == null )
			buttonNavArea = new ButtonNavArea();
		
		buttonNavArea.setButtons( systemInfoContentArea.getNavButtons() );
		setNavArea( buttonNavArea );
		// set the name of the QA locator attached to the entire homepage
		appArea.setQALocator( systemInfoContentArea.getQALocator() );
				
		InstallGUI.repaintGUI();
	}

	/**
	 * Dispatch a nav button press to the matching action.
	 */
	public void navButtonSelected( int button )
	{	switch( button )
		{	case 4:
			case 10:
				doOkSelected();
				break;
			case 6:
				doCancelSelected();
				break;
			case 7:
				doHelpSelected();
				break;
			default:
				String msg = Messages.getString( ks[ 0 ] );
				Install.reportMessage( MessageFormat.format( msg, new Object[] {Integer.valueOf( button )} ), ks[ 1 ] );
		}
	}

	/**
	 * Handle the OK button. 
	 * On the Options content area, the state is validated and the homepage is shown again.
	 * On System Info, the state is validated, resources are freed and the homepage is shown again.
	 */
	public void doOkSelected()
	{	if ( shownContentArea instanceof OptionsCA )
		{	if (!optionsContentArea.isValidExitState() )
				return;

			appArea.showCurrentHomepage( true, null );
			return;
		}
		if ( shownContentArea instanceof SystemInfoCA )
		{	if ( systemInfoContentArea.isValidExitState() )
			{	systemInfoContentArea.freeResources();
				appArea.showCurrentHomepage( true, null );
			}
		}
	}

	/**
	 * Handle the Cancel button. In the case of System Info, the homepage is shown again.
	 */
	public void doCancelSelected()
	{	if ( shownContentArea instanceof SystemInfoCA )
		{	appArea.showCurrentHomepage( true, null );
		}
	}

	/**
	 * Display context-sensitive help.
	 */
	public void doHelpSelected()
	{	if ( shownContentArea instanceof OptionsCA )
			CPMessageBroker.sendMessage( new CPHelpButtonMsg( optionsContentArea.getTabHelp(), true ) );
		else if ( shownContentArea instanceof SystemInfoCA )
			CPMessageBroker.sendMessage( new CPHelpButtonMsg( systemInfoContentArea.getTabHelp(), true ) );
	}
	
	public boolean okToExit()
	{	if ( shownContentArea instanceof HomeContentArea )
			return true;
		if ( shownContentArea instanceof OptionsCA )
		{	doOkSelected();
			return false;
		}
		if ( shownContentArea instanceof SystemInfoCA )
		{	doCancelSelected();
			return false;
		}
		return false;
	}
	
	//*****************************************************************************************
	// Constants
	//*****************************************************************************************
	private static final String[] ks;
	
	// decode the string table
	static
	{	String[] encoded = { "", "" };
		String[] decoded = new String[ encoded.length ];
		for ( int n = 0; n < encoded.length; n++ )
		{	char[] chars = encoded[ n ].toCharArray();
			int index = 0;
			while ( index < chars.length )
			{	int mask;
				switch ( index % 5 )
				{	case 0: mask = 63; break;
					case 1: mask = 8; break;
					case 2: mask = 87; break;
					case 3: mask = 118; break;
					default: mask = 92; break;
				}
				chars[ index ] = ( char )( chars[ index ] ^ mask );
				index++;
			}
			decoded[ n ] = new String( chars ).intern();
		}
		ks = decoded;
	}
}
