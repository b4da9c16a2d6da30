package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPExecuteBusyMsg;
import com.raltetor.install.controlpanel.messaging.CPExitMsg;
import com.raltetor.install.controlpanel.messaging.CPInstallExitMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The nav panel for the homepage. Contains the single Exit button.
 */
//==========================================
public class HomepageNavArea extends NavArea implements HyperlinkListener 
{
	/** Homepage type. */     public static int homepageType = 1;
	private NoFocusJEditorPane infoPane = new NoFocusJEditorPane();
	
	private CPPushButton exitButton = null;
	
	public HomepageNavArea()
	{
		super();
		
		// create the exit push button with default type and name
		exitButton = new CPPushButton( ks[ 11 ], new AbstractAction()
		{	public void actionPerformed(ActionEvent ae) { exitGracefully(); }
		} );
		exitButton.setToolTipText(Messages.getString( ks[ 12 ] ) );
		exitButton.setMnemonic('X');

		exitButton.setName( ks[ 13 ] );
		exitButton.setFont( exitButton.getFont().deriveFont( ( float )( Install.scaledSize( HomeContentArea.buttonFontSize ) ) ) );

		add( exitButton, ks[ 14 ] );
	}
	
	public CPPushButton getExitBtn()
	{
		return exitButton;
	}
	
	public HomepageNavArea( int type )
	{
		// do default contructor first, then add to it
		this();

		if ( type != homepageType )
			return;

		setBorder( new EmptyBorder( -1,1,0,0 ) );

		JPanel nv = new JPanel( new BorderLayout() );
		nv.setBorder( new EmptyBorder( 0,5,5,0 ) );
		nv.setOpaque( false );

		String verStr = Install.productName + ks[ 6 ] + Install.getState().getVersion();
		if ( Install.showVersionSuffix )
			verStr += ks[9];
		JLabel nbv = new JLabel( verStr );
		nbv.setFont( new Font( Install.fontFamily, Font.PLAIN, ( Install.fontSize - 3 ) ) );
		nbv.setForeground( Color.LIGHT_GRAY );
		nv.add( nbv, ks[ 7 ] );

		add( nv, ks[ 8 ] );

		// add the info pane with its hyperlinks
		infoPane.setEditable( false );
		infoPane.addHyperlinkListener( this );
		
		infoPane.setContentType( ks[0] );
		infoPane.setBorder( new EmptyBorder( 0,0,7,0 ) );

		StringBuffer sb = new StringBuffer( ks[ 3 ] );
		sb.append( ks[ 1 ] );
		sb.append(ks[ 4 ] + Math.round( ( Install.fontSize / 5.0 ) ) + ks[ 10 ]);
		sb.append( ks[ 2 ] );
		
		infoPane.setText( sb.toString() );

		add( infoPane, ks[ 5 ] );
	}

	private void exitGracefully()
	{	
		// remove the homepage file from the default directory
		File defHomepage = new File( Settings.getInstance().getDefaultDirectory(),
													   Install.getLockName() );
		if ( defHomepage.exists() )
		{	defHomepage.delete();
		}

		// also remove it from the alternate directory, if one is in use
		if ( Settings.getInstance().usesAlternateDirectory() )
		{
			if ( Settings.getInstance().getAlternateDirectory() != null )
			{
				defHomepage = new File( Settings.getInstance().getAlternateDirectory(),
												 Install.getLockName() );
				if ( defHomepage.exists() )
				{
					defHomepage.delete();
				}
			}
		}

		// run the shutdown as a busy task
		CPMessageBroker.sendMessage(new CPExecuteBusyMsg( Messages.getString( ks[15]), new InstallGUI.BusyUIRunnable()
		{
			protected void codeBlock()
			{
				CPMessageBroker.sendMessage(CPExitMsg.getInstance());
				// now exit
				CPMessageBroker.sendMessage( CPInstallExitMsg.getInstance( 0 ) );
			}
		}));
	}
	
   /**
    * Handles hyperlink events for the clicking of the links.
    */
   public void hyperlinkUpdate( HyperlinkEvent evt )
   {	// If a link was clicked, find out which one
   		if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
      {
         if ( evt.getDescription().compareTo( ks[ 16 ] ) == 0 )
         {	// show the license agreement

				CPMessageBroker.sendMessage( new CPExecuteBusyMsg( Messages.getString( ks[17]), licenseBusyRunnable));
         }
         
         if ( evt.getDescription().compareTo( ks[ 20 ] ) == 0 ||
         	  	evt.getDescription().compareTo( ks[ 18 ] ) == 0 ||
         	  	evt.getDescription().compareTo( ks[ 19 ] ) == 0 )
         {
         }
      }
	}

	private final InstallGUI.BusyUIRunnable licenseBusyRunnable = new InstallGUI.BusyUIRunnable() {
		protected void codeBlock()
		{	t_displayLicenseAgreement();
		}
	};

	private void t_displayLicenseAgreement()
	{	URL u = Install.getHelpUrl();
		if(u!= null)
		{	CPShowHTMLDlg sHTMLd = new CPShowHTMLDlg( Messages.getString(ks[21]),Messages.getString(ks[24]),u);
			sHTMLd.pack();
			sHTMLd.setVisible( true );
			sHTMLd.freeResources();
			sHTMLd.dispose();
			sHTMLd = null;
		}
		else
		{	Install.reportMessage(Messages.getString(ks[22]),ks[23]);
		}
	}
	
	public String getText()
	{
		return infoPane.getText();
	}
	
	public void hyperlinkActivate( String href )
	{
		hyperlinkUpdate( new HyperlinkEvent( this, ( HyperlinkEvent.EventType ) HyperlinkEvent.EventType.ACTIVATED, null, href ) );
	}
	
	public class NoFocusJEditorPane extends JEditorPane implements FocusListener 
	{	public NoFocusJEditorPane()
		{	super();
			addFocusListener( this );
		}

		public boolean isFocusable()
		{	return false;
		}

		public void focusGained(FocusEvent fe)
		{	this.transferFocus();
		}

		public void focusLost(FocusEvent fe)
		{
		}
		
	}

   //******************************************************************************************
   // Constants
   //******************************************************************************************
   /** Resource strings. */
   private static final String ks[];

   // decode the string table
   static
   {	String[] encoded =
		{	"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[ encoded.length ];
		for ( int n = 0; n < encoded.length; n++ )
		{	char[] chars = encoded[ n ].toCharArray();
			int index = 0;
			if (chars.length > 0) do
			{	int mask;
				switch ( index % 5 )
				{	case 0: mask = 6; break;
					case 1: mask = 108; break;
					case 2: mask = 112; break;
					case 3: mask = 6; break;
					default: mask = 16; break;
				}
				chars[ index ] = ( char )( chars[ index ] ^ mask );
				index++;
			} while ( index < chars.length );
			decoded[ n ] = new String( chars ).intern();
		}
		ks = decoded;
	}
}
