package valvadex.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
* The MultiLineLabel Class provides a label that shows a message of several lines,
* broken at '\n', with a horizontal and a vertical margin around the text.
*/
public class MultiLineLabel extends Canvas
{
	protected String[] lines;
	protected int marginWidth;
	protected int marginHeight;

    public MultiLineLabel(String label,int marginWidth,int marginHeight)
    {
    	lines=label.split("\n",-1);
    	this.marginWidth=marginWidth;
    	this.marginHeight=marginHeight;
    }

    public Dimension getPreferredSize()
    {
    	FontMetrics fm=getFontMetrics(getFont());
    	int width=0;
    	for (int i=0;i<lines.length;i++)
    		width=Math.max(width,fm.stringWidth(lines[i]));
    	return new Dimension(width+2*marginWidth,lines.length*fm.getHeight()+2*marginHeight);
    }

    public Dimension getMinimumSize()
    {
    	return getPreferredSize();
    }

    public void paint(Graphics g)
    {
    	FontMetrics fm=g.getFontMetrics();
    	int y=marginHeight+fm.getAscent();
    	for (int i=0;i<lines.length;i++,y+=fm.getHeight())
    		g.drawString(lines[i],marginWidth,y);
    }
}
