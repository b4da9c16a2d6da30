package com.raltetor;

// Stops the session's process when the program exits
class SessionCleanupHook extends Thread
{
  private ProcessSession session;

  SessionCleanupHook(ProcessSession session, ProcessManager container)
  {
    this.session = session;
  }

  @Override
  public void run()
  {
    ProcessSession.stopSession(session);
  }
}
