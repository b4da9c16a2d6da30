package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.messaging.IPWSetTargetRepoInfoMsg;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class to get the available space for a local path.
 * <P>
 * Depending on the platform, the available space is either taken from the JDK or read from the output
 * of an external command.
 */
public class DiskSpaceChecker implements IPWSetTargetRepoInfoMsg.Listener
{
    /** The path on which to retrieve the available space. */
    private String path = null;
    /** Size returned when measuring the path fails. */
    private int defaultSize = 1024;

  //---------------------------------------------------------------------------
  /**
   * Constructor for DiskSpaceChecker.
   * @param path Path on which to check the available space.
   */
  public DiskSpaceChecker(String path)
  {
    this.path = path;
  }

  //---------------------------------------------------------------------------
  /**
   * Get the available space for the path passed in the constructor.
   * @return the space available on the path in megabytes, zero on error.
   */
  public long getAvailableSpace()
    {
    long freespace = 0;

    if (path == null) {
        return 0;
    }

    String freespacestr = "";
    StringBuffer header = new StringBuffer(Messages.getString(messageTable[11]));
    Double freespacedouble = new Double(0);

    // Get the available space.
    File f = new File(path);
    if (!f.exists()) {
        Install.showDialog(
          6,
          messageTable[16],
          header,
          new StringBuffer(Messages.getString(messageTable[13])),
          new ErrorDetail(Messages.getString(messageTable[17]) + path),
          10);
        return 0;
    }

    if (f.isDirectory()) {
        try  {
            freespacestr = getFreeSpaceMb();
        }
        catch (Exception e) {
            Install.showDialog(
              6,
              messageTable[15],
              header,
              new StringBuffer(Messages.getString(messageTable[18])),
              new ErrorDetail(Messages.getString(messageTable[14]) + e.getMessage()),
              10);
            return 0;
        }
    }

    try {
        freespacedouble = new Double(freespacestr);
    }
    catch (Exception d) {
        Install.showDialog(
            6,
            messageTable[9],
            header,
            new StringBuffer(Messages.getString(messageTable[10])),
            new ErrorDetail(Messages.getString(messageTable[12]) + path),
            10);
        return 0;
    }
    freespace = freespacedouble.longValue();

    return freespace;
  }

    //---------------------------------------------------------------------------
    /**
     * Internal method to get the amount of free space on the path.
     * @return the number of megabytes as a String.
     * @throws Exception if the free space cannot be determined.
     */
private String getFreeSpaceMb() throws Exception
{
    String freespace = "";

    try  {
      long free;
      if (Install.isEnabled2() || Install.isMac())
      {
        free = new File(path).getFreeSpace() / 1024;
        if( Settings.mode != 0 )
        {
          try
          {
            free = new Long(queryDiskSize(path));
          }
          catch (Exception e)
          {
            free = new File(path).getFreeSpace() / 1024;
          }
        }
      }
      else
      {
        // Query the external command, falling back to the JDK value.
        try
        {
          free = new Long(queryDiskSize(path));
        }
        catch (Exception e)
        {
          free = new File(path).getFreeSpace() / 1024;
        }
      }
      freespace = new Long(free/1024).toString();
    }
    catch (Exception e) {
      throw new Exception(Messages.getString(messageTable[19]) + e.getMessage());
    }
    return freespace;
  }

    /** Pattern used to parse the output of the size query. */
private static Pattern sizePattern = Pattern.compile(decode(""));

    //---------------------------------------------------------------------------
    /**
     * Runs an external size query on the given path.
     * @return the size parsed from the last matching part of the command output.
     * @throws IOException if the command cannot be run or read.
     */
    private String queryDiskSize( String theFilename )
    throws IOException
    {
        String result = "";

        String filepath;
        filepath = theFilename;
        String [] getSizecmd = { messageTable[3], messageTable[0], filepath };
        Process getSizeprocess = Runtime.getRuntime().exec(getSizecmd);
        BufferedReader sizeOut = new BufferedReader( new InputStreamReader(getSizeprocess.getInputStream()));
        int lineCount = 0;
        StringBuilder allOutput = new StringBuilder();
        for( String newLine = sizeOut.readLine(); newLine != null; newLine = sizeOut.readLine(), ++lineCount )
        {
          if( lineCount == 0 )
          {
            // Skip the header line
            continue;
          }

          allOutput.append( newLine ).append( "\n" );
          if( Settings.mode != 0 )
          {
            break;
          }
        }


        Matcher myMatcher = sizePattern.matcher( allOutput );
        int searchBegins = 0;
        while( searchBegins < allOutput.length() )
        {
            if( myMatcher.find( searchBegins ) )
            {
                result = myMatcher.group( 3 );
                searchBegins = myMatcher.end() + 1;
                if( Settings.mode == 0 )
                {
                  continue;
                }
            }

            throw new RuntimeException( Messages.getString(messageTable[1]) + messageTable[2] + searchBegins + messageTable[4] + allOutput.charAt( searchBegins ) + "" );
        }


        sizeOut.close();
        return result;
    }

    //---------------------------------------------------------------------------
    /**
     * Measure the size of the path with an external command.
     * @return the measured size, or the default size if the command fails.
     */
  public int measureSize()
  {
      String execstr = "";
      Process p = null;
      BufferedReader r = null;
      int size = defaultSize;

      String stringvalue = null;

      File f = new File(path);


      if (Install.isEnabled2()) {
          execstr = messageTable[5];
          if( Settings.mode != 0 )
          {
            execstr = messageTable[7];
          }
      }
      else {
          execstr = messageTable[7];
      }

      if (Install.isEnabled2()) {
          execstr += messageTable[8];
      }

      try {
          // the command's own words, then the path as one argument, even with spaces in it
          List<String> command = Install.commandWords(execstr);
          command.add(f.getCanonicalPath());
          p = Runtime.getRuntime().exec(command.toArray(new String[0]), Install.getEnvArray());
          if (p != null) {
              r = new BufferedReader(new InputStreamReader(p.getInputStream()));
              stringvalue = r.readLine();
              r.close();
              if (stringvalue.startsWith(messageTable[6])) {
                  throw new Exception(stringvalue);
              }
              else
              {
                size = (new Integer(stringvalue)).intValue();
              }
          }
      }
      catch (Exception e)
        {
        }

      return size;
    }

    //---------------------------------------------------------------------------
    @Override
    public void setTargetRepoInfoMsgSent(IPWSetTargetRepoInfoMsg theMsg)
    {
        path = theMsg.getGUIInfo().getTargetPath();
    }

    //---------------------------------------------------------------------------
    /**
     * Sets the path.
     * @param p_path The path to set
     */
    public void setPath(String p_path)
    {
      path = p_path;
    }

    //---------------------------------------------------------------------------
    @Override
    public void removeAllMsgListeners()
    {
    }

    //---------------------------------------------------------------------------
    /** Decodes an obfuscated string constant. */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
        case 0:
          key = 95;
          break;
        case 1:
          key = 115;
          break;
        case 2:
          key = 107;
          break;
        case 3:
          key = 96;
          break;
        default:
          key = 64;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }

    //---------------------------------------------------------------------------
  private static final String messageTable[] = new String[]{
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode("")
  };

}
