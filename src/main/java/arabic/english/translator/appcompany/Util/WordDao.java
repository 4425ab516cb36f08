/*
 * Declares the operations on the dictionary word store: lookups by id, by exact English word and
 * by prefix; favourite and recent lists; and edits to words, favourite flags and the recent-word
 * history.
 */
package arabic.english.translator.appcompany.Util;

import arabic.english.translator.appcompany.Model.DictWordModel;

import java.util.List;

public interface WordDao {
    DictWordModel getWordById(int id);

    DictWordModel getWordByEnglishWordName(String word);

    List<DictWordModel> getWordListByPrefixMatching(String prefix);
    List<DictWordModel> getRecentWordList();

    List<DictWordModel> getFavoriteWordList();

    List<String> getEnglishWordByPrefixMatching(String prefix);

    void insert(int id);

    void makeFavorite(int id);

    void removeFromFavorite(int id);

    void insertWord(DictWordModel dictWordModel);

    void updateWord(DictWordModel dictWordModel);

    void deleteWord(int id);

    public void update_recent(int id);

    boolean checkifExist(String id);
    void trimRecent();
    void deleteRecent(int id);
}
