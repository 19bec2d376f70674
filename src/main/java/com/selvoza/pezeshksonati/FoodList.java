/*
 * Lists six nutrition topics whose titles are string resources, and on a tap shows that topic's
 * local HTML page in a dialog. The tapped list position becomes a 1-based number that selects the
 * asset file, so the order of the items added in onCreate must match the numbering of the
 * item_N.htm files. loadHeader sets the header title from a string resource, makes the logo open
 * the health site and makes the back button close the screen.
 */
package com.selvoza.pezeshksonati;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.tadbirenasir.R;

import java.util.ArrayList;

public class FoodList extends Activity
{
	private ListView list;
	private FoodAdapter adapter;
	
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// Positions start at 0 while the asset files start at 1, so tapping the first row
			// (position 0) opens item_1.htm.
			ShowDescription(position+1);
		}
	};	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodlist);
		
		loadHeader();
		
        // Each entry is a string resource id rather than text; the adapter resolves it with
        // getString only when a row is drawn.
        ArrayList<Integer> items = new ArrayList<Integer>();
        items.add(R.string.item_1);
        items.add(R.string.item_2);
        items.add(R.string.item_3);
        items.add(R.string.item_4);
        items.add(R.string.item_5);
        items.add(R.string.item_6);
		
		adapter = new FoodAdapter(this,items);
		list = (ListView)findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(itemClick);
	}
	
	private class FoodAdapter extends ArrayAdapter<Integer>{
		private final static int VIEW = R.layout.foodlistitem;
			
			private Context m_context;
			private ArrayList<Integer> m_item;
			
			public FoodAdapter(Context context,ArrayList<Integer> item) {
				super(context,VIEW,item);
				m_context = context;
				m_item = item;
			}
			
			@Override
			public View getView(int position, View convertView,ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A fresh row is inflated on every call instead of reusing convertView.
				View rowView = inflater.inflate(R.layout.foodlistitem, parent, false);
				
				TextView text = (TextView)rowView.findViewById(R.id.textView1);	
				text.setTypeface(Farsi.GetFarsiFontMitra(m_context));	
				text.setText(Farsi.Convert(m_context.getString(m_item.get(position))));
				
				return rowView;
			}
		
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
       	txt.setText(Farsi.Convert(getString(R.string.taghziye)));
		
	    Button btn = (Button)findViewById(R.id.header_backs);
	    btn.setOnClickListener(new Button.OnClickListener(){
	      @Override
	      public void onClick(View v) {
	    	  FoodList.this.finish();
	      }
	    });	
	}
	
	  private void ShowDescription(int itemId)
	  {
		  String url1 = "file:///android_asset/www/item_{1}.htm";
		  url1 = url1.replace("{1}", Integer.toString(itemId));
		  // A new WebView and a new dialog are built on each tap.
		  WebView web = new WebView(FoodList.this);
		  web.loadUrl(url1);
		  
		  AlertDialog.Builder alert = new AlertDialog.Builder(FoodList.this);
		  
		  // The WebView is the dialog's whole content, and its only button just dismisses the
		  // dialog.
		  alert.setView(web);
		  alert.setPositiveButton(Farsi.Convert(getString(R.string.ok)), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		  

		  
		  alert.show();
		  
		  
	  }
	  
	  
	
	
}
