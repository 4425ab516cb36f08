package arabic.english.translator.appcompany.Model;

/**
 * One phrase of a category, decoded: the input-language text, its translation and its audio name.
 */
public class PhrasesDescriptionModel {
    private String inLang;
    private String outLang;
    private String audio;

    public String getInLang() {
        return inLang;
    }

    public void setInLang(String inLang) {
        this.inLang = inLang;
    }

    public String getOutLang() {
        return outLang;
    }

    public void setOutLang(String outLang) {
        this.outLang = outLang;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
