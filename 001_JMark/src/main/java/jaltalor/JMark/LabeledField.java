/*
 * Panel with null layout that holds one TextField and draws a text label to its left. All geometry
 * is worked out in paint from the font metrics: the row index stacks pairs vertically, and the
 * column count sets the width. setText fills the field and also makes it read-only, while getText
 * and hasText read what is currently there.
 */
package jaltalor.JMark;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class LabeledField extends Panel
{
   //-Constructors-------------------------------------------------------------

   LabeledField(String label,int columns,int row,int x,int y)
   {
      super();
      this.field = new TextField(columns);
      this.label = label;
      this.columns = columns;
      this.row = row;
      this.x = x;
      this.y = y;
      this.setLayout(null);
      this.add(this.field);
   }
   
   
   LabeledField(String label,int columns,int row,Point topLeft)
   {
      this(label,columns,row,topLeft.x,topLeft.y);
   }
   
   
   //-Member methods-----------------------------------------------------------
   
   public boolean hasText()
   {
      // Only an exact empty string counts as no text, so a field holding just spaces still returns
      // true.
      if(this.field.getText().compareTo("") == 0)
         return false;
      return true;
   }
   
   
   public String getText()
   {
      return this.field.getText();
   }
   
   
   public void setText(String text)
   {
      this.field.setText(text);
      this.field.setEditable(false);
   }
   

   public void paint(Graphics g)
   {
      int hackSize = 0;
      // On Solaris, 8 extra pixels are added to both the row spacing and the field height; os.name
      // must equal "Solaris" exactly.
      if(this.isSolaris)
         hackSize = 8;
      g.setFont(this.font);
      g.setColor(this.foreground);
      FontMetrics fm = g.getFontMetrics();
      int startX,startY,sizeX,sizeY,countX;
      startX = this.x-fm.stringWidth(this.label)-1;
      // Rows are stacked by font height plus 8; with font height 14, row 2 starts 2*(14+8)=44
      // pixels below y.
      startY = this.row * (fm.getHeight()+8+hackSize);
      countX = 2+this.columns;
      g.drawString(this.label,startX,this.y + startY + fm.getHeight());
      sizeY = fm.getHeight() + 4 + hackSize;
      // Width is columns+2 times the average width of 20 sample characters; a 120-pixel sample
      // gives 6 per character, so 10 columns make 72 pixels.
      sizeX = countX * (fm.stringWidth("AbcdEfghIjklm0123456") / 20); 
      // Location and size are reapplied on every paint, so changes to x, y or row show up on the
      // next repaint.
      this.setLocation(this.x+1,this.y+startY);
      this.setSize(sizeX,sizeY);
      this.field.setFont(this.font);
      this.field.setLocation(0,0);
      this.field.setSize(sizeX,sizeY);
      this.field.setBackground(this.background);
      this.field.setForeground(this.foreground);
   }
   
   
   //-Attributes------------------------------------------------------------------------

   // Store the values of the GUI elements of this label-tfield pair
   private TextField field;
   private String label;
   private Color background = new Color(114, 102, 162);
   private Color foreground = Color.white;
   private Font font = new Font("SansSerif", Font.PLAIN, 11);
   private final boolean isSolaris = System.getProperty("os.name").compareTo("Solaris") == 0;
   private int columns;
   

   // The position of the pair in the panel
   // row specifies the row in the panel while x and y describe the coordinates
   // with respect to the panel for the origin
   private int row,x,y;

} /* end class */
