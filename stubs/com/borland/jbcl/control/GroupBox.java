/*
 * Stand-in for JBCL's GroupBox (JBCL is served by no registry): a panel with a group border.
 */
package com.borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class GroupBox extends JPanel
{
   public GroupBox()
   {
      setBorder(BorderFactory.createEtchedBorder());
   }
}
