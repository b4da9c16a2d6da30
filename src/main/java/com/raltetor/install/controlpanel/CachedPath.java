package com.raltetor.install.controlpanel;

/**
 * The descriptor read from the tail of an installer archive (Install.readFileHeader): the
 * archive's path, version, label and tags, and the offset and length of each of its parts.
 */
public class CachedPath {
   public String path;
   public String version;
   public String label;
   public String primaryTag;
   public String secondaryTag;
   public long firstOffset;
   public long firstLength;
   public long secondOffset;
   public long secondLength;
   public long payloadOffset;
   public long payloadLength;
   public long totalLength;
   public long extraOffset;
   public long extraLength;
   public long trailerOffset;
   public long trailerLength;
}
