package com.raltetor.install.controlpanel.engine;

import java.io.File;

/**
 * A node that lists a release: its path, description, display name and the folder of
 * the release under it.
 */
public class OwnerRef
{
    private String path;
    private String description;
    private String displayName;
    private String folder;

    public OwnerRef(String path, String description, String displayName, String folder)
    {
        this.path = path;
        this.description = description;
        this.displayName = displayName;
        this.folder = folder;
    }

    // the file of the release as seen from that node
    public static String fileNameOf(OwnerRef ref)
    {
        return ref.path + File.separator + ref.folder;
    }

    public void release()
    {
        path = null;
        description = null;
        displayName = null;
        folder = null;
    }
}
