/*
 * Static fields shared between classes; tapping a list row stores its English word in eword and
 * sets ebool.
 */
package arabic.english.translator.appcompany.dictionary;

public class Util {
    public static String eword;
    public static String recent;
    public static boolean ebool;
}
