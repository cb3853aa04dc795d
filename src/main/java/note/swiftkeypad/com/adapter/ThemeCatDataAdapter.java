/*
 * Inflates one rae_category_list row for each Info in the list, and each row holds a RecyclerView
 * found under the id category. The row count follows the size of the held list.
 */
package note.swiftkeypad.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import note.swiftkeypad.com.R;
import note.swiftkeypad.com.json.getapplist.Info;

public class ThemeCatDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Info> itemList = new ArrayList<>();
    Context context;

    public ThemeCatDataAdapter(Context context, ArrayList<Info> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Clears the held list first, which also empties the caller's list when it is the one given to
     * the constructor. Then it holds the new list and redraws all rows.
     */
    public void addAllData(ArrayList<Info> itemList) {
        this.itemList.clear();
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: " + p);
        View v = inflater
                .inflate(R.layout.rae_category_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Keeps the row's nested RecyclerView so it is looked up once per created view, not on every
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewHolder(View convertView) {
            super(convertView);
            recyclerView = (RecyclerView) convertView.findViewById(R.id.category);

        }
    }
}
