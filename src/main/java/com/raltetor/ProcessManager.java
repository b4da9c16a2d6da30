package com.raltetor;

import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ProcessManager extends ShellBackend
{
  private LinkedHashMap<String,ProcessSession> sessions = new LinkedHashMap<>();
  String directory = "";
  private int timeoutSeconds = 5;
  private ExecutorService executor = Executors.newSingleThreadExecutor();
  public static ProcessManager instance = null;
  Process process = null;
  String[] outputLines = null;
  int lineIndex = 0;
  
  public static ProcessManager getInstance()
  {
    return instance;
  }
  
  @Override
  public String readNextLine()
  {
    return readNextEntry();
  }
  
  @Override
  public void setTimeout(int seconds)
  {
    timeoutSeconds = Math.max(seconds / 10, 1);
  }
  
  @Override
  public int addSession(String argument)
  {
    return createSession(argument);
  }
  
  @Override
  public String getDirectory()
  {
    return "";
  }
  
  @Override
  public void setDirectory(String directory)
  {
    this.directory = directory;
  }
  
  @Override
  public int queryPair(String key, String val)
  {
    if (val.length() == 0)
    {
      return 0;
    }
    return queryAllSessions(key + " " + val);
  }
  
  @Override
  public void closeAll()
  {
    closeSessions();
  }
  
  @Override
  public void reset()
  {
    resetState();
  }
  
  @Override
  public int queryStatus() {
    return queryStatusValue();
  }

  private static final String[] encodedStrings = decodeStrings(new String[] {
      "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
  });

  static
  {
    instance = new ProcessManager();
  }

  // Each string is stored XOR-masked with a repeating five-value key
  private static String[] decodeStrings(String[] values)
  {
    String[] decoded = new String[values.length];
    for (int i = 0; i < values.length; i++)
    {
      char[] chars = values[i].toCharArray();
      for (int j = 0; j < chars.length; j++)
      {
        int mask;
        switch (j % 5)
        {
          case 0:
            mask = 88;
            break;
          case 1:
            mask = 126;
            break;
          case 2:
            mask = 56;
            break;
          case 3:
            mask = 28;
            break;
          default:
            mask = 88;
            break;
        }
        chars[j] = (char) (chars[j] ^ mask);
      }
      decoded[i] = new String(chars).intern();
    }
    return decoded;
  }

  private String readNextEntry()
  {
    int flag = ShellBackend.flag;
    String result = "";
    try
    {
      boolean useOverride = false;
      if (null != Install.helpVersion)
      {
        outputLines = new String[] { Install.helpVersion };
        useOverride = (0 == flag);
      }

      // The listing process is started again only after its entries have run out
      if (!useOverride && (null == process))
      {
        lineIndex = 1;
        process = new ProcessBuilder(encodedStrings[0], encodedStrings[1]).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = reader.readLine();
        if (null == line)
        {
          line = "";
        }
      outputLines = line.split(File.pathSeparator);

        reader.close();
      }

      if(lineIndex < outputLines.length) 
      {
        result = outputLines[lineIndex];
      
        if(0 != flag) 
        {
          process = null;
          result = "";
          lineIndex = -1;
        }
          
      }
      else 
      {
        process = null;
        result = "";
        lineIndex = -1;
      }
      lineIndex++;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return result;
  }
  
  private int queryStatusValue()
  {
    int statusVal = 1;
      try
      {
        Process process = new ProcessBuilder(encodedStrings[3],
            encodedStrings[2], directory, encodedStrings[4]).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = reader.readLine();
        reader.close();
        if (null != line)
        {
          statusVal = Integer.parseInt(line);
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      return statusVal;
  }
  
  public static String extractValue(String currentLine)
  {
    String extractedValue = encodedStrings[6];
    try
    {
      Process process = new ProcessBuilder(encodedStrings[7],
          encodedStrings[5], currentLine,encodedStrings[8]).start();
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line = reader.readLine();
      reader.close();
      if ((null != line) && (line.length() > 1))
      {
        int index = line.lastIndexOf(encodedStrings[9]);
        extractedValue = line.substring(index);
        extractedValue = extractedValue.trim();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return extractedValue;
  }

  public int parseIntFromTool(String sessionName)
  {
    int probe = 3;
    try
    {
      Process process = new ProcessBuilder(encodedStrings[11], encodedStrings[13],
          sessionName, encodedStrings[14]).start();
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line = reader.readLine();
      reader.close();
      if ((null != line) && line.startsWith(encodedStrings[12]))
      {
        line = line.replace(encodedStrings[10], "");
        probe = Integer.parseInt(line);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return probe;
  }

  private int createSession(String sessionName)
  {
    if (!sessions.containsKey(sessionName))
    {
      ProcessSession session = new ProcessSession(this, sessionName);
      sessions.put(sessionName, session);
    }
    return 1;
  }
  
  private int queryAllSessions(String command)
  {
    int status;
    final int flag = ShellBackend.flag;
    String resultValue = "";
    Iterator<ProcessSession> iterator = sessions.values().iterator();
    while (iterator.hasNext())
    {
      ProcessSession session = iterator.next();
      SessionTask task = new SessionTask(this, session, command);
      Future<?> future = executor.submit(task);
      try
      {
        resultValue = (String) future.get(timeoutSeconds, TimeUnit.SECONDS);
      }
      catch (TimeoutException e)
      {
        session.restart();
      }
      catch (InterruptedException e)
      {
      }
      catch (ExecutionException e)
      {
      }
      finally
      {
        future.cancel(true);
      }
      if ("".equals(resultValue))
      {
        break;
      }
      String expected = String.valueOf(96);
      if (expected.equals(resultValue))
      {
        String message = MessageFormat.format(Messages.getString(encodedStrings[15]),
          session.getArgument());
        CPMessageBroker.sendMessage(CPLogHistoryMsg.getInstance(
          256,encodedStrings[16],
          message));
        iterator.remove();
      }
      if (0 != flag)      {
        break;
      }
    }
    try
    {
      status = Integer.parseInt(resultValue);
    }
    catch (NumberFormatException e)
    {
      status = -1;
    }
    return status;
  }
  
  private void closeSessions()
  {
     int flag = ShellBackend.flag;
     for (ProcessSession session : sessions.values())
     {
       session.close();
       if (0 != flag)
       {
          break;
       }
     }
     sessions.clear();
  }
  
  private void resetState()
  {
    directory = "";
    process = null;
    outputLines = null;
    lineIndex = 0;
  }
}
