package com.raltetor.install.toolkit.dialogs;

import com.raltetor.install.toolkit.customdialogs.RichUIDialog;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Splash screen shown centered on top of the screen. The splash appears only 
 * for a limited period of time, given as an argument (5 seconds by default).<br>
 */

public class SplashScreenModule
{
	
	// main dialog for splashing
	private static JDialog jDialog = null;

	private ImageIcon splashImage = new ImageIcon();

	// panel for adding all components
	private JPanel jPanel1 = new JPanel();

	// label for image
	private JLabel jLabel1 = new JLabel();

	// layout of the panel
	private BorderLayout borderLayout1 = new BorderLayout();

	// splashing period in milliseconds
	private long millis;

	/**
	 * Constructor for the Splash screen 
	 * 
	 * @param splashingTime
	 *            time in milliseconds
	 */
	public SplashScreenModule(int splashingTime)
	{
		this.millis = splashingTime;
		try
		{
			jbInit();
		}
		catch (Exception exception)
		{
			throw new RuntimeException();
		}
	}

	/**
	 * Show the Splash screen with the given image for the given time.
	 * 
	 * @param resourseImgPath
	 *            resource for the splashing image
	 * @param splashingTime
	 *            time in milliseconds, 5000 when not positive
	 * @return 0 on success, -1 on failure
	 */
	public static int MSITK_showSplash(URL resourseImgPath, int splashingTime)
	{
		int result = 0;
		try
		{
			if(splashingTime <= 0)
				splashingTime = 5000;
			SplashScreenModule spalshScreen = new SplashScreenModule(splashingTime);
			spalshScreen.splash(resourseImgPath);
		}
		catch (Exception exception)
		{
			result = -1;
		}
		return result;
	}

	// initialize the splashing and all the components of the screen
	private void jbInit() throws Exception
	{
		jLabel1.setIcon(splashImage);
		jPanel1.setLayout(borderLayout1);
		jPanel1.add(jLabel1, strings[1]);
	}

	// splashing the image on the screen
	private void splash(URL file)
	{
		// get center point of the screen
		Point ptCenter = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();

		jDialog = new JDialog();

		ImageIcon imageIcon = new ImageIcon(file);
		try
		{
			jLabel1.setIcon(imageIcon);
			if (jLabel1.getIcon().getIconWidth() <= 0)
			{
				throw new RuntimeException();
			}
		}
		catch (RuntimeException runT)
		{
			throw runT;
		}

		jDialog.setUndecorated(true);
		jDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		jDialog.getContentPane().add(jPanel1, strings[0]);

		jDialog.pack();

		// set frame location for central to the screen
		jDialog.setBounds(ptCenter.x - jDialog.getWidth() / 2, ptCenter.y - jDialog.getHeight() / 2, jDialog.getWidth(), jDialog.getHeight());

		// displaying the frame on the screen
		jDialog.setAlwaysOnTop(true);
		jDialog.setVisible(true);

		// stop the splashing
		Timer timer = new Timer((int) millis, new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				hideSplash();
			}

		});
		timer.setRepeats(false);
		timer.start();
	}

	// procedure to hide the splashing screen
	private static void hideSplash()
	{
		try
		{
			if (jDialog != null)
			{
				jDialog.dispose();
				jDialog = null;
			}
		}
		catch (RuntimeException runT)
		{
			throw runT;
		}
		RichUIDialog.dismiss(false);
	}

	// Decodes the XOR-obfuscated string constants
	private static String[] decodeStrings(String[] encoded)
	{
		int[] mask = {69, 50, 74, 10, 91};
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
		{
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++)
			{
				chars[pos] = (char) (chars[pos] ^ mask[pos % 5]);
			}
			decoded[index] = new String(chars).intern();
		}
		return decoded;
	}

	private static final String strings[]=decodeStrings(
    		new String[]{"",
    		  ""});
}
