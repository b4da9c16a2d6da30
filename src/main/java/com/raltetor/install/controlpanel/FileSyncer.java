package com.raltetor.install.controlpanel;

import com.raltetor.install.controlpanel.engine.SourceSegment;
import com.raltetor.install.controlpanel.engine.Settings;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileSyncer
{
    // XOR-scrambled string table
    private static final String[] STRINGS;

    static
    {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            STRINGS[i] = unscramble(encoded[i]);
    }

    private static String unscramble(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 50;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }


    /**
     * This is the main starting method for the FileSyncer.
     * It checks the file system for the necessary files
     * and installs them if necessary.
     *
     * @param targetDir preferred alternate target install directory
     */
    public static void installFiles(String targetDir)
    {
        boolean legacyFlag = PersistentSettingsListener.flowFlag;
        String baseDirectory = targetDir;
        if(null == targetDir)
        {
            baseDirectory = Settings.getInstance().getSourcePath();
            if(null == baseDirectory)
                return;
        }

        if(!Install.hasInstallMarker())
        {
            Install.setStatusCode(Install.STATUS_UNVERIFIED);
        }

        String[] pluginNames = Settings.getInstance().getSubdirectories();

        if(null != pluginNames && pluginNames.length > 0)
        {
            for (int p = 0; p < pluginNames.length; p++)
            {
                copyFileFromSource(baseDirectory + File.separator + Settings.getInstance().getSubdirectories()[p], STRINGS[5]);
                copyFileFromSource(baseDirectory + File.separator + Settings.getInstance().getSubdirectories()[p], STRINGS[7]);
                if(legacyFlag)
                    break;
            }

            if(!legacyFlag)
                return;
        }

        copyFileFromSource(baseDirectory, STRINGS[6]);
        copyFileFromSource(baseDirectory, STRINGS[4]);
    }


    /**
     * This method loads the bundled manifests and checks for updates.
     */
    public static void updateAll()
    {
        loadManifest(STRINGS[3]);
        loadManifest(STRINGS[2]);
    }


    /**
     * Internal method to load the manifest file.
     * @param manifestFilePath
     */
    private static void loadManifest(String manifestFilePath)
    {
        try
        {
            InputStream in = ClassLoader.getSystemResource(STRINGS[0] + manifestFilePath).openStream();
            String versionFile = readVerified(in, 65536, "").trim();
            updateIfNewer(versionFile, manifestFilePath);
        }
        catch (IOException io)
        {
            io.printStackTrace();
        }
        catch(NullPointerException npe) {}
    }


    /**
     * Internal method to copy file from source.
     * @param fileDirectory
     * @param filePathHash
     */
    private static void copyFileFromSource(String fileDirectory, String filePathHash)
    {
        boolean legacyFlag = PersistentSettingsListener.flowFlag;
        String fileContent = null;
        boolean isJarFile = false;
        boolean installingFromZipCD = false;            // read the resource as an entry of a zip file
        InputStream in = null;
        int fileLength = 0;

        if(Install.checkName(fileDirectory))
            installingFromZipCD = true;

        File file = new File(fileDirectory);
        if(Install.isArchive(file)) {
            isJarFile = true;
        }
        int numberRetries = 3;
        int tries = numberRetries;
        boolean isRetrying = true;


        while(isRetrying)
        {
            isRetrying = false;
            try
            {
                File pluginFile = new File(fileDirectory, STRINGS[12]+filePathHash);

                // Take the resource from a loose file, a download, a zip entry or a packed file.
                readSource:
                {
                    if (pluginFile.exists())
                    {
                        if (!pluginFile.isFile())
                            return;
                        in = new FileInputStream(pluginFile);
                        fileLength = (int)pluginFile.length();
                        if(!legacyFlag)
                            break readSource;
                    }
                    if(Settings.webInstall)
                    {
                        try
                        {
                            URL url;
                            String requestString = LicenseChecker.buildUrlForHost((STRINGS[9]+pluginFile.getPath()).replace('\\', '/'));
                            if(LicenseChecker.isReachable(requestString))
                            {
                                url = new URL(requestString);
                                FileOutputStream fos = null;
                                if(Settings.cacheDownloads)
                                {
                                    // need to make a second copy of the file, before reading it in, for the Installation Report
                                    String tmpFileCacheName = Settings.getInstance().getCacheDir() + File.separator + STRINGS[16] + File.separator + filePathHash;
                                    File f = new File(tmpFileCacheName);
                                    if(f.exists())
                                    {
                                        try
                                        {
                                            Files.copy(f.toPath(), new File(tmpFileCacheName + STRINGS[19]).toPath());
                                        }
                                        catch(FileAlreadyExistsException fe) {}
                                    }

                                    f.getParentFile().mkdirs();
                                    fos = new FileOutputStream(f);
                                }

                                if(LicenseChecker.isInternalHost(url.toString()))
                                    in = url.openStream();
                                else
                                {
                                    URLConnection con = url.openConnection();
                                    con.setRequestProperty(STRINGS[17], LicenseChecker.getAuthHeader());
                                    in = con.getInputStream();
                                }

                                in = new TeeInputStream(in, fos);
                                fileLength = 65536;
                                if(legacyFlag)
                                    return;
                                break readSource;
                            }
                            else
                                return;
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                            if(!legacyFlag)
                                break readSource;
                        }
                    }
                    if(installingFromZipCD)
                    {
                        ZipFile zipFile = new ZipFile(fileDirectory);
                        String zipPathTo = null;
                        // Loop through the entries in the zip file.
                        for(Enumeration enumeration = zipFile.entries();
                            enumeration.hasMoreElements();)
                        {
                            String jceZEStringValue = enumeration.nextElement().toString();
                            if(jceZEStringValue.endsWith(filePathHash))
                            {
                                zipPathTo = jceZEStringValue;
                                break;
                            }
                        }
                        if (zipPathTo == null)
                            return;

                        ZipEntry ze = zipFile.getEntry(zipPathTo);
                        in = zipFile.getInputStream(ze);
                        fileLength = (int)ze.getSize();
                        if(!legacyFlag)
                            break readSource;
                    }
                    if(!isJarFile)
                        return;

                    // Skip to the resource's offset inside the packed file.
                    long offset = 0;
                    SourceSegment rInfo = SourceSegment.getSegment(filePathHash);
                    if(null == rInfo)
                        return;

                    offset   = rInfo.getOffset();
                    fileLength   = (int)rInfo.getLength();

                    in = new FileInputStream(new File(fileDirectory));

                    long skipped;
                    do
                    {
                        skipped = in.skip(offset);
                        if(skipped <= 0)
                        {
                            offset = 0;
                            skipped = 0;
                            if(!legacyFlag)
                                continue;
                        }
                        offset -= skipped;
                        skipped = 0;
                    }
                    while(skipped != offset);
                    if(legacyFlag)
                        return;
                }
                fileContent = readVerified(in, fileLength, filePathHash).trim();

                if(fileContent.equalsIgnoreCase(STRINGS[18]))
                {
                    Install.setStatusCode(Install.STATUS_RESOURCE_FLAGGED);
                    if(!legacyFlag)
                        continue;
                }
                if(fileContent.equalsIgnoreCase(STRINGS[11]))
                {
                    Install.setStatusCode(Install.STATUS_RESOURCE_REVOKED);
                    if(!legacyFlag)
                        continue;
                }
                updateIfNewer(fileContent, filePathHash);
            }
            catch(IOException ioe)
            {
                if(Settings.webInstall && STRINGS[13].equals(ioe.getMessage()))
                {
                    tries--;


                    CPMessageBroker.sendMessage(
                            CPLogHistoryMsg.getInstance(8,
                                    STRINGS[10],
                                    Messages.getString(STRINGS[20]) + STRINGS[14] + ioe.toString()));

                    if(tries < 0)
                    {
                        Install.showDialog(1,
                                STRINGS[21],
                                new StringBuffer(Messages.getString(STRINGS[22])),
                                new StringBuffer(Messages.getString(STRINGS[15])), null,
                                10);
                        return;
                    }
                    else
                    {
                        try
                        {
                            Thread.sleep(1000*(numberRetries-tries));
                        }
                        catch(InterruptedException ie)
                        {
                        }
                        isRetrying = true;
                    }
                }

                ioe.printStackTrace();
                if(legacyFlag)
                    return;
            }
        }
    }

    /**
     * updateIfNewer is a method that checks if we have an updated version
     * of the given file on the file system, and updates it
     * if necessary or missing.
     *
     * @param webContents  Contents of the new file.
     * @param shortName String representation of the file.
     */
    private static void updateIfNewer(String webContents, String shortName) throws IOException
    {
        String localContents = null;
        File versionFile = new File(STRINGS[23]+shortName.toLowerCase());

        // Read the locally installed copy, if any.
        if(versionFile.exists())
        {
            if(versionFile.isFile())
            {
                int versionFileLength = (int)versionFile.length();
                InputStream in = new FileInputStream(versionFile);

                localContents = readVerified(in, versionFileLength, "");
            }
            else
            {
                versionFile.delete();
                return;
            }
        }
        // If we can't obtain the revision number of the file, then return
        // because we don't know what to compare it with.
        String webRevisionNumber = parseVersion(webContents);
        if(null == webRevisionNumber)
            return;

        // If we already have the file, compare the revision number to
        // update as needed.
        if(null != localContents)
        {
            String localRevisionNumber = parseVersion(localContents);
            if((null == localRevisionNumber)||(localRevisionNumber.compareTo(webRevisionNumber) < 0))
            {
                writeFile(webContents, versionFile);
            }
            if(!PersistentSettingsListener.flowFlag)
                return;
        }
        //Load the file if not present.
        writeFile(webContents, versionFile);
    }

    /**
     * Internal method to read a resource and verify it against a recorded digest.
     * @param in
     * @param maxSize
     */
    private static String readVerified(InputStream in, int maxSize, String name)
            throws IOException
    {
        boolean legacyFlag = PersistentSettingsListener.flowFlag;
        BufferedReader br = new BufferedReader(new InputStreamReader(in, STRINGS[24]));
        String str;
        char b[] = new char[1];
        StringBuffer content = new StringBuffer();
        int bytesRead = 0;
        int count = maxSize;
        MessageDigest md = null;
        try
        {
            md = MessageDigest.getInstance(STRINGS[28]);
        }
        catch (NoSuchAlgorithmException nsae)
        {
            //ignore
        }
        try
        {
            while((bytesRead = br.read(b, 0, b.length)) != -1 && count > 0)
            {
                str = String.copyValueOf(b, 0, bytesRead);
                content.append(str);
                if(null != md)
                    md.update(str.getBytes(STRINGS[26]), 0, str.getBytes(STRINGS[29]).length);
                count -= str.getBytes(STRINGS[27]).length;
                if(legacyFlag)
                    break;
            }
        }
        catch(Exception anyKnownIssues)
        {
            anyKnownIssues.printStackTrace();
        }
        if(null != br)
            br.close();
        if(Settings.webInstall && null != md)
        {
            // Integrity check against the recorded digest
            String recd = LicenseChecker.config.getProperty(name);
            String calc = LicenseChecker.toHex(md.digest());
            if(null != recd)
            {
                if(!recd.equals(calc))
                    throw new IOException(STRINGS[25]);
            }
        }
        return content.toString();
    }

    /**
     * Internal method to write a String to the plugin's file.
     * @param content
     * @param file
     */
    private static void writeFile(String content, File file) throws IOException
    {
        if (file.exists() && !file.canWrite())
            return;
        //Check if directory exists...
        File dir = file.getParentFile();

        if (dir.exists() && !dir.isDirectory())
            return;
        // Check whether directory structure exists, and attempt to create
        // it if it doesn't.
        if (!dir.exists() && !dir.mkdirs())
            return;
        FileOutputStream os = new FileOutputStream(file);
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, STRINGS[1]));
        writer.write(content);
        writer.close();
        os.close();
    }


    /*
     * Parses the contents of a String looking for the update tag
     * and parses the version out of it.
     */
    private static String parseVersion(String contents)
    {
        int index = contents.lastIndexOf(STRINGS[8]);

        if (index < 0)
            return null;

        int index2 = contents.indexOf("", index);

        if (index2 < 0)
            return null;

        String command = contents.substring(index + 4, index2);

        return command.trim();
    }



}
