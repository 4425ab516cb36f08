/*
 * Shows a list of strings, one per row, in the test_item_dict layout's TextView. Count, item and
 * id are read from the adapter's own list reference, which setItemList can swap. Two static
 * helpers turn hexadecimal text into byte arrays.
 */
package arabic.english.translator.appcompany.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import arabic.english.translator.appcompany.R;

import java.util.List;

public class WordsAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<String> itemList;

    public WordsAdapter(Context context,  List<String> itemList) {
        // The superclass receives this layout and list, but getView below inflates its own layout
        // instead.
        super(context, R.layout.content_search_by_word, itemList);
        this.itemList = itemList;
        this.context = context;
    }

    public int getCount()
    {
        // A null list yields zero rows instead of an exception.
        if(itemList != null)
            return itemList.size();

        return 0;
    }

    public String getItem(int position)
    {
        if(itemList != null)
            return itemList.get(position);

        return null;
    }

    public long getItemId(int position)
    {
        // The id is the string's hashCode, so equal strings share an id.
        if(itemList != null)
            return itemList.get(position).hashCode();

        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        // The row is inflated only when no recycled view is given; the TextView is looked up on
        // every bind.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.test_item_dict, null);
        }
        TextView tv = view.findViewById(R.id.lblTstItem);
        tv.setText(itemList.get(position));
        return view;
    }

    public List<String> getItemList() {
        return itemList;
    }

    /**
     * Swaps only this field; the adapter is not notified, so rows redraw only after a later
     * notifyDataSetChanged.
     */
    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
    }

    /**
     * Reads each pair of characters as one base-16 byte; an odd trailing character is ignored, and
     * a non-hex pair throws NumberFormatException. For example, "0aFF" gives bytes 10 and -1.
     */
    public static byte[] getHexBytes(String hexString)
    {
        int bytesCount = hexString.length() / 2;
        char[] charArray = hexString.toCharArray();

         String[] stringArray = new String[bytesCount];
        byte[] bytes = new byte[bytesCount];

        int charIndex = 0;
        for (int index = 0; index < bytesCount; index++){
            stringArray[index] = "" + charArray[charIndex] + charArray[charIndex + 1];
            bytes[index] = (byte) Integer.parseInt(stringArray[index], 16);
            
            charIndex += 2;
        }

        return bytes;
    }

    
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;

        char[] hexChars = hexString.toCharArray();
        byte[] bytes  = new byte[length];
        for (int i = 0; i < length; i++) {
        }
        return bytes;
    }

}
