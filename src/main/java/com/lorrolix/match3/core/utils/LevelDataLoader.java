/*
 * Reads one match-3 level into a LevelDataDefinition. read() calls prepare(), then fetches each
 * named board layer through loadLayerDatas as a map from grid cell to string code, and fills empty
 * cells of the elements layer with "@". It then parses the comma and colon property strings from
 * initPropertyMap (star scores, spawn chances, item, bomb, ghost and transformer settings) and
 * merges every layer into one map per cell. Last, it builds the pass condition, where an "all"
 * target is counted from the loaded layers by getTypeCount. The property, layer, sequence and
 * layer-name sources are public hook methods, and getLevelData sets level and filePath before
 * read() runs.
 */
package com.lorrolix.match3.core.utils;

import com.badlogic.gdx.math.GridPoint2;
import com.lorrolix.match3.core.entity.LevelDataDefinition;
import com.lorrolix.match3.core.entity.PassCondition;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.enums.FrozenType;
import com.lorrolix.match3.core.enums.PassConditionType;
import com.lorrolix.match3.core.enums.TileType;

import app.board.IceTile;

import level.TargetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.ParseUtils;

/**
 * The layer maps live in instance fields so that getTypeCount can scan them after read() has
 * loaded them. An instance therefore carries the board state of the last level it read.
 */
public class LevelDataLoader {
    /**
     * Keys that read() and buildPasscondition look up in propertyMap. Most values go through
     * Integer.parseInt. The exceptions are noBombColumns and noItemColumns, which are comma lists
     * of integers, and ghostGemPreferenceChance, transformerChance and seqs, which are comma lists
     * of key:value pairs.
     */
    public static final String BOMB_MAX_AMOUNT = "bombMaxAmount";
    public static final String BOMB_MAX_NUMBER = "bombMaxNumber";
    public static final String BOMB_MIN_AMOUNT = "bombMinAmount";
    public static final String BOMB_MIN_NUMBER = "bombMinNumber";
    public static final String BOMB_SPAWN_CHANCE = "bombSpawnChance";
    public static final String DYNAMIC_CHANCE = "dynamicChance";
    public static final String GHOSTS_TOTAL_NUMBER_LOCAL = "ghostsTotalNumberLocal";
    public static final String GHOST_GEM_PREFERENCE_CHANCE = "ghostGemPreferenceChance";
    public static final String GHOST_MAX_NUMBER = "ghostMaxNumber";
    public static final String GHOST_MIN_NUMBER = "ghostMinNumber";
    public static final String GHOST_SPAWN_CHANCE = "ghostSpawnChance";
    public static final String GHOST_TOTAL_NUMBER = "ghostTotalNumber";
    public static final String ITEM_MAX = "itemMax";
    public static final String ITEM_MIN = "itemMin";
    public static final String NO_BOMB_COLUMNS = "noBombColumns";
    public static final String NO_ITEM_COLUMNS = "noItemColumns";
    public static final String SEQS = "seqs";
    public static final String SPAWN_CHANCE = "spawnChance";
    public static final String TRANSFORMER_CHANCE = "transformerChance";

    /**
     * Layer names and property keys used by this loader. Each layer name is both the argument to
     * loadLayerDatas and the key under which that layer's value is stored in each cell's merged
     * map.
     */
    public final String TILE_SET_ELEMENTS = "elements";
    public final String TILE_SET_MAGICS = "magics";
    public final String TILE_SET_NUMBERS = "numbers";
    public final String TILE_SET_DROPS = "drops";
    public final String TYPE = "type";
    public final String CHANCE = "chance";
    public final String SCORES = "scores";
    public final String MOVE = "move";
    public final String TARGET = "target";
    public final String DROP_DIRECT = "dropDirect";
    public final String OTHER_CHANCE = "otherChance";
    /**
     * Written by read() into every elements cell that the loaded elements layer leaves without a
     * value.
     */
    public final String RANDOM = "@";
    public final String NULL = "";

    // 关卡编号
    public int level;
    // 关卡文件路径
    public String filePath;

    /**
     * Used as the x coordinate j in every GridPoint2(j, i) that the board loops build, with j
     * running from 0 to width-1.
     */
    int width;//列数
    /**
     * Used as the y coordinate i in those loops, with i running from 0 to height-1.
     */
    int height;//行数

