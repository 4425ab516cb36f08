/*
 * Caps on how many recent and favourite words are displayed.
 */
package arabic.english.translator.appcompany.dictionary;

public class Configuration {

    public static final int MAX_DISPLAYABLE_RECENT_WORDS = 100;
    public static final int MAX_DISPLAYABLE_FAVORITE_WORDS = 500;
}
