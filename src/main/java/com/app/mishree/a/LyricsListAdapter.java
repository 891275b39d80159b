/*
 * Feeds a list widget with strings. setItems replaces the adapter's own list with the given
 * strings and tells the attached view to redraw, and getCount, getItem and getView then read from
 * that list. getView inflates list_item only when no recycled row is passed in, and keeps a
 * ViewHolder in the row's tag so reused rows skip the findViewById lookup.
 */
package com.app.mishree.a;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mishree.app.lyrics.gujarati.vivah.R;

import java.util.ArrayList;

/**
 * This is an adapter class which shows each string of the list as a list item
 */
public class LyricsListAdapter extends BaseAdapter {

    private LayoutInflater inflater;  //This object is responsible for inflating the view into the layout
    /**
     * Owned by the adapter; setItems copies the caller's elements into it, so later changes to the
     * caller's list are not shown until setItems runs again.
     */
    private ArrayList<String> items =new ArrayList<String>();

    public LyricsListAdapter(Activity pActivity) {
        inflater = (LayoutInflater) pActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<String> itemsList) {
        try{
            // If itemsList is null, the clear has already run and addAll throws, which is caught,
            // so the adapter ends up empty.
            this.items.clear();
            this.items.addAll(itemsList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after a failed copy, so the view redraws with whatever the list holds.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids are not stable across setItems calls.
        return i;
    }

    @Override
    public View getView(final int i, View argView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (argView == null) {
            argView = inflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.titleView = argView.findViewById(R.id.title);
            argView.setTag(holder);
        } else {
            // A recycled row is cast to ViewHolder, so it must have been created by this method.
            holder = (ViewHolder) argView.getTag();
        }

        try {
            // An out-of-range position throws and is caught, leaving the row with its previous
            // text.
            holder.titleView.setText(this.items.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return argView;
    }

    //Reference to the widgets
    public class ViewHolder  {
        TextView titleView;
    }
}
