/*
 * Backs the translation history list, showing each entry's sentence and translation in a recycled
 * row with a delete button. The adapter keeps the full list given at construction, which filters
 * search, and a shown list that starts as that same object and is replaced by each filter result.
 * Pressing delete removes the record from the "history" table by ID, then removes the model from
 * both lists. A static helper counts the days between two dates.
 */
package arabic.english.translator.appcompany.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import arabic.english.translator.appcompany.DatabasePackage.DatabaseHelper;
import arabic.english.translator.appcompany.Model.TranslationModel;
import arabic.english.translator.appcompany.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TranslatorHistoryListAdapter extends BaseAdapter implements Filterable {
    /**
     * Rows currently shown, replaced by each filter result.
     */
    private ArrayList<TranslationModel> filteredList;
    /**
     * Full list that each filter searches; the constructor replaces this initial empty list with
     * the caller's list.
     */
    private ArrayList<TranslationModel> mTranslationModels = new ArrayList<>();
    private Context mContext;
    private DatabaseHelper databaseHelper;

    public TranslatorHistoryListAdapter(Context context, ArrayList<TranslationModel> list) {
        this.mTranslationModels = list;
        this.mContext = context;
        // Both fields refer to the same list until a filter result is published.
        filteredList = list;
        databaseHelper = new DatabaseHelper(mContext);
    }

    @Override
    public int getCount() {
        // Counts the shown list, so positions index the current filter result.
        return filteredList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows are filtered or removed.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View vi = view;
        ViewHolder holder;
        // Captured as final for the delete listener created below.
        final TranslationModel translationModel = filteredList.get(position);

        // A new row is inflated only without a recycled view; the holder in the tag lets reuse
        // skip the view lookups.
        if (vi == null) {
            vi = ((LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.row_list_item, null);
            holder = new ViewHolder();

            holder.tvSentence = vi.findViewById(R.id.tv_sentence);
            holder.tvTranslation = vi.findViewById(R.id.tv_translation);
            holder.imgdelete = vi.findViewById(R.id.delete);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.tvSentence.setText(translationModel.getSentence());
        holder.tvTranslation.setText(translationModel.getTranslation());

        // Re-set on every bind so a recycled row acts on the model it currently displays.
        holder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                databaseHelper.open(true);
                // Deletion matches the "ID" column, so only models loaded with their database ID
                // are removed.
                databaseHelper.deleteRecord(translationModel, "history");
                databaseHelper.close();
                remove(translationModel);

                notifyDataSetChanged();
            }
        });

        return vi;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                // A null or empty query publishes the full list object itself.
                if (charSequence != null && charSequence.length() != 0) {
                    ArrayList<TranslationModel> filterList = new ArrayList<>();
                    for (TranslationModel translationModel : mTranslationModels) {

                        // The sentence test lowercases both sides, while the translation test
                        // compares case as typed.
                        if (translationModel.getSentence() != null  && translationModel.getSentence().toLowerCase().contains(charSequence.toString().toLowerCase()) || translationModel.getTranslation().contains(charSequence.toString())) {
                            filterList.add(translationModel);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();

                } else {
                    results.values = mTranslationModels;
                    results.count = mTranslationModels.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charParam, FilterResults results) {

                // The result list becomes the shown list; remove() keeps it and the full list in
                // step.
                filteredList = (ArrayList<TranslationModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    private static class ViewHolder {
        TextView tvSentence, tvTranslation;
        ImageView imgdelete;
    }

    /**
     * Removes from the shown list and from the full list that later filters start from.
     */
    public void remove(TranslationModel object) {
        filteredList.remove(object);
        mTranslationModels.remove(object);
        notifyDataSetChanged();
    }

    /**
     * Counts whole days from the millisecond gap, then adds one when the start's day of month
     * equals that of the end moved back by that count plus one day. For example, 23:00 on the 1st
     * to 01:00 on the 3rd is 26 hours, giving 1; moving the end back 2 days lands on 01:00 on the
     * 1st, which matches the start's day, so 2 is returned. Days of month use the default calendar
     * and time zone.
     */
    public static int getTimeDistance(Date startDate, Date endDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        long time1 = calendar.getTime().getTime();
        long time2 = endCalendar.getTime().getTime();
        // 1000 * 3600 * 24 is 86,400,000 and fits in an int; the long division truncates toward
        // zero.
        int distanceDays = (int) ((time2 - time1) / (1000 * 3600 * 24));
        endCalendar.add(Calendar.DATE,-distanceDays);
        endCalendar.add(Calendar.DATE,-1);
        if(calendar.get(Calendar.DAY_OF_MONTH) ==( endCalendar.get(Calendar.DAY_OF_MONTH)))
            return distanceDays+1;
        return distanceDays;
    }
}
