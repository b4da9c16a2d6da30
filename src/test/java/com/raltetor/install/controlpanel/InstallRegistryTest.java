package com.raltetor.install.controlpanel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallRegistryTest {

    // main checks the registry file and prints its problems, then exits; run as its own process.
    // The registry file's name is hidden (empty), so there is no registry to find: no problem
    // is printed and nothing is left behind.
    @Test
    void mainFindsNoRegistryAndExitsCleanly(@TempDir Path dir) throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-exports", "java.desktop/sun.awt.shell=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
                InstallRegistry.class.getName()).directory(dir.toFile()).redirectErrorStream(true).start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals("", new String(p.getInputStream().readAllBytes()).trim());
        assertEquals(0, p.exitValue());
        try (var left = Files.list(dir)) {
            assertEquals(0, left.count());
        }
    }
}
