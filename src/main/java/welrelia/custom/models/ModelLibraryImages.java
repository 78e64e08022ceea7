/*
 * A Serializable pair of a user string and a list of ModelImages, both fixed at construction, with
 * the getter returning the list reference it was given.
 */
package welrelia.custom.models;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class ModelLibraryImages implements Serializable {
	
	private List<ModelImages> images;
	private String user;
	
	public ModelLibraryImages(String user, List<ModelImages> images) {
		this.user = user;
		this.images = images;
	}

	public String getUser() {
		return user;
	}

	public List<ModelImages> getImages() {
		return images;
	}
}
