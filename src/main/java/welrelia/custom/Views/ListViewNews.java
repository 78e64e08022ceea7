/*
 * A ListView that shows a list of ModelRSS news items and reports taps as whole items. setNews
 * stores the list, wraps it in an AdapterNewsCustom and makes the view its own item-click handler.
 * onItemClick then looks up the tapped row's ModelRSS and passes it to the ClickListenerNews set
 * through setOnNewsClickListener.
 */
package welrelia.custom.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import welrelia.custom.Adapters.AdapterNewsCustom;
import welrelia.custom.Listeners.ClickListenerNews;
import welrelia.custom.models.ModelRSS;

@SuppressLint("Instantiatable") public class ListViewNews extends ListView implements AdapterView.OnItemClickListener {
	
	private List<ModelRSS> news;

	private ClickListenerNews rssClickListener; 
	
	public ListViewNews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isInEditMode();
	}
	
	public ListViewNews(Context context, AttributeSet attrs) {
		super(context, attrs);
		isInEditMode();
	}
	
	public ListViewNews(Context context) {
		super(context);
		isInEditMode();
	}
	
	@Override
    protected void onFinishInflate() {
        
    }
	
	/**
	 * The same list reference backs both the adapter and the lookup in onItemClick, which keeps
	 * row positions and list indexes in step.
	 */
	public void setNews(List<ModelRSS> news) {
		this.news = news;
		//Init Adapter with rss and the new list.
		AdapterNewsCustom newsAdapter = new AdapterNewsCustom(getContext(), news);
		this.setAdapter(newsAdapter);
		
		// Taps are not handled until this call, so none reach the news listener before setNews.
		this.setOnItemClickListener(this);
	}
	
	/**
	 * Can be set before or after setNews, and null stops forwarding.
	 */
	public void setOnNewsClickListener(ClickListenerNews l) {
		rssClickListener = l;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(rssClickListener != null) {
			// Position 2 returns news.get(2), the item the adapter drew in the third row.
			rssClickListener.onNewsClicked(news.get(position));
		}
	}
}
