/*
 * Builds and drives the visual side of a match-3 board: a fixed 720x1280 scene2d group holding one
 * inner boardGroup of stacked layers (cells, conveyors, tiles, transforms, bumps, ghosts, front
 * animation, pieces, deep coverings, coverings, drop markers). Each layer is centered in
 * boardGroup and hands its per-cell actor map to the LevelBoard, so game logic and drawing share
 * the same actors. The constructor must build the layers first and then the controllers, each of
 * which receives this view. The board's minX/maxX/minY/maxY window decides which actors
 * refreshVisibility shows, and moveContainer shifts that window when it scrolls the board.
 * checkLevelEnd reads the level progress and then opens the out-of-moves dialog, spawns bonus
 * effects, or saves and reports a win.
 */
package game.board


import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.lorrolix.common.LorroLix
import com.lorrolix.frame.GameHolder
import com.lorrolix.match3.core.enums.ElementType
import com.lorrolix.match3.core.enums.JudgeResult
import com.lorrolix.match3.core.utils.ConveyorLayout
import com.lorrolix.match3.core.utils.GameDataStore
import com.lorrolix.restful.entity.SocializeUser
import com.lorrolix.screens.DailyChallengeScreen

import app.screens.AdLoadCallback
import app.board.LevelBoard
import app.board.BoardTile
import app.board.BumpTile
import app.board.GameElement
import app.board.TileGhost
import app.board.BoardScreenLayout
import app.board.TransformTile
import app.board.ClearCellUserObjectTask
import app.board.ResetCellUserObjectTask
import app.dialog.SupplyDialog

import board.view.BumpLayer
import board.view.ConnectionAnimation
import board.view.FlowLayer
import board.view.CoveringLayer
import board.view.DropLayer
import board.view.DeepCoveringLayer
import board.view.ElementLayer
import board.view.GeneratedTileLayer
import board.view.GhostLayer
import board.view.PieceLayer
import board.view.TileLayer
import board.view.TileLayerGroup
import board.view.TransformLayer
import app.board2.ChainController
import app.board2.BoardFiller
import app.board2.BoardRefiller
import app.board2.BoardHolder
import app.board2.BonusEffects
import app.board2.BoosterEffect
import app.board2.BoosterTargetHandler
import app.board2.SaveResultCallback
import app.board2.StarEvaluator
import app.game.level.ElementFactory
import app.task.BoardJob
import app.core.AdUtils
import app.core.CountdownTimer
import app.core.UserUpdater
import app.status.StatusChecker

import app.util.UiHelper
import app.util.SoundPlayer
import util.Log2
import app.util.PrefsHelper
import server.ServerApi
import app.animation.ActionAnimator
import app.spine.SpineActor

import kotlin.math.abs

/**
 * Root group for one board; the open init hooks run from the constructor, so a subclass override
 * runs before that subclass's own property initializers and must not read its own fields.
 */
open class BoardView(@JvmField val screenContext: BoardScreenLayout) : Group()
{

	/**
	 * Read once from screenContext; the layers below write their per-cell maps into this board.
	 */
	@JvmField
	val board: LevelBoard = screenContext.board
	/**
	 * Cell background layer, always created by initUI; refreshVisibility and setAllVisible
	 * dereference it with !!, so they must not run before initUI.
	 */
	@JvmField
	var baseLayer: ElementLayer? = null
	/**
	 * Stays null unless the level data has a "ghosts" layer.
	 */
	@JvmField
	var ghostLayer: GhostLayer? = null
	/**
	 * Stays null unless the level data has a "transforms" layer.
	 */
	@JvmField
	var transformLayer: TransformLayer? = null
	/**
	 * Stays null unless the level data has a "bumps" layer.
	 */
	@JvmField
	var bumpLayer: BumpLayer? = null
	/**
	 * Stays null unless the level has a "tiles" layer or a genTile target.
	 */
	@JvmField
	var tileLayer: TileLayerGroup? = null
	/**
	 * Always created; because it is added to boardGroup before the piece layer, it is drawn
	 * beneath the pieces.
	 */
	@JvmField
	var frontLayer: ConnectionAnimation? = null    //前景显示动画层

	/**
	 * Holds the piece actors; fillElements makes its cache the board's element map.
	 */
	@JvmField
	var elementLayerPieces: PieceLayer? = null
	/**
	 * Always constructed, but added to boardGroup only when its coverings map is non-null.
	 */
	@JvmField
	var lockLayer: CoveringLayer? = null         //覆盖物层
	/**
	 * Always constructed, but added to boardGroup only when its deepCoverings map is non-null.
	 */
	@JvmField
	var holeLayer: DeepCoveringLayer? = null
	/**
	 * Non-null only when conveyors exist; refreshVisibility rebuilds board.dropTable only in that
	 * case.
	 */
	@JvmField
	var conveyorLayer: FlowLayer? = null        //传送带
	/**
	 * Assigned only when a DropLayer finds at least one drop actor; otherwise stays null and every
	 * visibility pass skips it.
	 */
	@JvmField
	var portalLayer: DropLayer? = null

	/**
	 * Container of all board layers, sized 98 px per cell; moveContainer animates this group to
	 * scroll the board.
	 */
	@JvmField
	var boardGroup: Group? = null

	/**
	 * The controllers are created in the constructor after initUI, each given this view;
	 * dropElements2 and checkLevelEnd dereference them with !!.
	 */
	@JvmField
	var _scoreController: BoardHolder? = null
	@JvmField
	var dropController: ChainController? = null
	@JvmField
	var fillController: BoardFiller? = null
	@JvmField
	var moveController: BoardRefiller? = null
	@JvmField
	var bonusController: BonusEffects? = null
	@JvmField
	var boosterController: BoosterEffect? = null
	@JvmField
	var tipController: BoosterTargetHandler? = null
	@JvmField
	var hintController: AdLoadCallback? = null
	@JvmField
	var starEvaluator: StarEvaluator? = null

