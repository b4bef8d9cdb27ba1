package valvadex.gui;

/**
* A display object that has an object editor, an input handler that edits its target.
*/
public interface ObjectEditorSupport
{
/** the editor, null before one is created */
public InputHandler getObjectEditor();
/** sets the editor */
public void setObjectEditor(InputHandler editor);
/** creates a new editor and keeps it */
public InputHandler createObjectEditor();
}
