package com.raltetor.install.controlpanel.engine;

import com.raltetor.install.controlpanel.Install;
import java.util.ArrayList;

/**
 * One entry of the source offset table (Install.loadSourceOffsets): a named part of the
 * installer archive, with its byte offset and length.
 */
public class SourceSegment {
   private final String name;
   private final long offset;
   private final long length;

   public SourceSegment(String name, long offset, long length) {
      this.name = name;
      this.offset = offset;
      this.length = length;
   }

   /**
    * @return the segment of that name in the loaded table, or null
    */
   public static SourceSegment getSegment(String name) {
      ArrayList segments = Install.getSegments();
      for (int i = 0; segments != null && i < segments.size(); i++) {
         SourceSegment s = (SourceSegment) segments.get(i);
         if (s.name.equals(name)) {
            return s;
         }
      }
      return null;
   }

   public long getOffset() {
      return offset;
   }

   public long getLength() {
      return length;
   }
}
