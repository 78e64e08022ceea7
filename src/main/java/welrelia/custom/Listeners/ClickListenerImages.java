/*
 * Callback through which a view hands a tapped picture's ModelImages to its owner.
 */
package welrelia.custom.Listeners;

import welrelia.custom.models.ModelImages;

public interface ClickListenerImages {
	void onImageClicked(ModelImages picture);
}
