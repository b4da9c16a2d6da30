package com.raltetor.install.toolkit.customdialogs;

import com.raltetor.install.controlpanel.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Document;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;

public class TK_FileReader extends JScrollPane {
  private String fileUrl;       // URL location of the file to display;
  private URL surl;             // Converted URL from fileUrl string
  private int fileExt = -1;     // File extension determines file format

  public static int HTML_EXTENSION = 1;
  public static int RTF_EXTENSION = 2;
  public static int TXT_EXTENSION = 3;
  public static String HTML_FORMAT = "";
  public static String RTF_FORMAT = "";

  private Dimension initialPreferredSize; // The preferred size calculated from the content.
                                          // This overrides the preferred size of this panel
                                          // until initializationComplete() sets it to null.

  private URLPanel urlPanel;    // TK_FileReader creates a plain TextPane

  private static final String[] strings = {
      "", "", "", "", "", "", "", "", "", "", "", ""
  };

  public TK_FileReader()
  {
    urlPanel = new URLPanel(this);

    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
        ErrorLogger.handleError(ex);
    }

    setVisible(false);
      urlPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
    // Get the jTextPane from the jScrollPane Viewport and set it
    // to the jTextPane object we're going to dynamically change
    // and redisplay content for in the viewport
      getViewport().add(urlPanel);
  }

  //Component initialization
  private void jbInit() throws Exception  {
      setBorder(new BevelBorder(BevelBorder.LOWERED, Color.gray, Color.gray));
    setBackground(Color.white);
    setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

  }

  /**
   * Returns the calculated preferred size, or 100x50 if none is set.
   */
  public Dimension getPreferredSize()
  {
    Dimension pref = initialPreferredSize == null ? new Dimension (100, 50) : initialPreferredSize;

    if (pref.height < 50)
    {
      pref.height = 50;  // make sure there is some area to display
    }

    return pref;
  }

  // Called when the sizes are forcefully set...
  public void setSize(int x, int y)
  {
    super.setSize(x, y);

    // Only recalculate while the calculated preferred size is still in use
    if (initialPreferredSize != null)
    {
      // Recalculate our general size now...
      calculatePreferredSize(x, y);
    }
  }

  /**
   * Display the content
   * @param fileType type of file to display, HTML or other
   */
  private void displayContent(int fileType) {

    surl = RichUIDialog.getExistingResource(fileUrl);

    // A StyledEditorKit is needed in order to set the tabs and other
    // attributes of the text pane later on if it is needed.
    urlPanel.setEditable(false);
    urlPanel.setEditorKit(new StyledEditorKit());
    boolean isTextFormat = false;

    if (fileType == HTML_EXTENSION) {
      urlPanel.setContentType(HTML_FORMAT);
      urlPanel.getDocument().putProperty(strings[5], true);
    }
    else if (fileType == RTF_EXTENSION) {
        urlPanel.setContentType(RTF_FORMAT);
    }
    else {

      isTextFormat = true;
        urlPanel.setContentType(strings[10]);
    }

    // Extract the bytes from the URL
    String str = surl == null ? null : getFileContents(surl);
    if (str == null) { // Check to see file exists and can be read
        ErrorLogger.logError(strings[11],
                                        Messages.getString(strings[8]) + strings[9] + fileUrl);
        calculatePreferredSize();
      return;
    }
    else {
      int fs = str.length();
        if (fs > 100 * 1024){
            ErrorLogger.logError(strings[6],
                                        MessageFormat.format(Messages.getString(strings[7]), new Object[] { new Integer(fs / 1024) } ));
        }
      // Set the text into the text pane
      urlPanel.setText(str);

       if (urlPanel != null && surl != null) {
          Document testDocument = urlPanel.getDocument();

          if (testDocument instanceof HTMLDocument) {
              HTMLDocument doc = (HTMLDocument) testDocument;
              doc.setBase(surl);
          }
       }

      if (isTextFormat) {
          this.urlPanel.setTabs();
      }
      calculatePreferredSize();
    }
  }

  /**
   * Examine the file name url to determine
   * it's file type.  Unknown or missing
   * extensions return -1.
   */
  private int getFileFormat(String url) {

    int retVal = -1;
    // Find the extension separator assuming that chars
    // before it are filename and chars after
    // it are file extension
    int start = url.lastIndexOf("");
    int end   = url.length();

    if (start != -1) {
      String fileExt = url.substring(start+1, end);
      if (fileExt.equalsIgnoreCase(strings[1]) || fileExt.equalsIgnoreCase(strings[3])) {
        retVal = HTML_EXTENSION;
      }
      else if (fileExt.equalsIgnoreCase(strings[2])) {
        retVal = RTF_EXTENSION;
      }
      else if (fileExt.equalsIgnoreCase(strings[4])) {
        retVal = TXT_EXTENSION;
      }
    }
    return retVal;
  }

  /* Return the contents of the file
   */
  public static String getFileContents(URL fileName)
  {
    StringBuffer sb = new StringBuffer();

    try
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(
          fileName.openStream(), strings[0]));
      try
      {
        char[] buf = new char[1024];
        int len;
        while((len = in.read(buf)) != -1)
        {
          sb.append(buf, 0, len);
        }
      }
      finally
      {
        in.close();
      }
    }
    catch(IOException e)
    {
      return null;
    }

    return sb.toString();
  }

  /**
   * Set the file name to display
   */
  public void setUrl(String fileUrl) {
    urlPanel.setUrl(fileUrl);
  }

  public String getUrl() {
    return urlPanel.getUrl();
  }

  public void setFont(Font font)
  {
    if(urlPanel != null)
    {
      urlPanel.setFont(font);
    }

    super.setFont(font);
  }

  public Font getFont()
  {
    if(urlPanel != null)
    {
      return urlPanel.getFont();
    }

    return super.getFont();
  }

    /**
     * Calculate the preferred size for this tk file reader.
     */
    private void calculatePreferredSize(int containerWidth, int containerHeight)
    {
        // First reset the text pane's dimensions so it can return a true required
        // preferred size...
        int oldW = urlPanel.getWidth();
        int oldH = urlPanel.getHeight();

        View rootView = urlPanel.getUI().getRootView(urlPanel);

        // The root view only takes what is necessary, so it is detached and
        // sized to the container before measuring.
        urlPanel.getParent().remove(urlPanel);

        rootView.setSize(containerWidth, containerHeight);

        urlPanel.setSize(containerWidth, containerHeight);

        initialPreferredSize = urlPanel.getPreferredSize();

        urlPanel.setSize(oldW, oldH);

        //need to add it back in
        getViewport().add(urlPanel);

        //add in the border...
        Insets insets = this.getInsets();
        initialPreferredSize.width += insets.left + insets.right;
        initialPreferredSize.height += insets.top + insets.bottom + 1;
    }

    /**
     * Calculates the preferred size for this tk file reader based on the screen size.
     *
     */
    private void calculatePreferredSize()
    {
        // Get the preferred size based on a default screen size/resolution...
        Dimension defaultScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        calculatePreferredSize(defaultScreenSize.width, defaultScreenSize.height);
    }

    /**
     * Once initialization of this tk file reader is complete, the calculated
     * preferred size is no longer used.
     */
    public void initializationComplete()
    {
        initialPreferredSize = null;
    }

    /**
     * Support method for QA.  This method will fire a hyperlink event with the given href value.  Useful for
     * simulating that the user has clicked on a tk_file_reader's hyperlink element.
     * @param href - link to fire in html file viewer.  ie., #link_2#
     */
    public void qaFireHyperLinkEvent(String href)
    {
        HyperlinkEvent hlEvent = new HyperlinkEvent(null, HyperlinkEvent.EventType.ACTIVATED, null, href, null);
        urlPanel.fireHyperlinkUpdate(hlEvent);
    }

    /**
     * Support method for QA.  This method will return all the HTML to the urlPanel
     * @return - Whole HTML string of the files contents to the urlpanel
     */
    public String qaGetHTML()
    {
        return urlPanel.getText();
    }

    public class URLPanel extends JTextPane {

        private TK_FileReader myFileReader;

        public URLPanel(TK_FileReader fileReader) {
            this.myFileReader = fileReader;
        }

        /**
         * Over-ridden to return true for correct Scrolling behaviour
         */
        public boolean getScrollableTracksViewportWidth() {
            return true;
        }

        /**
        * Set the file name to display
        */
        public void setUrl(String fileUrl) {
            try {
                TK_FileReader.this.fileUrl = fileUrl;

                if (TK_FileReader.this.fileUrl == null || TK_FileReader.this.fileUrl.length() == 0) {
                    myFileReader.setVisible(false);
                    return;
                }
                else {
                    myFileReader.setVisible(true);
                    surl = new URL(TK_FileReader.this.fileUrl);
                }
            }
            catch (Exception e) {
                surl = null;
            }
            // Determine the file format (HTML, TEXT, RTF etc.)
            fileExt = getFileFormat(TK_FileReader.this.fileUrl);
            // Display the content
            displayContent(fileExt);
        }

        public String getUrl() {
            return TK_FileReader.this.fileUrl;
        }

        private void setTabs() {
            List tabs = new ArrayList();

            for(int i = 0;i < 20;i++) {
                tabs.add(new TabStop(i * 50));
            }

            TabSet tabSet = new TabSet((TabStop[]) tabs.toArray(new TabStop[] {}));
            StyleConstants.setTabSet(getLogicalStyle(), tabSet);
        }
    }

}
