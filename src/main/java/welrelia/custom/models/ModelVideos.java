/*
 * A Serializable record of one video: id, title, URL, thumbnail URL, upload date and duration.
 * Only video_id can change after construction. The other five fields have getters only.
 */
package welrelia.custom.models;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ModelVideos implements Serializable {

	private String title;
	private String url;
	private String thumbUrl;
	private String duration;
	private String dateUploaded;
	private String video_id;
	
	/**
	 * The parameters end with dateUploaded then duration, the reverse of the field order. Since
	 * all six are Strings, a wrong order compiles and stores each value in the wrong field.
	 */
	public ModelVideos(String video_id, String title, String url, String thumbUrl, String dateUploaded, String duration) {
		this.video_id = video_id;
		this.title = title;
		this.url = url;
		this.thumbUrl = thumbUrl;
		this.dateUploaded = dateUploaded;
		this.duration = duration;
	}

	/**
	 * 
	 * @return The title
	 */
	public String getTitle() {
		return title;
	}


	/**
	 * 
	 * @return The url
	 */
	public String getUrl() {
		return url;
	}


	/**
	 * 
	 * @return The thumbUrl
	 */
	public String getThumbUrl() {
		return thumbUrl;
	}


	/**
	 * 
	 * @return The duration
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * 
	 * @return The dateUploaded
	 */
	public String getDateUploaded() {
		return dateUploaded;
	}

	public String getVideo_id() {
		return video_id;
	}

	/**
	 * This is the only field that can be replaced after the object is built.
	 */
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}
}