	/**
	 * The order matters: initUI must run first so that the layers and the board maps exist before
	 * any controller is built from this view, and initLevelLogic runs last.
	 */
	init
	{
		initUI()
		initDropController()
		initFillController()
		bonusController = BonusEffects(this)
		initMoveController()
		boosterController = BoosterEffect(this)
		tipController = BoosterTargetHandler(this)
		_scoreController = BoardHolder(this)
		hintController = AdLoadCallback(this)
		starEvaluator = StarEvaluator(this)
		initLevelLogic()
		// touch every cell once after setup
		for (row in 0 until board.sizeY)
		{
			for (column in 0 until board.sizeX)
			{
				board.getElementAt(column, row)
			}
		}
	}

	override fun act(delta: Float)
	{
		super.act(delta)
	}

	/**
	 * The outer view is fixed at 720x1280, while boardGroup grows with the level, for example
	 * 882x882 for a 9x9 board; with transform off the group draws without its own matrix, so it
	 * can be moved but not rotated or scaled.
	 */
	fun initContainer()
	{
		setSize(720f, 1280f)
		boardGroup = Group()
		boardGroup!!.setSize(
			(board.sizeX * 98).toFloat(),
			(board.sizeY * 98).toFloat()
		)
		boardGroup!!.setTransform(false)
	}

	/**
	 * Centers the layer in boardGroup (the pattern every layer repeats) and shares its cell map as
	 * board.portalMap.
	 */
	fun initBaseLayer()
	{
		baseLayer = ElementLayer(this)
		board.portalMap = baseLayer!!.elements
		baseLayer!!.setPosition(
			boardGroup!!.width / 2 - baseLayer!!.width / 2,
			boardGroup!!.height / 2 - baseLayer!!.height / 2
		)
		boardGroup!!.addActor(baseLayer as Actor?)
	}

	fun initFrontLayer()
	{
		frontLayer = ConnectionAnimation(this)
		frontLayer!!.setPosition(
			boardGroup!!.width / 2 - frontLayer!!.width / 2,
			boardGroup!!.height / 2 - frontLayer!!.height / 2
		)
		boardGroup!!.addActor(frontLayer as Actor?)
	}

	/**
	 * Open so that a subclass can supply its own controller type.
	 */
	open fun initDropController()
	{
		dropController = ChainController(this)
	}

	open fun initFillController()
	{
		fillController = BoardFiller(this)
	}

	/**
	 * Builds a BoardJob around the board's move controller; the instance is not kept by this view.
	 */
	open fun initLevelLogic()
	{
		BoardJob(board.moveController)
	}

	fun initTileLayer()
	{
		// A genTile target alone is enough to create a tile layer, and it selects the
		// GeneratedTileLayer subclass.
		if (board.levelData.hasLayer("tiles") || board.passCondition.hasTarget("genTile"))
		{
			if (board.passCondition.hasTarget("genTile"))
				tileLayer = GeneratedTileLayer(this)
			else
				tileLayer = TileLayerGroup(this)
			// Tile actors are shared with the board by layer name.
			board.connectorMap = tileLayer!!.tileStoreByName
			tileLayer!!.setPosition(
				boardGroup!!.width / 2 - tileLayer!!.width / 2,
				boardGroup!!.height / 2 - tileLayer!!.height / 2
			)
			boardGroup!!.addActor(tileLayer as Actor?)
			tileLayer!!.updateVisibility()
		}
	}

	fun initLockLayer()
	{
		lockLayer = CoveringLayer(this)
		val cells = lockLayer!!.coverings
		// board.switchMap is assigned even when the map is null, so the board sees null for levels
		// without coverings.
		board.switchMap = cells
		if (cells != null)
		{
			lockLayer!!.setPosition(
				boardGroup!!.width / 2 - lockLayer!!.width / 2,
				boardGroup!!.height / 2 - lockLayer!!.height / 2
			)
			boardGroup!!.addActor(lockLayer as Actor?)
		}
	}

	/**
	 * A DropLayer is built on every call but is kept and added only when it has actors.
	 */
	fun initPortal()
	{
		val layer = DropLayer(this)
		if (layer.dropActors.size > 0)
		{
			portalLayer = layer
			layer.setPosition(
				boardGroup!!.width / 2 - layer.width / 2,
				boardGroup!!.height / 2 - layer.height / 2
			)
			boardGroup!!.addActor(layer as Actor?)
		}
	}

	fun initHoleLayer()
	{
		holeLayer = DeepCoveringLayer(this)
		val cells = holeLayer!!.deepCoverings
		// board.bumpMap is set before the null check, the same way as in initLockLayer.
		board.bumpMap = cells
		if (cells != null)
		{
			holeLayer!!.setPosition(
				boardGroup!!.width / 2 - holeLayer!!.width / 2,
				boardGroup!!.height / 2 - holeLayer!!.height / 2
			)
			boardGroup!!.addActor(holeLayer as Actor?)
		}
	}

	fun initElementLayer()
	{
		// Created empty here; fillElements later fills it and needs this to have run first.
		elementLayerPieces = PieceLayer(this)
		elementLayerPieces!!.setPosition(
			boardGroup!!.width / 2 - elementLayerPieces!!.getWidth() / 2,
			boardGroup!!.height / 2 - elementLayerPieces!!.getHeight() / 2
		)
		boardGroup!!.addActor(elementLayerPieces as Actor?)
	}

	open fun initMoveController()
	{
		moveController = BoardRefiller(this)
	}

