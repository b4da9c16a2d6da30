package com.raltetor.install.controlpanel.engine;

/**
 * Answers kept while a run goes on: messages already suppressed, "yes to all" given.
 */
public class Flags
{
    public boolean suppressed = false;
    public boolean yesToAll = false;
}
