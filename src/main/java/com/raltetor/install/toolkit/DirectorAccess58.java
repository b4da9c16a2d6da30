package com.raltetor.install.toolkit;

import java.util.ArrayList;

/**
 * This is a "protocol" interface, it means that other part of installer have
 * access only to defined methods. This interface includes methods that has
 * changed in this revision or they are new.
 */
public interface DirectorAccess58 extends DirectorAccess57 {

    /**
     * This method returns file and directory location independent product
     * abstract
     */
    public String installGetProductAbstract(String productId, String language);

    /**
     * This method returns space required for installation
     * 
     * @param featureID see DirectorAccess interface constants FEATURE_XXX, if
     *            null the whole product pointed by destinationPath is checked
     *            if disk space is already reduced due to already installed
     *            features.
     * @param destinationPath where the product is installed
     * @return required space
     * @see DirectorAccess
     */
    public long installGetDiskSpaceRequired( String destinationPath,
            ArrayList featureID);

    /**
     * This method enables to specify location of the license.dat used as source
     * and the installation location where it will be moved. The installation
     * will be started in background.
     * 
     * @param licFileLoc must not be null
     * @param installLocationroot must not be null
     */
    public void createAndStartBatchLicensedInstall( String licFileLoc,
            String installLocationroot, boolean useDefaultsILoc);

}
