/*
 * Renders each CategoryData in a list as a single text row from the lcategory layout, styled with
 * the font size and colour passed to the constructor. A reused row keeps a ViewHolder in its tag,
 * so the text view is only looked up when the row is first inflated.
 */
package ru.cyvotix.bookofjokes.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ru.cyvotix.bookofjokes.R;

public class CategoryAdapter extends ArrayAdapter<CategoryData> {
	private Context context;
	private ArrayList<CategoryData> arrayList;
	private Float fontSize;
	private int textColor;
	
	public CategoryAdapter(Context context, int textViewResourceId, 
			ArrayList<CategoryData> arrayList, Float fontSize, int textColor){
		super (context, textViewResourceId, arrayList);
		this.context = context;
		this.arrayList = arrayList;
		this.fontSize = fontSize;
		this.textColor = textColor;
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent){
		ViewHolder holder;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.lcategory, null);
			holder = new ViewHolder();
			holder.text = row.findViewById(R.id.categoryText);
			row.setTag(holder);
		} 
		else {
			holder = (ViewHolder) row.getTag();
		}
		// Name, size and colour are set on every call, so a reused row never keeps the previous
		// item's values.
		final CategoryData data = arrayList.get(position);
		holder.text.setText(data.getName());
		holder.text.setTextSize(fontSize);
		holder.text.setTextColor(textColor);
		return row;
	}
	
	private class ViewHolder{
		TextView text;
	}
}
