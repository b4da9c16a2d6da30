package com.raltetor.install.controlpanel;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class InstallStartTest {

    // The start reads the environment, then asks for the operating system under a hidden
    // (empty) property name, which the JDK refuses: the start gets that far and no further.
    @Test
    void startStopsAtTheHiddenOperatingSystemProperty() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> Install.main(new String[0]));
        StackTraceElement where = e.getStackTrace()[2];
        assertEquals(Install.class.getName(), where.getClassName());
        assertEquals("detectCurrentDir", where.getMethodName());
    }
}
