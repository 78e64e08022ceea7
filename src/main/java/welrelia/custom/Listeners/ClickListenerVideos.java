/*
 * Callback for handing the ModelVideos of a tapped video row to its owner.
 */
package welrelia.custom.Listeners;

import welrelia.custom.models.ModelVideos;

public interface ClickListenerVideos {
	void onVideoClicked(ModelVideos video);
}
