package com.raltetor;

import java.util.concurrent.Callable;

// Sends one command to a session; ProcessManager waits for the answer with a timeout
class SessionTask implements Callable<String>
{
  private ProcessSession session;
  private String command;

  SessionTask(ProcessManager container, ProcessSession session, String command)
  {
    this.session = session;
    this.command = command;
  }

  @Override
  public String call()
  {
    return session.send(command);
  }
}
