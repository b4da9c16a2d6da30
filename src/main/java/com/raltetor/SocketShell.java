package com.raltetor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketShell extends ShellBackend
{
  private Socket socket = null;
  private PrintWriter writer = null;
  private BufferedReader reader = null;
  
  @Override
  public String readNextLine()
  {
    return sendCommand(encodedStrings[6]);
  }
  
  @Override
  public void setTimeout(int timeout)
  {
    sendCommand(encodedStrings[3] + timeout);
  }
  
  @Override
  public int addSession(String input)
  {
    return Integer.parseInt(sendCommand(encodedStrings[1] + input));
  }
  
  @Override
  public String getDirectory()
  {
    return sendCommand(encodedStrings[4]);
  }
  
  @Override
  public void setDirectory(String directory)
  {
    sendCommand(encodedStrings[5] + directory);
  }
  
  @Override
  public int queryPair(String key, String val)
  {
    return Integer.parseInt(sendCommand(encodedStrings[7] + key + " " + val));
  }
  
  @Override
  public void closeAll()
  {
    sendCommand(encodedStrings[8]);
  }
  
  @Override
  public void reset()
  {
    sendCommand(encodedStrings[0]);
  }
  
  @Override
  public int queryStatus() {
    return Integer.parseInt(sendCommand(encodedStrings[2]));
  }

  private static final String[] encodedStrings = decodeStrings(new String[] {
      "", "", "", "", "", "", "", "", "", "", "", "", "", ""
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
            mask = 54;
            break;
          case 1:
            mask = 65;
            break;
          case 2:
            mask = 127;
            break;
          case 3:
            mask = 64;
            break;
          default:
            mask = 17;
            break;
        }
        chars[j] = (char) (chars[j] ^ mask);
      }
      decoded[i] = new String(chars).intern();
    }
    return decoded;
  }

  private String sendCommand(String command)
  {
    return exchange(command, null, null);
  }
  
  private String exchange(String command, String arg1, String arg2)
  {
    int flag = ShellBackend.flag;
    String response = null;
    try
    {
      if (null == socket)
      {
        // The helper process reports the port it listens on; 7878 is used otherwise
        int port = 7878;
        ProcessBuilder pb = new ProcessBuilder(encodedStrings[10], "" + port);
        pb.environment().put(encodedStrings[12], encodedStrings[11]);
        pb.redirectErrorStream(true);
        Process process = pb.start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        try
        {
          port = Integer.parseInt(line);
        }
        catch (NumberFormatException 
            e) {}
        socket = new Socket(encodedStrings[9], port);
        writer = new PrintWriter(socket.getOutputStream(), true);
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        Runtime.getRuntime().addShutdownHook(new SocketCleanupHook(this));
      }
      boolean sent = false;
      if (null == arg1)
      {
        writer.println(command);
        sent = (0 == flag);
      }
      if (!sent)
      {
        if (null == arg2)
        {
          writer.println(command + " " + arg1);
          sent = (0 == flag);
        }
        if (!sent)
        {
          writer.println(command + " " + arg1 + " " + arg2);
        }
      }
      response = reader.readLine();
      if (null == response)
      {
        response = "";
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return response;
  }
  
  final void close()
  {
    writer.println(encodedStrings[13]);
    try
    {
      socket.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    socket = null;
  }
}
