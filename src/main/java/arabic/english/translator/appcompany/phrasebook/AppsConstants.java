/*
 * String constants shared by the phrasebook code: the bundled SQLite file name, used both as the
 * asset name and the database path, a copy error message, and column keys and space-padded SQL
 * fragments.
 */
package arabic.english.translator.appcompany.phrasebook;

public class AppsConstants {
    public static final String COMMA = ", ";
    public static final String DB_NAME = "phrasebook.sqlite";
    public static final String EQ = " = ";
    public static final String ERR_CP_DB = "Error Copying DataBase";
    public static final String FROM = " FROM ";
    public static final String KEY_CATID = "catid";
    public static final String KEY_CATNAME = "catname";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_IN_LANG = "inlang";
    public static final String KEY_OUT_LANG = "outlang";
    public static final String SELECT = " SELECT ";
}
