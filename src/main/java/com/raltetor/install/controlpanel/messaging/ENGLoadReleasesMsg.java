/*
 * The answer travels back on the same object: since sendMessage calls each listener synchronously,
 * getRepository() holds whatever a listener set once sendMessage returns, and stays null when no
 * listener is registered or none sets it.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.SourceLocation;
import com.raltetor.install.controlpanel.engine.SourceRepoNode;

/**
 * Request to load the releases found at a source location; the listener
 * answers with the loaded repository.
 */
public class ENGLoadReleasesMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void loadReleasesMsgSent(ENGLoadReleasesMsg msg);
    }

    private SourceLocation location = null;
    private boolean showNotFound = true;
    /**
     * Null until a listener calls setRepository; with several listeners, the last value set wins.
     */
    private SourceRepoNode repository = null;

    private ENGLoadReleasesMsg() {}

    public static final ENGLoadReleasesMsg INSTANCE = new ENGLoadReleasesMsg();

    public static ENGLoadReleasesMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Each new instance calls resetErrorStatus() from CPMessage and starts with a null repository,
     * so sending a fresh one per request keeps an earlier answer from being read.
     */
    public ENGLoadReleasesMsg(SourceLocation location, boolean showNotFound)
    {
        this();
        resetErrorStatus();
        this.location = location;
        this.showNotFound = showNotFound;
    }

    public SourceLocation getLocation()
    {
        return location;
    }

    public boolean showNotFound()
    {
        return showNotFound;
    }

    public SourceRepoNode getRepository()
    {
        return repository;
    }

    public void setRepository(SourceRepoNode repository)
    {
        this.repository = repository;
    }
}
