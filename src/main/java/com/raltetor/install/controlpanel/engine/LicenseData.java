package com.raltetor.install.controlpanel.engine;

import java.util.Collection;

/**
 * Licence data of a product (ProductInfo.getLicenseData()): whether the product needs a licence,
 * the licensed features and the licence file given for it (paths split at ';'), and whether
 * the product page changed them. Set by the repository loader and the product page (same package).
 */
public class LicenseData
{
    boolean required = false;
    Collection features = null;
    String licenseFile = null;
    boolean modified = false;

    public boolean isRequired(){return required;}

    public Collection getFeatures(){return features;}

    public String getLicenseFile(){return licenseFile;}

    public boolean isModified(){return modified;}
}
