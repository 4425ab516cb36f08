/*
 * Names of the catalog table and its columns, used to build the category query.
 */
package arabic.english.translator.appcompany.phrasebook;

public class CatalogTable {
    public static final String CATALOGID = "catalogid";
    public static final String CATALOGNAME = "catalogname";
    public static final String LANGUAGE = "language";
    public static final String TABLENAME = "catalog";
}
