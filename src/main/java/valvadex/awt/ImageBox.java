package valvadex.awt;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
* The ImageBox Class provides a canvas that shows an image,
* centered if the canvas is larger than the image.
*/
public class ImageBox extends Canvas
{
	public Image image=null;
	int width;
	int height;

    public ImageBox(Image image,int width,int height)
    {
    	this.image=image;
    	this.width=width;
    	this.height=height;
    	
    	resize(width,height);
    }
    
    public void paint(Graphics g)
    {
    	Rectangle r=bounds();
    	
	    // Centered only when the canvas exceeds the image in both dimensions. For example, a
	    // 100x50 image on a 200x100 canvas is drawn at 50,25.
	    if ( r.width > width &&  r.height > height )
	    	g.drawImage(image,(r.width-width)/2,(r.height-height)/2,this);
	    else
	    	g.drawImage(image,0,0,this);
    }
    
    /**
     * Skips the default background clear and paints over what is there.
     */
    public void update(Graphics g)
    {
    	paint(g);
    }
}
