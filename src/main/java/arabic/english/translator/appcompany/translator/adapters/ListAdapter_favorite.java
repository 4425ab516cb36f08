/*
 * Lists favorite translations with the same row layout as the history adapter, but a tap on a
 * row's delete image removes its record from the "favorites" table and then starts
 * TranslatorFavoritesListActivity, which supplies the updated list. The caller's list is kept as
 * the unfiltered source and is also the initial shown list. Filter results replace only the shown
 * list, which getCount, getItem and getView all read. Selection is tracked separately by position
 * and triggers a redraw each time it changes.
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
import arabic.english.translator.appcompany.Activity.TranslatorFavoritesListActivity;
import arabic.english.translator.appcompany.translator.db.DatabaseHelper;
import arabic.english.translator.appcompany.Model.TranslationModel;

import java.util.ArrayList;

/**
 * Favorites twin of ListAdapter; row delete removes the record from the "favorites" table and
 * restarts TranslatorFavoritesListActivity.
 */
public class ListAdapter_favorite extends BaseAdapter implements Filterable {
    /**
     * Rows currently shown, replaced by each filter result; each adapter has its own.
     */
    private ArrayList<TranslationModel> filteredList;
    /**
     * Source list scanned by every filter pass; the constructor points it at the caller's list,
     * replacing this initial empty list.
     */
    private ArrayList<TranslationModel> mTranslations = new ArrayList<>();
    private Context mContext;
    /**
     * Positions in filteredList that are selected; false is never stored, so getSelectedCount
     * equals the number of entries.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Opened writable and closed again for each delete tap, so no connection stays open between
     * taps.
     */
    private DatabaseHelper databaseHelper;

    public ListAdapter_favorite(Context context, ArrayList<TranslationModel> arrayList) {
        mTranslations = arrayList;
        mContext = context;
        // Shares the object with mTranslations until the first publishResults, so early remove()
        // calls shrink the filter's source too.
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

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the filtered order and change when the
        // filter does.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final TranslationModel translation = filteredList.get(position);
        ViewHolder viewHolder;

        // The layout is inflated and its child views looked up only when no recycled view is
        // passed; recycled views bring their ViewHolder in the tag.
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

        // Registered again on each bind, so the final translation captured here is the one the row
        // currently displays.
        viewHolder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open(true) must come before deleteRecord, which uses the database field it sets.
                databaseHelper.open(true);
                // Deletion goes by the model's id rather than its text, so only that one row in
                // "favorites" is targeted.
                databaseHelper.deleteRecord(translation, "favorites");
                databaseHelper.close();
                // This redraw still shows the deleted row; the restarted TranslatorFavoritesListActivity builds
                // a fresh list.
                notifyDataSetChanged();
                // The target is the favorites screen, whose start reads the table again after the
                // delete.
                Intent intent_translation = new Intent(mContext, TranslatorFavoritesListActivity.class);
                // With CLEAR_TOP an existing TranslatorFavoritesListActivity is reused and activities above it
                // are finished.
                intent_translation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent_translation);
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter; whichever one publishes last decides filteredList.
        return new TranslationFilter();
    }

    /**
     * Only the in-memory shown list changes; the "favorites" table keeps the record.
     */
    public void remove(TranslationModel object) {
        filteredList.remove(object);
        notifyDataSetChanged();
    }

    /**
     * An unknown position reads as false, so toggling an unselected row selects it and toggling a
     * selected row deletes its entry.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * A fresh array drops all selections; callers holding an earlier getSelectedIds result still
     * see the previous positions.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Deleting on false instead of storing it keeps size() equal to the number of selected rows.
     */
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

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter calls this off the UI thread; it reads mTranslations but does not change it.
            FilterResults results = new FilterResults();

            // A null or empty constraint returns the source list itself, not a copy, so the shown
            // list shares it again after publishing.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<TranslationModel> filterList = new ArrayList<>();
                for (TranslationModel translation : mTranslations) {
                    // The sentence check lowercases both sides and tolerates a null sentence,
                    // while the translation check keeps case: constraint "Good" matches sentence
                    // "good day" and translation "Good luck", but not translation "good luck".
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
            // The cast is unchecked but both filter branches store an ArrayList<TranslationModel>.
            filteredList = (ArrayList<TranslationModel>) results.values;
            // After the redraw, getCount reports the new list's size.
            notifyDataSetChanged();
        }
    }
}
