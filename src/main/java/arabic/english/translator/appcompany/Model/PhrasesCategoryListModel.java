package arabic.english.translator.appcompany.Model;

/**
 * One phrasebook category of the catalog table.
 */
public class PhrasesCategoryListModel {
    private int catID;
    private String catName;
    private String catLang;
    private String catImageUrl;

    public int getCatID() {
        return catID;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCatLang(String catLang) {
        this.catLang = catLang;
    }

    /**
     * The catalog table holds no image address, so this stays null; the category images come from
     * the drawables.
     */
    public String getCatImageUrl() {
        return catImageUrl;
    }
}
