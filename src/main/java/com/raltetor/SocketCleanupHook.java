package com.raltetor;

// Closes the shell's socket when the program exits
class SocketCleanupHook extends Thread
{
  final SocketShell shell;

  SocketCleanupHook(SocketShell shell)
  {
    this.shell = shell;
  }

  @Override
  public void run()
  {
    shell.close();
  }
}
