/*
 * Wraps an input stream so that bytes a caller takes from it, one at a time, in bulk or by
 * skipping, are also written to an optional branch stream, in the order read.
 */
package com.raltetor.install.controlpanel;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads from a stream and writes every byte read to a branch as well; a null branch copies
 * nothing. Closing closes both.
 */
public class TeeInputStream extends FilterInputStream {
   private final OutputStream branch;

   public TeeInputStream(InputStream in, OutputStream branch) {
      super(in);
      this.branch = branch;
   }

   @Override
   public int read() throws IOException {
      // The branch gets a byte only when one was read; the end-of-stream value -1 is never written
      // to it.
      int b = super.read();
      if (b != -1 && branch != null) {
         branch.write(b);
      }
      return b;
   }

   @Override
   public int read(byte[] buf, int off, int len) throws IOException {
      // Only the n bytes actually read are copied; a result of 0 or -1 writes nothing to the
      // branch.
      int n = super.read(buf, off, len);
      if (n > 0 && branch != null) {
         branch.write(buf, off, n);
      }
      return n;
   }

   @Override
   public long skip(long n) throws IOException {
      // Skipping reads through this stream so the skipped bytes still reach the branch; one call
      // covers at most 4096 bytes, so skip(10000) returns no more than 4096.
      byte[] buf = new byte[(int) Math.min(n, 4096)];
      int r = read(buf, 0, buf.length);
      return r < 0 ? 0 : r;
   }

   @Override
   public boolean markSupported() {
      return false;
   }

   @Override
   public void close() throws IOException {
      // The finally block closes the branch even when closing the source throws.
      try {
         super.close();
      } finally {
         if (branch != null) {
            branch.close();
         }
      }
   }
}
