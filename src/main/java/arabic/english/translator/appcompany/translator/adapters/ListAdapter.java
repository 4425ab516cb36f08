/*
 * Shows history translations as rows of sentence and translation, narrows them with a text filter,
 * and deletes a row's record from the "history" table when its delete image is tapped, then starts
 * TranslatorHistoryListActivity so the list is read again. The constructor's list is both the
 * unfiltered source (mTranslations) and the first shown list (filteredList). Each published filter
 * result replaces only filteredList, which getCount, getItem and getView read. Row selection is a
 * separate set keyed by position, and each change to it redraws the list.
 */
package arabic.english.translator.appcompany.translator.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import arabic.english.translator.appcompany.R;
import arabic.english.translator.appcompany.Activity.TranslatorHistoryListActivity;
import arabic.english.translator.appcompany.translator.db.DatabaseHelper;
import arabic.english.translator.appcompany.Model.TranslationModel;

import java.util.ArrayList;

/**
 * Adapter over the history translations, filterable by text, with a row delete button that removes
 * the record from the "history" table and restarts TranslatorHistoryListActivity.
 */
public class ListAdapter extends BaseAdapter implements Filterable {
    /**
     * Rows currently shown, replaced by each filter result; each adapter has its own.
     */
    private ArrayList<TranslationModel> filteredList;
    /**
     * Unfiltered source that every filter pass searches; the constructor sets it to the caller's
     * list.
     */
    private ArrayList<TranslationModel> mTranslations = new ArrayList<>();
    private Context mContext;
    /**
     * Selected positions of filteredList; only true entries are kept, so its size is the selected
     * count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * One helper per adapter, opened and closed around each delete.
     */
    private DatabaseHelper databaseHelper;

    public ListAdapter(Context context, ArrayList<TranslationModel> arrayList) {
        mTranslations = arrayList;
        mContext = context;
        // Same list object as mTranslations until a filter publishes, so remove() before any
        // filtering also drops the row from the filter's source.
        filteredList = arrayList;
        mSelectedItemsIds = new SparseBooleanArray();
        databaseHelper = new DatabaseHelper(mContext);
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredList.get(position);
    }

    /**
     * The id is the position in the current filtered list, so the same translation gets a
     * different id after filtering.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final TranslationModel translation = filteredList.get(position);
        ViewHolder viewHolder;

        // A null view means there is no row to recycle; otherwise the holder stored in the tag
        // saves repeating the findViewById lookups.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvSentence = view.findViewById(R.id.tv_sentence);
            viewHolder.tvTranslation = view.findViewById(R.id.tv_translation);
            viewHolder.imgdelete = view.findViewById(R.id.delete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvSentence.setText(translation.getSentence());
        viewHolder.tvTranslation.setText(translation.getTranslation());

        // The listener is set again on each bind, so a recycled row deletes the translation it now
        // shows, not the one it was built for.
        viewHolder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                databaseHelper.open(true);
                // deleteRecord matches on the model's id, so the row must come from records read
                // back by DatabaseHelper.getAllRecords.
                databaseHelper.deleteRecord(translation, "history");
                databaseHelper.close();
                // This redraw uses the unchanged list; the restarted activity reloads it from the
                // table.
                notifyDataSetChanged();
                Intent intent_translation = new Intent(mContext, TranslatorHistoryListActivity.class);
                // CLEAR_TOP reuses an existing TranslatorHistoryListActivity in the task instead of stacking a
                // new copy.
                intent_translation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent_translation);
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        // A new Filter on each call; every instance writes to this adapter's filteredList.
        return new TranslationFilter();
    }

    /**
     * Removes from the shown list only; the database is not touched.
     */
    public void remove(TranslationModel object) {
        filteredList.remove(object);
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray.get returns false for an absent position, so the first toggle selects the
     * row and the second removes its entry.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Replaces rather than clears the array, so a reference obtained earlier from getSelectedIds
     * keeps the old selection.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    private void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    private static class ViewHolder {
        TextView tvSentence, tvTranslation, tvDate;
        ImageView imgdelete;
    }

    class TranslationFilter extends Filter {

        /**
         * Runs on the Filter's worker thread; the result is handed to publishResults on the UI
         * thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty constraint restores the whole source list.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<TranslationModel> filterList = new ArrayList<>();
                for (TranslationModel translation : mTranslations) {
                    // The sentence is compared case-insensitively and skipped when null, the
                    // translation case-sensitively: with constraint "Hello", sentence "hello
                    // there" matches, while a translation containing only "hello" does not.
                    if ((translation.getSentence() != null &&
                            translation.getSentence().toLowerCase().contains(constraint.toString().toLowerCase())) ||
                            translation.getTranslation().contains(constraint.toString())) {
                        filterList.add(translation);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();

            } else {
                results.values = mTranslations;
                results.count = mTranslations.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list reference; mTranslations stays intact for the next pass.
            filteredList = (ArrayList<TranslationModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
