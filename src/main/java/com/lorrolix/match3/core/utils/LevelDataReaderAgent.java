/*
 * Builds a LevelDataDefinition for one level number. It resolves the zero-padded tmx path, has a
 * MapDefinitionBuilder parse it into a TiledMapDefinition, then copies the size, layer names and
 * cell data. It also fills empty element cells and collects the seqs layer. Map properties then
 * become star scores, spawn chances and item, bomb and ghost settings, while target, move and seqs
 * become a PassCondition with numbered TargetData entries. scores, chance, move and target must be
 * present and well formed; the other properties are optional and leave the definition's defaults
 * when absent.
 */
package com.lorrolix.match3.core.utils;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.lorrolix.entities.TiledMapDefinition;
import com.lorrolix.match3.core.entity.LevelDataDefinition;
import com.lorrolix.match3.core.entity.PassCondition;
import com.lorrolix.match3.core.enums.PassConditionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Log2;
import util.ParseUtils;
import app.core.MapDefinitionBuilder;
import level.TargetData;

/**
 * 关卡Tmx文件读取器代理器
 */
public class LevelDataReaderAgent {

	/**
	 * 获取一个关卡的数据
	 *
	 * @param level ：关卡数
	 * @return LevelDataDefinition
	 */
	public LevelDataDefinition getLevelData(int level) {

		// Files are resolved as internal files. The number is padded to four digits: level 7 gives
		// map/level_0007.tmx, 42 gives map/level_0042.tmx, and 1234 stays map/level_1234.tmx.
		InternalFileHandleResolver fileHandleResolver = new InternalFileHandleResolver();
		//内部文件名，map文件夹下的tmx文件，关卡号补零到4位
		String filePath = "map/level_"
				+ (level >= 1000 ? "" + level
				: level >= 100 ? "0" + level
				: level >= 10 ? "00" + level : "000" + level)
				+ ".tmx";
		//初始化关卡数据
		LevelDataDefinition levelData = new LevelDataDefinition();

		TiledMapDefinition tiledDefinition = null;
		// mapPath must be set before buildDefinition runs.
		MapDefinitionBuilder builder = new InternalAssetLoader(fileHandleResolver);
		builder.mapPath = filePath;

		//异常处理
		try {
			//获取TiledMapDefinition
			tiledDefinition = builder.buildDefinition();

		} catch (Exception e) {
			// The error is printed and logged with the path, then rethrown unchanged. The caller
			// gets the original exception and nothing below runs.
			e.printStackTrace();
			String errMsg = "getLevelData() - Level file error,filePath=" + filePath + ",e=" + e.toString();
			Log2.info(errMsg);
			throw e;
		}

		// The same sizes bound the fill and scan loops below.
		levelData.setSizeX(tiledDefinition.getSizeX());
		levelData.setSizeY(tiledDefinition.getSizeY());

		levelData.setLayerNames(tiledDefinition.getLayerNames());
		Map<String, String> pMap = tiledDefinition.getPropertyMap();

		//元素空格默认为@
		for (int y = 0; y < tiledDefinition.getSizeY(); y++) {
			for (int x = 0; x < tiledDefinition.getSizeX(); x++) {
				if(tiledDefinition.getLayerValue(x, y, "elements")==null){
					tiledDefinition.setLayerValue(x, y, "elements", "@");
				}
			}
		}

		List<Map<String, String>> seqsList = new ArrayList<Map<String, String>>();
		// Uses the same order as LevelDataReader.loadSeqsList: highest y first, left to right.
		// Each value is wrapped in a map under the key "elements".
		for (int y = tiledDefinition.getSizeY() - 1; y >= 0; y--) {
			for (int x = 0; x < tiledDefinition.getSizeX(); x++) {
				String value = tiledDefinition.getLayerValue(x, y, "seqs");
				if (value != null) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("elements", value);
					seqsList.add(map);
				}
			}
		}


		// scores needs at least three comma-separated integers with no spaces. "1000,2500,4000"
		// gives starScores {1000, 2500, 4000}. Extra values are ignored, and a missing property or
		// fewer values throws.
		String scoresStr = pMap.get("scores");
		String[] scores = scoresStr.split(",");
		int[] starScores = new int[3];
		starScores[0] = Integer.parseInt(scores[0]);
		starScores[1] = Integer.parseInt(scores[1]);
		starScores[2] = Integer.parseInt(scores[2]);

		Map<String, Integer> elementChance = levelData.getElementChance();

		// chance is required. Each entry is name:weight with spaces trimmed, so "A:30, B:20" puts
		// A=30 and B=20 into the map returned by getElementChance.
		String chanceStr = pMap.get("chance");
		String[] chances = chanceStr.split(",");

