/*
 * Binds phrase categories into a RecyclerView, with a name, a second-language label and an image
 * per row. Three parallel sources share one index: the model list, the hindiNames array and the
 * imageResIds array. A static helper deletes a file or a whole directory tree.
 */
package arabic.english.translator.appcompany.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import arabic.english.translator.appcompany.Model.PhrasesCategoryListModel;
import arabic.english.translator.appcompany.R;

import java.io.File;
import java.util.ArrayList;

    public class PhrasesCategoryListAdapter extends
            RecyclerView.Adapter<PhrasesCategoryListAdapter.ViewHolder> {

        private Activity _act;
        private ArrayList<PhrasesCategoryListModel> data;
        /**
         * Reused by each bind as scratch space; it holds the model of the row bound last.
         */
        private PhrasesCategoryListModel phrasesCategoryListModel = null;
        /**
         * Indexed by adapter position, so this array and imageResIds must each hold at least
         * data.size() entries or binding throws ArrayIndexOutOfBoundsException.
         */
        String[] hindiNames;
        int[] imageResIds;
        public PhrasesCategoryListAdapter(Activity _act, ArrayList<PhrasesCategoryListModel> data, String[] hindiNames, int[] imageResIds) {
            this._act = _act;
            this.data = data;
            this.hindiNames = hindiNames;
            this.imageResIds = imageResIds;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_phrases_list, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            phrasesCategoryListModel = data.get(position);
            // Double quotes are stripped from the category name before display, e.g. "\"Food\""
            // shows as Food.
            holder.txtCatalog.setText(phrasesCategoryListModel.getCatName().replace("\"", ""));
            // A leading space is added to separate the label from what sits before it in the row
            // layout.
            holder.txthindi.setText(" "+hindiNames[position]);
            holder.img_phrase.setImageResource(imageResIds[position]);

        }

        @Override
        public long getItemId(int position) {
            // Defers to RecyclerView's default, which gives NO_ID unless stable ids are set up.
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


    /**
     * Deletes a file, or a directory after first deleting its contents depth-first; null or a path
     * that does not exist returns true. Child results are ignored, so for a directory the result
     * is whether the directory itself went, which fails if any child stayed.
     */
    public static boolean deleteFileOrDir(File file) {
        if (file != null) {
            if (file.exists()) {
                if (file.isFile()) {
                    return file.delete();
                }

                File[] files = file.listFiles();
                // listFiles returns null on an I/O error or when the path is not a directory, so
                // the loop is skipped and only the final delete is tried.
                if (files != null) {
                    for (File f : files) {
                        deleteFileOrDir(f);
                    }
                }
                return file.delete();
            }
        }
        return true;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtCatalog;
        TextView txthindi;
        ImageView img_phrase;
        public ViewHolder(View itemView) {
            super(itemView);
            txtCatalog = itemView.findViewById(R.id.txtCatalog);
            txthindi = itemView.findViewById(R.id.txthindi);
            img_phrase = itemView.findViewById(R.id.img_phrase);

        }
    }
}