	fun initConveyors()
	{
		// The flow layer is built only for levels whose data includes conveyors.
		if (board.levelData.hasLayer("conveyors"))
		{
			conveyorLayer = FlowLayer(this)
			conveyorLayer!!.setPosition(
				boardGroup!!.width / 2 - conveyorLayer!!.width / 2,
				boardGroup!!.height / 2 - conveyorLayer!!.height / 2
			)
			boardGroup!!.addActor(conveyorLayer as Actor?)
		}
	}

	/**
	 * Places boardGroup inside the 720x1280 view, centering it on x = 360 and y = 580 by default.
	 * For a 7x9 board that gives x = 360 - 3.5*98 = 17 and y = 580 - 4.5*98 = 139, the same values
	 * the two special branches fix. A board wider than 7 keeps x = 17 and centers vertically; a
	 * board taller than 9 keeps y = 139 and centers horizontally. The width test comes first, so a
	 * board that is both wide and tall takes the wide branch.
	 */
	fun layoutContainer()
	{
		val offsetY: Float
		val offsetX: Float

		if (board.sizeX > 7)
		{
			offsetY = 580f - board.sizeY / 2f * 98
			offsetX = 17f
		}
		else if (board.sizeY > 9)
		{
			offsetX = 360f - board.sizeX / 2f * 98
			offsetY = 139f
		}
		else
		{
			offsetY = 580f - board.sizeY / 2f * 98
			offsetX = 360f - board.sizeX / 2f * 98
		}

		boardGroup!!.setPosition(offsetX, offsetY)
		// Added last, after every layer is already inside boardGroup.
		addActor(boardGroup)
	}

	/**
	 * Creates one piece from its property map, then registers it with both the board and the piece
	 * layer.
	 */
	fun createElement(pointX: Int, pointY: Int, elementProps: Map<String, String>): GameElement?
	{
		val element = ElementFactory.createElement(pointX, pointY, elementProps, this)
		board.putElement(pointX, pointY, element)
		elementLayerPieces!!.addPiece(element)
		return element
	}

	/**
	 * Each layer is appended to boardGroup in call order, and that order is also the draw order,
	 * back to front. fillElements needs the piece layer built first, and layoutContainer comes
	 * last because it puts the finished boardGroup into this view.
	 */
	open fun initUI()
	{
		initContainer()
		initBaseLayer()
		initConveyors()
		initTileLayer()

		// The layer's map is handed to the board after its first visibility update.
		if (board.levelData.hasLayer("transforms"))
		{
			transformLayer = TransformLayer(this)
			transformLayer!!.setPosition(
				boardGroup!!.width / 2 - transformLayer!!.width / 2,
				boardGroup!!.height / 2 - transformLayer!!.height / 2
			)
			boardGroup!!.addActor(transformLayer as Actor?)
			transformLayer!!.updateVisibility()
			board.transformMap = transformLayer!!.transformMap
		}

		if (board.levelData.hasLayer("bumps"))
		{
			bumpLayer = BumpLayer(this)
			bumpLayer!!.setPosition(
				boardGroup!!.width / 2 - bumpLayer!!.width / 2,
				boardGroup!!.height / 2 - bumpLayer!!.height / 2
			)
			boardGroup!!.addActor(bumpLayer as Actor?)
			bumpLayer!!.updateVisibility()
			board.bumpGrid = bumpLayer!!.bumpsByCell
		}
		if (board.levelData.hasLayer("ghosts"))
		{
			ghostLayer = GhostLayer(this)
			ghostLayer!!.setPosition(
				boardGroup!!.width / 2 - ghostLayer!!.width / 2,
				boardGroup!!.height / 2 - ghostLayer!!.height / 2
			)
			boardGroup!!.addActor(ghostLayer as Actor?)
			ghostLayer!!.updateVisibility()
			board.ghosts = ghostLayer!!.ghostMap
		}
		initFrontLayer()
		initElementLayer()
		initHoleLayer()
		initLockLayer()
		fillElements()
		initPortal()
		layoutContainer()
	}

	/**
	 * Empty hook for subclasses.
	 */
	open fun onReady()
	{
	}

	/**
	 * Bumps every ordinary piece inside the current window away from piece and back, 0.1 s each
	 * way. It skips empty cells, the piece itself, pieces with a frame, obstacle, barrier or
	 * overlay, and blank types. Distances are in pixels, 98 per cell.
	 */
	fun animateNeighborsFast(piece: GameElement)
	{
		for (row in board.minY until board.maxY)
		{
			for (column in board.minX until board.maxX)
			{
				val element = board.getElementAt(column, row)
				if (element == null || element == piece || element.frame != null || element.getObstacle() != null || element.getBarrier() != null || element.overlay != null) continue
				val elementType = element.elementType
				if (elementType !== ElementType.blank && elementType !== ElementType.dropableBlank)
				{
					// Push strength is 160 divided by the cube root of the distance; a distance of
					// 8 gives 80 px. It shrinks more slowly than the square-root version in
					// animateNeighbors.
					var offsetY =
						(160.0 / Math.pow(Vector2.dst(piece.posX * 98f,
							piece.posY * 98f, element.posX * 98f,
							element.posY * 98f).toDouble(), 0.3333333333333333)).toFloat()
					var offsetX = 0f
					// Same column: the push stays vertical, negative when piece is at or above the
					// element's row index, so the element moves away. Same row: the sign is chosen
					// the same way and the value moved into X. Otherwise the push is split along
					// the angle from piece to element. For a diagonal neighbor the distance is
					// about 138.6 px, its cube root about 5.17, the strength about 30.9, and at
					// 45° that is about 21.9 px on each axis.
					if (piece.posX == element.posX)
					{
						if (piece.posY >= element.posY)
							offsetY = -offsetY
					}
					else if (piece.posY == element.posY)
					{
						if (piece.posX >= element.posX)
							offsetY = -offsetY
						offsetX = offsetY
						offsetY = 0f
					}
					else
					{
						val angle =
							Vector2((element.posX - piece.posX) * 98f, (element.posY - piece.posY) * 98f).angle()
						offsetX = MathUtils.cosDeg(angle) * offsetY
						offsetY *= MathUtils.sinDeg(angle)
					}

					val action = Actions.sequence(
						Actions.moveToAligned((element.posX + 0.5f) * 98f + offsetX,
							(element.posY + 0.5f) * 98f + offsetY, 1, 0.1f),
						Actions.moveToAligned((element.posX + 0.5f) * 98f,
							(element.posY + 0.5f) * 98f, 1, 0.1f),
						Actions.run(ResetCellUserObjectTask(element)))

					element.addAction(action)
					// The running action is kept on the element; ResetCellUserObjectTask runs once
					// the bounce has returned.
					element.userObject = action
				}
			}
		}
	}

