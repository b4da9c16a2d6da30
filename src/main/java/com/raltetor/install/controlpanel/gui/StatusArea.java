package com.raltetor.install.controlpanel.gui;

import com.raltetor.install.controlpanel.Install;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * The Status Area of the Install GUI.
 */
public class StatusArea extends JPanel
{
	// integer constants representing the 3 different panes
	public static final int PANE_ONE   = 1;
	public static final int PANE_TWO   = 2;
	public static final int PANE_THREE = 3;

	// misc ui components
	private StatusPane leftPane   = null;
	private StatusPane centerPane = null;
	private StatusPane rightPane  = null;


	// constructor
	public StatusArea()
	{
		super( new BorderLayout() );

		// create the components
		leftPane = new StatusPane( strings[0] );
		centerPane = new StatusPane( strings[5] );
		rightPane = new StatusPane( strings[1] );

		leftPane.setBackground( Color.WHITE );
		centerPane.setBackground( Color.WHITE );
		rightPane.setBackground( Color.WHITE );

		add( leftPane, strings[3] );
		add( centerPane, strings[2] );
		add( rightPane, strings[4] );
	}

	// use this method to set the text of any of the 3 status panes
	public void setStatusPane( int whichPane, String paneText )
	{
		switch( whichPane )
		{
			case PANE_ONE:
			leftPane.setInfoLabel( paneText );
			break;
			case PANE_TWO:
			centerPane.setInfoLabel( paneText );
			break;
			case PANE_THREE:
			rightPane.setInfoLabel( paneText );
			break;
		}
	}

	// use this method to retrieve the text of any of the 3 status panes
	public String getStatusPaneText( int whichPane )
	{
		String paneTxt = null;
		switch( whichPane )
		{
			case PANE_ONE:
			paneTxt = leftPane.getInfoLabel();
			break;
			case PANE_TWO:
			paneTxt = centerPane.getInfoLabel();
			break;
			case PANE_THREE:
			paneTxt = rightPane.getInfoLabel();
			break;
		}

		return paneTxt;
	}

	public void setBusyIcon( boolean pBusy )
	{
		if ( pBusy )
		{
			ImageIcon busyIcon;
			busyIcon = InstallGUI.getImageIcon( strings[6] );
			rightPane.setInfoIcon( busyIcon );
		}
		else
		{
			rightPane.setInfoIcon( null );
		}
	}

	/**
	 * The individual status panes within the status area
	 */
	private class StatusPane extends JPanel
	{
		private JLabel label = null;

		// constructor
		public StatusPane( Object idxLocation )
		{
			super( new BorderLayout() );
			setBorder( new CompoundBorder( new BevelBorder( BevelBorder.LOWERED ), new EmptyBorder( 3,10,3,10 ) ) );

			label = new JLabel();
			label.setFont( new Font( Install.fontFamily, Font.PLAIN, Install.scaledSize( 11 ) ) );
			label.setForeground( Color.black );

			add( label, idxLocation );
		}

		public void setInfoLabel( String value )
		{
			label.setText( value );
		}

		public String getInfoLabel()
		{
			return label.getText();
		}

		public void setInfoIcon( ImageIcon img )
		{
			label.setIcon( img );
		}
	}
//END CLASS DEFINITION StatusPane
    private static final String []        strings;


    // XOR-encoded string table
    static {
        String[] encoded = new String[] { "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++)
            {
                int key;
                switch (pos % 5)
                {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 101;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            strings[index] = new String(chars).intern();
        }
    }
//END CLASS DEFINITION StatusArea
}
