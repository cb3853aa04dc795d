/*
 * Shows one row per Theme category, each holding a horizontal RecyclerView whose
 * ThemeCatDataDetailAdapter is built from that Theme's Info list. Every bind creates a fresh child
 * adapter and stores it in themeCatDataDetailAdapter. That field therefore holds only the most
 * recently bound child, and addAllData forwards data to that child alone.
 */
package rose.swiftkeypad.com.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import rose.swiftkeypad.com.R;
import note.swiftkeypad.com.json.getapplist.Info;
import note.swiftkeypad.com.json.getapplist.Theme;

public class ThemeTypeAdapter extends RecyclerView.Adapter<ThemeTypeAdapter.ViewHolder> {

    ArrayList<Theme> itemList = new ArrayList<>();
    Context context;
    ThemeCatDataDetailAdapter themeCatDataDetailAdapter;


    public ThemeTypeAdapter(Context context, ArrayList<Theme> itemList) {
        this.context = context;
        this.itemList = itemList;


    }

    /**
     * Replaces the Theme list and passes info to the last-bound child adapter. Before any row has
     * been bound that field is null, and the exception from the call is swallowed so the update
     * still goes ahead.
     */
    public void addAllData(ArrayList<Theme> itemList,ArrayList<Info> info) {
        this.itemList.clear();
        this.itemList = itemList;
        try {
            themeCatDataDetailAdapter.addAllData(info);
        }catch (Exception e){

        }
         // The rebind rebuilds each visible row's child adapter from the new Theme list, replacing
         // what was just passed to the old child.
         notifyDataSetChanged();

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: "+viewType);
        View v = inflater.inflate(R.layout.row_category, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A new layout manager and child adapter are set on each bind because a reused holder may
        // now show a different category.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        themeCatDataDetailAdapter = new ThemeCatDataDetailAdapter(context, itemList.get(position).getInfo());
        holder.recyclerView.setAdapter(themeCatDataDetailAdapter);
    }




    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewHolder(View convertView) {
            super(convertView);
            recyclerView = (RecyclerView) convertView.findViewById(R.id.category);

        }
    }
}
