/*
 * Binds a list of Info themes to raw_more grid cells. Each cell shows the theme icon, loaded by
 * Picasso, and the theme's name. Tapping a cell opens ThemeDetailActivity with the theme's name,
 * package name and zip address as extras. The list is held by reference from the caller, and
 * addAllData swaps in a new one.
 */
package note.swiftkeypad.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import note.swiftkeypad.com.R;
import rose.swiftkeypad.com.activity.ThemeDetailActivity;
import note.swiftkeypad.com.json.getapplist.Info;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {
    ArrayList<Info> itemList = new ArrayList<>();
    ThemeCatDataDetailAdapter themeCatDataDetailAdapter;
    Context context;

    public MoreAdapter(Context context, ArrayList<Info> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Clears the held list before swapping in the new one. Because the constructor keeps the
     * caller's list itself, that clear also empties the caller's list.
     */
    public void addAllData(ArrayList<Info> itemList) {
        this.itemList.clear();
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public MoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder1238: " + viewType);
        View v = inflater
                .inflate(R.layout.raw_more, parent, false);
        MoreAdapter.ViewHolder viewHolder = new MoreAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Icon values get "http:" put in front, so they are expected as scheme-relative addresses
        // starting with "//".
        Picasso.with(context).load("http:" + itemList.get(position).getTheme_icon()).into(holder.imageView);
        holder.textView.setText("" + itemList.get(position).getTheme_name());

        // position is captured at bind time, and the listener reads itemList only when clicked.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may be an application
                // context rather than an activity; MoreActivity passes getApplicationContext().
                context.startActivity(new Intent(context, ThemeDetailActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("name", itemList.get(position).getTheme_name())
                        .putExtra("packagename", itemList.get(position).getTheme_package_name())
                        .putExtra("image", itemList.get(position).getTheme_img_zip()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        RelativeLayout relativeLayout;

        public ViewHolder(View convertView) {
            super(convertView);
            imageView = (ImageView) convertView.findViewById(R.id.more_image);
            textView = (TextView) convertView.findViewById(R.id.more_text);
            relativeLayout = (RelativeLayout) convertView.findViewById(R.id.more_layout);
        }
    }
}
