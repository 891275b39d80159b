/*
 * Shows a list of title strings, one per row of list_item. setItems empties the internal list,
 * copies in the new strings and notifies the view. getView then reuses any recycled row through
 * the ViewHolder stored in its tag, inflating a new row only when none is given, and fills it with
 * the string at that position.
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
public class TitleListAdapter extends BaseAdapter {

    private LayoutInflater inflater;  //This object is responsible for inflating the view into the layout
    /**
     * Filled only by setItems, which copies the elements, so the caller's list can change without
     * affecting what is shown.
     */
    private ArrayList<String> items = new ArrayList<String>();

    public TitleListAdapter(Activity pActivity) {
        inflater = (LayoutInflater) pActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<String> itemsList) {
        try {
            // A null itemsList makes addAll throw after clear has already run; the exception is
            // caught, so the list is left empty rather than unchanged.
            this.items.clear();
            this.items.addAll(itemsList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called whether or not the copy succeeded.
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
        // The row position doubles as the id; the same id can name a different title after
        // setItems.
        return i;
    }

    @Override
    public View getView(final int i, View argView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (argView == null) {
            argView = inflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.titleView = argView.findViewById(R.id.title);
            // The tag lets the else branch below find the TextView without another lookup.
            argView.setTag(holder);
        } else {
            holder = (ViewHolder) argView.getTag();
        }

        try {
            // An index past the end is caught here, and the recycled row keeps its old text.
            holder.titleView.setText(this.items.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return argView;
    }

    //Reference to the widgets
    public class ViewHolder {
        TextView titleView;
    }
}
