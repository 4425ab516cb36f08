/*
 * Holds static language tags, a font size and a count on the Application subclass.
 */
package arabic.english.translator.appcompany.translator;

import android.app.Application;

public class Global extends Application 
{
	 public static String lan1 = "en", lan2 = "ar";
	  public static String tran1 = "hi_IN", tran2="en";
	  public static int fontsize;
	  public static int count = 2;
}
