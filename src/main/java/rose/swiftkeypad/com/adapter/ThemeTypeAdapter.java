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

    ArrayList<Theme> allSongdata = new ArrayList<>();
    Context context;
    ThemeCatDataDetailAdapter themeCatDataAdapter;


    public ThemeTypeAdapter(Context context, ArrayList<Theme> allSongdata) {
        this.context = context;
        this.allSongdata = allSongdata;


    }

    public void addAllData(ArrayList<Theme> allSongdata,ArrayList<Info> info) {
        this.allSongdata.clear();
        this.allSongdata = allSongdata;
        try {
            themeCatDataAdapter.addAllData(info);
        }catch (Exception e){

        }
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

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        themeCatDataAdapter = new ThemeCatDataDetailAdapter(context, allSongdata.get(position).getInfo());
        holder.recyclerView.setAdapter(themeCatDataAdapter);
    }




    @Override
    public int getItemCount() {
        return allSongdata.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewHolder(View convertView) {
            super(convertView);
            recyclerView = (RecyclerView) convertView.findViewById(R.id.category);

        }
    }
}