	/**
	 * Same filter and direction rules as animateNeighborsFast, but the elements end at the
	 * displaced position. For a left neighbor in the same row the distance is 98 px, sqrt(98) is
	 * about 9.9, the strength about 13.1, and because piece.posX >= element.posX it becomes an X
	 * offset of -13.1 px.
	 */
	fun animateNeighbors(piece: GameElement)
	{
		for (row in board.minY until board.maxY)
		{
			for (column in board.minX until board.maxX)
			{
				val element = board.getElementAt(column, row)
				if (element == null || element == piece || element.frame != null || element.getObstacle() != null || element.getBarrier() != null || element.overlay != null) continue
				val elementType = element.elementType
				if (elementType !== ElementType.blank && elementType !== ElementType.dropableBlank)
				{
					// Strength is 130 divided by the square root of the distance; a distance of
					// 100 gives 13 px. There is a single 0.2 s move with no return step.
					var offsetY =
						(130.0 / Math.pow(Vector2.dst(piece.posX * 98f,
							piece.posY * 98f, element.posX * 98f,
							element.posY * 98f).toDouble(), 0.5)).toFloat()
					var offsetX = 0f
					if (piece.posX == element.posX)
					{
						if (piece.posY >= element.posY)
							offsetY = -offsetY
					}
					else if (piece.posY == element.posY)
					{
						if (piece.posX >= element.posX)
							offsetY = -offsetY
						offsetX = offsetY
						offsetY = 0f
					}
					else
					{
						val angle: Float =
							Vector2((element.posX - piece.posX) * 98f,
								(element.posY - piece.posY) * 98f).angle()
						offsetX = MathUtils.cosDeg(angle) * offsetY
						offsetY *= MathUtils.sinDeg(angle)
					}

					val action =
						Actions.sequence(
							Actions.moveToAligned(
								(element.posX + 0.5f) * 98f + offsetX,
								(element.posY + 0.5f) * 98f + offsetY,
								1,
								0.2f),
							Actions.run(ClearCellUserObjectTask(element))
						)
					element.addAction(action)
					// ClearCellUserObjectTask is the action's last step and runs after the move.
					element.userObject = action
				}
			}
		}
	}

	/**
	 * Scrolls boardGroup by whole cells at 400 px/s; only one axis moves, and columns win when
	 * both are set. For example, columns = -2 gives x = -196 and a duration of 0.49 s. The values
	 * go to ActionAnimator.play under the mb./r. keys of the named action template.
	 */
	fun moveContainer(columns: Int, rows: Int, callback: Runnable?)
	{
		var x = 0f
		var y = 0f
		var duration = 0f

		if (columns != 0)
		{
			x = (columns * 98).toFloat()
			duration = (abs(x) / 400f).toFloat()
		}
		else if (rows != 0)
		{
			y = (rows * 98).toFloat()
			duration = (abs(y) / 400f).toFloat()
		}

		val params = HashMap<String, Any>()
		params["mb.x"] = x
		params["mb.y"] = y
		params["mb.duration"] = duration
		// Once the move ends, the visible window is shifted opposite to the movement (moving left
		// by 2 columns raises minX and maxX by 2), and only then is the caller's callback run, so
		// it sees the new bounds; rows are applied here even when columns decided the movement.
		params["r.runnable"] = Runnable {
			board.let {
				it.minX -= columns
				it.maxX -= columns
				it.minY -= rows
				it.maxY -= rows
			}

			callback?.run()
		}
		ActionAnimator.play(
			boardGroup,
			"action_screen_game/GameContainerMove",
			params
		)
	}

	/**
	 * collectedCount serves as the moves-left counter; it is clamped at 0 and the label is
	 * rewritten from it.
	 */
	fun decreaseMoves()
	{
		val topView = screenContext.topView
		val progress = topView.levelState
		var moves = progress.collectedCount - 1
		if (moves < 0) {
			moves = 0
		}

		progress.collectedCount = moves
		topView.moveLabel.setText("$moves")
	}

