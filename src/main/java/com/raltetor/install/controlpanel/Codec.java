package com.raltetor.install.controlpanel;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Text form of binary data (Base64) and the small conversions around it.
 */
public class Codec {

   public static String encode(byte[] data) {
      return Base64.getEncoder().encodeToString(data);
   }

   public static byte[] decode(String text) {
      return Base64.getMimeDecoder().decode(text);
   }

   public static byte[] toBytes(String text) {
      return text.getBytes(StandardCharsets.UTF_8);
   }

   /** the number in the text, -1 when there is none */
   public static int toIndex(String text) {
      try {
         return text == null ? -1 : Integer.parseInt(text.trim());
      } catch (NumberFormatException e) {
         return -1;
      }
   }
}
