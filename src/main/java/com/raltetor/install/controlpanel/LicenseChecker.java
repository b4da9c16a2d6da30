package com.raltetor.install.controlpanel;

import com.github.markusbernhardt.proxy.ProxySearch;
import com.raltetor.install.controlpanel.engine.Engine;
import com.raltetor.install.controlpanel.messaging.CPMessage;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class LicenseChecker
{
    static String status = "";
    static long clockSkew = 0;
    static String primaryHost;
    static String backupHost;
    static String localHost;
	static String keyIdA; // MAIN ITEM
	static String keyIdB; // BACKUP ITEM
	static String keyIdC;
    static PrivateKey privateKey = null;
    static PublicKey publicKey = null;
    static String authToken;

    static byte [] defaultKeyData;

    static byte [] keyDataB; // BACKUP KEY!

    static byte[] keyDataC;

    // public key info
    static byte[] verifyKeyData;

    public static Properties config;

    public static int loopGuard;

    private static final String[] strings;

    public static boolean
    isInternalHost(String url)
    {
        return
            url.contains(primaryHost) ||
            url.contains(backupHost) ||
            url.contains(localHost) ;
    }


    /**
     * Check if the specified URL answers with an error status together with a matching response header
     * @param pUrl URL to check
     * @return true if the URL is reported as blocked
     */
    static public boolean
    isBlocked(String pUrl)
    {
        HttpURLConnection urlConnection = null;
        URL url = null;
        String cl;
        int code = 0;
        status = "";

        try
        {
            url = new URL(pUrl);
        }
        catch (MalformedURLException ex)
        {
            System.err.println(ex);
        }
        try
        {
            urlConnection = (HttpURLConnection)url.openConnection();

            urlConnection.setRequestProperty(strings[16], strings[19]);

            if(!isInternalHost(pUrl))
            	urlConnection.setRequestProperty(strings[17], getAuthHeader());

            code = urlConnection.getResponseCode();
        }
        catch (IOException ex)
        {
            System.err.println(ex);
        }

        status = Integer.toString(code);

        if(code >= 400) {
            cl = urlConnection.getHeaderField(strings[18]);
            if ((null != cl) && (cl.toLowerCase().contains(strings[20])))
                return true;
        }

        return false;
    }


    static public boolean
    isExpired()
    {
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat(strings[9]);
            Date ad = formatter.parse(Install.getFormattedDate());

            Calendar compareDate = Calendar.getInstance();
            compareDate.setTime(new Date());
            compareDate.add(Calendar.YEAR, -2);

            return ad.before(compareDate.getTime());
        }
        catch (ParseException e)
        {
            // an unparsable build date is not treated as expired
            return false;
        }
    }

    /**
     * Check if the specified URL answers with an error status together with a matching response header
     * @param pUrl URL to check
     * @return true if the URL is reported as unavailable
     */
    static public boolean
    isUnavailable(String pUrl)
    {
        HttpURLConnection urlConnection = null;
        URL url = null;
        String cl;
        int code = 0;
        status = "";

        try
        {
            url = new URL(pUrl);
        }
        catch (MalformedURLException ex)
        {
            System.err.println(ex);
        }
        try
        {
            urlConnection = (HttpURLConnection)url.openConnection();

            urlConnection.setRequestProperty(strings[4], strings[6]);

            if(!isInternalHost(pUrl))
            	urlConnection.setRequestProperty(strings[5], getAuthHeader());

            code = urlConnection.getResponseCode();
        }
        catch (IOException ex)
        {
            System.err.println(ex);
        }

        status = Integer.toString(code);

        if(code >= 400) {
            cl = urlConnection.getHeaderField(strings[7]);
            if ((null != cl) && (cl.toLowerCase().contains(strings[3])))
                return true;
        }

        return false;
    }


    // detects the system proxy and applies it to the JVM properties
    static public boolean
    configureProxy()
    {
        boolean ok = false;

        try
        {
            try
            {
                String version = System.getProperty (strings[67]);
                Session currentVersion = new Session(version);
                Session minVersion = new Session(strings[69]);

                if(0 <= currentVersion.compareTo(minVersion))
                {
                        System.setProperty(strings[62], strings[71]);
                }
            }
            catch (Exception ex)
            {
            	// ignore
            }

            System.setProperty(strings[68], strings[70]);

            ProxySearch proxySearch = new ProxySearch();
            proxySearch.addStrategy(ProxySearch.Strategy.OS_DEFAULT);
            proxySearch.addStrategy(ProxySearch.Strategy.JAVA);
            proxySearch.addStrategy(ProxySearch.Strategy.BROWSER);
            proxySearch.addStrategy(ProxySearch.Strategy.ENV_VAR);

            ProxySelector ps = proxySearch.getProxySelector();
            if (ps == null)
                return ok;
            ProxySelector.setDefault(ps);

            List<Proxy> proxyList = ps.select(URI.create(strings[63] + localHost));

            if (proxyList == null || proxyList.isEmpty())
                return ok;

            for (Proxy proxy : proxyList)
            {
                SocketAddress addr = proxy.address();
                if (addr instanceof InetSocketAddress)
                {
                    String proxyName = ((InetSocketAddress)addr).getHostName();
                    String proxyPort = Integer.toString(((InetSocketAddress)addr).getPort());

                    System.setProperty(strings[66], proxyName);
                    System.setProperty(strings[64], proxyPort);
                    System.setProperty(strings[72], proxyName);
                    System.setProperty(strings[65], proxyPort);

                    ok = true;
                }

                if (0 != loopGuard)
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return ok;
    }

    static public boolean
    syncClock()
    {
        HttpURLConnection urlConnection = null;
        URL url = null;
        String checkUrl = strings[41] + localHost + strings[36];
        int code = 0;
        status = "";

        try
        {
            url = new URL(checkUrl);
        }
        catch (MalformedURLException ex)
        {
            System.err.println(ex);
        }

        try
        {
            configureProxy();

            urlConnection = (HttpURLConnection)url.openConnection();

            urlConnection.setRequestProperty(strings[38], strings[35]);

            code = urlConnection.getResponseCode();
            String clock = urlConnection.getHeaderField(strings[40]);
            if(null == clock)
            	clock = "";

            long date1 = urlConnection.getDate(); // "Date"

            Date date2 = new Date( date1 +  (Long.parseLong(clock) * 1000));
            Date now = new Date(); // always now

            clockSkew = now.getTime() - date2.getTime();

        }

        catch (UnknownHostException ex)
        {
            status = Messages.getString(strings[42]);
        }
        
        catch (ConnectException ex)
        {
            status = ex.getLocalizedMessage();
        }

        catch (IOException ex)
        {
            status = ex.getLocalizedMessage();
            ex.printStackTrace();
        }

        status += strings[39] + Messages.getString(strings[37]) + Integer.toString(code) + "";

        return ((code >= 200) && (code < 400));
    }

    static public boolean
    isReachable(String pUrl)
    {
        HttpURLConnection urlConnection = null;
        URL url = null;
        int code = 0;
        status = "";

        try
        {
            url = new URL(pUrl);
        }

        catch (MalformedURLException ex)
        {
            System.err.println(ex);
        }

        try
        {
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestProperty(strings[13], strings[11]);
            if(!isInternalHost(pUrl))
            	urlConnection.setRequestProperty(strings[12], getAuthHeader());

            code = urlConnection.getResponseCode();
        }

        catch (IOException ex)
        {
            System.err.println(ex);
        }

        status = Integer.toString(code);

        return ((code >= 200) && (code < 400));
    }


    static public boolean
    isClockSynced()
    {
        return Math.abs(clockSkew) < 240000L; // 240k mSecs
    }

    static public String
    getStatus()
    {
    	return status;
    }

    static public String
    getAuthHeader()
    {
    	return strings[23] + authToken;
    }

    static public String
    fetchPage(String pUrl)
    {
        HttpURLConnection urlConnection = null;
        URL url = null;
        int code = 0;
        status = "";

        int n = 0;
        char[] buffer = new char[1024];
        StringBuilder responseStr = new StringBuilder();

        String link = pUrl.substring(0, Math.max( pUrl.indexOf(strings[30]), 0));
        try
        {
            url = new URL(link + strings[29]);
        }

        catch (MalformedURLException ex)
        {
            System.err.println(ex);
        }

        try
        {
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestProperty(strings[32], strings[31]);
            if(!isInternalHost(pUrl))
            	urlConnection.setRequestProperty(strings[28], getAuthHeader());

            code = urlConnection.getResponseCode();
            status = Integer.toString(code);

            if ((code < 200) || (code >= 400))
                return null;

            InputStreamReader reader = new InputStreamReader(urlConnection.getInputStream(), strings[33]);

            while((n = reader.read(buffer, 0, buffer.length)) >= 0)
            {
                responseStr.append(buffer, 0, n);
                if(0 != loopGuard)
                    break;
            }

            reader.close();

            return responseStr.toString();

        }

        catch (IOException ex)
        {
            System.err.println(ex);
        }

        return null;
    }


    // Date to epoch seconds
    private static long toEpochSeconds(Date date)
    {
        return date.getTime() / 1000L;
    }

    private static String encodeUrlSafe(byte[] input)
    {
    	return new String(Base64.getEncoder().encode(input))
        .replace('+', '-')
        .replace('=', '_')
        .replace('/', '~')
        .replace(System.getProperty(strings[34]),  "");
    }

    public static String
    toHex(byte[] ba)
    {
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String result = "";
        for (byte b: ba)
        {
            char[] hexDigit = new char[2];
            hexDigit[0] = digits[(b >> 4) & 0xF];
            hexDigit[1] = digits[b & 0xF];
            result += new String(hexDigit);

            if(0 != loopGuard)
            {
	            CPMessage.lastErrorCode++;
                break;
            }
        }
        return result;
    }

    public static String
    buildSignedUrl(String url, Date expiryTime)
    {
        String key = "";
        String expiryTimeString = Long.toString(toEpochSeconds(expiryTime));

        String expiry = url;
        try
        {
            expiry = URLEncoder.encode(url, strings[44]);
            expiry = expiry.replace(strings[53], "");
            expiry = expiry.replace(strings[45], "");
            expiry = expiry.replace("", strings[54]);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        String policy = strings[52].replace(strings[51], expiry).replace(strings[48], expiryTimeString);

        try
        {
            String signedPolicy = encodeUrlSafe(signData(policy.getBytes(strings[47])));

            // select the key id by host
            if (url.contains(localHost))
                key = keyIdC;
           else
                if (url.contains(backupHost))
                    key = keyIdB;
                else
                    key = keyIdA;

            String result = expiry + strings[46] + encodeUrlSafe(policy.getBytes(strings[43])) + strings[49] + signedPolicy + strings[50] + key;

            return result;

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return ("");
    }

    public static byte[]
    signData(byte[] data)
    {
        byte[] signatureBytes = {(byte) 0};

        try
        {
            Signature rsaSignature = Signature.getInstance(strings[10]);
            rsaSignature.initSign(privateKey, new SecureRandom());
            rsaSignature.update(data);
       		signatureBytes = rsaSignature.sign();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return signatureBytes;
    }

    public static boolean
    verifySignature(byte[] data, byte[] signature)
    {
        boolean verifies = false;

        try
        {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(verifyKeyData);
	        RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance(strings[14]).generatePublic(keySpec);

	        Signature sig = Signature.getInstance(strings[15]);

	        sig.initVerify(pubKey);
	        sig.update(data);
	        verifies = sig.verify(signature);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return verifies;
    }

    /** signs a URL with the private key that belongs to its host */
    public static String
    buildUrlForHost(String url)
    {
        try
        {
	        KeyFactory priKeyFactory = KeyFactory.getInstance(strings[2]);

	        PKCS8EncodedKeySpec priKeySpec = null;
            try
            {
                // select the private key by host

		        if (url.contains(localHost))
		            priKeySpec = new PKCS8EncodedKeySpec(keyDataC);
		        else

    		        if (url.contains(backupHost))
                {
                    priKeySpec = new PKCS8EncodedKeySpec(keyDataB);
                }
                else
                {
                    priKeySpec = new PKCS8EncodedKeySpec(defaultKeyData);
                }

                privateKey = priKeyFactory.generatePrivate(priKeySpec);
            }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (CPMessageBroker.exists() && Engine.testMode)
            url = url.replaceFirst(strings[0], strings[1]);

        long curTime = new Date().getTime();
        Date expiryDate = new Date(curTime);
        expiryDate.setMinutes(expiryDate.getMinutes() + 5);

        return buildSignedUrl(url, expiryDate);
    }

    /** Verify if the package is a valid, readable, zip file */
    public static boolean
    isValidZip(File f)
    {
        ZipFile zipfile = null;
        ZipInputStream zipstream = null;
        boolean ret = false;

        try
        {
            try
            {
                zipfile = new ZipFile(f);
                zipstream = new ZipInputStream(new BufferedInputStream(new FileInputStream(f), 65536));
                ZipEntry entry = zipstream.getNextEntry();
                if (null == entry)
                    return false;
                ret = true;     // default return value if the zip contents can be processed
                while (null != entry)
                {
                    InputStream rstream = zipfile.getInputStream(entry);
                    @SuppressWarnings("unused")
                    long crc = entry.getCrc();
                    @SuppressWarnings("unused")
                    long zsize = entry.getCompressedSize();
                    entry.getName();
                    entry = zipstream.getNextEntry();
                    if (0 != loopGuard)
                        break;
                }
            }
            finally
            {
                try
                {
                    if (null != zipfile)
                        zipfile.close();
                }
                catch (IOException e)
                {
                    return false;
                }
                try
                {
                    if (null != zipstream)
                        zipstream.close();
                }
                catch (IOException e)
                {
                    return false;
                }
           }
        }
        catch (ZipException zexc)
        {
            return false;
        }
        catch (IOException exc)
        {
            return false;
        }

        return ret;
    }

    public static void
    loadConfig(String pPackage)
    {
        InputStream stream;
        config.clear();

        try
        {
            URL url = new URL(buildUrlForHost((strings[25] + pPackage + File.separator + strings[27] + File.separator + strings[26]).replace('\\', '/')));
	        
            if(isInternalHost(url.toString()))
	            stream = url.openStream();
            else
            {
                URLConnection urlConnection = url.openConnection();
                urlConnection.setRequestProperty(strings[24], getAuthHeader());
                stream = urlConnection.getInputStream();
            }

            config.load(stream);
        }

        catch (Exception ex)
        {
            config.clear();
        }

    }

    public static void
    main(String[] args)
    {
        boolean expired = isExpired();
        System.out.println(strings[59] + expired);

        boolean clockSynced = LicenseChecker.syncClock();
        System.out.println(strings[56] + clockSynced);

        String urlStringSigned = buildUrlForHost(strings[60]);
        System.out.println(urlStringSigned);
        System.out.println("");

        if(clockSynced)
        {
            boolean isReachable = LicenseChecker.isReachable(urlStringSigned);
            System.out.println(strings[57] + isReachable);
            System.out.println(strings[58] + LicenseChecker.isClockSynced());

            if(!isReachable)
            {

                if(LicenseChecker.isBlocked(urlStringSigned))
                    System.out.println(strings[61]);
                if(LicenseChecker.isUnavailable(urlStringSigned))
                    System.out.println(strings[55]);
            }
        }

        if (0 != CPMessage.lastErrorCode)
            loopGuard++;

    }

    // pUrl string is an URL (not a file path) 
    public static Map<String, String>
    parseQuery (URL pUrl) throws UnsupportedEncodingException
    {
        Map<String, String> param  = new LinkedHashMap<String, String>();
        String[] pairs = pUrl.getQuery().split("");
        for(int i = 0; i < pairs.length; i++)
        {
            String pair = pairs[i];
            int idx = pair.indexOf("");
            param.put(URLDecoder.decode(pair.substring(0, idx), strings[21]),
                      URLDecoder.decode(pair.substring(idx + 1), strings[22]));
            if(0 != loopGuard)
                break;
        }
        return param;
    }


    public static void
    dumpKeyFile()
    {
        try
        {
            byte[] fileInput = Files.readAllBytes(FileSystems.getDefault().getPath(strings[8]));

            String text = Codec.encode(fileInput);
            System.out.println(text);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String
    unscramble(String value)
    {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static
    {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", ""
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            strings[i] = unscramble(encoded[i]);

        primaryHost = unscramble("");
        backupHost = unscramble("");
        localHost = unscramble("");
        keyIdA = unscramble("");
        keyIdB = unscramble("");
        keyIdC = unscramble("");
        privateKey = null;
        publicKey = null;

        // auth_tkt cookie value for auth by proxy servers
        authToken = unscramble("");

        defaultKeyData = Codec.decode(unscramble(""));
        keyDataB = Codec.decode(unscramble(""));
        keyDataC = Codec.decode(unscramble(""));

        config = new Properties();
    }

}
