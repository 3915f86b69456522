/*
 * Loads one category's levels from a bundled JSON file named by the category id and answers
 * lookups on them. It can return the whole list, one level by id, a level's position counted from
 * 1, or the next unfinished level. Each method reads and parses the file again, and
 * getNextFreeLevel combines the list with the finished ids saved in MyPreferences.
 */
package pw.norribex.carsquiz.database;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.ArrayList;

public class LevelDatabase {

	public ArrayList<Level> getLevels(int catId) {
        ArrayList<Level> itemArrayList = new ArrayList<>();
		// The file name is built from the category id; for example, category 3 reads
		// database/levels3.json.
		FileHandle file = Gdx.files.internal("database/levels"+catId+".json");
		Json json = new Json();

		json.setTypeName(null);
		json.setUsePrototypes(false);
		json.setIgnoreUnknownFields(true);
		json.setOutputType(JsonWriter.OutputType.json);

		for (Object o : json.fromJson(ArrayList.class, Level.class,
				file)) {
			itemArrayList.add((Level) o);
		}
		return itemArrayList;
	}

	public Level getLevel(int catid, int levelid){
		ArrayList<Level> itemArrayList = new ArrayList<>();
		FileHandle file = Gdx.files.internal("database/levels"+catid+".json");
		Json json = new Json();

		json.setTypeName(null);
		json.setUsePrototypes(false);
		json.setIgnoreUnknownFields(true);
		json.setOutputType(JsonWriter.OutputType.json);

		for (Object o : json.fromJson(ArrayList.class, Level.class,
				file)) {
			itemArrayList.add((Level) o);
		}
		// If no level has levelid, a new empty Level is returned rather than null, and if several
		// match, the last one wins.
		Level result = new Level();
		for(Level lvl : itemArrayList) {
			if (levelid == lvl.getId()){
				result = lvl;
			}
		}
		return result;
	}

	/**
	 * Position counts from 1 in file order, so the third level gives 3. If levelid is absent, the
	 * loop runs to the end and returns the list size, and an empty file gives 0.
	 */
	public int getLevelPosition(int catid, int levelid){
		int levelPos = 0;
		ArrayList<Level> itemArrayList = new ArrayList<>();
		FileHandle file = Gdx.files.internal("database/levels"+catid+".json");
		Json json = new Json();
		json.setTypeName(null);
		json.setUsePrototypes(false);
		json.setIgnoreUnknownFields(true);
		json.setOutputType(JsonWriter.OutputType.json);

		for (Object o : json.fromJson(ArrayList.class, Level.class, file)) {
			itemArrayList.add((Level) o);
		}
		for(Level lvl : itemArrayList) {
			levelPos++;
			if (levelid == lvl.getId()){
				break;
			}
		}
		return levelPos;
	}

	/**
	 * Returns the first unfinished id in file order that is larger than levelid, otherwise the
	 * first unfinished id smaller than it, otherwise 0. For example, with ids 1 to 5 and ids 2 and
	 * 4 finished, the unfinished ids are 1, 3 and 5, so levelid 3 gives 5 and levelid 5 gives 1.
	 */
	public int getNextFreeLevel(int catid, int levelid){
		int res = 0;
		String[] finishedLevels = MyPreferences.getFinishedLevelsInCategory(catid).split(",");
		ArrayList<Integer> arFinishedLevels = new ArrayList<>();
		for (String finLvl : finishedLevels) {
			if (finLvl.length() > 0){
				arFinishedLevels.add(Integer.parseInt(finLvl));
			}
		}

		ArrayList<Level> arAllLevels = getLevels(catid);
		ArrayList<Integer> arAllLevelsID = new ArrayList<>();
		for(Level lvl : arAllLevels) {
			arAllLevelsID.add(lvl.getId());
		}

		// removeAll drops every id that appears in the finished list, leaving only unfinished
		// levels in file order.
		arAllLevelsID.removeAll(arFinishedLevels);

		for(Integer lvl : arAllLevelsID) {
			if (lvl > levelid){
				res = lvl;
				break;
			}
		}
		// A result of 0 means no larger id was found, so the search falls back to smaller ids.
		if(res == 0){
			for(Integer lvl : arAllLevelsID) {
				if (lvl < levelid){
					res = lvl;
					break;
				}
			}
		}
		return res;
	}
}