    // 关卡属性map
    Map<String, String> propertyMap;

    /**
     * After read() fills the gaps, this holds a value for every cell in the width by height board,
     * so getTypeCount's default branch never meets an empty cell inside that range.
     */
    Map<GridPoint2, String> elementsData;//元素
    Map<GridPoint2, String> magicsData;//元素属性
    Map<GridPoint2, String> locksData;//固定元素
    Map<GridPoint2, String> hardLocksData;//固定元素(包含固定隐藏元素)
    Map<GridPoint2, String> frozensData;//冰
    Map<GridPoint2, String> tilesData; //地砖
    /**
     * tilesData2 and tilesData3 are the second and third tile layers; getTypeCount compares them
     * against the tile2 and tile3 codes respectively.
     */
    Map<GridPoint2, String> tilesData2;
    Map<GridPoint2, String> tilesData3;
    Map<GridPoint2, String> ghostsData;// 幽灵地砖
    Map<GridPoint2, String> coveringsData;//草地
    Map<GridPoint2, String> dCoveringsData;//弹簧提子
    Map<GridPoint2, String> dynamicsData;//动态障碍物
    Map<GridPoint2, String> bindsData;//自由绑定的障碍
    Map<GridPoint2, String> numbersData;//自由绑定的障碍属性
    Map<GridPoint2, String> conveyorsData;//传送带
    Map<GridPoint2, String> conveyorStartsData;//传送带
    Map<GridPoint2, String> conveyorEndsData;//传送带
    Map<GridPoint2, String> seedsData;// 种子
    Map<GridPoint2, String> seedMagicsData;// 种子属性
    Map<GridPoint2, String> pointSeedsData;// 种子点
    Map<GridPoint2, String> pointSeedMagicsData;// 种子点属性
    Map<GridPoint2, String> pointsData;// 种子点生成的暗示物
    Map<GridPoint2, String> mapsData;//自由绑定的障碍属性(地图属性)
    Map<GridPoint2, String> drops;//下落方向
    Map<GridPoint2, String> dropStarts;//下落起点
    Map<GridPoint2, String> dropEnds;//下落终点
    Map<GridPoint2, String> transformsData;//吞噬点
    Map<GridPoint2, String> bumpsData;//跳板
    Map<GridPoint2, String> topSeedsData;// 上部种子
    Map<GridPoint2, String> bottomSeedsData;// 下部种子
    Map<GridPoint2, String> leftSeedsData;// 左
    Map<GridPoint2, String> rightSeedsData;// 右

    Map<Integer, String> mappingMap;//地图映射图层

    /**
     * Filled near the end of read() from loadLayerName and passed to the result unchanged.
     */
    List<String> layerNames;

    //种子队列
    List<Map<String, String>> seqsList;

    // 三星评价
    int[] starScores;

    /**
     * Raw dropDirect property value; it is copied into the result only when ParseUtils.isNotEmpty
     * accepts it.
     */
    String dropDirect;

    public LevelDataLoader() {
    }

