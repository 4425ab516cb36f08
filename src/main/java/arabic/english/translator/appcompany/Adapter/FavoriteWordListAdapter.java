/*
 * Backs a ListView of favourite dictionary words, each row showing the English word, a trimmed
 * second-language form and a remove icon. Rows are recycled through a holder kept in the view's
 * tag. Tapping a row places the word in Utils' static fields for other code to read. Tapping
 * remove deletes it from the favourites store through WordDao and from the in-memory list, then
 * refreshes the list.
 */
package arabic.english.translator.appcompany.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import arabic.english.translator.appcompany.DatabasePackage.DatabaseOpenHelper;
import arabic.english.translator.appcompany.Model.DictWordModel;
import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.Util.Utils;
import arabic.english.translator.appcompany.Util.WordDao;
import arabic.english.translator.appcompany.Util.WordDaoImpl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FavoriteWordListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<DictWordModel> dictWordModelList;
    private WordDao wordDao;
    /**
     * One flag per item at construction time; a slot is set to true the first time a fresh row
     * view is inflated for that position.
     */
    boolean[] animationStates;
    public FavoriteWordListAdapter(Context context, List<DictWordModel> dictWordModelList) {
        this.context = context;
        this.dictWordModelList = dictWordModelList;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DatabaseOpenHelper dbHelper = new DatabaseOpenHelper(context);
        // The DAO shares this database handle for the adapter's lifetime and is used only for
        // removing favourites.
        wordDao = new WordDaoImpl(dbHelper.getReadWritableDatabase());
        animationStates = new boolean[dictWordModelList.size()];
    }

    @Override
    public int getCount() {
        return dictWordModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return dictWordModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DictWordModel dictWordModel = dictWordModelList.get(position);
        FavoriteWordHolder favoriteWordHolder = null;

        // A new row and holder are built only when there is no recycled view; otherwise the cached
        // holder from the tag saves the findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_favorite_list_dictionary, null);

            favoriteWordHolder = new FavoriteWordHolder();
            favoriteWordHolder.wordContainer = convertView.findViewById(R.id.wordContainer);
            favoriteWordHolder.english = convertView.findViewById(R.id.english);
            favoriteWordHolder.hindi = convertView.findViewById(R.id.hindi);
            favoriteWordHolder.remove = convertView.findViewById(R.id.remove);
            if (!animationStates[position]) {
                animationStates[position] = true;
            }
            convertView.setTag(favoriteWordHolder);
        } else {
            favoriteWordHolder = (FavoriteWordHolder) convertView.getTag();
        }
        favoriteWordHolder.english.setText(dictWordModel.getEnglish());
        // Drops the last character and trims whitespace, e.g. "xyz ;" becomes "xyz"; the value
        // must be non-empty, since an empty one gives an end index of -1 and substring throws.
        favoriteWordHolder.hindi.setText(dictWordModel.getArabic().substring(0, dictWordModel.getArabic().length() - 1).trim());
        favoriteWordHolder.wordContainer.setOnClickListener(new View.OnClickListener() {
           @Override
          public void onClick(View v) {
               // The word and the ebool flag are only set here; any navigation or lookup they
               // trigger happens in code that reads Utils.
               Utils.eword = dictWordModel.getEnglish();
                Utils.ebool = true;
           }
        });
        favoriteWordHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database row is removed before the list entry; the position captured at bind
                // time is valid because notifyDataSetChanged rebinds every row with fresh
                // positions.
                wordDao.removeFromFavorite(dictWordModel.getId());
                dictWordModelList.remove(position);
                // editing the datasource by removing the item and notify to our Adapter
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Swaps the backing list and redraws; animationStates is resized to the new list.
     */
    public void setWordList(List<DictWordModel> dictWordModelList) {

        this.dictWordModelList = dictWordModelList;
        animationStates = new boolean[dictWordModelList.size()];
        this.notifyDataSetChanged();
    }

    /**
     * Copies every byte from in to out through 1024-byte buffers, wrapping either stream in a
     * buffer if it is not one already; the final flush pushes out bytes held in the wrapper, and
     * neither stream is closed.
     */
    public static void copy(InputStream in, OutputStream out)
            throws IOException {
        if (!(in instanceof BufferedInputStream)) {
            in = new BufferedInputStream(in);
        }
        if (!(out instanceof BufferedOutputStream)) {
            out = new BufferedOutputStream(out);
        }

        int c;
        byte[] buffer = new byte[1024];
        while ((c = in.read(buffer)) != -1) {
            out.write(buffer, 0, c);
        }
        out.flush();
    }

    /**
     * Caches a row's child views so recycled rows skip the lookups.
     */
    private static class FavoriteWordHolder {

        LinearLayout wordContainer;
        TextView english;
        TextView hindi;
        ImageView remove;

    }
}
