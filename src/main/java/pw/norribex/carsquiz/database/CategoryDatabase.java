/*
 * Reads the category list from a bundled JSON file and uses saved progress to decide whether a
 * category is unlocked and how many of its levels are done. Each call reads the file again, and
 * progress comes from the comma-joined level ids that MyPreferences stores for each category.
 */
package pw.norribex.carsquiz.database;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.ArrayList;

public class CategoryDatabase {

	public ArrayList<Category> getCategories() {
		ArrayList<Category> itemArrayList = new ArrayList<>();
		FileHandle file = Gdx.files.internal("database/category.json");
		Json json = new Json();
		
		json.setTypeName(null);
		json.setUsePrototypes(false);
		json.setIgnoreUnknownFields(true);
		json.setOutputType(JsonWriter.OutputType.json);
		
		// Each element is built as a Category, and JSON fields that Category lacks are skipped
		// because of the setting above.
		for (Object o : json.fromJson(ArrayList.class, Category.class,
				file)) {
			itemArrayList.add((Category) o);
		}
		return itemArrayList;
	}


	/**
	 * A category opens once the category listed before it has at most 5 unfinished levels; for
	 * example, a previous category with count 20 and 15 saved ids gives 20 - 15 = 5, so it opens.
	 */
	public boolean isCategoryOpened(int catID){
		boolean res = false;
		Category prevCat = new Category();
		ArrayList<Integer> arFinishedLevels = new ArrayList<>();
		for(Category categ : getCategories()) {
			if (catID == categ.getId()){
				break;
			}
			prevCat  = categ;
		}
		// When catID comes first in the list, prevCat is still the freshly built Category; a
		// previous id of 0 counts as no previous category and opens catID.
		if(prevCat.getId()!=0) {
			String[] finishedLevels = MyPreferences.getFinishedLevelsInCategory(prevCat.getId()).split(",");
			for (String finLvl : finishedLevels) {
				// Empty pieces are skipped because every saved id is added with a leading comma,
				// so ",3,7" splits into "", "3" and "7".
				if (finLvl.length() > 0) {
					arFinishedLevels.add(Integer.parseInt(finLvl));
				}
			}

			if (prevCat.getCount() - arFinishedLevels.size() <= 5) res = true;
		}
				else res = true;// первая категория

		return res;
	}

	/**
	 * Returns how many ids are saved for catID; for example, ",3,7" gives 2.
	 */
	public int getFinishedCount(int catID){
		String[] finishedLevels = MyPreferences.getFinishedLevelsInCategory(catID).split(",");
		ArrayList<Integer> arFinishedLevels = new ArrayList<>();
		for (String finLvl : finishedLevels) {
			if (finLvl.length() > 0) {
				arFinishedLevels.add(Integer.parseInt(finLvl));
			}
		}
		return arFinishedLevels.size();
	}
}