		for (String chance : chances) {
			String[] c = chance.split(":");
			elementChance.put(c[0].trim(), Integer.parseInt(c[1].trim()));
		}

		String itemMinStr = pMap.get("itemMin");
		String itemMaxStr = pMap.get("itemMax");
		String noItemColumnsStr = pMap.get("noItemColumns");
		String spawnChanceStr = pMap.get("spawnChance");

		// Each optional integer is parsed only when its key is present. Absent keys keep whatever
		// levelData already holds.
		if (itemMinStr != null) {
			levelData.setItemMin(Integer.parseInt(itemMinStr));
		}
		if (itemMaxStr != null) {
			levelData.setItemMax(Integer.parseInt(itemMaxStr));
		}
		if (spawnChanceStr != null) {
			levelData.setSpawnChance(Integer.parseInt(spawnChanceStr));
		}
		if (noItemColumnsStr != null) {
			// Column lists are plain comma-separated integers parsed without trimming, so "0,4"
			// gives [0, 4].
			String[] noItemColumns = noItemColumnsStr.split(",");
			List<Integer> noItemColumnsList = new ArrayList<Integer>();
			for (String str : noItemColumns) {
				noItemColumnsList.add(Integer.parseInt(str));
			}
			levelData.setNoItemColumns(noItemColumnsList);
		}

//		bomb 相关
		String bombMinNumberStr = pMap.get("bombMinNumber");
		String bombMaxNumberStr = pMap.get("bombMaxNumber");
		String bombMinAmountStr = pMap.get("bombMinAmount");
		String bombMaxAmountStr = pMap.get("bombMaxAmount");
		String noBombColumnsStr = pMap.get("noBombColumns");
		String bombSpawnChanceStr = pMap.get("bombSpawnChance");

		if (bombMinNumberStr != null) {
			levelData.setBombMinNumber(Integer.parseInt(bombMinNumberStr));
		}
		if (bombMaxNumberStr != null) {
			levelData.setBombMaxNumber(Integer.parseInt(bombMaxNumberStr));
		}
		if (bombMinAmountStr != null) {
			levelData.setBombMinAmount(Integer.parseInt(bombMinAmountStr));
		}
		if (bombMaxAmountStr != null) {
			levelData.setBombMaxAmount(Integer.parseInt(bombMaxAmountStr));
		}
		if (bombSpawnChanceStr != null) {
			levelData.setBombSpawnChance(Integer.parseInt(bombSpawnChanceStr));
		}
		// Same format and handling as noItemColumns.
		if (noBombColumnsStr != null) {
			String[] noBombColumns = noBombColumnsStr.split(",");
			List<Integer> noBombColumnsList = new ArrayList<Integer>();
			for (String str : noBombColumns) {
				noBombColumnsList.add(Integer.parseInt(str));
			}
			levelData.setNoBombColumns(noBombColumnsList);
		}

//		ghost相关
//		魂魄
		String ghostMinNumberStr = pMap.get("ghostMinNumber");
		String ghostMaxNumberStr = pMap.get("ghostMaxNumber");
		String ghostTotalNumberStr = pMap.get("ghostTotalNumber");
		// The key read here is ghostsTotalNumberLocal, spelled unlike the other ghost keys.
		String ghostTotalNumberLocalStr = pMap.get("ghostsTotalNumberLocal");
		String ghostSpawnChanceStr = pMap.get("ghostSpawnChance");
		String ghostGemPreferenceChanceStr = pMap.get("ghostGemPreferenceChance");

		if (ghostMinNumberStr != null) {
			levelData.setGhostMinNumber(Integer.parseInt(ghostMinNumberStr));
		}
		if (ghostMaxNumberStr != null) {
			levelData.setGhostMaxNumber(Integer.parseInt(ghostMaxNumberStr));
		}
		if (ghostTotalNumberStr != null) {
			levelData.setGhostTotalNumber(Integer.parseInt(ghostTotalNumberStr));
		}
		if (ghostTotalNumberLocalStr != null) {
			levelData.setGhostsTotalNumberLocal(Integer.parseInt(ghostTotalNumberLocalStr));
		}
		if (ghostSpawnChanceStr != null) {
			levelData.setGhostSpawnChance(Integer.parseInt(ghostSpawnChanceStr));
		}
		// Same name:number list as chance, trimmed the same way, and added to the map from
		// getGhostGemPreferenceChance.
		if (ghostGemPreferenceChanceStr != null) {
			Map<String, Integer> gghostGemPreferenceChance = levelData.getGhostGemPreferenceChance();
			String[] ghostGemPreferenceChances = ghostGemPreferenceChanceStr.split(",");
			for (String ghostGemPreferenceChance : ghostGemPreferenceChances) {
				String[] ghc = ghostGemPreferenceChance.split(":");
				gghostGemPreferenceChance.put(ghc[0].trim(), Integer.parseInt(ghc[1].trim()));
			}
		}

