package com.raltetor.install.toolkit.util;

import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.toolkit.components.TK_ScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class TK_DifferentFormatsReader
{
	// filePath is the path of the file to be viewed
	// fileContents is the contents loaded from the file
	private String						filePath			= null;
	private String						fileContents		= null;
	private JPanel focusPanel = null;
	private JScrollPane m_scrollpane = null;
    public static String HTML_FORMAT;
    public static String RTF_FORMAT;
    public static int HTML_EXTENSION;
    public static int RTF_EXTENSION;
    public static int TXT_EXTENSION;
    public static String LASTOUTPUT_LOGFILE;
    public static String LASTRETURN_LOGFILE;
    public static String ERRORS_WARNINGS_LOGFILE;
    private static final String strings[];

	/**
	* Constructs the fileReader with the file path and file contents.
	*
	* @param filePath the path of the file that is to be viewed
	* @param fileContents the contents of the file
	*/
	public TK_DifferentFormatsReader(String filePath, String fileContents, boolean flag)
	{
		this.filePath = filePath;
		this.fileContents = fileContents;
	}

	/**
	* Returns the contents of the given file, each line followed by a separator.
	*
	* @param file the file that is to be read
	* @return the contents of the file
	*/
	public static String getTextFileContents(File file)
	{
		boolean flag = TK_Error.b;
		StringBuffer strbuffer = new StringBuffer();
		BufferedReader bufferedreader = null;
		try
		{
			bufferedreader = new BufferedReader(new FileReader(file));
			for (String s = null; (s = bufferedreader.readLine()) != null;)
			{
				strbuffer.append(s);
				strbuffer.append(System.getProperty(strings[0]));
				if (flag)
					break;
			}

		}
		catch (FileNotFoundException filenotfoundexception)
		{
			filenotfoundexception.printStackTrace();
		}
		catch (IOException ioexception)
		{
			ioexception.printStackTrace();
		}
		finally
		{
			try
			{
				if (bufferedreader != null)
				{
					bufferedreader.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return strbuffer.toString();
	}

	public static void setTextFileContents(File file, String fileContents) throws FileNotFoundException, IOException
	{
		if (null == file) throw new IllegalArgumentException(Messages.getString(strings[13]));
		if (!file.exists()) {
			if (!file.createNewFile()) {
				throw new FileNotFoundException(Messages.getString(strings[15]) + file);
			}
		}
		if (!file.isFile()) throw new IllegalArgumentException(Messages.getString(strings[14]) + file);
		if (!file.canWrite()) throw new IllegalArgumentException(Messages.getString(strings[16]) + file);
        Writer writer = null;
		try
		{
			writer = new BufferedWriter(new FileWriter(file));
			writer.write(fileContents);
        }
        finally
        {
        	if (writer!=null) writer.close();
        }
	}

	/**
	* Writes the given contents into a fresh log file of the given name
	* inside the log directory. Any failure is reported as an error.
	*/
	public static void writeTempLogFile(String s, String s1)
    {
        try
        {
            File file = new File(strings[1]);
            File file1 = new File(file, s);
            if(!file.exists())
            {
                file.mkdir();
            }
            if(file1.exists())
            {
                file1.delete();
            }
            file1.createNewFile();
            setTextFileContents(file1, s1);
        }
        catch (Throwable e)
        {
            TK_Error.throughError(TK_Error.ERR_CANNOT_WRITE_MSI_TK_RTN_FILE);
        }
    }

	/**
	* Returns the content of the file, shown with the given content type, inside a JPanel.
	*/
	private JPanel buildContent(String s)
	{
		JPanel jpanel = new JPanel(new BorderLayout(0, 20));
		try
		{
			JEditorPane jeditorpane = new JEditorPane();
			jeditorpane.setEditable(false);
			jeditorpane.setContentType(s);
			if (fileContents == null)
				return null;
			if (s.equals(HTML_FORMAT)){
				fileContents = removeMetaFromHTMLFile(fileContents);
			}
			jeditorpane.setText(fileContents);
			m_scrollpane =new JScrollPane(jeditorpane);
			m_scrollpane.getHorizontalScrollBar().setName(new String(strings[2]));
	        m_scrollpane.getVerticalScrollBar().setName(new String(strings[3]));
	        m_scrollpane.getViewport().setBackground(jeditorpane.getBackground());
	        focusPanel  = new JPanel(new BorderLayout());
			focusPanel.setPreferredSize(new Dimension(400,400));
			focusPanel.setOpaque(false);
	        focusPanel.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.gray,Color.gray));
	        focusPanel.add(m_scrollpane, strings[4]);

	        jpanel = new JPanel(new BorderLayout(0,20));
	        jpanel.setOpaque(false);
	        jpanel.add(focusPanel, strings[5]);
		}catch (Exception e)
		{
			TK_Error.throughError(TK_Error.ERR_CANNOT_READ_HTML_FILE);
		}

		return jpanel;
	}

	/**
	* Returns the format of the file inside the filePath, judged by its extension.
	*
	* @return HTML_EXTENSION, RTF_EXTENSION or TXT_EXTENSION; -1 after reporting an error
	* if the extension is unknown or the file has no extension
	*/
	private int getFileFormat()
	{
		int i = filePath.lastIndexOf("");
		if (i != -1)
		{
			String s = filePath.substring(i + 1, filePath.length());
			if (s.equalsIgnoreCase(strings[11]))
			{
				return HTML_EXTENSION;
			}
			if (s.equalsIgnoreCase(strings[12]))
			{
				return HTML_EXTENSION;
			}
			if (s.equalsIgnoreCase(strings[9]))
			{
				return RTF_EXTENSION;
			}
			if (s.equalsIgnoreCase(strings[10]))
			{
				return TXT_EXTENSION;
			}
			TK_Error.throughError(TK_Error.ERR_UNKNOWEN_FILE_EXTENSION);
		}
		else
		{
			TK_Error.throughError(TK_Error.ERR_FILE_WITHOUT_EXTENSION);
		}
		return -1;
	}

	/**
	* Returns the content of the file into a GUI component. HTML and RTF contents
	* are built by the "buildContent" method, TXT contents are shown in a text area.
	*
	* @return The component containing the content of the file
	*/
	public JPanel getSuitablePane()
	{
		// construct the panel with right content
		// an according to its extension
		int i = getFileFormat();
		if (i == HTML_EXTENSION)
		{
			return buildContent(HTML_FORMAT);
		}
		if (i == RTF_EXTENSION)
		{
			return buildContent(RTF_FORMAT);
		}
		if (i == TXT_EXTENSION)
		{
			JTextArea jtextarea = new JTextArea();
			jtextarea.setFont(new Font(strings[17], 0, 14));
			jtextarea.setForeground(Color.blue);
			jtextarea.setEditable(false);
			jtextarea.setBackground(Color.white);
			javax.swing.border.EmptyBorder emptyborder = new EmptyBorder(new Insets(5, 5, 5, 5));
			jtextarea.setBorder(emptyborder);
			jtextarea.setText(fileContents);
			TK_ScrollPane tk_scrollpane = new TK_ScrollPane(jtextarea);
			JPanel jpanel1 = new JPanel(new BorderLayout());
			jpanel1.add(tk_scrollpane, strings[18]);
			return jpanel1;
		}

		//Return an empty JPanel
		JPanel jpanel = new JPanel(new BorderLayout());
		jpanel.setBackground(Color.white);
		return jpanel;

	}

	/**
	* Removes META data from the HTML content, tracking tag names outside quoted values.
	*/
	private static String removeMetaFromHTMLFile(String s)
	{
		boolean flag = TK_Error.b;
		boolean flag1 = false;
		boolean flag3 = false;
		boolean flag4 = false;
		boolean flag5 = false;
		boolean flag6 = false;
		String s1 = "";
		String s2 = "";
		StringBuffer strbuffer = new StringBuffer(s.length());
		for (int i = 0; i < s.length();)
		{
			char c = s.charAt(i);
			if (c == '"')
			{
				flag4 = !flag4;
			}
			if (c == '<' && !flag4)
			{
				flag5 = true;
			}
			if (c == '>' && !flag4)
			{
				s1 = "";
				if (flag3)
				{
					flag6 = true;
				}
			}
			if (c == ' ' || c == '>')
			{
				if (flag5)
				{
					flag5 = false;
					flag1 = true;
				}
			}
			if (flag5)
			{
				if (c != '<')
				{
					s1 = s1 + Character.toUpperCase(c);
				}
				s2 = s2 + c;
				c = '\0';
			}
			if (flag1 && strings[8].equals(s1))
			{
				flag3 = true;
				s1 = "";
			}
			if (flag1 && strings[6].equals(s1))
			{
				strbuffer.append(s2);
				strbuffer.append(s.substring(i));
				if (!flag)
					break;
			}
			if (flag3)
			{
				s2 = "";
				c = '\0';
				if (flag6)
				{
					flag3 = false;
					flag6 = false;
				}
			}
			if (flag1 && !strings[7].equals(s1))
			{
				strbuffer.append(s2);
				s2 = "";
			}
			flag1 = false;
			if (c != 0)
			{
				strbuffer.append(c);
			}
			if (flag) break;
			i++;
		}

		return strbuffer.toString();
	}

	// XORs each character with a five-value rotating key
	private static String decode(String s)
	{
		char ac[] = s.toCharArray();
		for (int i = 0; i < ac.length; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 109;
				break;
			case 1:
				key = 84;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 117;
				break;
			default:
				key = 116;
				break;
			}
			ac[i] = (char) (ac[i] ^ key);
		}
		return (new String(ac)).intern();
	}
    
    static 
    {
        String encoded[] = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        String as[] = new String[19];
        for (int i = 0; i < as.length; i++)
        {
            as[i] = decode(encoded[i]);
        }
        strings = as;
        HTML_FORMAT = decode("");
        RTF_FORMAT = decode("");
        HTML_EXTENSION = 1;
        RTF_EXTENSION = 2;
        TXT_EXTENSION = 3;
        LASTOUTPUT_LOGFILE = decode("");
        LASTRETURN_LOGFILE = decode("");
        ERRORS_WARNINGS_LOGFILE = decode("");
    }
}
