/*
 * Backs a list of saved favourite translations, showing each entry's sentence and translation in a
 * recycled row with a delete button. The adapter keeps two lists. The full list given at
 * construction is what filters search. The shown list starts as that same list object and is
 * replaced by each filter result. Pressing delete removes the row's record from the "favorites"
 * table by its ID, then removes the model from both lists. Static helpers parse date strings with
 * SimpleDateFormat.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TranslatorFavoriteListAdapter extends BaseAdapter implements Filterable {
    /**
     * Rows currently shown. It starts as the very list passed in and is replaced by each filter
     * result.
     */
    private ArrayList<TranslationModel> filteredList;
    /**
     * Full list that each filter searches; the constructor replaces this initial empty list with
     * the caller's list.
     */
    private ArrayList<TranslationModel> mTranslationModels = new ArrayList<>();
    private Context mContext;
    private DatabaseHelper databaseHelper;

    public TranslatorFavoriteListAdapter(Context context, ArrayList<TranslationModel> list) {
        this.mTranslationModels = list;
        this.mContext = context;
        // Both fields point at one list object until the first filter result is published.
        filteredList = list;
        // The helper is only opened and closed around a delete, not held open.
        databaseHelper = new DatabaseHelper( mContext);
    }

    @Override
    public int getCount() {
        // Counts the shown list, so after filtering, positions index filter results rather than
        // the full list.
        return filteredList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the database ID, so it shifts when rows are filtered or
        // removed.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View vi = view;
        ViewHolder holder ;
        // Final so the click listener below deletes the model bound at this call.
        final TranslationModel translationModel = filteredList.get(position);


        // A row is inflated only when no recycled view is given, and its holder is kept in the
        // view tag so later binds skip findViewById.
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
        // The listener is set again on every bind, so a recycled row deletes the model it now
        // shows, not the one it was first built for.
        holder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The record is deleted by the model's ID, so the model must carry the ID read
                // from the database.
                databaseHelper.open(true);
                databaseHelper.deleteRecord(translationModel, "favorites");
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

                // A null or empty query publishes the full list object itself, so the shown list
                // and full list become one list again.
                if (charSequence != null && charSequence.length() != 0) {
                    ArrayList<TranslationModel> filterList = new ArrayList<>();
                    for (TranslationModel translationModel : mTranslationModels) {

                        // Sentence matching ignores case, but translation matching is
                        // case-sensitive; for example, the query "Hel" matches sentence "hello"
                        // because both sides are lowercased before comparing.
                        if (translationModel.getSentence() != null && translationModel.getSentence().toLowerCase().contains(charSequence.toString().toLowerCase()) || translationModel.getTranslation().contains(charSequence.toString())) {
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
            protected void publishResults(CharSequence charParam, FilterResults results){

                // Later deletes remove from this list and from the full list, so filtered views
                // and the next filter both reflect the removal.
                filteredList = (ArrayList<TranslationModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static class ViewHolder {
        TextView tvSentence, tvTranslation;
        ImageView imgdelete;
    }
    public static String formatTime(String dateStr) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat("T_HOUR");
        Date date = fmt.parse(dateStr);
        SimpleDateFormat fmtOut = new SimpleDateFormat("DATE_TIME_HOUR");
        return fmtOut.format(date);
    }

    /**
     * Parses in the default time zone and returns milliseconds since the epoch; text not matching
     * the pattern throws ParseException.
     */
    public static long getTimeMill(String timeStr) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = fmt.parse(timeStr);
        return date.getTime();
    }

    /**
     * Removes from the shown list and from the full list that later filters start from.
     */
    public void remove(TranslationModel object) {
        filteredList.remove(object);
        mTranslationModels.remove(object);
        notifyDataSetChanged();
    }
}
