package com.raltetor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.raltetor.install.controlpanel.Install;

class LicenseListTest {

    // The licence engine stand-in has no licence installed, so Install drops its record and the
    // licence tool is not asked for the licences it serves.
    @Test
    void withoutALicenceRecordNoLicenceIsListed() {
        Install.loadLicense();
        assertNull(Install.getLicenseRecord());
        assertTrue(Install.getLicenseEntries(true).isEmpty());
        LicenseList list = new LicenseList();
        assertNull(list.findCurrent());
        assertNull(list.findByName("site"));
    }
}
