package com.raltetor.install.controlpanel.engine;

import java.io.File;

/**
 * Deletes files the engine no longer needs and removes the folders they leave empty.
 */
public class FileRemover {

    private static final FileRemover INSTANCE = new FileRemover();

    public static FileRemover getInstance() {
        return INSTANCE;
    }

    /**
     * Deletes the file (if still there), then every parent folder left empty, up to but not
     * including the stop folder.
     */
    public void deleteAndPrune(File file, File stop) {
        file.delete();
        File end = stop == null ? null : stop.getAbsoluteFile();
        File dir = file.getAbsoluteFile().getParentFile();
        while (dir != null && !dir.equals(end) && dir.delete()) {
            dir = dir.getParentFile();
        }
    }
}
