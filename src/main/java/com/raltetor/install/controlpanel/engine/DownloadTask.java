package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.ErrorDetail;
import com.raltetor.install.controlpanel.Install;
import com.raltetor.install.controlpanel.LicenseChecker;
import com.raltetor.install.controlpanel.Messages;
import com.raltetor.install.controlpanel.messaging.CPLogHistoryMsg;
import com.raltetor.install.controlpanel.messaging.CPMessageBroker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

class DownloadTask implements Callable
{
  private String fileName;
  private String targetDir;
  private String remotePath;
  final int bufferSize = 65536;
  byte[] buffer = new byte[bufferSize];
  int maxRetries = 3;
  int retriesLeft = maxRetries;
  long expectedSizeKb = 0;
  boolean verifySize = false;

  //---------------------------------------------------------------------------
  public DownloadTask( String pRemotePath, String pFileName, String pTargetDir, long pExpectedSizeKb, boolean pVerifySize )
  {
    fileName = pFileName;
    targetDir = pTargetDir;
    remotePath = pRemotePath;
    expectedSizeKb = pExpectedSizeKb;
    verifySize = pVerifySize;
  }

  //---------------------------------------------------------------------------
  @Override
  public Object call()
  {
    boolean isRetry = true;
    try
    {
      while( isRetry && DownloadManager.isActive() )
      {
        isRetry = false;

        try
        {
          final String remoteRepository = EngineInfo.repository.getPath();

          URL tempURL = new URL( LicenseChecker.buildUrlForHost(messageTable[4] + remoteRepository.replace('\\', '/') + "" + remotePath.replace('\\', '/') + "" + fileName ));
          InputStream urlStream = null;

          if (LicenseChecker.isInternalHost(tempURL.toString()))
          {
            urlStream = tempURL.openStream();
          }
          else
          {
            URLConnection urlConn = tempURL.openConnection();
            urlConn.setRequestProperty(messageTable[6], LicenseChecker.getAuthHeader());
            urlStream = urlConn.getInputStream();
          }

          BufferedInputStream inStream = new BufferedInputStream( urlStream );

          File fileWritten = new File( targetDir + File.separator + fileName );
          fileWritten.getParentFile().mkdirs();

          BufferedOutputStream outStream = new BufferedOutputStream( new FileOutputStream( fileWritten ) );
          long grandTotal = 0;
          long totalToWrite = DownloadManager.totalSizeKb / 100;
          int bytesRead = inStream.read( buffer, 0, bufferSize );
          while( bytesRead != -1 )
          {
            grandTotal += bytesRead;

            if( grandTotal / 1024 >= totalToWrite )
            {
              long subtractFromTotal = -1 * grandTotal / 1024;

              long remainingTotal = DownloadManager.remainingKb.addAndGet( subtractFromTotal );
              grandTotal = 0;

              SwingUtilities.invokeLater( new ProgressUpdate(this, remainingTotal) );
            }
            outStream.write( buffer, 0, bytesRead);
            bytesRead = inStream.read( buffer, 0, bufferSize );

            if( Settings.mode != 0 )
            {
              break;
            }
          }
          outStream.close();
          inStream.close();


          // Verify that the download was successful, or retry otherwise
          if( expectedSizeKb > 1 )
          {
              if( verifySize )
              {
                  long actualSizeKb = ((fileWritten.length()) / 1024);

                  if (actualSizeKb < ( expectedSizeKb - 1 ) || actualSizeKb > ( expectedSizeKb + 1 ))
                  {
                      throw new IOException();
                  }
              }
              if( !verifySize || Settings.mode != 0 )
              {
                  if( !LicenseChecker.isValidZip(fileWritten) )
                  {
                      throw new IOException();
                  }
              }
          }

          long subtractFromTotal = -1 * grandTotal / 1024;
          long remainingTotal = DownloadManager.remainingKb.addAndGet( subtractFromTotal );

          SwingUtilities.invokeLater( new ProgressDone(this, remainingTotal) );
        }
        catch( IOException e )
        {
          isRetry = true;

          --retriesLeft;
          e.printStackTrace();
          CPLogHistoryMsg errMsg = CPLogHistoryMsg.getInstance( 8,
                                                                messageTable[9],
                                                                Messages.getString(messageTable[2]) + fileName
                                                                + messageTable[7] + e.toString() );
          CPMessageBroker.sendMessage(errMsg);

          if( retriesLeft < 0 )
          {
            Install.showDialog(
            1,
            messageTable[0],
            new StringBuffer(Messages.getString(messageTable[10])),
          new StringBuffer(Messages.getString(messageTable[11]) + fileName),
          new ErrorDetail(Messages.getString(messageTable[1])),
            10);

            DownloadManager.downloadOk = false;
            break;
          }

          try
          {
              Thread.sleep( 10000 * (maxRetries - retriesLeft) );
          } catch( InterruptedException e3 ) {}
        }
        catch( Exception e )
        {
          e.printStackTrace();

          CPLogHistoryMsg errMsg = CPLogHistoryMsg.getInstance( 8,
                                                                messageTable[5],
                                                                Messages.getString(messageTable[3]) + fileName + messageTable[8]
                                                                + e.toString() );
          CPMessageBroker.sendMessage(errMsg);
          break;
        }
      } // WHILE
    }
    catch( Throwable unexpected )
    {
      throw rethrowUnchecked( unexpected );
    }

    return null;
  }

  //---------------------------------------------------------------------------
  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException rethrowUnchecked( Throwable thrown ) throws T
  {
    throw (T) thrown;
  }

  //---------------------------------------------------------------------------
  /** Decodes an obfuscated string constant. */
  private static String decode( String encoded )
  {
    char[] chars = encoded.toCharArray();
    for( int index = 0; index < chars.length; index++ )
    {
      int key;
      switch( index % 5 )
      {
        case 0:
          key = 59;
          break;
        case 1:
          key = 92;
          break;
        case 2:
          key = 86;
          break;
        case 3:
          key = 38;
          break;
        default:
          key = 124;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String( chars ).intern();
  }

  //---------------------------------------------------------------------------
  private static final String messageTable[] = new String[]{
    decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode("")
  };
}