	/**
	 * Shows every actor whose cell lies in the half-open window [minX,maxX) x [minY,maxY) of its
	 * own layer's board and hides the rest. Tall boards also bring back the top and booster views.
	 * Cells redraw their edges in window mode (false), which setAllVisible undoes with true.
	 */
	open fun refreshVisibility()
	{
		if (board.sizeY > 9)
		{
			screenContext.showTopView()
			screenContext.showBoosterView()
		}

		val cellLayer = baseLayer!!
		val cellBoard = cellLayer.board
		for (row in 0 until cellBoard.sizeY)
		{
			for (column in 0 until cellBoard.sizeX)
			{
				val cell = cellLayer.elements.get(GridPoint2(column, row)) as BoardTile?
				if (cell != null)
				{
					cell.updateEdges(false)
					if (cell.column >= cellBoard.minX
						&& cell.column < cellBoard.maxX
						&& cell.row >= cellBoard.minY
						&& cell.row < cellBoard.maxY)
					{
						cell.setVisible(true)
					}
					else
					{
						cell.setVisible(false)
					}
				}
			}
		}
		cellLayer.refreshOutlines(false)

		val pieceBoard = elementLayerPieces!!.map
		for (row in 0 until pieceBoard.sizeY)
		{
			for (column in 0 until pieceBoard.sizeX)
			{
				val element = pieceBoard.getElementAt(column, row)
				if (element != null)
				{
					if (element.posX >= pieceBoard.minX
						&& element.posX < pieceBoard.maxX
						&& element.posY >= pieceBoard.minY
						&& element.posY < pieceBoard.maxY)
					{
						element.setVisible(true)
					}
					else
					{
						element.setVisible(false)
					}
				}
			}
		}

		tileLayer?.updateVisibility()

		val coveringLayer = lockLayer
		if (coveringLayer != null)
		{
			val coveringBoard = coveringLayer.board
			for (row in 0 until coveringBoard.sizeY)
			{
				for (column in 0 until coveringBoard.sizeX)
				{
					val covering = coveringBoard.getSwitchAt(column, row)
					if (covering != null)
					{
						if (covering.column >= coveringBoard.minX
							&& covering.column < coveringBoard.maxX
							&& covering.row >= coveringBoard.minY
							&& covering.row < coveringBoard.maxY)
						{
							covering.setVisible(true)
						}
						else
						{
							covering.setVisible(false)
						}
					}
				}
			}
		}

		val deepLayer = holeLayer
		if (deepLayer != null)
		{
			val deepBoard = deepLayer.board
			for (row in 0 until deepBoard.sizeY)
			{
				for (column in 0 until deepBoard.sizeX)
				{
					val covering = deepBoard.getBumpAt(column, row)
					if (covering != null)
					{
						if (covering.column >= deepBoard.minX
							&& covering.column < deepBoard.maxX
							&& covering.row >= deepBoard.minY
							&& covering.row < deepBoard.maxY)
						{
							covering.setVisible(true)
						}
						else
						{
							covering.setVisible(false)
						}
					}
				}
			}
		}

		val flowLayer = conveyorLayer
		if (flowLayer != null)
		{
			val flowBoard = flowLayer.board
			for (row in 0 until flowBoard.sizeY)
			{
				for (column in 0 until flowBoard.sizeX)
				{
					// Each cell may have a flow image keyed "column,row" and a boat found by a
					// linear scan of all boats, so this pass costs cells times boats.
					val actor = flowLayer.flowImages["$column,$row"] as Actor?
					var entry: FlowLayer.Boat? = null
					val iterator = flowLayer.boats.iterator()

					while (iterator.hasNext())
					{
						val item = iterator.next() as FlowLayer.Boat
						if (item.column == column && item.row == row)
						{
							entry = item
							break
						}
					}

					if (actor != null)
					{
						if (column >= flowBoard.minX
							&& column < flowBoard.maxX
							&& row >= flowBoard.minY
							&& row < flowBoard.maxY)
						{
							actor.setVisible(true)
						}
						else
						{
							actor.setVisible(false)
						}
					}

					if (entry != null)
					{
						if (column >= flowBoard.minX
							&& column < flowBoard.maxX
							&& row >= flowBoard.minY
							&& row < flowBoard.maxY)
						{
							entry.image.setVisible(true)
						}
						else
						{
							entry.image.setVisible(false)
						}
					}
				}
			}

			// The conveyor drop table is rebuilt for the current window only, and only when there
			// is a conveyor layer.
			board.dropTable = ConveyorLayout(board, board.minX, board.maxX, board.minY, board.maxY).conveyorMap
		}

		val dropLayer = portalLayer
		if (dropLayer != null)
		{
			val dropBoard = dropLayer.board
			for (row in 0 until dropBoard.sizeY)
			{
				for (column in 0 until dropBoard.sizeX)
				{
					val actor = dropLayer.dropActors.get(GridPoint2(column, row)) as Actor?
					if (actor != null)
					{
						if (column >= dropBoard.minX
							&& column < dropBoard.maxX
							&& row >= dropBoard.minY
							&& row < dropBoard.maxY)
						{
							actor.setVisible(true)
						}
						else
						{
							actor.setVisible(false)
						}
					}
				}
			}
		}

		// Ghost, transform and bump layers apply the window themselves.
		if (ghostLayer != null)
		{
			ghostLayer!!.updateVisibility()
		}

		if (transformLayer != null)
		{
			transformLayer!!.updateVisibility()
		}

		if (bumpLayer != null)
		{
			bumpLayer!!.updateVisibility()
		}
	}

