/*
 * Shared base for the app's screens: it swaps the action bar's title and logo for an inflated
 * navigation bar with a back button, a settings view and a title text. It also offers click
 * handlers that open the other sections as new activities. Subclasses must let super.onCreate run
 * before touching back, settings or setTitle, because those views exist only after it.
 */
package com.melvavex.vasundhararaje;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class BaseActivity extends SherlockFragmentActivity{
	/**
	 * Both come from the custom action bar view in onCreate and stay null before it runs.
	 */
	View back,settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		View backView=getLayoutInflater().inflate(R.layout.navigiation_layout, null);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(backView);
		back=backView.findViewById(R.id.imageView1);
		settings=backView.findViewById(R.id.imageView2);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back pops the fragment back stack rather than finishing the activity, so with an
				// empty stack the tap does nothing.
				getSupportFragmentManager().popBackStack();
			}
		});
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.nav1));

	}
	/**
	 * Calls with a String pick this overload over the framework's CharSequence setTitle, so the
	 * text goes to the custom bar; the lookup happens on every call and needs the view set in
	 * onCreate.
	 */
	public void setTitle(String title){
	    TextView text=(TextView) getSupportActionBar().getCustomView().findViewById(R.id.textView1);
	    text.setText(title);
	}
	public void hideBackButton(){
		back.setVisibility(View.INVISIBLE);
	}
public void showBackButton(){
		  back.setVisibility(View.VISIBLE);
	}
public void showSettings(){
	  settings.setVisibility(View.VISIBLE);
}
public View getMainLayout(){
	LinearLayout newslayout=new LinearLayout(this);
	return newslayout;
}
public void showNews(View v){
	// Skips the launch when already on the news screen, so repeated taps don't stack news
	// activities; the other handlers always start a new one.
	if(!(this instanceof NewsActivity)){
	Intent newsIntent=new Intent(this,NewsActivity.class);
	startActivity(newsIntent);
	}
}
public void showSpeeches(View v){
	Intent speechIntent=new Intent(this,SpeechesActivity.class);
	startActivity(speechIntent);
}
public void showPolls(View v){
	Intent pollIntent=new Intent(this,PollActivity.class);
	startActivity(pollIntent);
}
public void showContact(View v){
	Intent yatraImageIntent=new Intent(this,YatraImageActivity.class);
	startActivity(yatraImageIntent);
}
public void showPersonal(View v){
	Intent personalIntent=new Intent(this,PersonalActivity.class);
	startActivity(personalIntent);
}

}
