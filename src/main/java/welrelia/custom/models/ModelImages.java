/*
 * A Serializable record of one image: its index in a list, a numeric id, a name and an image URL,
 * each read and written through plain accessors.
 */
package welrelia.custom.models;

import java.io.Serializable;

public class ModelImages implements Serializable
{
	/* INDEX OF ELEMENT IN LIST */
	private int position;
	private int _id;
	private String name;
	private String image_url;

	public ModelImages() {}

	/**
	 * The boxed position is unboxed on assignment, so passing null throws NullPointerException.
	 */
	public ModelImages (Integer position, int _id, String name, String image_url)
	{
		this.position = position;
		this._id = _id;
		this.name = name;
		this.image_url = image_url;

	}
	
	/**
	 * This form sets no id, so _id stays 0 until setId is called.
	 */
	public ModelImages(int position, String name, String pic_url) {
		this.position = position;
		this.name = name;
		this.image_url = pic_url;
	}

	/* GETTERS AND SETTERS FOR IMAGE ELEMENTS */
	public int get_Id() {
		return _id;
	}

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setId(int _id) {
		this._id = _id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
