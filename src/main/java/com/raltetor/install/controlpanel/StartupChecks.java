package com.raltetor.install.controlpanel;

/**
 * The start-up checks of Install.runInstall, made before the engine starts. What they checked
 * is not in the tree; the object does nothing of its own.
 */
class StartupChecks {
}
