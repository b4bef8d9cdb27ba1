package valvadex.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * This Class paints its own image and/or the given label.
 * The Symbol can be changed with new images as a enabled and disabled Symbol.
 * When you press the Button, the symbol will go a bit down and right.
 * These definitions can be changed by setting the parameters.
 *
 * @see valvadex.awt.SymbolbarElement
 * @see valvadex.awt.SymbolButton
 */
public class SymbolImageButton extends SymbolButton {
	
// Drawing modes 
	/** the image is scaled to the button size. bit-flag */
public final static byte SCALE_BITMAP = 8;
	/** the button label is painted. bit-flag*/
public final static byte PAINT_LABEL = 16;

// the title and the colors definition
public Font font = new Font("SansSerif",Font.PLAIN,12);
public Color fontcolor = Color.black;
	/** this color can/will be used to make a disabled entry */
public Color fontdiscolor = Color.gray;
	
/**
 * Set a new ImageButton
 * @param normalImage normal + default state
 * @param normalImageRect area of the normal image
 * @param disabledImage .. for disabled entries
 * @param disabledImageRect area of the disabled image
 */
public void setImage(Image normalImage, Rectangle normalImageRect, 
									   Image disabledImage, Rectangle disabledImageRect) {
	_image = normalImage;
	_img_area = normalImageRect;
	_gray_image = disabledImage;
	_gray_img_area = disabledImageRect;
}

/**
 * sets only new images. The image areas are kept.
 */
public void setImage(Image normalImage, Image disabledImage) {
	// The image areas are left as they are, possibly null, which suppresses drawing.
	_image = normalImage;
	_gray_image = disabledImage;
}

/**
 * Standard set Image with same Coordinates
 *
 */
public void setImage(Image image, Rectangle imgArea){
	// One image and area serve both the enabled and disabled look.
	setImage(image, imgArea, image, imgArea);
}

/**
 * Set a new ImageButton
 * @param normalImage normal + default state
 * @param normalImageRect normal + default state
 */
public void setEnabledImage(Image normalImage, Rectangle normalImageRect) {
	_image = normalImage;
	_img_area = normalImageRect;
}

/**
 * Set a new Image for the gray area.
 */
public void setDisabledImage(Image disabledImage, Rectangle disabledImageRect) {
	_gray_image = disabledImage;
	_gray_img_area = disabledImageRect;
}

/**
 *
 * @param normalImageRect normal + default state
 */
public void setNormalArea(Rectangle normalImageRect) {
	_img_area = normalImageRect;
}

/**
 * set new Rectangles for the images
 *
 */
public void setImageArea(Rectangle normal, Rectangle grey){
	_img_area = normal;
	_gray_img_area = grey;
}

/**
 * Set Rectangles for the grey image
 */
public void setGrayArea(Rectangle disabledImageRect) {
	_gray_img_area = disabledImageRect;
}

/**
 * Overload this for another preferred height than the width.
 * If SymbolImageButton has set its title to be shown,  height changes to 40.
 */
public int getPreferredHeight() {
	// Square by default. A fixed 40 px leaves room for the label under the image.
	if ( testMode(PAINT_LABEL) )   	  return 40;
	else								return _width; 
}

/**
 * This derived Button will use centered images with Labels.
 * Labels will be presented under the image if PAINT_LABEL is set.
 * There are paint attributes if you want to change font and colors.
 *
 * @param label the button label
 * @param command  optional other identifier as label self
 * @param image normal image
 * @param normalImageRect area of the normal image
 * @param grayImage .. for disabled entries
 * @param disabledImageRect area of the disabled image
 * @param switchbutton true for toggle buttons
 * @see valvadex.awt.SymbolbarElement
 */
public SymbolImageButton(String label, String command, 
                         Image image, Rectangle normalImageRect, Image grayImage, Rectangle disabledImageRect, boolean switchbutton) {
	this(label, switchbutton);
	setImage(image, normalImageRect, grayImage, disabledImageRect);
	// Set after this(...), because that constructor sets command to label.
	this.command = command;
}

/**
 * This derived Button will use centered images with Labels.
 * Labels will be presented under the image if PAINT_LABEL is set.
 *
 * @param label the button label
 * @param command  optional other identifier as label self
 * @param imageRect area of both images
 * @param image normal image
 * @param grayImage .. for disabled entries
 * @param switchbutton true for toggle buttons
 * 
 * @see valvadex.awt.SymbolbarElement
 */
public SymbolImageButton(String label, String command, 
                         Rectangle imageRect, 
                         Image image, Image grayImage, 
                         boolean switchbutton) {
	this(label, switchbutton);
	setImage(image, imageRect, grayImage, imageRect);
	this.command = command;
}

/**
 * This derived Button will use centered images with Labels.
 * Labels will be presented under the image if PAINT_LABEL is set.
 * The command is set equal to the label
 *
 * @param label the button label
 * @param image normal image
 * @param imageRect area of the normal image
 * @param grayImage .. for disabled entries
 * @param grayImageRect area of the disabled image
 * @param switchbutton true for toggle buttons
 *
 * @see valvadex.awt.SymbolbarElement
 */
public SymbolImageButton(String label, 
                         Image image, Rectangle imageRect, Image grayImage, Rectangle grayImageRect, 
                         boolean switchbutton) {
	this(label, switchbutton);
	setImage(image, imageRect, grayImage, grayImageRect);
	command = label;
}
/**
 * This derived Button will not use any images yet.
 * The image can be set afterwards.
 *
 * @param label the button label
 * @param switchbutton true for toggle buttons
 *
 * @see valvadex.awt.SymbolbarElement
 * @see valvadex.awt.SymbolImageButton
 */
public SymbolImageButton(String label,  boolean switchbutton) {
	
	super(label, switchbutton);
	// Default button width in pixels, also used as preferred height without a label.
	_width=24;
}

public void paintEnabled(Graphics g, int height) {
	FontMetrics fm = g.getFontMetrics(font);
	// The empty statement is deliberate: without an image or an area, only the label can be drawn.
	if(_image==null || _img_area==null); // only the label must be painted
	else {
		// Without SCALE_BITMAP the image keeps its size if it fits; otherwise drawImage squeezes
		// it into r.
		Rectangle r=getPaintArea(height, _img_area, !testMode(SCALE_BITMAP), fm);
		// Both corner pairs are inclusive, hence -1. The source sub-rectangle is stretched onto r.
		g.drawImage(_image, 
		            r.x, r.y, r.x+r.width-1, r.y+r.height-1, 
					_img_area.x, _img_area.y, _img_area.x+_img_area.width-1, _img_area.y+_img_area.height-1, 
					null);
	}
	if(testMode(PAINT_LABEL)) {
		g.setFont(font);
		g.setColor(fontcolor);
		// Centered in _width-3. Example: _width 24, text 14 wide gives x=1+7/2=4, or 5 when down.
		// The baseline is also 1 px lower when down.
		if(buttonDown())
				    g.drawString(label, 2+(_width-3-fm.stringWidth(label))/2, height - 4);
		else    g.drawString(label, 1+(_width-3-fm.stringWidth(label))/2, height - 5); 
		}
}

public void paintDisabled(Graphics g, int height) {
	FontMetrics fm = g.getFontMetrics(font);
	if(_gray_image==null || _gray_img_area==null); // only the label must be painted
	else {
		Rectangle r=getPaintArea(height, _gray_img_area, !testMode(SCALE_BITMAP), fm);
		g.drawImage(_gray_image, 
		            r.x, r.y, r.x+r.width-1, r.y+r.height-1, 
		            _gray_img_area.x, _gray_img_area.y, _gray_img_area.x+_gray_img_area.width-1, _gray_img_area.y+_gray_img_area.height-1, 
		            null);
	 }
	 if(testMode(PAINT_LABEL)) {
		g.setFont(font);
		g.setColor(fontdiscolor);
		if(buttonDown())
			        g.drawString(label, 2+(_width-3-fm.stringWidth(label))/2, height - 4);
		else    g.drawString(label, 1+(_width-3-fm.stringWidth(label))/2, height - 5); 
		}
}

// private definitions

private Image _image = null;
private Rectangle _img_area; // Area of the static image. May be the whole image. 
private Image _gray_image = null;
private  Rectangle _gray_img_area;// Area of the disabled image. May be the whole image.

/*
 * Calculate a centered paintarea inside the button, leaving one pixel space arround.
 * If centered is false, the image is scaled keeping its aspect ratio.
 * @param height visual height
 * @param imgRect area of the image to be painted
 * @param centered means the image is not scaled
 * @param fm needed if the title will /must be presented
 */
private Rectangle getPaintArea(int height, Rectangle imgRect, boolean centered, FontMetrics fm)
{
	double faktor;
	// Example: _width 24, height 40 gives r=(1,1,21,37). With PAINT_LABEL and font height 15,
	// r.height becomes 22.
	Rectangle r= new Rectangle(1, 1, _width-3, height-3);           // 1 pixel space arround
	if ( testMode(PAINT_LABEL) ) r.height-=fm.getHeight();        // add the txt-space
	if(centered) faktor = 1;
	else{
			// The smaller ratio wins to keep the aspect ratio. Example: a 32x16 image in 21x22
			// gives min(0.656, 1.375)=0.656, so 21x10.
			faktor = r.width/(double)imgRect.width;
			if(faktor > r.height/(double)imgRect.height)    // predict image shape
					faktor = r.height/(double)imgRect.height;
	}	
	int imgw = (int)(faktor * imgRect.width );        // calculate the new size
	int imgh = (int)(faktor * imgRect.height );
	  // Only shrinks r to center. An image larger than r keeps r, so drawImage scales it down.
	  if (imgw < r.width) { 
	  	r.x+= (r.width-imgw)/2;// set the start position 
	    	r.width=imgw;       // predict rectangle size
  }
  if (imgh < r.height) { 
  	r.y+= (r.height-imgh)/2; // set the start position
    	r.height=imgh; 
  }
  // Shifts the image 1 px right and down when pressed, matching the label offset.
  if(buttonDown()) {r.x++; r.y++; } // if button is pressed down, all will step out by one
  return r;
}
}
