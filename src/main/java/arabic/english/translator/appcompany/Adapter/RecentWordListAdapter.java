/*
 * Backs a ListView of recently looked-up words, with the same row layout and holder pattern as the
 * favourites list. Tapping a row places the word in Utils' static fields; tapping remove deletes
 * the entry from the recent-words store through WordDao and from the in-memory list, then redraws.
 * Two static helpers format the current time with patterns held in local constants.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecentWordListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<DictWordModel> dictWordModelList;
    private WordDao wordDao;
    /**
     * Sized once from the initial list; a slot becomes true the first time a fresh row is inflated
     * at that position.
     */
    boolean[] animationStates;
    public RecentWordListAdapter(Context context, List<DictWordModel> dictWordModelList) {
        this.context = context;
        this.dictWordModelList = dictWordModelList;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DatabaseOpenHelper dbHelper = new DatabaseOpenHelper(context);
        // Database access goes through this DAO, used only to delete recent entries by id.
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
        RecentWordHolder recentWordHolder = null;

        // Inflates a row and holder only when nothing is recycled; otherwise the holder stored in
        // the tag is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_favorite_list_dictionary, null);

            recentWordHolder = new RecentWordHolder();
            recentWordHolder.wordContainer = convertView.findViewById(R.id.wordContainer);
            recentWordHolder.english = convertView.findViewById(R.id.english);
            recentWordHolder.hindi = convertView.findViewById(R.id.hindi);
            recentWordHolder.remove = convertView.findViewById(R.id.remove);
            if (!animationStates[position]) {
                animationStates[position] = true;
            }
            convertView.setTag(recentWordHolder);
        } else {
            recentWordHolder = (RecentWordHolder) convertView.getTag();
        }
        recentWordHolder.english.setText(dictWordModel.getEnglish());
        // Removes the final character, then trims, e.g. "abc ," becomes "abc"; an empty value
        // throws, since the end index would be -1.
        recentWordHolder.hindi.setText(dictWordModel.getArabic().substring(0, dictWordModel.getArabic().length() - 1).trim());
        recentWordHolder.wordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap only stores the word and sets the flag; whatever acts on them reads
                // Utils elsewhere.
                Utils.eword = dictWordModel.getEnglish();
                Utils.ebool = true;

            }
        });

        recentWordHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the recent entry by model id first, then removes the list item at the
                // bound position; notifyDataSetChanged rebinds rows so later taps use updated
                // positions.
                wordDao.deleteRecent(dictWordModel.getId());
                dictWordModelList.remove(position);
                // editing the datasource by removing the item and notify to our Adapter
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Same holder shape as in the favourites adapter, because both inflate the same row layout.
     */
    private static class RecentWordHolder {

        LinearLayout wordContainer;
        TextView english;
        TextView hindi;
        ImageView remove;

    }
    /**
     * Formats the current system time as date, time and milliseconds.
     */
    public static String getCurrentDateTime() {
        Date date = new Date(System.currentTimeMillis()) ;
        final String DATE_TIME_MILL = "yyyy-MM-dd HH:mm:ss.SSS";
        return  new SimpleDateFormat(DATE_TIME_MILL).format(date);
    }

    /**
     * Formats the current system time as a calendar date.
     */
    public static String getCalendarTime() {
        Date date = new Date(System.currentTimeMillis()) ;
        final String DATE_PATTERN = "yyyy-MM-dd";
        return  new SimpleDateFormat(DATE_PATTERN).format(date);
    }

}
