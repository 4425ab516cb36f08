/*
 * Constant names for the dictionary database file, its English-to-Arabic words table, its
 * recent-words table and their columns, kept in one place.
 */
package arabic.english.translator.appcompany.dictionary;

public class Database {

    public static final String DATABASE_NAME = "arabic.db";

    public static final String ROW_ID = "row_id";
    public static final String COLUMN_ID = "id";
    public static final String COL_EWORDS = "engword";
    public static final String COL_HWORDS = "arabicword";
    public static final String COL_DATETIME = "updatetime";
    public static final String COL_FWORDS = "favouriteword";

    public static final String TBL_ETOHWORDS = "engtoarabic_words";
    public static final String TBL_RWORDS = "recent_words";

}
