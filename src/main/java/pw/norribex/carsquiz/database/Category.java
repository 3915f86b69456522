package pw.norribex.carsquiz.database;

/**
 * One entry of database/category.json. A new Category has id 0, which means "no category".
 */
public class Category {

	private int id;
	private String name;
	private String pic;
	private int count;

	public Category() {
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

	public int getCount() {
		return count;
	}
}
