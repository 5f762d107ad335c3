/*
 * Stand-in for a device of a SAF-TE unit (see SAFTELogicalUnit), given as name:type code.
 */
package com.infortrend.raidclass;

public class SAFTEDevice
{
   String entry;

   SAFTEDevice(String entry)
   {
      this.entry = entry;
   }

   public int getDeviceTypeCode()
   {
      return Integer.parseInt(entry.substring(entry.lastIndexOf(':') + 1).trim());
   }

   public String toString()
   {
      return entry.substring(0, entry.lastIndexOf(':'));
   }
}
