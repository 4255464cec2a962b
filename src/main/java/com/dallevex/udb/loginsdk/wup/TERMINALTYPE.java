/*
 * enum-like set of four terminal kinds, each pairing an int code with a label; the private
 * constructor files every instance into the static values table, which both convert methods scan
 */
package com.dallevex.udb.loginsdk.wup;

public final class TERMINALTYPE {
   public static final int _TERM_ANDROID = 1;
   public static final int _TERM_IOS = 2;
   public static final int _TERM_PC = 3;
   public static final int _TERM_WEB = 0;
   public static final TERMINALTYPE TERM_ANDROID;
   public static final TERMINALTYPE TERM_IOS;
   public static final TERMINALTYPE TERM_PC;
   public static final TERMINALTYPE TERM_WEB;
   private static TERMINALTYPE[] values;
   private String label;
   private int intValue;

   static {
      // the table has to exist before the constructors register the constants in it
      values = new TERMINALTYPE[4];
      TERM_WEB = new TERMINALTYPE(0, 0, "TERM_WEB");
      TERM_ANDROID = new TERMINALTYPE(1, 1, "TERM_ANDROID");
      TERM_IOS = new TERMINALTYPE(2, 2, "TERM_IOS");
      TERM_PC = new TERMINALTYPE(3, 3, "TERM_PC");
   }

   /**
    * linear scan by code: convert(3) returns TERM_PC, and an unknown code such as 5 returns null
    * instead of throwing
    */
   public static TERMINALTYPE convert(int value) {
      for(int i = 0; i < values.length; ++i) {
         if (values[i].value() == value) {
            return values[i];
         }
      }

      return null;
   }

   private TERMINALTYPE(int index, int value, String label) {
      this.label = new String();
      this.label = label;
      this.intValue = value;
      // the static block passes the same number as slot index and code, so slot i holds the
      // constant whose code is i
      values[index] = this;
   }

   public String toString() {
      return this.label;
   }

   public int value() {
      return this.intValue;
   }

   /**
    * the label match is exact and case-sensitive: "TERM_IOS" finds TERM_IOS, while "term_ios" or a
    * null name gives null
    */
   public static TERMINALTYPE convert(String name) {
      for(int i = 0; i < values.length; ++i) {
         if (values[i].toString().equals(name)) {
            return values[i];
         }
      }

      return null;
   }
}
