/*
 * Stand-in for the maker's controller library (com.infortrend.raidclass), which no registry serves
 * and which reaches real RAID controllers. A host is the file <host>.properties in the folder that
 * the system property raidclass.hosts names (default stubs/hosts), read again at each call; a host
 * with no file can't be reached. Its controllers are c0. to c<controllers - 1>. in the file.
 */
package com.infortrend.raidclass.method;

import com.infortrend.raidclass.Device;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

public class Method
{
   String host;

   public Method(String host)
   {
      this.host = host;
   }

   /**
    * The host's controllers, or null when the host can't be reached.
    */
   public Vector getDeviceList()
   {
      Properties p = read(host);
      if (p == null)
      {
         return null;
      }
      Vector devices = new Vector();
      int count = Integer.parseInt(p.getProperty("controllers", "0").trim());
      for (int i = 0; i < count; i++)
      {
         devices.addElement(new Device(host, "c" + i + "."));
      }
      return devices;
   }

   /**
    * The host's file, or null when it has none.
    */
   public static Properties read(String host)
   {
      File file = new File(System.getProperty("raidclass.hosts", "stubs/hosts"),
                           host + ".properties");
      if (!file.isFile())
      {
         return null;
      }
      Properties p = new Properties();
      try
      {
         FileInputStream in = new FileInputStream(file);
         p.load(in);
         in.close();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      return p;
   }
}
