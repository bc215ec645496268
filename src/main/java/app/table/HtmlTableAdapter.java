/*
 * Shows a column-major table of HTML strings in a list: data[k][position] goes into the k-th
 * TextView of the row at that position, rendered with Html.fromHtml. Each row is inflated once
 * from R.layout.pklist. Its TextViews are kept in a RowViewHolder stored as the view's tag, so
 * recycled rows skip findViewById.
 */
package app.table;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrivia.R;

public final class HtmlTableAdapter extends BaseAdapter{
	private Context context;
	private String data[][];
	private int layoutMode;
	private int rowCount;

	public HtmlTableAdapter(String data[][], Activity context) {
		this.context = context;
		this.data = data;
		// rowCount holds the number of inner arrays, which is the number of filled views per list
		// row. getView always reads data[0] and data[1], so at least two arrays are needed.
		rowCount = this.data.length;
		layoutMode = 2;
	}

	/**
	 * The list length is the length of the first inner array; the other arrays must be at least
	 * that long.
	 */
	public final int getCount() {
		return data[0].length;
	}

	public final Object getItem(int position) {
		return data[0][position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
			RowViewHolder rowViewHolder = new RowViewHolder(this);
			// Only mode 2 inflates a view, and the constructor always sets 2.
			switch (layoutMode) {
			default:
				break;
			case 1:
				break;

			case 0:
				break;

			case 2:
				convertView = layoutInflater.inflate(R.layout.pklist, null);
				rowViewHolder.firstText = (TextView) convertView.findViewById(R.id.textView1);
				rowViewHolder.secondText = (TextView) convertView.findViewById(R.id.textView2);
				rowViewHolder.thirdText = (TextView) convertView.findViewById(R.id.textView3);
				rowViewHolder.fourthText = (TextView) convertView.findViewById(R.id.textView4);
				rowViewHolder.fifthText = (TextView) convertView.findViewById(R.id.textView5);
				break;
			}
			convertView.setTag(rowViewHolder);
		}
		RowViewHolder rowViewHolder1 = (RowViewHolder) convertView.getTag();
		rowViewHolder1.firstText.setText(Html.fromHtml(data[0][position]));
		rowViewHolder1.secondText.setText(Html.fromHtml(data[1][position]));
		if (rowCount >= 3)
			rowViewHolder1.thirdText.setText(Html.fromHtml(data[2][position]));
		if (rowCount >= 4)
			rowViewHolder1.fourthText.setText(Html.fromHtml(data[3][position]));
		// The fifth view is filled only when there are exactly five inner arrays.
		if (rowCount == 5)
			rowViewHolder1.fifthText.setText(Html.fromHtml(data[4][position]));
		return convertView;
	}

}
