/*
 * Shows a fixed menu of five biography topics, each with an icon, and opens the matching screen on
 * tap. AboutAdapter draws the rows from the contents array and picks each icon by position.
 * onItemClick also routes by position: the first three rows open an AboutFragment told which topic
 * through a "position" argument, and rows 3 and 4 both open an AddressListFragment. Each of these
 * screens replaces the fragment container and goes on the back stack.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.vasundhararaje.BaseActivity;
import com.melvavex.vasundhararaje.R;

public class PersonalFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	Activity mActivity;
	ListView mListView;
	/**
	 * Row order matters, since position picks the icon in getView and the target screen in
	 * onItemClick.
	 */
	String[] contents = { "Early Life", "Political career","Posts held"," Contact","Address"};
	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mListView = new ListView(mActivity);
		mListView.setAdapter(new AboutAdapter());
		mListView.setOnItemClickListener(this);
		return mListView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	public class AboutAdapter extends BaseAdapter {

		

		@Override
		public int getCount() {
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
			View v;
			// A recycled row is reused when the ListView offers one, so only new rows are
			// inflated.
			if(convertView  == null) {
				v = mActivity.getLayoutInflater().inflate(R.layout.about_row, null);
			}
			else {
				v = convertView;
			}
			TextView tv = (TextView) v.findViewById(R.id.about_text);
			tv.setText(contents[position]);
			ImageView icon = (ImageView) v.findViewById(R.id.about_icon);
			
			// Icons follow contents by index; for example, position 3 ("Contact") gets
			// office_contact.
			switch (position) {
			case 0:
				icon.setImageResource(R.drawable.early_life);
				break;
			case 1:
				icon.setImageResource(R.drawable.political_carrear);
				break;
			case 2:
				icon.setImageResource(R.drawable.posts_held);
				break;
			case 3:
				icon.setImageResource(R.drawable.office_contact);
				break;
			case 4:
				icon.setImageResource(R.drawable.icon_home);
				break;
			case 5:
				icon.setImageResource(R.drawable.ticon);
				break;
			default:
				break;
			}
			
			// The tag holds the position as a string, for example "2" for the Posts held row.
			v.setTag(position + "");
			return v;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterview, View v, int position,
			long id) {
			AboutFragment fragment; 
			// Positions 0 to 2 share one AboutFragment class, which receives the row index as the
			// int argument "position".
			if(position < 3)
			{
			fragment = new AboutFragment();
			Bundle data = new Bundle();
			data.putInt("position",position);
			fragment.setArguments(data);
			  ((BaseActivity)mActivity).getSupportFragmentManager().beginTransaction()
				.addToBackStack(null)
				.replace(R.id.fragment_container, fragment).commit();
			}
			else {
				// The Contact and Address rows both open an AddressListFragment.
				if(position == 3) {
					((BaseActivity)mActivity).getSupportFragmentManager().beginTransaction()
					.addToBackStack(null)
					.replace(R.id.fragment_container, new AddressListFragment()).commit();
				}
				if(position == 4) {
					((BaseActivity)mActivity).getSupportFragmentManager().beginTransaction()
					.addToBackStack(null)
					.replace(R.id.fragment_container, new AddressListFragment()).commit();
				}
				if(position ==  5) {
					Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleprofile"));
					  mActivity.startActivity(Intent.createChooser(twitterIntent,"Go to Twitter"));
				}
			}
	}

}
