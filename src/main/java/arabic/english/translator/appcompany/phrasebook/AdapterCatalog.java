/*
 * Fills RecyclerView rows with phrase categories: each row shows a category name from data with
 * double quotes removed, a text from hindiTexts and an image from images. All three are read at
 * the same position, so the two arrays act as lists parallel to data.
 */
package arabic.english.translator.appcompany.phrasebook;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import arabic.english.translator.appcompany.Model.PhrasesCategoryListModel;
import arabic.english.translator.appcompany.R;

import java.util.ArrayList;

public class AdapterCatalog extends RecyclerView.Adapter<AdapterCatalog.ViewHolder> {
    private Activity activity;
    private ArrayList<PhrasesCategoryListModel> data;
    /**
     * Holds only the item most recently bound; every onBindViewHolder call overwrites it.
     */
    private PhrasesCategoryListModel catalog = null;
    String[] hindiTexts;
    int[] images;

    public AdapterCatalog(Activity activity, ArrayList<PhrasesCategoryListModel> data, String[] hindiTexts, int[] images) {
        this.activity = activity;
        this.data = data;
        this.hindiTexts = hindiTexts;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_phrases_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.catalog = this.data.get(position);
        // A name stored with surrounding quote marks, such as Food written inside quotes, is shown
        // as Food.
        holder.txtCatalog.setText(this.catalog.getCatName().replace("\"", ""));
        holder.txthindi.setText(" " + this.hindiTexts[position]);
        holder.img_phrase.setImageResource(this.images[position]);
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public int getItemCount() {
        // The count comes from data alone, so hindiTexts and images each need at least data.size()
        // entries.
        return this.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCatalog;
        TextView txthindi;
        ImageView img_phrase;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtCatalog = itemView.findViewById(R.id.txtCatalog);
            this.txthindi = itemView.findViewById(R.id.txthindi);
            this.img_phrase = itemView.findViewById(R.id.img_phrase);
        }
    }
}
