/*
 * Shows recently looked-up dictionary words in a list, one row per DictWordModel with the English
 * word, the Arabic text and a remove icon. Rows use the favourite-list layout and ids, and are
 * recycled through a holder kept in each row's tag. Tapping a row puts the English word in
 * Util.eword and sets Util.ebool; tapping remove deletes the recent entry through WordDao, drops
 * it from the backing list and refreshes the list.
 */
package arabic.english.translator.appcompany.dictionary;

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
import arabic.english.translator.appcompany.Util.WordDao;
import arabic.english.translator.appcompany.Util.WordDaoImpl;

import java.util.List;

public class RecentWordListAdapter extends BaseAdapter {

    private List<DictWordModel> wordList;

    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * Built on the helper's database when the adapter is created and used only by the remove
     * button to delete recent entries by id.
     */
    private WordDao wordDao;
    /**
     * One flag per position, sized to the list at construction and in setWordList; a flag is set
     * when its position first inflates a row.
     */
    boolean[] animationStates;
    public RecentWordListAdapter(Context context, List<DictWordModel> wordList) {
        this.context = context;
        this.wordList = wordList;
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wordDao = new WordDaoImpl(new DatabaseOpenHelper(context).getReadWritableDatabase());
        animationStates = new boolean[wordList.size()];
    }

    /**
     * Replaces the backing list and resizes animationStates before notifying, so the flag array
     * matches the new count.
     */
    public void setWordList(List<DictWordModel> wordList) {
        this.wordList = wordList;
        animationStates = new boolean[wordList.size()];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wordList.size();
    }

    @Override
    public Object getItem(int position) {
        return wordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecentWordHolder holder ;
        DictWordModel word = wordList.get(position);

        // Inflates only when no recycled view is offered; otherwise it reuses the holder saved in
        // the tag and rebinds text and listeners below.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.row_favorite_list_dictionary,
                    null);

            holder = new RecentWordHolder();
            holder.wordContainer = convertView.findViewById(R.id.wordContainer);
            holder.english = convertView.findViewById(R.id.english);
            holder.hindi = convertView.findViewById(R.id.hindi);
            holder.remove = convertView.findViewById(R.id.remove);
            if(!animationStates[position]){
                animationStates[position]=true;
            }

            convertView.setTag(holder);
        } else {
            holder = (RecentWordHolder) convertView.getTag();
        }

        // bound on every call so recycled rows open the word they currently show
        holder.wordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.eword = word.getEnglish();
                Util.ebool = true;
            }
        });
        holder.english.setText(word.getEnglish());
        // Drops the last character of the Arabic text, then trims: for example "abc !" becomes
        // "abc".
        holder.hindi.setText(word.getArabic().substring(0, word.getArabic().length() - 1).trim());
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the recent entry in the database first, then removes the item at the
                // position captured at bind time, then redraws.
                wordDao.deleteRecent(word.getId());
                RecentWordListAdapter.this.wordList.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private static class RecentWordHolder {

        LinearLayout wordContainer;
        TextView english;
        TextView hindi;
        ImageView remove;
    }
}
