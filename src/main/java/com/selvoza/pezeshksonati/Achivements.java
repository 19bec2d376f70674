/*
 * Shows the achievement list: onCreate reads every achievement and an unlock summary from
 * ItemModels, sets the texts in the Mitra Farsi font, and binds the list to AchiveAdapter. The
 * adapter draws each row with its logo, its description and a lock icon and background chosen by
 * the item's lock flag. loadHeader then wires the header: the logo opens the health site in a
 * browser and the back button closes the activity.
 */
package com.selvoza.pezeshksonati;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Class.AchiveItems;
import com.selvoza.pezeshksonati.Class.ItemModels;
import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.tadbirenasir.R;

import java.util.ArrayList;

public class Achivements extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achivments);

		ItemModels db = new ItemModels(this);
		
		// The adapter keeps the list returned here, so rows show the achievements as read when the
		// activity is created; nothing here reloads them later.
		AchiveAdapter adapter = new AchiveAdapter(this,db.GetAllAchive());
		
		
		TextView txt = (TextView)findViewById(R.id.textView2);
		txt.setTypeface(Farsi.GetFarsiFontMitra(getApplicationContext()));
		txt.setText(Farsi.Convert("موفقیت های تا به الان بدست آمده :"));		
		
		
		TextView txt1 = (TextView)findViewById(R.id.textView1);
		txt1.setTypeface(Farsi.GetFarsiFontMitra(getApplicationContext()));
		// The value from GetUnlockAchive is shown as the summary line above the list, after
		// passing through Farsi.Convert.
		txt1.setText(Farsi.Convert(db.GetUnlockAchive()));
		
		ListView list = (ListView)findViewById(R.id.listView1);
		list.setAdapter(adapter);
		
		loadHeader();
	}	
	
	
	private void loadHeader() {
		ImageView logo1 = (ImageView)findViewById(R.id.imageView1);
		logo1.setOnClickListener(new View.OnClickListener()
		 {
				@Override
				public void onClick(View v) {				
					Uri uri = Uri.parse("http://healthsite.example");
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(launchBrowser);
				}
			 		 
		 });
		
		TextView txt = (TextView)findViewById(R.id.header_title);
		txt.setTypeface(Farsi.GetFarsiFont(getApplicationContext()));
		txt.setText(Farsi.Convert("موفقیت ها"));
		
	    Button btn = (Button)findViewById(R.id.header_backs);
	    btn.setOnClickListener(new Button.OnClickListener(){
	      @Override
	      public void onClick(View v) {
	    	  Achivements.this.finish();
	      }
	    });	
	}

	
	private class AchiveAdapter extends ArrayAdapter<AchiveItems>{
				
		private Context context;
		private ArrayList<AchiveItems> achiveItems;
		
		public AchiveAdapter(Context context,ArrayList<AchiveItems> items) {
			super(context,R.layout.achive_item,items);
			this.context = context;
			achiveItems = items;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// A new row is inflated on each call and convertView is ignored, so no recycled view
			// carries an icon or background over from another item.
			View rowView = inflater.inflate(R.layout.achive_item, parent, false);
			
			
			AchiveItems item = achiveItems.get(position);
			ImageView img = (ImageView)rowView.findViewById(R.id.imageView1);			
			img.setImageResource(item.getLogo());
			
			TextView txt = (TextView)rowView.findViewById(R.id.textView1);
			txt.setTypeface(Farsi.GetFarsiFontMitra(context));
			txt.setText(Farsi.Convert(item.getDesc()));
			
			ImageView lock = (ImageView)rowView.findViewById(R.id.imageView2);
			// A lock value of 1 picks the candado_off icon with the unlocked background; any other
			// value, 0 included, gets the candado_on icon with the locked background.
			if(item.getLock() == 1){
				lock.setImageResource(R.drawable.candado_off);
				rowView.setBackgroundResource(R.drawable.background_achivement_unlocked);
			}else{
				lock.setImageResource(R.drawable.candado_on);
				rowView.setBackgroundResource(R.drawable.background_achivement_locked);
			}
			
			return rowView;
		}
		
	}
	
	
	
}