	/**
	 * The reverse of refreshVisibility: on tall boards it slides the top view up to the stage
	 * height and the booster view below 0, both centered horizontally. Every actor on every layer
	 * is then shown whatever the window, and cell edges are drawn in full mode (true).
	 */
	open fun setAllVisible()
	{
		if (board.sizeY > 9)
		{
			screenContext.let {
				val topParams = HashMap<String, Any>()
				val runnerStage = it.stage
				val height = runnerStage.height
				topParams["mt.x"] = runnerStage.width / 2 - it.topView.width / 2
				topParams["mt.y"] = height
				ActionAnimator.play(
					it.topView,
					"action_screen_game/GameTopViewHide",
					topParams
				)

				val boosterParams = HashMap<String, Any>()
				val boosterY = -it.boosterView.height
				boosterParams["mt.x"] = runnerStage.width / 2 - it.boosterView.width / 2
				boosterParams["mt.y"] = boosterY
				ActionAnimator.play(
					it.boosterView,
					"action_screen_game/GameBoosterViewHide",
					boosterParams
				)
			}
		}

		val cellLayer = baseLayer!!
		val cellBoard = cellLayer.board
		for (row in 0 until cellBoard.sizeY)
		{
			for (column in 0 until cellBoard.sizeX)
			{
				val cell = cellLayer.elements.get(GridPoint2(column, row)) as BoardTile?
				if (cell != null)
				{
					cell.updateEdges(true)
					cell.setVisible(true)
				}
			}
		}
		cellLayer.refreshOutlines(true)

		val pieceBoard = elementLayerPieces!!.map
		for (row in 0 until pieceBoard.sizeY)
		{
			for (column in 0 until pieceBoard.sizeX)
			{
				val actor: Actor? = pieceBoard.getElementAt(column, row)
				actor?.setVisible(true)
			}
		}

		val tiles = tileLayer
		if (tiles != null)
		{
			// Each named TileLayer keeps its own map and tile store, so each one is walked on its
			// own.
			for (layer in tiles.layersByName.values)
			{
				val layerBoard = (layer as TileLayer).map
				for (row in 0 until layerBoard.sizeY)
				{
					for (column in 0 until layerBoard.sizeX)
					{
						val actor = layer.tileStore.params.get(GridPoint2(column, row)) as Actor?
						actor?.setVisible(true)
					}
				}
			}
		}

		val coveringLayer = lockLayer
		if (coveringLayer != null)
		{
			val coveringBoard = coveringLayer.board
			for (row in 0 until coveringBoard.sizeY)
			{
				for (column in 0 until coveringBoard.sizeX)
				{
					val actor: Actor? = coveringBoard.getSwitchAt(column, row)
					actor?.setVisible(true)
				}
			}
		}

		val deepLayer = holeLayer
		if (deepLayer != null)
		{
			val deepBoard = deepLayer.board
			for (row in 0 until deepBoard.sizeY)
			{
				for (column in 0 until deepBoard.sizeX)
				{
					val actor: Actor? = deepBoard.getBumpAt(column, row)
					actor?.setVisible(true)
				}
			}
		}

		val flowLayer = conveyorLayer
		if (flowLayer != null)
		{
			// Conveyor images and boats are shown directly without regard to their cells.
			for (actor in flowLayer.flowImages.values)
			{
				(actor as Actor).setVisible(true)
			}
			for (entry in flowLayer.boats)
			{
				(entry as FlowLayer.Boat).image.setVisible(true)
			}
		}

		val dropLayer = portalLayer
		if (dropLayer != null)
		{
			val dropBoard = dropLayer.board
			for (row in 0 until dropBoard.sizeY)
			{
				for (column in 0 until dropBoard.sizeX)
				{
					val actor = dropLayer.dropActors.get(GridPoint2(column, row)) as Actor?
					actor?.setVisible(true)
				}
			}
		}

		val ghosts = ghostLayer
		if (ghosts != null)
		{
			val ghostBoard = ghosts.map
			for (row in 0 until ghostBoard.sizeY)
			{
				for (column in 0 until ghostBoard.sizeX)
				{
					val actor = ghosts.ghostMap.get(GridPoint2(column, row)) as TileGhost?
					actor?.setVisible(true)
				}
			}
		}

		val transforms = transformLayer
		if (transforms != null)
		{
			val transformBoard = transforms.map
			for (row in 0 until transformBoard.sizeY)
			{
				for (column in 0 until transformBoard.sizeX)
				{
					val actor = transforms.transformMap.get(GridPoint2(column, row)) as TransformTile?
					actor?.setVisible(true)
				}
			}
		}

		val bumps = bumpLayer
		if (bumps != null)
		{
			val bumpBoard = bumps.board
			for (row in 0 until bumpBoard.sizeY)
			{
				for (column in 0 until bumpBoard.sizeX)
				{
					val actor = bumps.bumpsByCell.get(GridPoint2(column, row)) as BumpTile?
					actor?.setVisible(true)
				}
			}
		}
	}

	/**
	 * Two passes. First, create one element per cell from the level data's per-cell context into
	 * the layer's cache, keyed by GridPoint2, skipping cells where the factory returns null.
	 * Second, make baseGroup and topGroup, which must exist before addPiece is called, and add the
	 * pieces to the layer.
	 */
	fun fillElements()
	{
		val pieceLayer = elementLayerPieces!!
		val pieceBoard = pieceLayer.map
		val pieces = pieceLayer.cache
		for (row in 0 until pieceBoard.sizeY)
		{
			for (column in 0 until pieceBoard.sizeX)
			{
				val element = ElementFactory.createElement(
					column,
					row,
					pieceBoard.levelData.getContext(column, row),
					pieceLayer.game
				)
				if (element != null)
				{
					pieces.put(GridPoint2(column, row), element)
				}
			}
		}

		pieceLayer.baseGroup = Group()
		pieceLayer.baseGroup.setTransform(false)
		pieceLayer.baseGroup.setSize(pieceBoard.sizeX * 98f, pieceBoard.sizeY * 98f)
		pieceLayer.topGroup = Group()
		pieceLayer.topGroup.setTransform(false)
		// With childrenOnly, topGroup itself never takes a hit, only its children do.
		pieceLayer.topGroup.setTouchable(Touchable.childrenOnly)
		// add from the top row down
		for (row in pieceBoard.sizeY - 1 downTo 0)
		{
			for (column in 0 until pieceBoard.sizeX)
			{
				val piece = pieces.get(GridPoint2(column, row)) as GameElement?
				if (piece != null)
				{
					pieceLayer.addPiece(piece)
				}
			}
		}

		// topGroup is added after baseGroup, so in scene2d it draws above it and is hit-tested
		// first.
		pieceLayer.addActor(pieceLayer.baseGroup)
		pieceLayer.addActor(pieceLayer.topGroup)

		// The board now shares the same element map as the piece layer.
		board.elements = elementLayerPieces!!.cache
	}

