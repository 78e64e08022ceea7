/*
 * A Serializable wrapper around one ArrayList of ModelRSS, fixed at construction and returned as
 * the same reference.
 */
package welrelia.custom.models;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class ModelLibraryNews implements Serializable {

	private ArrayList<ModelRSS> rss;
	
	public ModelLibraryNews(ArrayList<ModelRSS> rss) {
		this.rss = rss;
	}

	public ArrayList<ModelRSS> getRSS()
	{
		return rss;
	}
}
