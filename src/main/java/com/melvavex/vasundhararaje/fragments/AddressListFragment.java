/*
 * Lists two fixed contact entries in a ListView. names and numbers are parallel arrays: row i
 * shows names[i] as a red bold heading with numbers[i] beneath it in bold. Each row uses the
 * platform's two-line list item layout. The activity saved in onAttach is used to build the
 * ListView and to supply the inflater for each row.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AddressListFragment extends BaseFragment {
    ListView mListView;
    Activity mActivity;
    String[] names = new String[]{
            "Residence Address",
            "Office Address"
    };
    /**
     * This array must hold at least as many entries as names, because getCount uses names.length
     * and getView indexes both arrays with the same position.
     */
    String[] numbers = new String[]{
            "Residence Address Resi. 1,Example Lane Sample City 000001 INDIA  Phone +00(000)0000001   +00(000)0000002   Fax +00(000)0000001   +00(000)0000002 ",
            "Office Address Office Example Office, Sample Building Sample City 000002 INDIA Phone +00(000)0000003   +00(000)0000004  Fax +00(000)0000005"

    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mListView = new ListView(mActivity);
        mListView.setAdapter(new ContactListAdapter());
        return mListView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    class ContactListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than row data; getView reads the row text
            // straight from the arrays.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = mActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, null);
            TextView name = (TextView) itemView.findViewById(android.R.id.text1);
            TextView number = (TextView) itemView.findViewById(android.R.id.text2);
            name.setTextColor(Color.RED);

            // The size is in scaled pixels, the unit TextView uses by default.
            name.setTextSize(15);
            name.setTypeface(null, Typeface.BOLD);
            name.setText(names[position]);
            number.setText(numbers[position]);
            number.setTypeface(null, Typeface.BOLD);
            return itemView;
        }
    }
}
