/*
 * Binds a list of feed entries to rows of the rss_item layout, one row per entry, showing title,
 * description and date in Farsi fonts. The same list goes to the base adapter, which counts the
 * rows, and is kept in m_items, where getView reads it by position.
 */
package com.selvoza.pezeshksonati.Class;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvoza.pezeshksonati.Utils.Farsi;
import com.selvoza.pezeshksonati.Utils.Utils;
import com.selvoza.tadbirenasir.R;

import java.util.ArrayList;

public class RssAdapter extends ArrayAdapter<Entry> {
	private static int VIEW = R.layout.rss_item;
	
	private Context m_context;
	private ArrayList<Entry> m_items;
	
	/**
	 * The {1} placeholder receives the description, which is placed in a justified right-to-left
	 * paragraph before parsing.
	 */
	private String HTML =
			"<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title></title></head><body><p align=\"justify\" dir=\"rtl\">{1}</p></body></html>";
	
	public RssAdapter(Context ctx, ArrayList<Entry> rss){
		super(ctx, VIEW, rss);
		this.m_context = ctx;
		this.m_items = rss;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		LayoutInflater inflater =
			(LayoutInflater) this.m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call; passing parent with attach set to false gives the
		// row its layout parameters without adding it.
		View rowView = inflater.inflate(VIEW, parent, false);
		
		TextView title = (TextView) rowView.findViewById(R.id.item_title);
		title.setTypeface(Farsi.GetFarsiFont(m_context));
		title.setText(Farsi.Convert(m_items.get(position).getTitle()));
		
		TextView desc = (TextView) rowView.findViewById(R.id.item_desc);
		desc.setTypeface(Farsi.GetFarsiFontMitra(m_context));
		// The converted description is wrapped in the template and passed through Html.fromHtml,
		// so its markup shows as styled text instead of raw tags.
		desc.setText(Html.fromHtml(
			HTML.replace("{1}", Farsi.Convert(m_items.get(position).getDescription()))));
		
		TextView date = (TextView) rowView.findViewById(R.id.item_date);
		date.setTypeface(Farsi.GetFarsiFontMitra(m_context));
		date.setText(Utils.Date(m_items.get(position).getDate()));
		
		return rowView;
	}
}
