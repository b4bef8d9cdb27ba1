package valvadex.awt;

import java.io.File;
import java.io.FilenameFilter;

/**
 * implements an class to provide file filtering depending
 * on the file ending extension.
 */
class EndsWithFilter implements FilenameFilter 
{
	public String extension=null;
	public final static byte DIR=1;
	public final static byte FILEDIR=2;
	public final static byte FILE=3;
	/**
	 * Default: names ending with the extension, plus all directories.
	 */
	public byte parse=FILEDIR;
	
	/**
	 * constructor - sets extension to null
	 */
	public EndsWithFilter()
	{
		extension=null;
	}
	
	/**
	 * accepts directories, files ending with the extension, or both, depending on parse
	 */
	public boolean accept(File n,String s)
	{
		// With no extension set, FILEDIR accepts only directories and FILE accepts nothing. An
		// unknown parse value rejects every name.
		switch (parse)
		{
			case DIR:
				return new File(n,s).isDirectory();
			case FILEDIR:
				return (extension != null && s.endsWith(extension)) || 
					new File(n,s).isDirectory();
			case FILE:
				return (extension != null && s.endsWith(extension)) && 
					new File(n,s).isDirectory()==false;
		}			
		return false;
	}
	 
	/**
	 * checks whether a filename ends with the extension (always true if no extension is set)
	 */
	public boolean checkExtension(String s)
	{
		// Unlike accept, a missing extension accepts every name here.
		if (extension != null && s.endsWith(extension)==false)
			return false;
		else
			return true;
	}
	
	/**
	 * sets the extension
	 */
	public void setExtension( String s)
	{
		extension=s;
	}
}
