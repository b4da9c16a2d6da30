package com.raltetor.install.controlpanel.engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Checksum of an installed file, as written in the manifests (a decimal long).
 */
public class Checksum
{
    public static long compute(File file) throws IOException
    {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file))
        {
            int n;
            while((n = in.read(buffer)) != -1)
                crc.update(buffer, 0, n);
        }
        return crc.getValue();
    }
}