	/**
	 * Decision table on moves left (collectedCount) and whether the target is reached: moves left
	 * and reached gives reward, moves left and not reached gives goOn, no moves and reached gives
	 * success, no moves and not reached gives fail. It returns false only for goOn, when nothing
	 * was started.
	 */
	fun checkLevelEnd(): Boolean
	{
		val progress = board.progress
		val result: JudgeResult

		if (progress.collectedCount > 0)
		{
			if (ActionAnimator.isTargetReached(progress))
			{
				result = JudgeResult.reward
			}
			else
			{
				result = JudgeResult.goOn
			}
		}
		else
		{
			if (ActionAnimator.isTargetReached(progress))
			{
				result = JudgeResult.success
			}
			else
			{
				result = JudgeResult.fail
			}
		}

		var handled = true
		if (result == JudgeResult.fail)
		{
			// Marks the game over and offers the supply dialog on the runner's stage, with confirm
			// and cancel routed to the result handler.
			board.gameOver = true
			val handler = screenContext.resultHandler
			val runner = handler.runner
			val runnerStage = runner.stage
			val supplyDialog = SupplyDialog(runner).build(runnerStage) as SupplyDialog
			SoundPlayer.play("game/sound.nomore.moves")
			val confirmRunnable = SupplyConfirmRunnable(handler)
			val cancelRunnable = SupplyCancelRunnable(handler)
			supplyDialog.onConfirm = confirmRunnable
			supplyDialog.onCancel = cancelRunnable
			UiHelper.placeOnStage(supplyDialog, runnerStage)
		}
		else if (result == JudgeResult.success)
		{
			// Until board.bonusFinished is set, a win only spawns bonus stars and returns true
			// without saving.
			board.targetReached = true
			if (!board.bonusFinished)
			{
				bonusController!!.spawnStars()
			}
			else
			{
				board.gameOver = true
				val handler = screenContext.resultHandler
				val session = GameDataStore.getInstance().loadGameState()
				GameDataStore.getInstance().saveGameState(session)
				val handlerBoard = handler.board
				// Daily challenge: bump the capped finished count, advance the user's challenge
				// level, save and push the user, then open DailyChallengeScreen with
				// autoMoveToNextChallenge set.
				if (handlerBoard.levelData.isDailyChallenge())
				{
					AdUtils.clearAdCallback()
					val timer = CountdownTimer.getInstance()
					val count = PrefsHelper.getInt(timer.prefs, "dailyChallengeFinishedCount") + 1
					// The daily-challenge finished count is capped at 10, the day's levels.
					val newCount = if (count >= 10) 10 else count
					PrefsHelper.putInt(timer.prefs, "dailyChallengeFinishedCount", newCount, true)
					val gameUser = GameDataStore.getInstance().loadGameState()
					val challengeLevel = gameUser.user.getChallengeLevel()
					gameUser.user.setChallengeLevel(challengeLevel + 1)
					GameDataStore.getInstance().saveGameState(gameUser)
					UserUpdater.updateServerUser()
					val params = HashMap<String, Any>()
					params["autoMoveToNextChallenge"] = true
					GameHolder.get().goScreen(DailyChallengeScreen::class.java, params)
				}
				else
				{
					val runner = handler.runner
					val evaluator = runner.boardView.starEvaluator!!
					val levelProgress = handlerBoard.progress
					// rowCount serves as the score; only starScores[1] and [2] are compared. With
					// thresholds 2000 and 5000, a score of 4000 gives 2 stars.
					val score = levelProgress.rowCount
					val evaluatorBoard = evaluator.board
					val starScores = evaluatorBoard.levelData.getStarScores()
					// stars gained compared to the stored record
					var starDelta = 2
					val stars: Int
					if (score >= starScores[2])
					{
						stars = 3
					}
					else if (score >= starScores[1])
					{
						stars = 2
					}
					else
					{
						stars = 1
					}

					val passLevel = GameDataStore.getInstance().loadGameState().user.getPassLevel()
					val level = evaluatorBoard.level
					// First clears (level above the stored pass level) earn 100 coins, plus 1000
					// saving coins from level 15 on. For example, level 20 with pass level 19
					// gives 100 and 1000, and a replay of level 10 gives 0 and 0.
					val coin = if (level > passLevel) 100 else 0
					val currentUser = GameDataStore.getInstance().loadGameState()
					val savingCoin = if (level >= 15 && level > currentUser.user.getPassLevel()) 1000 else 0
					val record = GameDataStore.getInstance().loadLevelRecord(level)
					if (record != null)
					{
						// With a stored record the delta may be negative or zero, for example 0
						// when 2 stars are repeated. Without a record it equals the stars earned,
						// 1, 2 or 3.
						starDelta = stars - record.starNum
					}
					else if (stars == 1)
					{
						starDelta = 1
					}
					else if (stars != 2)
					{
						starDelta = if (stars == 3) 3 else 0
					}
					// The rewards and the star count are written into the progress fields under
					// these names.
					levelProgress.maxTargetValue = coin
					levelProgress.minTargetValue = savingCoin
					levelProgress.columnCount = stars

					val progressLevel = levelProgress.targetCount
					val gameUser = GameDataStore.getInstance().loadGameState()
					val userPassLevel = gameUser.user.getPassLevel()
					var submit = false
					// A submit is wanted when targetCount beats the user's pass level, which is
					// raised here, or when the score beats the stored record for this level.
					if (progressLevel > userPassLevel)
					{
						gameUser.user.setPassLevel(progressLevel)
						submit = true
					}
					else
					{
						val oldRecord = GameDataStore.getInstance().loadLevelRecord(level)
						if (oldRecord != null && score > oldRecord.score)
						{
							submit = true
						}
					}
					val store = GameDataStore.getInstance()
					// The result is stored as "score|stars", for example "1200|2", under the level
					// number's string key.
					PrefsHelper.putString(store.dataPrefs, progressLevel.toString(), "$score|$stars", true)
					gameUser.attempts++
					GameDataStore.getInstance().saveGameState(gameUser)

					val loginService = LorroLix.loginService
					// The server gets totals built as the local user values plus this win's coins,
					// saving coins and star delta; these lines do not change the local user's coin
					// or star fields.
					if (loginService != null && (loginService as StatusChecker).isEnabled() && submit)
					{
						Log2.info("saveGameData() - start submit,gameUser=$gameUser")
						val socializeUser = SocializeUser()
						socializeUser.setId(gameUser.user.getId())
						socializeUser.setPassLevel(gameUser.user.getPassLevel())
						socializeUser.setCoin(gameUser.user.getCoin() + coin)
						socializeUser.setSavingCoin(gameUser.user.getSavingCoin() + savingCoin)
						socializeUser.setStar(gameUser.user.getStar() + starDelta)
						socializeUser.setBoosterInfo(gameUser.user.getBoosterInfo())
						ServerApi.instance.updateUser(socializeUser, SaveResultCallback())
					}
					// Both delays start together on the stage, so the add-moves step runs at 0.5 s
					// and the success dialog at 1 s.
					val addMovesAction = Actions.run(AddFiveMovesRunnable(handler))
					val successAction = Actions.run(ShowSuccessDialogRunnable(handler))
					val delayAction = Actions.delay(0.5f, addMovesAction)

					val runnerStage = runner.stage
					runnerStage.addAction(delayAction)
					runnerStage.addAction(Actions.delay(1f, successAction))
					val analysisService = LorroLix.analysisSevice
					if (analysisService != null)
					{
						val passedLevel = handlerBoard.level
						analysisService.trackLevel("$passedLevel")
						// Per-level events are sent only for first plays, for levels up to 150 and
						// after that for multiples of 10 (160 yes, 155 no).
						if (!handlerBoard.replayed && (passedLevel <= 150 || passedLevel % 10 == 0))
						{
							LorroLix.analysisSevice.trackEvent("level_$passedLevel")
						}
					}
				}
			}
		}
		else if (result == JudgeResult.reward)
		{
			// Target reached with moves left: stars while the bonus is still running, otherwise
			// spawnTails.
			board.targetReached = true
			if (!board.bonusFinished)
			{
				bonusController!!.spawnStars()
			}
			else
			{
				bonusController!!.spawnTails()
			}
		}
		else
		{
			handled = false
		}
		return handled
	}

