package valvadex.awt;

import java.awt.Image;
import java.awt.Rectangle;

/**
 * This statusbutton is a image button which remembers to some statuscount of added 
 * Images and associated small title-informations, if they are used.
 *
 * @see valvadex.awt.SymbolbarElement
 * @see valvadex.awt.SymbolButton
 * @see valvadex.awt.SymbolImageButton
 * 
 */
public class SymbolImageStatusButton extends SymbolImageButton {

/** setStatus sets this status presentations
 * with separate areas for the normal and the gray image
 *
 */
public void setStatus(int i, String lbl, Rectangle normal, Rectangle gray) {
	// Indices outside 0..statcount-1 are ignored without error.
	if (i>=0 && i<_img_areas.length) {
		_img_areas[i]=normal;
		_gimg_areas[i]=gray;
		_labels[i]=lbl;
		// Reapplies the current status, so a change to its entry shows at once. Other entries only
		// take effect when selected.
		setStatus(_status);
	}
}

/** setStatus sets this status presentations. same for normal and gray
 *
 */
public void setStatus(int i, String lbl, Rectangle area) {
	if (i>=0 && i<_img_areas.length) {
		// Both arrays share one Rectangle object.
		_gimg_areas[i]=_img_areas[i]=area;
		_labels[i]=lbl;
		setStatus(_status);
	}
}

/** sets this status presentations.
 * If setStatus was not initialized for the given image,
 * no other action is done.
 *
 * @param i corresponds to the status to be set ...
 */
public void setStatus(int i) {
	if (i<0 || i>=_img_areas.length) return;
	// Null entries keep the area or label already in use.
	if (_img_areas[i]!=null) setNormalArea(_img_areas[i]);
	if (_gimg_areas[i]!=null) setGrayArea(_gimg_areas[i]);
	if (_labels[i]!=null) setLabel(_labels[i]);
	_status=i;
	_needs_repaint = true;
}

public int status() { return _status; }

/**
 * at this constructor, at first the statusnumber of the corresponding images has to be set
 *
 */
public SymbolImageStatusButton(String label, String command, boolean switchbutton, int statcount) {
	super(label, switchbutton);
	_width=24;
	// statcount sets a fixed range. With 0, every setStatus call is ignored; a negative value
	// fails on array creation.
	_img_areas = new Rectangle[statcount]; // areas accepted witthin the given image
	_gimg_areas = new Rectangle[statcount];
	_labels = new String[statcount]; // accept a new logical buttonlabel?
	// Index 0 is current but not applied. The areas stay null until setStatus(0, ...) fills that
	// entry.
	_status = 0;	// set default to an ordered presentation
	this.command = command;
}

/**
 * execute the overloaded constructor and set the image
 *
 */
public SymbolImageStatusButton(String label, String command, Image image, Image gray_image, int statcount, boolean switchbutton) {
	this(label, command, switchbutton, statcount) ;
	// Keeps the areas, which are still null here, so nothing is drawn before a status entry is
	// set.
	setImage(image, gray_image);
}

/**
 * exec the overloaded constructor and set the image
 *
 */
public SymbolImageStatusButton(String label, Image image, Image gray_image, int statcount, boolean switchbutton) {
	this(label, label, switchbutton, statcount);
	setImage(image, gray_image);
}

// internal definitions
private int _status = -1; 			// the current status
private Rectangle[] _img_areas = null; 		// areas accepted witthin the given image
private Rectangle[] _gimg_areas = null;
private String [] _labels = null; 	// our logical buttonlabel


public int statusCount() {
	if (_img_areas ==null) return 0;
	else  					   return _img_areas.length;
}

} // end of class  SymbolImageStatusButton
