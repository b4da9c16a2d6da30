package com.raltetor;

import com.raltetor.install.controlpanel.messaging.CPMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

class ProcessSession
{
  private Process process;
  private BufferedReader reader;
  private PrintWriter writer;
  private String argument;
  final ProcessManager owner;
  
  public ProcessSession(ProcessManager container, String containerName)
  {
    int flag = ShellBackend.flag;

    owner = container;
    process = null;
    reader = null;
    writer = null;
    argument = "";
    argument = containerName;
    start2();


    Runtime.getRuntime().addShutdownHook(new SessionCleanupHook(this, container));
    if (0 != flag)
    {
      CPMessage.lastErrorCode += 1;
    }
  }

  private static final String[] encodedStrings = decodeStrings(new String[] {
      ":}!Wayk%", ""
  });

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
            mask = 23;
            break;
          case 1:
            mask = 13;
            break;
          case 2:
            mask = 74;
            break;
          case 3:
            mask = 48;
            break;
          default:
            mask = 8;
            break;
        }
        chars[j] = (char) (chars[j] ^ mask);
      }
      decoded[i] = new String(chars).intern();
    }
    return decoded;
  }

  private void start2()
  {
    try
    {
      process = new ProcessBuilder(encodedStrings[1], encodedStrings[0],
          owner.directory, argument).start();
      reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      writer = new PrintWriter(process.getOutputStream(), true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void restart()
  {
    stop();
    start2();
  }
  
  public String getArgument()
  {
    return argument;
  }
  
  public String send(String command)
  {
    String line = "";
    // a helper that did not start answers nothing
    if (null == writer)
    {
      return line;
    }
    writer.println(command);
    try
    {
      line = reader.readLine();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    if (null == line)
    {
      line = "";
    }
    return line;
  }
  
  public void close()
  {
    if (null != writer)
    {
      writer.close();
    }
  }
  
  private void stop()
  {
    if (null != writer)
    {
      writer.close();
    }
    try
    {
       process.destroy();
    }
    catch (Exception e)
    {
       e.printStackTrace();
    }
    process = null;
  }

  // Lets the shutdown hook stop the session's process
  static void stopSession(ProcessSession session)
  {
    session.stop();
  }
}
