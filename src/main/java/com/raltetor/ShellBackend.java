package com.raltetor;

// A shell that runs commands for the control panel: ProcessManager runs the sessions as local
// processes, SocketShell sends the same commands over a socket.
public abstract class ShellBackend
{
  // Left at 0; a non-zero value stops the loops after their first pass
  public static int flag = 0;

  public abstract String readNextLine();

  public abstract void setTimeout(int seconds);

  public abstract int addSession(String argument);

  public abstract String getDirectory();

  public abstract void setDirectory(String directory);

  public abstract int queryPair(String key, String val);

  public abstract void closeAll();

  public abstract void reset();

  public abstract int queryStatus();
}