    /**
     * 构造关卡通过条件
     */
    private PassCondition buildPasscondition() {
        // Builds a new condition from the move and target properties, so initPropertyMap must
        // supply both; move is parsed as a plain integer. targets is the condition's own list from
        // getTargets, and entries are appended to it below.
        PassCondition passCondition = new PassCondition();
        List<TargetData> targets = passCondition.getTargets();
        passCondition.setMoveLimit(Integer.parseInt(propertyMap.get(MOVE).toString()));

        // target is either "key:count" or "key:count,key:count,…". The condition type comes from
        // the text before the first colon, which is the first target's key. For
        // "barrier:all,frozen:5" that is "barrier". If there is no colon, indexOf returns -1 and
        // substring throws.
        String targetStr = propertyMap.get(TARGET).toString();
        String temp = targetStr.substring(0, targetStr.indexOf(":"));
        PassConditionType type = PassConditionType.getType(temp);
        passCondition.setPassConditionType(type);

        // Each pair becomes a TargetData numbered 1, 2, … in listed order. A count of "all" is
        // replaced by getTypeCount over the loaded board. For example, "barrier:all,frozen:5" on a
        // board with 3 barrier cells gives (1, barrier, 3) and (2, frozen, 5).
        if (targetStr.contains(",")) {// 多个目标
            String[] attr = targetStr.split(",");
            TargetData target = null;
            String key;
            int intVal, index = 1;
            for (String val : attr) {
                String[] items = val.split(":");
                key = items[0];
                // The loop variable is reused to hold the count text after the key is split off.
                val = items[1];
                if ("all".equals(val)) {
                    intVal = getTypeCount(key);
                } else {
                    intVal = Integer.parseInt(val);
                }
                target = new TargetData(index++, key, intVal);
                targets.add(target);
            }
        } else {
            // Single-target form: one TargetData with index 1, using the same "all" rule as the
            // multi-target branch.
            String[] items = targetStr.split(":");
            String key = items[0];
            String val = items[1]; // all 表示取棋盘上指定元素的数量
            int intVal;
            if ("all".equals(val)) {
                intVal = getTypeCount(key);
            } else {
                intVal = Integer.parseInt(val);
            }
            TargetData target = new TargetData(1, key, intVal);
            targets.add(target);

            //序列条件
            if (type == PassConditionType.sequence) {
                String[] attr = propertyMap.get(SEQS).toString().split(",");
                int index = 11;
                for (String attrStr : attr) {
                    items = attrStr.split(":");
                    key = items[0];
                    intVal = Integer.parseInt(items[1]);
                    TargetData subTarget = new TargetData(index++, key, intVal);
                    // The sub-target list is created on the first pair, so a target with no
                    // sequence keeps subTargets as null.
                    if (target.subTargets == null) {
                        target.subTargets = new ArrayList<>();
                    }
                    target.subTargets.add(subTarget);
                }
            }
        }

        return passCondition;
    }


