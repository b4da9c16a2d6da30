package com.raltetor.install.controlpanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed values of an install run.
 */
public class InstallConstants {
   /** the destinations a package's space is counted on; the last one is the target */
   public static final List<Integer> destinationIndices = new ArrayList<Integer>(Arrays.asList(Integer.valueOf(0)));
}