		// transformerChance and otherChance below follow the same name:number list format.
		String transformerChanceStr = pMap.get("transformerChance");
		if (transformerChanceStr != null) {
			Map<String, Integer> transformerChance = levelData.getTransformerChance();
			String[] tls = transformerChanceStr.split(",");
			for (String tl : tls) {
				String[] trs = tl.split(":");
				transformerChance.put(trs[0].trim(), Integer.parseInt(trs[1].trim()));
			}
		}

		String dynamicChanceStr = pMap.get("dynamicChance");
		if (dynamicChanceStr != null) {
			levelData.setDynamicChance(Integer.parseInt(dynamicChanceStr));
		}

		String dropDirect = pMap.get("dropDirect");
		// Set only when ParseUtils.isNotEmpty accepts the value.
		if (ParseUtils.isNotEmpty(dropDirect)) {
			levelData.setDropDirect(dropDirect);
		}

		if (pMap.get("otherChance") != null) {
			String[] otherChances = pMap.get("otherChance").split(",");
			Map<String, Integer> otherElementChance = levelData.getOtherElementChance();
			for (String otherStr : otherChances) {
				String[] os = otherStr.split(":");
				otherElementChance.put(os[0].trim(), Integer.parseInt(os[1].trim()));
			}
		}

		levelData.setDataMap(tiledDefinition.getDataMap());
		levelData.setStarScores(starScores);

		PassCondition passCondition = new PassCondition();
		List<TargetData> list = passCondition.getTargets();

		// move must be an integer. target must contain a colon, because the text before the first
		// colon picks the PassConditionType and indexOf returning -1 makes substring throw.
		passCondition.setMoveLimit(Integer.parseInt(tiledDefinition.getPropertyMap().get("move").toString()));
		String target = tiledDefinition.getPropertyMap().get("target").toString();
		// Unknown prefixes map to collectElements. "A:20,B:15" gives collectElements with targets
		// (1,A,20) and (2,B,15), while "score:5000" gives targetScore with (1,score,5000).
		PassConditionType ct = PassConditionType.getType(target.substring(0, target.indexOf(":")));
		passCondition.setPassConditionType(ct);

		int index = 1;
		// Multiple targets are numbered from 1 in listed order. A count of "all" is replaced by
		// LevelStats.countElements for that type on this map.
		if (target.contains(",")) {
			String[] targetAry = target.split(",");
			for (String targetStr : targetAry) {
				String[] ary2 = targetStr.split(":");
				String elementType = ary2[0];
				String numberStr = ary2[1];
				int elementNumber = 0;
				if ("all".equals(numberStr)) {
					elementNumber = LevelStats.countElements(elementType, tiledDefinition);
				} else {
					elementNumber = Integer.parseInt(numberStr);
				}
				TargetData td = new TargetData(index++, elementType, elementNumber);
				list.add(td);
			}

		} else {
			String[] ary2 = target.split(":");
			String elementType = ary2[0];
			String numberStr = ary2[1];
			int elementNumber = 0;

			if ("all".equals(numberStr)) {
				elementNumber = LevelStats.countElements(elementType, tiledDefinition);
			} else {
				elementNumber = Integer.parseInt(numberStr);
			}
			TargetData td = new TargetData(index, elementType, elementNumber);
			list.add(td);

			// Sub-targets are read only in this single-target branch, and the seqs property is
			// then required. They are numbered from 11, so "A:3,B:4" adds (11,A,3) and (12,B,4)
			// under the single main target.
			if(ct==PassConditionType.sequence){ //如果过关条件是按序消除
				index = 11;
				//读取属性seqs里的数据
				String seqStr = tiledDefinition.getPropertyMap().get("seqs").toString();
				String[] ary = seqStr.split(",");
				for (String str : ary) {
					String[] strAry = str.split(":");
					String type = strAry[0];
					int n = Integer.parseInt(strAry[1]);
					TargetData std = new TargetData(index++, type, n);
					if (td.subTargets == null) {
						td.subTargets = new ArrayList<TargetData>();
					}
					td.subTargets.add(std);
				}
			}

		}



		levelData.setPassCondition(passCondition);
		levelData.setSeqsList(seqsList);

		// The level number is set last, only after every property has parsed without throwing.
		levelData.setLevel(level);

		return levelData;
	}

}