    /**
     * 统计指定类型元素的数量
     *
     * @param type 元素类型
     * @return 该元素数量
     */
    private int getTypeCount(String type) {
        // Walks every cell of the width by height board, reading the layer fields filled by
        // read(). It must therefore run after those loads, which is why buildPasscondition is
        // called at the end of read(). The branch depends on the type string, and the result is a
        // cell count, except for findMaps, which counts distinct values.
        int result = 0;
        // Tile layers are counted per layer, so one cell can add up to 3. For example, a cell with
        // the tile1 code in tiles and the tile2 code in tiles2 adds 2. A tile1 code sitting in
        // tiles2 is not counted.
        if (IceTile.tileImage.equals(type)) { // 统计三层地砖
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    String cellVal1 = tilesData.get(new GridPoint2(j, i));
                    String cellVal2 = tilesData2.get(new GridPoint2(j, i));
                    String cellVal3 = tilesData3.get(new GridPoint2(j, i));
                    if (cellVal1 != null && TileType.tile1.code.equals(cellVal1)) {
                        result++;
                    }
                    if(cellVal2 != null && TileType.tile2.code.equals(cellVal2)){
                        result++;
                    }
                    if(cellVal3 != null && TileType.tile3.code.equals(cellVal3)){
                        result++;
                    }
                }
            }
        } else if ("frozen".equals(type)) { // 冻结层
            // A cell of the frozens layer counts once if it holds any of the four frozen codes.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    String cellVal1 = frozensData.get(new GridPoint2(j, i));
                    if (cellVal1 != null
                            && (cellVal1.equals(FrozenType.frozen.code)
                            || cellVal1.equals(FrozenType.frozen2.code)
                            || cellVal1.equals(FrozenType.frozen3.code)
                            || cellVal1.equals(FrozenType.frozen4.code))) {
                        result++;
                    }
                }
            }
        } else if ("barrier".equals(type)) { // 统计障碍物
            // Counts elements cells whose code is any of the four barrier codes; each matching
            // cell adds one.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    String cellVal1 = elementsData.get(new GridPoint2(j, i));
                    if (cellVal1 != null
                            && (cellVal1.equals(ElementType.barrier.code)
                            || cellVal1.equals(ElementType.barrierTwo.code)
                            || cellVal1.equals(ElementType.barrierThree.code)
                            || cellVal1.equals(ElementType.barrierFour.code))) {
                        result++;
                    }
                }
            }

        } else if ("dropableBarrier".equals(type)) {
            // 统计动路障
            for (int i = 0; i < height; i++) {
                // Same per-cell count as the barrier branch, but over the three dropable barrier
                // codes.
                for (int j = 0; j < width; j++) {
                    String cellVal1 = elementsData.get(new GridPoint2(j, i));
                    if (cellVal1 != null
                            && (cellVal1.equals(ElementType.dropableBarrier.code)
                            || cellVal1.equals(ElementType.dropableBarrierTwo.code)
                            || cellVal1.equals(ElementType.dropableBarrierThree.code))) {
                        result++;
                    }
                }
            }

        } else if (PassConditionType.findMaps.type.equals(type)) {
            // Counts distinct non-empty values in the numbers layer, not cells. For example, cells
            // holding "1", "1" and "2" give 2.
            Set<String> set = new HashSet<>();
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    String cellVal1 = numbersData.get(new GridPoint2(j, i));
                    if (cellVal1 != null && !"".equals(cellVal1)) {
                        set.add(cellVal1);
                    }
                }
            }
            result = set.size();
        } else if (PassConditionType.freeBind.type.equals(type)) {
            // Counts binds cells whose value is exactly "t" or "s"; any other bind value is
            // ignored.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    String cellVal = bindsData.get(new GridPoint2(j, i));
                    if (cellVal != null) {
                        if (cellVal.equals("t") || cellVal.equals("s")) {
                            result++;
                        }
                    }
                }
            }
        } else {   // 统计与指定类型相同的元素
            // Any other type is matched exactly against elements codes. Because read() fills gaps
            // with "@", passing "@" counts the cells that the elements layer left empty.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    String cellVal1 = elementsData.get(new GridPoint2(j, i));
                    if (cellVal1 != null) {
                        if (cellVal1.equals(type)) {
                            result++;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将数字转换为四位的字符串，如：将11转换为'0011'
     *
     * @param element 数字
     */
    public static String num2Str(int element) {
        // Pads with zeros to four characters: 11 gives "0011", 5 gives "0005" and 1234 gives
        // "1234". Values of 10000 or more are returned in full, for example "12345", not cut
        // short. A negative number falls through to the last branch, so -5 gives "000-5".
        String elementStr;
        if (element >= 1000) {
            elementStr = element + "";
        } else if (element >= 100) {
            elementStr = "0" + element;
        } else if (element >= 10) {
            elementStr = "00" + element;
        } else {
            elementStr = "000" + element;
        }
        return elementStr;
    }

    /**
     * 读取关卡数据（基于关卡编号）
     *
     * @param level 关卡编号（关卡文件标识ID）
     * @return 关卡数据对象
     */
    public LevelDataDefinition getLevelData(int level) {
        // Stored on the instance before read() runs, so the hook methods that read() calls can use
        // this.level and this.filePath.
        this.level = level;
        this.filePath = getLevelFilePath();

        LevelDataDefinition levelData = this.read();
        // The level is set on the result after read() returns; read() itself never sets it.
        levelData.setLevel(level);

        return levelData;
    }

    /**
     * 获得关卡文件路径
     * @return  关卡文件路径
     */
    public String getLevelFilePath() {
        // Returns null in this class; getLevelData stores whatever this returns in filePath
        // without checking it.
        return null;
    }
    /**
     * 初始化属性map，返回后被赋值于属性propertyMap。
     */
    public Map<String, String> initPropertyMap() {
        // read() calls get(SCORES).toString() and get(CHANCE).toString() on the returned map, and
        // buildPasscondition does the same for move and target. The map must therefore be non-null
        // and contain those four keys, or a NullPointerException follows.
        return null;
    }
    /**
     * 加载种子队列数据，返回后被赋值于属性seqsList。
     */
    public List<Map<String,String>> loadSeqsList(){
        // read() hands the returned list to the result as it is, with no null check or copy.
        return null;
    }

    /**
     * 加载图层名字，返回后被赋值于属性layerNames。
     */
    public List<String> loadLayerName(){
        // Called only after the pass condition has been built; its result goes to
        // levelData.setLayerNames unchanged.
        return null;
    }

    public String[][] loadElementsData(){
        return null;
    }

    /**
     * 加载图层数据
     * @param layerName    图层名
     */
    public Map<GridPoint2, String> loadLayerDatas(String layerName){
        // read() calls get on every returned map for each cell and put on the elements map, so
        // each result must be non-null. The elements map must also accept put. A cell that is
        // missing from a map is treated as empty for that layer.
        return null;
    }

    /**
     * The first step of read(); it runs before width and height are copied into the result or used
     * by any board loop.
     */
    public void prepare(){

    }

    /**
     * 读取关卡数据
     *
     * @return 关卡数据对象
     */
    public LevelDataDefinition read() {
        // Runs before anything else, so anything it sets, such as the board size, is in place
        // before the next lines read width and height.
        prepare();

        // 返回的关卡数据对象
        LevelDataDefinition levelData = new LevelDataDefinition();
        // The size is copied as it stands after prepare(); nothing later in read() changes width
        // or height.
        levelData.setSizeX(width);
        levelData.setSizeY(height);

        /*
         * 加载各图层数据
         */

        elementsData = loadLayerDatas(TILE_SET_ELEMENTS);
        // Fills every empty elements cell with RANDOM, so later code and getTypeCount can assume
        // each board cell has an element code.
        for (int i = 0; i < this.height; i++) {
            for (int j = 0; j < this.width; j++) {
                GridPoint2 gridPoint = new GridPoint2(j, i);
                // 对于elementsData里数据为null的，填为@
                if (elementsData.get(gridPoint) == null) {
                    elementsData.put(gridPoint, RANDOM);
                }
            }
        }
        // Each remaining layer is loaded by name and used unchanged; only the elements layer is
        // altered after loading.
        magicsData = loadLayerDatas(TILE_SET_MAGICS);
        locksData = loadLayerDatas("locks");
        hardLocksData = loadLayerDatas("hardLocks");
        frozensData = loadLayerDatas("frozens");
        tilesData = loadLayerDatas("tiles");//草
        tilesData2=loadLayerDatas("tiles2");
        tilesData3=loadLayerDatas("tiles3");
        ghostsData = loadLayerDatas("ghosts");//幽灵块
        coveringsData = loadLayerDatas("coverings");//垫子
        dCoveringsData = loadLayerDatas("dCoverings");//弹簧垫子
        dynamicsData = loadLayerDatas("dynamics");//动路障
        bindsData = loadLayerDatas("binds");//自由绑定的障碍
        numbersData = loadLayerDatas(TILE_SET_NUMBERS);//自由绑定的障碍属性
        conveyorsData = loadLayerDatas("conveyors");//传送带
        conveyorStartsData = loadLayerDatas("conveyorStarts");//传送带 起点
        conveyorEndsData = loadLayerDatas("conveyorEnds");//传送带  终点

        seedsData = loadLayerDatas("seeds");//种子
        seedMagicsData = loadLayerDatas("seedMagics");//种子属性
        pointSeedsData = loadLayerDatas("pointSeeds");//指定点种子
        pointSeedMagicsData = loadLayerDatas("pointSeedMagics");//指定点种子属性
        pointsData = loadLayerDatas("points");//指定点种子生成的暗示物

        mapsData = loadLayerDatas("maps");//该层用作限定元素初始化时其所处的图层名称

        drops = loadLayerDatas(TILE_SET_DROPS);//下落方向
        dropStarts = loadLayerDatas("dropStarts");//下落起点
        dropEnds = loadLayerDatas("dropEnds");//下落终点
        transformsData = loadLayerDatas("transforms");//吞噬点
        bumpsData = loadLayerDatas("bumps");//跳板
        topSeedsData = loadLayerDatas("topSeeds");//上部种子
        bottomSeedsData = loadLayerDatas("bottomSeeds");//下部种子

        leftSeedsData = loadLayerDatas("leftSeeds");// 左种子
        rightSeedsData = loadLayerDatas("rightSeeds");//右种子

        // The sequence list is not used while building the pass condition; the seqs property read
        // there comes from propertyMap.
        seqsList = loadSeqsList();

        // Properties are loaded after the layers. buildPasscondition, called at the end, needs
        // both: properties for move and target, and layers for "all" counts.
        propertyMap = initPropertyMap();

        // 评分规则
        int[] scores = new int[3];
        // scores must hold at least three comma-separated integers, for example "1000,2000,3000".
        // Fewer throws ArrayIndexOutOfBoundsException, extra values are ignored, and there is no
        // trim, so spaces make parseInt fail.
        String property = propertyMap.get(SCORES).toString();
        String[] temp = property.split(",");
        scores[0] = Integer.parseInt(temp[0]);
        scores[1] = Integer.parseInt(temp[1]);
        scores[2] = Integer.parseInt(temp[2]);
        starScores = scores;

        // chance is "key:weight,key:weight". Both sides are trimmed, a repeated key keeps its last
        // weight, and entries are put into the map returned by getElementChance.
        Map<String, Integer> chance = levelData.getElementChance();
        property = propertyMap.get(CHANCE).toString();
        temp = property.split(",");
        for (String attr : temp) {
            String[] items = attr.split(":");
            String key = items[0].trim();
            String val = items[1].trim();
            int random = Integer.parseInt(val);
            chance.put(key, random);
        }

        // These item properties are optional. An absent key leaves the result's own default, while
        // a present one must parse as an integer.
        String itemMinVal = propertyMap.get(ITEM_MIN);
        String itemMaxVal = propertyMap.get(ITEM_MAX);
        String noItemColumnVal = propertyMap.get(NO_ITEM_COLUMNS);
        String spawnChanceVal = propertyMap.get(SPAWN_CHANCE);
        if (itemMinVal != null) {
            levelData.setItemMin(Integer.parseInt(itemMinVal));
        }
        if (itemMaxVal != null) {
            levelData.setItemMax(Integer.parseInt(itemMaxVal));
        }
        if (spawnChanceVal != null) {
            levelData.setSpawnChance(Integer.parseInt(spawnChanceVal));
        }
        // A column list such as "0,3,5" becomes [0, 3, 5]. Items are not trimmed, so "0, 3" throws
        // NumberFormatException.
        if (noItemColumnVal != null) {
            String[] items = noItemColumnVal.split(",");
            ArrayList<Integer> noItemColumns = new ArrayList<>();
            for (String item : items) {
                noItemColumns.add(Integer.parseInt(item));
            }
            levelData.setNoItemColumns(noItemColumns);
        }

        // 炸弹
        String bombMinNumberVal = propertyMap.get(BOMB_MIN_NUMBER);
        String bombMaxNumberVal = propertyMap.get(BOMB_MAX_NUMBER);
        String bombMinAmountVal = propertyMap.get(BOMB_MIN_AMOUNT);
        String bombMaxAmountVal = propertyMap.get(BOMB_MAX_AMOUNT);
        String noBombColumnVal = propertyMap.get(NO_BOMB_COLUMNS);
        String bombSpawnChanceVal = propertyMap.get(BOMB_SPAWN_CHANCE);
        if (bombMinNumberVal != null) {
            levelData.setBombMinNumber(Integer.parseInt(bombMinNumberVal));
        }
        if (bombMaxNumberVal != null) {
            levelData.setBombMaxNumber(Integer.parseInt(bombMaxNumberVal));
        }
        if (bombMinAmountVal != null) {
            levelData.setBombMinAmount(Integer.parseInt(bombMinAmountVal));
        }
        if (bombMaxAmountVal != null) {
            levelData.setBombMaxAmount(Integer.parseInt(bombMaxAmountVal));
        }
        if (bombSpawnChanceVal != null) {
            levelData.setBombSpawnChance(Integer.parseInt(bombSpawnChanceVal));
        }
        if (noBombColumnVal != null) {
            String[] items = noBombColumnVal.split(",");
            ArrayList<Integer> noBombColumns = new ArrayList<>();
            for (String item : items) {
                noBombColumns.add(Integer.parseInt(item));
            }
            levelData.setNoBombColumns(noBombColumns);
        }

        // 幽灵
        String ghostMinNumberVal = propertyMap.get(GHOST_MIN_NUMBER);
        String ghostMaxNumberVal = propertyMap.get(GHOST_MAX_NUMBER);
        String ghostTotalNumberVal = propertyMap.get(GHOST_TOTAL_NUMBER);
        String ghostsTotalNumberLocalVal = propertyMap.get(GHOSTS_TOTAL_NUMBER_LOCAL);
        String ghostSpawnChanceVal = propertyMap.get(GHOST_SPAWN_CHANCE);
        String ghostGemChanceVal = propertyMap.get(GHOST_GEM_PREFERENCE_CHANCE);
        if (ghostMinNumberVal != null) {
            levelData.setGhostMinNumber(Integer.parseInt(ghostMinNumberVal));
        }
        if (ghostMaxNumberVal != null) {
            levelData.setGhostMaxNumber(Integer.parseInt(ghostMaxNumberVal));
        }
        if (ghostTotalNumberVal != null) {
            levelData.setGhostTotalNumber(Integer.parseInt(ghostTotalNumberVal));
        }
        if (ghostsTotalNumberLocalVal != null) {
            levelData.setGhostsTotalNumberLocal(Integer.parseInt(ghostsTotalNumberLocalVal));
        }
        if (ghostSpawnChanceVal != null) {
            levelData.setGhostSpawnChance(Integer.parseInt(ghostSpawnChanceVal));
        }
        // Pairs are trimmed and put into the map returned by getGhostGemPreferenceChance; a
        // repeated key keeps its last value.
        if (ghostGemChanceVal != null) {
            Map<String, Integer> ghostGemPreferenceChance = levelData.getGhostGemPreferenceChance();
            String[] items = ghostGemChanceVal.split(",");
            for (String item : items) {
                String[] temp2 = item.split(":");
                String key = temp2[0].trim();
                String val = temp2[1].trim();
                int random = Integer.parseInt(val);
                ghostGemPreferenceChance.put(key, random);
            }
        }

        // 变换物产生几率
        String transformerChanceVal = propertyMap.get(TRANSFORMER_CHANCE);
        if (transformerChanceVal != null) {
            Map<String, Integer> transformerChance = levelData.getTransformerChance();
            String[] items = transformerChanceVal.split(",");
            for (String item : items) {
                String[] temp2 = item.split(":");
                String key = temp2[0].trim();
                String val = temp2[1].trim();
                int random = Integer.parseInt(val);
                transformerChance.put(key, random);
            }
        }

        // 动路障产生几率
        String dynamicChanceVal = propertyMap.get(DYNAMIC_CHANCE);
        if (dynamicChanceVal != null) {
            levelData.setDynamicChance(Integer.parseInt(dynamicChanceVal));
        }

        // Builds one inner map per board cell, including cells where every layer is empty. Within
        // a cell, only layers that have a value there get a key, named after the layer. Since
        // elements were filled, every inner map has at least "elements". For example, a cell with
        // "@" and a frozen code gives {elements=@, frozens=…}.
        Map<GridPoint2, Map<String, String>> dataMap = new HashMap<>();
        for (int i = 0; i < this.height; i++) {
            for (int j = 0; j < this.width; j++) {
                // 以网格坐标为key，该格各图层的数据为value
                GridPoint2 gridPoint = new GridPoint2(j, i);
                Map<String, String> data = new HashMap<>();
                // 根据坐标获取各图层的值
                String elementsKey = elementsData.get(gridPoint);
                String magicsKey = magicsData.get(gridPoint);
                String locksKey = locksData.get(gridPoint);
                String hardLocksKey = hardLocksData.get(gridPoint);
                String frozensKey = frozensData.get(gridPoint);
                String tilesKey = tilesData.get(gridPoint);
                String tilesKey2 = tilesData2.get(gridPoint);
                String tilesKey3 = tilesData3.get(gridPoint);
                String ghostsKey = ghostsData.get(gridPoint);
                String coveringsKey = coveringsData.get(gridPoint);
                String dCoveringsKey = dCoveringsData.get(gridPoint);
                String dynamicsKey = dynamicsData.get(gridPoint);
                String bindsKey = bindsData.get(gridPoint);
                String numbersKey = numbersData.get(gridPoint);
                String mapsKey = mapsData.get(gridPoint);
                String conveyorsKey = conveyorsData.get(gridPoint);
                String conveyorStartsKey = conveyorStartsData.get(gridPoint);
                String conveyorEndsKey = conveyorEndsData.get(gridPoint);

                String seedKey = seedsData.get(gridPoint);
                String seedMagicKey = seedMagicsData.get(gridPoint);
                String pointSeedKey = pointSeedsData.get(gridPoint);
                String pointSeedMagicKey = pointSeedMagicsData.get(gridPoint);
                String pointKey = pointsData.get(gridPoint);

                String dropStartsKey = dropStarts.get(gridPoint);
                String dropEndsKey = dropEnds.get(gridPoint);
                String dropsKey = drops.get(gridPoint);
                String transformsKey = transformsData.get(gridPoint);
                String bumpsKey = bumpsData.get(gridPoint);
                String topSeedsKey = topSeedsData.get(gridPoint);
                String bottomSeedsKey = bottomSeedsData.get(gridPoint);

                String leftSeedKey = leftSeedsData.get(gridPoint);
                String rightSeedKey = rightSeedsData.get(gridPoint);

                if (elementsKey != null) data.put(TILE_SET_ELEMENTS, elementsKey);
                if (magicsKey != null) data.put(TILE_SET_MAGICS, magicsKey);
                if (locksKey != null) data.put("locks", locksKey);
                if (hardLocksKey != null) data.put("hardLocks", hardLocksKey);
                if (frozensKey != null) data.put("frozens", frozensKey);
                if (tilesKey != null) data.put("tiles", tilesKey);
                if (tilesKey2 != null) data.put("tiles2", tilesKey2);
                if (tilesKey3 != null) data.put("tiles3", tilesKey3);
                if (ghostsKey != null) data.put("ghosts", ghostsKey);
                if (coveringsKey != null) data.put("coverings", coveringsKey);
                if (dCoveringsKey != null) data.put("dCoverings", dCoveringsKey);
                if (dynamicsKey != null) data.put("dynamics", dynamicsKey);
                if (bindsKey != null) data.put("binds", bindsKey);

                if (mapsKey != null) data.put("maps", mapsKey);
                if (numbersKey != null) data.put(TILE_SET_NUMBERS, numbersKey);
                if (conveyorsKey != null) data.put("conveyors", conveyorsKey);
                if (conveyorStartsKey != null) data.put("conveyorStarts", conveyorStartsKey);
                if (conveyorEndsKey != null) data.put("conveyorEnds", conveyorEndsKey);

                if (seedKey != null) data.put("seeds", seedKey);
                if (seedMagicKey != null) data.put("seedMagics", seedMagicKey);
                if (pointSeedKey != null) data.put("pointSeeds", pointSeedKey);
                if (pointSeedMagicKey != null) data.put("pointSeedMagics", pointSeedMagicKey);
                if (pointKey != null) data.put("points", pointKey);

                if (dropStartsKey != null) data.put("dropStarts", dropStartsKey);
                if (dropEndsKey != null) data.put("dropEnds", dropEndsKey);
                if (dropsKey != null) data.put(TILE_SET_DROPS, dropsKey);
                if (transformsKey != null) data.put("transforms", transformsKey);
                if (bumpsKey != null) data.put("bumps", bumpsKey);
                if (topSeedsKey != null) data.put("topSeeds", topSeedsKey);
                if (bottomSeedsKey != null) data.put("bottomSeeds", bottomSeedsKey);

                if (leftSeedKey != null) data.put("leftSeeds", leftSeedKey);
                if (rightSeedKey != null) data.put("rightSeeds", rightSeedKey);

                dataMap.put(gridPoint, data);
            }
        }

        // This property is optional; it is stored in the field either way, and passed on only when
        // non-empty.
        dropDirect = propertyMap.get(DROP_DIRECT);
        if (ParseUtils.isNotEmpty(dropDirect)) {
            levelData.setDropDirect(dropDirect);
        }

        // otherChance uses the same trimmed key:value format as chance and fills the map returned
        // by getOtherElementChance.
        if (propertyMap.get(OTHER_CHANCE) != null) {
            String otherChance = propertyMap.get(OTHER_CHANCE);
            String[] temp2 = otherChance.split(",");
            Map<String, Integer> otherMap = levelData.getOtherElementChance();
            for (String temp3 : temp2) {
                String[] temp4 = temp3.split(":");
                String key = temp4[0].trim();
                String val = temp4[1].trim();
                int random = Integer.parseInt(val);
                otherMap.put(key, random);
            }
        }

        // The merged cell map, sequence list and star scores are handed over as built, without
        // copies.
        levelData.setDataMap(dataMap);
        levelData.setSeqsList(seqsList);
        levelData.setStarScores(starScores);
        // The pass condition is built only now, after all layers and properties are loaded,
        // because "all" targets count cells in those layers.
        levelData.setPassCondition(buildPasscondition());
        layerNames = loadLayerName();
        levelData.setLayerNames(layerNames);


        // Builds the pass condition again from the same propertyMap and layers; this new object
        // replaces the one set above.
        levelData.setPassCondition(buildPasscondition());

        return levelData;
    }

    /**
     * Being an instance method, it is called on a loader object; it reads level 1 and prints the
     * result's string form.
     */
    public void main(String[] args) {
        System.out.println(getLevelData(1));
    }

}