	/**
	 * 下落
	 */
	fun dropElements2()
	{
		// Drop, then refill; processPending runs only when refill reports false.
		moveController!!.settleBoard()
		val refilled = moveController!!.animateLandingBounce()

		Log2.debug("dropElements() -  ret=$refilled")

		if (!refilled)
		{
			dropController!!.processPending()
		}
	}

	/**
	 * Cell centre in the piece layer, mapped to stage coordinates through boardGroup, so it
	 * follows scrolling. Cell (2,3) is local (245, 343) before mapping.
	 */
	fun getCellCenter(x: Int, y: Int): Vector2
	{
		return elementLayerPieces!!.localToStageCoordinates(
			Vector2(
				((x + 0.5) * 98).toFloat(),
				((y + 0.5) * 98).toFloat()
			)
		)
	}

	/**
	 * Bottom-left corner of a cell in stage coordinates; cell (2,3) is local (196, 294) before
	 * mapping.
	 */
	fun getCellOrigin(x: Int, y: Int): Vector2
	{
		return elementLayerPieces!!.localToStageCoordinates(
			Vector2((x * 98).toFloat(),
				(y * 98).toFloat()))
	}

	/**
	 * Plays the "+moves" Spine effect: counts other than 3, 4, 5 and 10 keep skin "1". Timeline:
	 * wait 0.9 s, play the step sound, fly to the move label over 0.6 s, run ApplyIndexRunnable
	 * with count and callback, wait 0.3 s, fade and shrink over 0.2 s, then remove the actor.
	 */
	fun showMovesAdded(count: Int, callback: Runnable?)
	{
		var skin = "1"
		val center = Vector2(
			kotlin.jvm.internal.f_2.b / 2f,
			kotlin.jvm.internal.f_2.c / 2f)

		when (count)
		{
			1 -> skin = "1"
			3 -> skin = "3"
			4 -> skin = "4"
			5 -> skin = "5"
			10 -> skin = "10"
		}

		val spineActor = SpineActor("game/addMoves")
		spineActor.setSkin(skin)
		spineActor.setPosition(center.x, center.y)
		// The effect is added to the stage only if this view is already on one.
		if (stage != null)
		{
			stage.addActor(spineActor)
		}
		spineActor.setAnimation("enter", false)
		spineActor.addAnimation("idle", false, 0f, null)
		spineActor.addAnimation("out", false, 0.6f, null)
		val target = screenContext.topView.getMoveLabelPosition()
		spineActor.addAction(Actions.sequence(Actions.delay(0.9f),
			Actions.run(PlayStepSoundRunnable()),
			Actions.moveTo(target.x, target.y, 0.6f, Interpolation.pow2),
			Actions.run(
				ApplyIndexRunnable(
					this,
					count,
					callback
				)),
			Actions.delay(0.3f),
			Actions.parallel(Actions.alpha(0f, 0.2f), Actions.scaleTo(0f, 0f, 0.2f)),
			Actions.removeActor()))
	}

	/**
	 * Raises moves left with no upper limit and rewrites the label.
	 */
	fun addMoves(count: Int)
	{
		val topView = screenContext.topView
		val progress = topView.levelState
		val moves = progress.collectedCount + count
		progress.collectedCount = moves
		topView.moveLabel.setText("" + moves)
	}

}
