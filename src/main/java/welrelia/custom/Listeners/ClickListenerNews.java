/*
 * Callback for handing the ModelRSS of a tapped news item to its owner.
 */
package welrelia.custom.Listeners;

import welrelia.custom.models.ModelRSS;

public interface ClickListenerNews {
	void onNewsClicked(ModelRSS rss);
}
