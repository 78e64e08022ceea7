/*
 * Plain holder for one province's fields, all strings, set one by one through setters that do no
 * checks; AdapterProvincesCustom reads the name and picture URL for a grid cell.
 */
package welrelia.custom.models;

/**
 * A province as the overview lists it; area and population are kept already formatted.
 */
public class ModelProvinces {

	private String name;
	private String capital;
	/**
	 * Text such as "39,827", not a number, so it is shown as it is and must be parsed before any
	 * arithmetic.
	 */
	private String area;
	private String population;
	private String description;
	private String pictureUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPopulation() {
		return population;
	}

	public void setPopulation(String population) {
		this.population = population;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
