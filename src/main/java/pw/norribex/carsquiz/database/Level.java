package pw.norribex.carsquiz.database;

/**
 * One entry of database/levels<catId>.json: the answer is the name, pic names the car picture.
 */
public class Level {

	private int id;
	private String name;
	private String pic;

	public Level() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}
}
