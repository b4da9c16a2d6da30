package com.raltetor.install.controlpanel;

import java.net.URL;
import javax.help.HelpBroker;
import javax.help.HelpSet;

/**
 * The help archive of one language (Install.currentHelp): the help set found on the class path
 * under the given name, and the broker that shows it. A missing or broken help set leaves the
 * reader null, which Install.showHelp reports.
 */
class ArchiveStream {
   private HelpBroker helpReader;

   ArchiveStream(Install install) {
      this(install, Install.helpUrl);
   }

   ArchiveStream(Install install, String helpSetName) {
      try {
         URL url = HelpSet.findHelpSet(Install.class.getClassLoader(), helpSetName);
         if (url != null) {
            helpReader = new HelpSet(Install.class.getClassLoader(), url).createHelpBroker();
         }
      } catch (Exception e) {
         helpReader = null;
      }
   }

   HelpBroker getHelpReader() {
      return helpReader;
   }
}
