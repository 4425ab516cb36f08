package arabic.english.translator.appcompany.Model;

/**
 * One dictionary row of engtoarabic_words: the English word, its Arabic meanings and the favourite
 * flag.
 */
public class DictWordModel {
    private int id;
    private String english;
    private String arabic;
    private boolean favorite;

    public DictWordModel(int id, String english, String arabic, boolean favorite) {
        this.id = id;
        this.english = english;
        this.arabic = arabic;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getEnglish() {
        return english;
    }

    public String getArabic() {
        return arabic;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
