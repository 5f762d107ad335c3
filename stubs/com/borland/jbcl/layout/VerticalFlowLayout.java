/*
 * Stand-in for JBCL's VerticalFlowLayout (JBCL is served by no registry): stacks the components
 * top to bottom at their preferred sizes, aligned as set, with the gaps set.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout
{
   public Dimension preferredLayoutSize(Container target)
   {
      Insets in = target.getInsets();
      Dimension size = new Dimension(0, getVgap() + in.top + in.bottom);
      for (int i = 0; i < target.getComponentCount(); i++)
      {
         Dimension d = target.getComponent(i).getPreferredSize();
         size.width = Math.max(size.width, d.width);
         size.height += d.height + getVgap();
      }
      size.width += 2 * getHgap() + in.left + in.right;
      return size;
   }

   public Dimension minimumLayoutSize(Container target)
   {
      return preferredLayoutSize(target);
   }

   public void layoutContainer(Container target)
   {
      Insets in = target.getInsets();
      int room = target.getWidth() - in.left - in.right - 2 * getHgap();
      int y = in.top + getVgap();
      for (int i = 0; i < target.getComponentCount(); i++)
      {
         Component c = target.getComponent(i);
         Dimension d = c.getPreferredSize();
         int x = in.left + getHgap();
         if (getAlignment() == CENTER)
         {
            x += (room - d.width) / 2;
         }
         else if (getAlignment() == RIGHT || getAlignment() == TRAILING)
         {
            x += room - d.width;
         }
         c.setBounds(x, y, d.width, d.height);
         y += d.height + getVgap();
      }
   }
}
