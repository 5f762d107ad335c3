/*
 * Stand-in for a SAF-TE unit of a controller (see Device): its keys are safte.<n>. of the
 * controller; type 1 SAF-TE controller, 2 RAID board sensor, 3 IIC bus.
 */
package com.infortrend.raidclass;

import java.util.Vector;

public class SAFTELogicalUnit
{
   Device device;
   String prefix;
   Object name;

   SAFTELogicalUnit(Device device, String prefix, Object name)
   {
      this.device = device;
      this.prefix = prefix;
      this.name = name;
   }

   public int getTypeCode()
   {
      return device.number(prefix + "type");
   }

   /**
    * Each device is given as name:type code.
    */
   public SAFTEDevice[] getDevices()
   {
      Vector list = device.list(prefix + "devices");
      SAFTEDevice[] devices = new SAFTEDevice[list.size()];
      for (int i = 0; i < devices.length; i++)
      {
         devices[i] = new SAFTEDevice((String) list.elementAt(i));
      }
      return devices;
   }

   public String toString()
   {
      return name.toString();
   }
}
