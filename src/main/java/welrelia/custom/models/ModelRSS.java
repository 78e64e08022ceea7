/*
 * A Serializable record of one RSS item: items, title, description, link, date, image link and
 * full article, each kept as a String. ListViewNews hands these objects to its click listener, and
 * ModelLibraryNews groups them in a list.
 */
package welrelia.custom.models;

import java.io.Serializable;

public class ModelRSS implements Serializable {
	
		/**
		 * These fields have package access, so code in this package can bypass the setters.
		 */
		String RSS_items;
		String RSS_title;
		String RSS_description;
		String RSS_link;
		String RSS_date;
		String RSS_image_link;
		String RSS_full_article;
		
		/**
		 * Every field stays null until its setter is called.
		 */
		public ModelRSS()
		{
			
		}
		
		/**
		 * All seven parameters are Strings, so swapping two arguments still compiles and stores
		 * each value in the wrong field. The order must follow this signature.
		 */
		public ModelRSS(String RSS_items, String RSS_title, String RSS_description, String RSS_link, String RSS_date, String RSS_image_link, String RSS_full_article)
		{
			this.RSS_items = RSS_items;
			this.RSS_title = RSS_title;
			this.RSS_description = RSS_description;
			this.RSS_link = RSS_link;
			this.RSS_date = RSS_date;
			this.RSS_image_link = RSS_image_link;
			this.RSS_full_article = RSS_full_article;
		}
		
		/**
		 * Returns null for an item built with the no-argument constructor whose image link was
		 * never set.
		 */
		public String getRSS_image_link() {
			return RSS_image_link;
		}

		public void setRSS_image_link(String RSS_image_link) {
			this.RSS_image_link = RSS_image_link;
		}
		
		public String getRSS_items() {
			return RSS_items;
		}

		public void setRSS_items(String RSS_items) {
			this.RSS_items = RSS_items;
		}

		public String getRSS_title() {
			return RSS_title;
		}

		public void setRSS_title(String RSS_title) {
			this.RSS_title = RSS_title;
		}
		
		public String getRSS_description() {
			return RSS_description;
		}
		
		public void setRSS_description(String RSS_description) {
			this.RSS_description = RSS_description;
		}

		public String getRSS_link() {
			return RSS_link;
		}

		public void setRSS_link(String RSS_link) {
			this.RSS_link = RSS_link;
		}

		public String getRSS_date() {
			return RSS_date;
		}

		public void setRSS_date(String RSS_date) {
			this.RSS_date = RSS_date;
		}
		
		/**
		 * The full article text is only stored here, with no processing.
		 */
		public void setRSS_full_article(String RSS_full_article) {
			this.RSS_full_article = RSS_full_article;
		}

		public String getRSS_full_article() {
			return RSS_full_article;
		}

}
