/*
 * Stand-in for a channel of a controller (see Device): its keys are channel.<n>. of the controller.
 */
package com.infortrend.raidclass;

import java.util.Vector;

public class Channel
{
   Device device;
   String prefix;
   Object name;

   Channel(Device device, String prefix, Object name)
   {
      this.device = device;
      this.prefix = prefix;
      this.name = name;
   }

   public int getChannelType()
   {
      return device.number(prefix + "type");
   }

   public int getMode()
   {
      return device.number(prefix + "mode");
   }

   public Vector getScsiDiskList()
   {
      return device.list(prefix + "disks");
   }

   public Vector getAllIdString(boolean flag)
   {
      return device.list(prefix + "ids." + flag);
   }

   public String toString()
   {
      return name.toString();
   }
}
