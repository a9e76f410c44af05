/*
 * Holds the state of one level's board: the element grid keyed by GridPoint2, side maps for
 * switches, bumps, gates and connectors, many turn flags, and the level targets. The constructor
 * reads the level definition to size the board and limit the visible window to at most 7 by 9
 * cells. It then collects START and END points, builds the drop-direction map and conveyor layout,
 * and fills a target record from the pass condition before creating the move helper. The
 * constructor never creates elements or the switch, bump and gate maps, so they must be assigned
 * before getElementAt or putElement is used. Until then, the guarded getters return null.
 */
package app.board;

import app.level.ElementsData;
import app.core.BoardHelper;
import app.element.UnionBarrierElement;
import com.badlogic.gdx.scenes.scene2d.Actor;
import session.SessionStats;
import com.badlogic.gdx.math.GridPoint2;
import com.lorrolix.match3.core.entity.ContextData;
import com.lorrolix.match3.core.entity.GridCell;
import com.lorrolix.match3.core.entity.LevelDataDefinition;
import com.lorrolix.match3.core.entity.LevelTargets;
import com.lorrolix.match3.core.entity.ParamStore;
import com.lorrolix.match3.core.entity.PassCondition;
import com.lorrolix.match3.core.entity.StartPoint;
import com.lorrolix.match3.core.enums.ElementType;
import com.lorrolix.match3.core.utils.ConveyorLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LevelBoard
{
	public final LevelDataDefinition levelData;
	public final int level;
	/**
	 * These are the full board dimensions from the level data. The visible window can be smaller.
	 */
	public int sizeX;
	public int sizeY;
	/**
	 * These offsets shift the visible window across a larger board. The constructor sets both to
	 * 0.
	 */
	public int rowOffset;
	public int columnOffset;
	public int visibleWidth;
	public int visibleHeight;

	public boolean started;
	/**
	 * The raw map goes from GridPoint2 to GameElement. GridPoint2 compares by coordinates, so a
	 * freshly built key finds an existing entry.
	 */
	public HashMap elements;
	public List<GameElement> pending;
	public HashMap barrierMap;
	public HashMap switchMap;
	public HashMap obstacleMap;
	public HashMap connectorMap;
	public HashMap portalMap;
	public HashMap gateMap;
	public HashMap bumpMap;

	public final ArrayList startPoints;
	public final ArrayList endPoints;
	public final ArrayList queueI;
	public final ArrayList queueJ;
	public final ArrayList queueK;
	public final ArrayList queueL;
	public final ArrayList queueM;

	public int counter;
	public int nodeCount;
	public int ownerCount;
	/**
	 * Ten fixed ascending values from 7 to 63, each 6 apart except for the last step of 8.
	 */
	public final List<Integer> thresholds;
	/**
	 * Maps a target count to an accumulated Float bonus. BindElement.refresh adds 0.05 per freed
	 * bind.
	 */
	public final HashMap pointBonus;

	public ElementType elementType;
	public boolean hasDrops;
	public boolean needsUpdate;
	public boolean isChecking;
	public boolean isDirty;
	public boolean isAnimating;

	public int moveCount;
	public int turnCount;
	public boolean isFinished;
	public boolean isLocked;
	public Runnable onComplete;
	public boolean settling;
	public boolean hasBonus;
	public boolean hasPortal;

	public HashMap switches;
	public int comboCount;
	public boolean isReady;

	public ElementsData pointData;
	public ContextData dropTable;
	public ContextData dropMap;
	public PassCondition passCondition;
	public LevelTargets targets;


	public BoardHelper moveController;
	public boolean refreshing;

	// The screen this board plays on.
	public final Level screen;
	/**
	 * After construction, levelState and progress point to the same LevelTargets object as
	 * targets, so a change through one shows in all three.
	 */
	public LevelTargets levelState;
	public LevelTargets progress;

	// The visible window: min inclusive, max exclusive.
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;

	// Step state of the turn after a chain.
	public int stepCounter;
	public int stage;
	public int startedStepId;
	public int finishedStepId;
	public int matchCount;
	public boolean rulesActive;
	public boolean resolved;
	public boolean waiting;
	public boolean finished;
	public boolean stepActive;
	public boolean stepLocked;
	public boolean delayPending;
	public boolean devourerDone;
	public boolean teleportDone;
	public boolean bumpDirty;
	public boolean chaining;
	public boolean comboActive;
	public boolean locked;
	public boolean paused;
	public boolean inputEnabled;
	public boolean outOfMoves;
	public boolean targetReached;
	public boolean gameOver;
	public boolean bonusFinished;
	public boolean bonusLevel;
	public boolean challengeDone;
	public boolean replayed;
	public boolean unlocked;
	public boolean dynamicCoveringCrushed;

	public final ArrayList<GameElement> dropElements = new ArrayList<>();
	public final ArrayList<GameElement> explodingElements = new ArrayList<>();
	public final ArrayList<Actor> actors = new ArrayList<>();
	public final ArrayList<Actor> effectActors = new ArrayList<>();
	public ArrayList<UnionBarrierElement> pendingUnions = new ArrayList<>();
	public HashMap transformMap;
	public HashMap bumpGrid;
	public HashMap ghosts;

	public LevelBoard(Level screen, LevelDataDefinition levelData)
	{
		this.screen = screen;
		this.started = false;
		this.pending = new ArrayList<>();
		this.startPoints = new ArrayList<>();
		this.endPoints = new ArrayList<>();
		this.queueI = new ArrayList<>();
		this.queueJ = new ArrayList<>();
		this.queueK = new ArrayList<>();
		this.queueL = new ArrayList<>();
		this.queueM = new ArrayList<>();
		this.counter = 0;
		// Arrays.asList returns a fixed-size list: set works, but add and remove throw.
		this.thresholds = Arrays.asList(7, 13, 19, 25, 31, 37, 43, 49, 55, 63);
		this.pointBonus = new HashMap<>();
		this.moveCount = 0;
		this.turnCount = 0;
		this.isFinished = false;
		this.isLocked = false;
		this.hasBonus = false;
		this.hasPortal = false;
		this.comboCount = 0;
		this.isReady = false;
		new SessionStats();
		this.levelData = levelData;
		this.level = levelData.getLevel();

		this.sizeX = levelData.getSizeX();
		this.sizeY = levelData.getSizeY();
		this.rowOffset = 0;
		this.columnOffset = 0;
		// For example, a 9-by-11 level shows a 7-by-9 window with minX 0 and maxX 7. A 5-by-6
		// level shows all of itself, with maxX 5 and maxY 6.
		this.visibleWidth = this.sizeX > 7 ? 7 : this.sizeX;
		this.visibleHeight = this.sizeY > 9 ? 9 : this.sizeY;
		this.minX = this.columnOffset;
		this.maxX = this.columnOffset + this.visibleWidth;
		this.minY = this.rowOffset;
		this.maxY = this.rowOffset + this.visibleHeight;
		System.currentTimeMillis();


		this.needsUpdate = false;
		this.isChecking = false;
		this.isDirty = false;
		this.isAnimating = false;
		this.turnCount = 0;
		System.currentTimeMillis();

		System.currentTimeMillis();

		System.currentTimeMillis();
		this.startPoints.clear();
		this.queueK.clear();



		ElementsData points = new ElementsData(7);

		Map<GridPoint2, Map<String, String>> dataMap = levelData.getDataMap();

		//start point / end point
		for(int y = 0; y < this.sizeY; ++y)
		{
			for(int x = 0; x < this.sizeX; ++x)
			{
				// Every cell needs an entry in the data map. A missing cell gives a null cellData,
				// and the get on the next line then throws NullPointerException.
				Map<String, String> cellData = dataMap.get(new GridPoint2(x, y));
				String pointType = cellData.get("points");
				if (pointType != null)
				{
					// START cells pass their seed and seed-magic strings to the StartPoint. Point
					// types other than START and END are ignored.
					if ("START".equals(pointType))
					{
						String seeds = cellData.get("pointSeeds");
						String seedMagics = cellData.get("pointSeedMagics");

						StartPoint start = new StartPoint(x, y, seeds, seedMagics);

						((List) points.starts).add(start);
					} else if ("END".equals(pointType))
					{
						GridCell end = new GridCell(x, y);
						((List) points.ends).add(end);
					}
				}
			}
		}
		this.pointData = points;

		int width = this.sizeX;

		int height = this.sizeY;
		HashMap drops = new HashMap();

		// drop directions: each target cell maps to the cell it is fed from
		for(int y = 0; y < height; ++y)
		{
			for(int x = 0; x < width; ++x)
			{
				String direction = levelData.getLayerValue(x, y, "drops");
				if (direction != null)
				{
					// For example, UP at (2,3) on a board of height 9 stores (2,4) pointing to
					// (2,3), while UP on the top row y=8 stores nothing. Edge cases are skipped
					// silently. Cells are scanned row by row from y=0, so a later entry for the
					// same target overwrites an earlier one.
					if ("UP".equals(direction))
					{
						if (y + 1 < height)
						{
							drops.put(new GridPoint2(x, y + 1), new GridPoint2(x, y));
						}
					} else if ("DOWN".equals(direction))
					{
						if (y - 1 >= 0)
						{
							drops.put(new GridPoint2(x, y - 1), new GridPoint2(x, y));
						}
					} else if ("LEFT".equals(direction))
					{
						if (x - 1 >= 0)
						{
							drops.put(new GridPoint2(x - 1, y), new GridPoint2(x, y));
						}
					} else if ("RIGHT".equals(direction) && x + 1 < width)
					{
						drops.put(new GridPoint2(x + 1, y), new GridPoint2(x, y));
					}
				}
			}
		}

		ContextData dropData = new ContextData();
		dropData.data = drops;
		this.dropMap = dropData;

		// The conveyor layout covers the whole board, not just the visible window. It receives
		// this while the constructor is still running, so passCondition, targets and
		// moveController are still unassigned when it runs.
		this.dropTable = (new ConveyorLayout(this, 0, this.sizeX, 0, this.sizeY)).conveyorMap;
		this.passCondition = levelData.getPassCondition();
		this.targets = new LevelTargets();
		// The level number and the move limit are written into the record. The target list is
		// copied into a new ArrayList, so edits to it leave the pass condition's collection
		// unchanged.
		this.targets.targetCount = this.level;
		this.targets.rowCount = 0;
		this.targets.collectedCount = this.passCondition.getMoveLimit();
		this.targets.targets = new ArrayList(this.passCondition.getTargets());
		this.levelState = this.targets;
		this.progress = this.targets;
		// The move helper is built last, after the targets and drop maps are in place.
		this.moveController = new BoardHelper(3, this);


	}

	public static GameElement elementAt(int x, int y, HashMap map)
	{
		// Each lookup builds a new key and returns null when the cell has no entry.
		return (GameElement) map.get(new GridPoint2(x, y));
	}

	public static GameElement elementAtInRange(HashMap map, int x, int y, int minX, int maxX, int minY, int maxY)
	{
		// Coordinates outside [minX,maxX) by [minY,maxY) return null without touching the map.
		return x >= minX && x < maxX && y >= minY && y < maxY ? (GameElement) map.get(new GridPoint2(x, y)) : null;
	}

	public static boolean inBounds(int x, int y, int minX, int maxX, int minY, int maxY)
	{
		return x >= minX && x < maxX && y >= minY && y < maxY;
	}

	public final FrozenCovering getSwitchAt(int x, int y)
	{
		// Returns null when the map is unset or the cell lies outside the full board.
		return this.switchMap != null && x >= 0 && x < this.sizeX && y >= 0 && y < this.sizeY ?
				(FrozenCovering) this.switchMap.get(new GridPoint2(x, y)) : null;
	}

	public final DynamicCovering getBumpAt(int x, int y)
	{
		return this.bumpMap != null && x >= 0 && x < this.sizeX && y >= 0 && y < this.sizeY ?
				(DynamicCovering) this.bumpMap.get(new GridPoint2(x, y)) : null;
	}

	public final GameElement getElementAt(int x, int y)
	{
		// There is no bounds or null-map check: elements must already be set.
		return elementAt(x, y, this.elements);
	}

	/**
	 * Every visible element settles and loses its chain background, as after a released chain.
	 */
	public final void resetCells()
	{
		// Only the visible window is visited, so cells outside it keep their background flag.
		for (int y = this.minY; y < this.maxY; y++)
		{
			for (int x = this.minX; x < this.maxX; x++)
			{
				GameElement element = getElementAt(x, y);
				if (element != null)
				{
					element.playMoveAnimation();
					element.hasBackground = false;
				}
			}
		}
	}

	public final IceTile getConnectorAt(int x, int y, String key)
	{
		if (this.connectorMap != null)
		{
			// Connectors are grouped by a string key, and each store maps a cell to its tile. A
			// missing key or a missing cell both give null.
			ParamStore store = (ParamStore)this.connectorMap.get(key);
			if (store != null)
			{
				return (IceTile) store.params.get(new GridPoint2(x, y));
			}
		}

		return null;
	}

	public final UnderObjectActor getGateAt(int x, int y)
	{
		return this.gateMap != null && x >= 0 && x < this.sizeX && y >= 0 && y < this.sizeY ?
				(UnderObjectActor) this.gateMap.get(new GridPoint2(x, y)) : null;
	}

	public final void putElement(int x, int y, GameElement element)
	{
		// Replaces any element already at the cell. Passing null stores a null value rather than
		// removing the entry.
		this.elements.put(new GridPoint2(x, y), element);
	}

	public final void putConnector(int x, int y, String key, IceTile effect)
	{
		// The connector map and each per-key store are created on first use.
		if (this.connectorMap == null)
		{
			this.connectorMap = new HashMap();
		}

		ParamStore store;
		if ((store = (ParamStore)this.connectorMap.get(key)) == null)
		{
			store = new ParamStore();
			this.connectorMap.put(key, store);
		}

		// A second put for the same key and cell replaces the earlier tile.
		store.params.put(new GridPoint2(x, y), effect);
	}

	// Seeds released by beehives (image actors, the seed type as user object) and the hives that
	// released them; BeehiveStep and ElementEffects use them up after the chain.
	public final ArrayList<com.badlogic.gdx.scenes.scene2d.Actor> seedActors = new ArrayList<>();
	public final ArrayList<app.element.BeehiveElement> seedBeehives = new ArrayList<>();
	// Set by a devourer's refresh; active tile generators register themselves when hit.
	public boolean devourerActive;
	public final ArrayList<app.element.TileGeneratorElement> tileGenerators = new ArrayList<>();
}
