/*
 * A plain data holder for one stored translation row. Each field starts at its Java default (0,
 * null or false) until a setter fills it, and no method checks or converts a value.
 */
package arabic.english.translator.appcompany.Model;

/**
 * One saved translation: a row of the history or favorites table.
 */
public class TranslationModel {
    private int id;
    private String sentence;
    private String translation;
    private boolean english;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public boolean isEnglish() {
        return english;
    }

    public void setEnglish(boolean english) {
        this.english = english;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
