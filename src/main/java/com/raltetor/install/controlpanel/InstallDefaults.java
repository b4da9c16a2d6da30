package com.raltetor.install.controlpanel;

/**
 * Defaults of the installer's settings: the theme is unset until Install.setDefaultTheme.
 */
class InstallDefaults {
   static String theme;
}
