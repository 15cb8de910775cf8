/*
 * Shows a fixed six-entry menu in which each row's title and icon are chosen by its position. A
 * tap is routed by the same position: 3 opens ContactListActivity, 4 and 5 open external web pages
 * through a chooser, and 0 to 2 open AboutActivity with the tapped position attached. Positions in
 * contents, the icon switch in getView and the branches in onItemClick must stay in step.
 */
package com.melvavex.vasundhararaje;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class PersonalActivity extends BaseListActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Titles in display order. The index of each entry is the position that both onItemClick and
	 * the icon switch key on, so reordering means updating all three.
	 */
	String[] contents = {
		"Early Life",
		"Political career",
		"Posts held",
		"Office Contact",
		"FaceBook",
		"Twitter"
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView lv = getListView();
		lv.setAdapter(new AboutAdapter());
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 3 is "Office Contact"; 4 and 5 are the two social links handled next.
		if(position == 3){
			Intent intent = new Intent(this, 
					ContactListActivity.class);
			startActivity(intent);
		} else if(position == 4){
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
				       Uri.parse("https://www.facebook.com/examplepage"));
			startActivity(Intent.createChooser(intent, "Go to Facebook"));
		} else if (position == 5){
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
				       Uri.parse("https://twitter.com/examplehandle"));
			startActivity(Intent.createChooser(intent, "Go to Twitter"));
		} 
		else {
			// Only positions 0 to 2 reach here, and the position extra carries which one was
			// tapped, e.g. 2 for "Posts held".
			Intent intent = new Intent(this, 
					AboutActivity.class);
			intent.putExtra("position", position);
			startActivity(intent);
		}
	}
	
public class AboutAdapter extends BaseAdapter {

		
		@Override
		public int getCount() {
			// The row count follows contents, so the list always has six rows.
			return contents.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A row is inflated only when no recycled view is given. A recycled row still holds
			// the previous text and icon, so both are overwritten below.
			if(v == null){
				v = getLayoutInflater().inflate(R.layout.about_row, null);
			}
			TextView tv = (TextView) v.findViewById(R.id.about_text);
			tv.setText(contents[position]);
			ImageView iv = (ImageView) v.findViewById(R.id.about_icon);
			// Each of the six positions sets its own icon, so a recycled row never keeps another
			// row's icon.
			switch(position){
			case 0:
				iv.setImageResource(R.drawable.early_life);
				break;
			case 1:
				iv.setImageResource(R.drawable.political_carrear);
				break;
			case 2:
				iv.setImageResource(R.drawable.posts_held);
				break;
			case 3:
				iv.setImageResource(R.drawable.office_contact);
				break;
			case 4:
				iv.setImageResource(R.drawable.ficon);
				break;
			case 5:
				iv.setImageResource(R.drawable.ticon);
				break;
				
			}
			// Tags the row with its position as a string, e.g. "3" for Office Contact.
			v.setTag(position + "");
			return v;
		}
		
	}

}
