/*
 * Feeds suggested question titles to a list view, highlighting the typed keyword in each, and
 * reports the chosen question's id. getView reuses rows through a tag holder, renders each title
 * with its keyword wrapped in a font tag via Html.fromHtml, and attaches a WordClickListener that
 * sends the entry's questionid to the OnWordClickListener. The keyword and data are fixed at
 * construction, and the filter returns that same list whatever the constraint.
 */
package com.albetix.quanzi.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.albetix.quanzi.R;
import com.albetix.quanzi.model.tribe.ObjAskWords;

import java.util.List;

/**
 *
 * 发问框的“联想词”适配器
 */
public class AskWordsAdapter implements Filterable, ListAdapter {
	
	private WordsFilter filter;
	
	private final Context context;
	private String keyword;
	final List<ObjAskWords.DataEntity> data;
	OnWordClickListener listener;
	
	public AskWordsAdapter(Context context, String keyword,
			List<ObjAskWords.DataEntity> data,
			OnWordClickListener listener) {
		super();
		this.context = context;
		this.keyword = keyword;
		this.data = data;
		this.listener = listener;
	}
	
	public interface OnWordClickListener {
		public void onWordClick(String id);
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, which fits hasStableIds returning false.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WordItemHolder holder;
		if (convertView == null) {
			holder = new WordItemHolder();
			convertView = View.inflate(context, R.layout.item_at_ask_words, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_words);
			convertView.setTag(holder);
		} else {
			holder = (WordItemHolder) convertView.getTag();
		}
		String word = data.get(position).title.trim();
		String regex = "<font color= '#25b6ed' type='bold'>"+keyword+"</font>";
		// Example: keyword "java" and title " <em>java</em> basics " become "java basics" after
		// trim and tag removal, then "<font ...>java</font> basics". String.replace is literal,
		// not a regex, and case sensitive, so "Java" would not be highlighted.
		String keyword2 = word.replace("<em>", "").replace("</em>", "");
		keyword2 = keyword2.replace(keyword, regex);
		holder.textView.setText(Html.fromHtml(keyword2));
		// A new listener on each bind ties a reused row to its current position.
		convertView.setOnClickListener(new WordClickListener(this, position));
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new WordsFilter();
		}
		return filter;
	}

	class WordItemHolder {
		TextView textView;
	}
	
	class WordsFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence keyword) {
			FilterResults results = new FilterResults();
			results.values = data;
			results.count = data.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
		}
	}
}
