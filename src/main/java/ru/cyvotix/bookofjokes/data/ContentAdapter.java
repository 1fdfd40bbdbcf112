/*
 * Shows each joke from a ContentData list as a row with its text, a favourite toggle and a share
 * button. The favourite toggle writes to DataHelper and also flips the item's isChecked flag,
 * keeping the list and the database in step. Listeners are attached once per inflated row. Each
 * bind in getView puts the current item into the buttons' tags, which is how a reused row's
 * listeners find the right joke.
 */
package ru.cyvotix.bookofjokes.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import ru.cyvotix.bookofjokes.R;

public class ContentAdapter extends ArrayAdapter<ContentData>{
	private Context context;
	private ArrayList<ContentData> arrayList;
	private DataHelper db;
	private Drawable unChecked;
	private Drawable checked;
	private Float fontSize;
	private int textColor;

	public ContentAdapter(Context context, int textViewResourceId,
			ArrayList<ContentData> arrayList, DataHelper db, Float fontSize, int textColor) {
		super(context, textViewResourceId, arrayList);
		this.context = context;
		this.arrayList = arrayList;
		this.fontSize = fontSize;
		this.db = db;
		this.textColor = textColor;
		// Both icons are loaded once here and shared by every row instead of being fetched on each
		// bind.
		unChecked = context.getResources().getDrawable(R.drawable.unchecked);
		checked = context.getResources().getDrawable(R.drawable.checked);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		ViewHolder holder;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.lcontent, null);
			holder = new ViewHolder();
			holder.text = row.findViewById(R.id.contentText);
			holder.buttonFavorite = row.findViewById(R.id.contentButtonFavorite);
			holder.buttonSend = row.findViewById(R.id.contentButtonSend);
			row.setTag(holder);
			holder.buttonFavorite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageButton button = (ImageButton) v;
					// The tag is replaced on every bind, so this reads the item the row currently
					// shows, not the one it was inflated for.
					ButtonTagHolder holder = (ButtonTagHolder) v.getTag();
					ContentData data = holder.data;
					if (!data.isChecked) {
						button.setImageDrawable(checked);
						holder.checked = true;
						data.isChecked = true;
						db.inFavorite(data.getId()); 
					} else {
						button.setImageDrawable(unChecked);
						holder.checked = false;
						data.isChecked = false;
						db.outFavorite(data.getId()); 
					}
					// A fresh tag records the new state, while the item is the same object held in
					// the list, so later binds see the change.
					button.setTag(new ButtonTagHolder(holder.checked, data));
				}
			});
			holder.buttonSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the joke text through an ACTION_SEND intent to any app that accepts
					// plain text.
					ContentData data = (ContentData) v.getTag();
					//Send joke. Intent for send
					Intent sendIntent = new Intent();
	            	sendIntent.setAction(Intent.ACTION_SEND);
	            	sendIntent.putExtra(Intent.EXTRA_TEXT, data.getContent());
	            	sendIntent.setType("text/plain");
	            	context.startActivity(sendIntent);
				}
			});
		} else {
			holder = (ViewHolder) row.getTag();
		}
		ContentData data = arrayList.get(position);
		ButtonTagHolder buttonData = new ButtonTagHolder(data.isChecked, data);
		holder.text.setText(data.getContent());
		holder.text.setTextSize(fontSize);
		holder.text.setTextColor(textColor);
		holder.buttonSend.setTag(data);
		holder.buttonSend.setColorFilter(textColor);
		holder.buttonFavorite.setColorFilter(textColor);
		holder.buttonFavorite.setTag(buttonData);
		// The icon is reset from the item's flag on each bind so a recycled row doesn't keep the
		// previous joke's state.
		holder.buttonFavorite.setImageDrawable(data.isChecked ? checked : unChecked);
		return row;
	}

	private class ViewHolder {
		TextView text;
		ImageButton buttonFavorite;
		ImageButton buttonSend;
	}
	
    private class ButtonTagHolder {
    	ContentData data;
    	boolean checked;
    	
    	private ButtonTagHolder (boolean checked, ContentData data) {
    		this.checked = checked;
    		this.data = data;
    	}
    }
}
