/*
 * Base actor for one cell of the match-three board, mapping grid coordinates (posX, posY) to a
 * 98-pixel cell. It carries optional cover layers and draws them over its background in a fixed
 * order. Board logic asks it about neighbours, adjacency, matching, blocking and merging, and
 * refresh works out whether it counts toward the level target, reporting progress to the top view.
 * The highlight, pop and move animations share userObject as the slot for the running action, so
 * each new one cancels the previous. bindLevel must run before any method that reads level or
 * board, because both are lateinit.
 */
package app.board

import ads.ActionFactory
import effects.ElementPopFx
import effects.ScorePopup
import effects.ScorePopupTask
import app.element.BringDownElement
import app.element.DevourerElement
import app.element.GeneratorElement
import effects.TextPopup
import effects.TextStyle
import app.util.UiHelper
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Pools
import com.badlogic.gdx.utils.Align
import game.actors.ElementBackground
import game.board.BoardView
import kotlin.math.abs

abstract class GameElement : Actor, Bindable {
    @JvmField
    var extraCount: Int = 0
    //元素是否处于激活状态
    @JvmField
    var isActive: Boolean = false
    /**
     * Target value set by refresh, with 0 meaning it counts toward nothing. getCount returns it,
     * and it is the key for getPosition and the click action.
     */
    @JvmField
    var value: Int = 0
    /**
     * Stagger delay taken from board.pointBonus in refresh and returned by getDelay.
     */
    @JvmField
    var bonusRatio: Float = 0.toFloat()
    lateinit var board: LevelBoard
    lateinit var level: BoardView
    @JvmField
    var renderer: ElementBackground? = null
    //连冰
    @JvmField
    var upperLink: ElementBase? = null
    @JvmField
    var lowerLink: ElementBase? = null
    @JvmField
    var sideLink: ElementBase? = null
    /**锁 */
    @JvmField
    var overlay: Lock2? = null
    @JvmField
    var mark: HardLock? = null
    /**冰冻 */
    @JvmField
    var frame: FrozenTile? = null
    @JvmField
    var animation: Switch? = null
    @JvmField
    var sprite: RandomElementPicker? = null
    @JvmField
    var counter: BindElement? = null
    /**
     * playHighlight sets 1, and playMoveAnimation resets it to 0 unless it holds 3.
     */
    @JvmField
    var state: Int = 0
    /**
     * Set to 50 by resetCountdown and shown as the text of the score popup.
     */
    @JvmField
    var countdown: Int = 0
    @JvmField
    public var hasBackground: Boolean = false

    @JvmField
    var lastIndex: Int = 0
    @JvmField
    var turnIndex: Int = 0
    open val moveDuration: Float
        get() = 0.2f
    /**
     * Filled by addMove and never run on the actor here, so the caller must play these actions.
     */
    @JvmField
    val moves = ArrayList<Action>(1)
    @JvmField
    var posX: Int = 0
    @JvmField
    var posY: Int = 0
    /**
     * Only the positional constructors assign this, so after the no-arg constructor getType throws
     * UninitializedPropertyAccessException until it is set.
     */
    lateinit var elementType: com.lorrolix.match3.core.enums.ElementType

    //固定GameElement size
    constructor() : super() {
        // The 98 by 98 size matches the grid spacing used for positions and by the hit test.
        this.setSize(98f, 98f)
        UiHelper.register(this)
    }

    constructor(posX: Int, posY: Int, elementType: com.lorrolix.match3.core.enums.ElementType) : this() {
        this.posX = posX
        this.posY = posY
        // Places the bottom-left corner, so posX 3 and posY 2 give (294, 196).
        this.setPosition(posX * 98f, posY * 98f)
        this.elementType = elementType
    }

    constructor(posX: Int, posY: Int, elementType: com.lorrolix.match3.core.enums.ElementType, level: BoardView) : this(posX, posY, elementType) {
        bindLevel(level)
    }

    open fun getType(): com.lorrolix.match3.core.enums.ElementType {
        return elementType
    }

    /**
     * minX and minY are inclusive and maxX and maxY exclusive, so the top neighbour of a cell with
     * posY = maxY - 1 is null. Diagonals need both bounds to pass, and any direction not handled
     * also gives null.
     */
    fun neighbor(direction: com.lorrolix.match3.core.enums.Direction): GameElement? {
        if (direction === com.lorrolix.match3.core.enums.Direction.top) {
            if (posY < board.maxY - 1) {
                return board.getElementAt(posX, posY + 1)
            }
        }
        if (direction === com.lorrolix.match3.core.enums.Direction.bottom) {
            if (posY > board.minY) {
                return board.getElementAt(posX, posY - 1)
            }
        }

        if (direction === com.lorrolix.match3.core.enums.Direction.left) {
            if (posX > board.minX) {
                return board.getElementAt(posX - 1, posY)
            }
        }
        if (direction === com.lorrolix.match3.core.enums.Direction.right) {
            if (posX < board.maxX - 1) {
                return board.getElementAt(posX + 1, posY)
            }
        }

        if (direction === com.lorrolix.match3.core.enums.Direction.leftTop) {
            if (posX > board.minX && posY < board.maxY - 1) {
                return board.getElementAt(posX - 1, posY + 1)
            }
        }

        if (direction === com.lorrolix.match3.core.enums.Direction.leftBottom) {
            if (posX > board.minX && posY > board.minY) {
                return board.getElementAt(posX - 1, posY - 1)
            }
        }

        if (direction === com.lorrolix.match3.core.enums.Direction.rightTop) {
            if (posX < board.maxX - 1 && posY < board.maxY - 1) {
                return board.getElementAt(posX + 1, posY + 1)
            }
        }
        if (direction === com.lorrolix.match3.core.enums.Direction.rightBottom) {
            if (posX < board.maxX - 1 && posY > board.minY) {
                return board.getElementAt(posX + 1, posY - 1)
            }
        }

        return null
    }

    fun findEffect(link: String): IceTile? {
        return board.getConnectorAt(posX, posY, link)
    }

    /**
     * Cancels the running action, then scales through 1.8, 1.0, 1.13 and 1.15 over 0.45 s. It ends
     * at 1.2, so the element stays enlarged until another animation resets its scale. A pooled pop
     * effect is added at its centre only when it has a parent.
     */
    fun playHighlight() {
        this.state = 1
        UiHelper.register(this)
        // userObject must hold nothing but the current action, because anything else makes this
        // cast throw.
        val oldAction = this.userObject as Action?
        if (oldAction != null) {
            this.removeAction(oldAction)

            this.userObject = null
        }
        val highlightAction = Actions.sequence(
                Actions.scaleTo(1.8f, 1.8f, 0.1f),
                Actions.scaleTo(1.0f, 1.0f, 0.1f),
                Actions.scaleTo(1.13f, 1.13f, 0.1f),
                Actions.scaleTo(1.15f, 1.15f, 0.05f),
                Actions.scaleTo(1.2f, 1.2f, 0.1f),
                Actions.run(object : Runnable {
                    override fun run() {
                        this@GameElement.userObject = null
                    }
                })
        )
        this.addAction(highlightAction)
        // Keeping the action here is what lets the next animation remove it. The final run step
        // clears the slot when the sequence finishes.
        this.userObject = highlightAction

        val fx = Pools.obtain<ElementPopFx>(ElementPopFx::class.java)
        fx.setZIndex(Integer.MAX_VALUE)
        fx.show()
        fx.setPosition(getX(Align.center), getY(Align.center), Align.center)
        if (getParent() != null) {
            getParent().addActor(fx)
        }
    }

    /**
     * Swells to 1.8 over 0.2 s with pow2In and settles back to 1.0 over 0.1 s, then shows the same
     * pooled pop effect as playHighlight.
     */
    fun playPopAnimation() {
        UiHelper.register(this)
        val oldAction = this.userObject as Action?
        if (oldAction != null) {
            this.removeAction(oldAction)
            this.userObject = null
        }

        val a = Actions.sequence(
                Actions.scaleTo(1.8f, 1.8f, 0.2f, Interpolation.pow2In),
                Actions.scaleTo(1.0f, 1.0f, 0.1f, Interpolation.pow2Out),
                Actions.run(object : Runnable {
                    override fun run() {
                        this@GameElement.userObject = null
                    }
                })
        )
        this.addAction(a)
        this.userObject = a

        val fx = Pools.obtain<ElementPopFx>(ElementPopFx::class.java)
        fx.setZIndex(Integer.MAX_VALUE)
        fx.show()
        fx.setPosition(getX(Align.center), getY(Align.center), Align.center)
        if (getParent() != null) {
            getParent().addActor(fx)
        }
    }

    /**
     * Moves the element's centre to its cell centre over 0.3 s, so posX 2 gives x = 245. At the
     * same time scale returns to 1, undoing the 1.2 that playHighlight leaves.
     */
    fun playMoveAnimation() {
        if (this.state != 3) {
            this.state = 0
        }
        UiHelper.register(this)

        val oldAction = this.userObject as Action?
        if (oldAction != null) {
            this.removeAction(oldAction)
            this.userObject = null
        }

        val downAction = Actions.sequence(
                Actions.parallel(
                        Actions.moveToAligned((posX + 0.5f) * 98f, (posY + 0.5f) * 98f, 1, 0.3f),
                        Actions.scaleTo(1f, 1f, 0.3f, Interpolation.pow2In)
                ),
                Actions.run(object : Runnable {
                    override fun run() {
                        this@GameElement.userObject = null
                    }
                })
        )

        this.addAction(downAction)
        this.userObject = downAction
    }

    /**
     * Must run before draw, which dereferences renderer with !!.
     */
    open fun initRenderer() {
        renderer = ElementBackground(this)
    }

    /**
     * Ignores data and asks the top view how many of this element type's code the level targets.
     */
    open fun resolveValue(data: Map<String, *>?): Int {
        return level.screenContext.topView.countTarget(elementType.code)
    }

    /**
     * True only for DevourerElement instances.
     */
    open fun isCollectible(): Boolean {
        return this is DevourerElement
    }

    /**
     * Uses the eight-cell neighbourhood, so (2,3) and (3,4) are adjacent, (2,3) and (2,5) are not,
     * and an element is not adjacent to itself.
     */
    fun isAdjacent(other: GameElement): Boolean {
        if (this.posX == other.posX && abs(this.posY - other.posY) == 1) {
            return true
        }

        if (this.posY == other.posY && abs(this.posX - other.posX) == 1) {
            return true
        }

        if (abs(this.posY - other.posY) == 1 && abs(this.posX - other.posX) == 1) {
            return true
        }

        return false
    }

    /**
     * Matches when both types are equal or either one is eleF, so eleF pairs with anything, for
     * example eleA with eleF is true and eleA with eleB is false.
     */
    fun canMatch(other: GameElement): Boolean {
        if (other.getType() !== this.getType()) {
            if (this.getType() !== com.lorrolix.match3.core.enums.ElementType.eleF && other.getType() !== com.lorrolix.match3.core.enums.ElementType.eleF) {
                return false
            }
        }

        return true
    }

    open fun canFall(): Boolean {
        return this !is GeneratorElement
    }

    open fun prepareRemove() {
    }

    open fun onAfterRemove() {
    }

    /**
     * Shows the tip at the element's centre in stage coordinates, and does nothing if the level
     * view has no stage.
     */
    fun showTip(tip: String) {
        val v = this.localToStageCoordinates(Vector2(this.width / 2, this.height / 2))
        val x = v.x
        val y = v.y
        val stage = level.getStage()
        if (stage != null) {
            val root = stage.root
            if (root != null) {
                val lb = TextPopup(TextStyle(tip))
                lb.setPosition(x, y)
                root.addActor(lb)
            }
        }
    }

    /**
     * Clears the board slot before detaching the actor from its parent.
     */
    open fun removeFromBoard() {
        level.board.putElement(posX, posY, null)
        remove()
    }

    fun bindLevel(level: BoardView) {
        this.level = level
        this.board = level.board
    }

    /**
     * Needs board to be initialised when link is non-null. Passing null drops the link without
     * clearing the old link's element and board.
     */
    fun setUpperLink(link: ElementBase?) {
        if (link != null) {
            link.element = this
            link.board = board
        }
        this.upperLink = link
    }

    fun setSideLink(link: ElementBase?) {
        if (link != null) {
            link.element = this
            link.board = board
        }
        this.sideLink = link
    }

    fun setLowerLink(link: ElementBase?) {
        if (link != null) {
            link.element = this
            link.board = board
        }
        this.lowerLink = link
    }

    override fun createImage(): Image? {
        val img = ElementImageFactory.loadImage(elementType.code)
        img.setSize(img.width, img.height)
        UiHelper.register(img)
        return img
    }

    final override fun getCount(): Int {
        return value
    }

    final override fun getPosition(): Vector2? =
        level.screenContext.topView.getTargetPosition(value)

    final override fun getClickAction(): Runnable? =
        object : Runnable {
            public override fun run() {
                level.screenContext.topView.collectTarget(value, 1)
            }
        }

    /**
     * Bottom-left corner in stage coordinates.
     */
    final override fun getScreenPosition(): Vector2 =
        this.localToStageCoordinates(Vector2())

    override fun getDelay(): Float {
        return bonusRatio
    }

    /**
     * The parameters come in the order (fromY, fromX). The duration is distance / 1000, a speed of
     * 1000 px/s, so a fall from row 5 to row 3 covers 196 px in 0.196 s and ends at the cell's
     * bottom-left corner.
     */
    fun addMove(fromY: Float, fromX: Int) {
        val distance = Vector2.dst(fromX * 98f, fromY * 98f, this.posX * 98f, this.posY * 98f)
        val dt = distance / 1000f
        val a = Actions.moveTo(this.posX * 98f, this.posY * 98f, dt)
        moves.add(a)
    }

    /**
     * Accepts touches only in a 10-pixel inset of the cell, with local x and y in [10, 88). The
     * touchable check applies only when the caller asks for it.
     */
    final override fun hit(x: Float, y: Float, touchable: Boolean): Actor? {
        if (touchable && this.touchable != Touchable.enabled) {
            return null
        }
        if (x < 10 || x >= 98f - 10) {
            return null
        }
        if (y < 10 || y >= 98f - 10) {
            return null
        }

        return this
    }

    /**
     * value and isActive are reset first, so an element under any cover ends inactive with value
     * 0. A closed switch keeps that false in the empty branch, while an open one falls through to
     * the later checks.
     */
    open fun refresh(data: Map<String, *>?) {
        this.value = 0
        this.isActive = false

        if (this.getObstacle() != null) {
            this.isActive = false
        } else if (this.getBarrier() != null) {
            this.isActive = false
        } else if (this.animation != null && !this.animation!!.open) {

        } else if (this.frame != null) {
            this.isActive = false
        } else if (this.mark != null) {
            this.isActive = false
        } else  if (this.overlay != null) {
            this.isActive  = false
        }else if (this.counter!=null){
            isActive = false
        } else {
            this.isActive = true && this.canFall()
        }

        if (this.isActive) {
            this.value = this.resolveValue(data)

            // Each active element with the same value gets the next 0.05 step. Three elements of
            // value 4 get ratios 0, 0.05 and 0.10, and the map is left at 0.15. Each one adds one
            // unit of target progress.
            if (this.value > 0) {
                var ratio = board.pointBonus.get(this.value) as Float?
                if (ratio == null) {
                    ratio = 0f
                }
                this.bonusRatio = ratio
                board.pointBonus.put(this.value, ratio + 0.05f)
                level.screenContext.topView.addTargetProgress(this.value, 1)
            }
        }
    }

    open fun canSwap(): Boolean {
        return false
    }

    open fun canMove(): Boolean {
        return false
    }

    open fun canSelect(): Boolean {
        return false
    }

    /**
     * Any cover, switch cover or bump makes this true. Otherwise the result is allowsPass, which
     * is false only for BringDownElement in the default implementation.
     */
    open fun isBlocked(other: GameElement?): Boolean {
        if (this.overlay != null) {
            return true
        }

        if (this.mark != null) {
            return true
        }

        if (this.frame != null) {
            return true
        }

        if (this.getObstacle() != null) {
            return true
        }

        if (this.getBarrier() != null) {
            return true
        }

        if (this.counter != null){
            return true
        }

        return this.allowsPass(other)
    }

    open fun allowsPass(other: GameElement?): Boolean {
        return this !is BringDownElement
    }

    /**
     * A switch cover, bump or frozen frame makes this true, and otherwise subclasses decide
     * through isMergeable, which defaults to false.
     */
    open fun canMergeWith(other: GameElement): Boolean {
        if (this.getObstacle() != null) {
            return true
        }

        if (this.getBarrier() != null) {
            return true
        }

        if (this.frame != null) {
            return true
        }

        return this.isMergeable(other)
    }

    open fun isMergeable(other: GameElement): Boolean {
        return false
    }

    abstract fun duplicate(): GameElement

    open fun canSlide(): Boolean {
        return false
    }

    open fun startMatch() {
        // Passes the actor's current stage, which is null while the element is detached.
        val task = BindBreakAction(this, stage)
        task.start()
    }

    open fun resetCountdown() {
        this.countdown = 50
    }

    open fun onSettled() {
    }

    /**
     * Runs the removal hooks, sets countdown to 50 and shows it in a pooled popup on the stage.
     * The element must have a parent and a stage when this is called.
     */
    open fun showScorePopup(data: Map<String, *>?) {
        this.prepareRemove()
        this.onAfterRemove()
        this.resetCountdown()
        val sp = Pools.obtain<ScorePopup>(ScorePopup::class.java)
        val text = "" + this.countdown
        val lb = sp.label
        lb.setText(text)
        sp.setSize(lb.getPrefWidth(), lb.getPrefHeight())
        UiHelper.register(sp)
        // The element's centre in its parent is converted to stage coordinates because the popup
        // is added to the stage, not the board.
        val v = this.parent.localToStageCoordinates(Vector2(getX(Align.center), getY(Align.center)))
        sp.setPosition(v.x, v.y, Align.center)
        sp.addAction(Actions.sequence(
                ActionFactory.create("action_screen_game/GameAddScore"),
                Actions.run(ScorePopupTask(sp))
        ))
        stage.addActor(sp)
    }

    final override fun toString(): String {
        return "(posX=" + posX + "," + "posY=" + posY + ")"
    }

    open fun getBaseType(): com.lorrolix.match3.core.enums.ElementType {
        return elementType
    }

    /**
     * Both cover lookups read the board at this element's cell.
     */
    fun getObstacle(): FrozenCovering? {
        return level.board.getSwitchAt(posX, posY)
    }

    fun getBarrier(): DynamicCovering? {
        return level.board.getBumpAt(posX, posY)
    }

    /**
     * Draws in this order: optional background image, renderer background, sprite, counter, lock,
     * hard lock, frozen frame, switch, so later layers sit over earlier ones. The batch colour is
     * set from the actor's colour and then overwritten with the renderer element's colour.
     */
    override fun draw(batch: Batch, parentAlpha: Float) {
        val color = this.color
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha)
        val renderer = this.renderer
        val element = renderer!!.element
        val elementColor = element.color

        batch.setColor(elementColor.r, elementColor.g, elementColor.b, elementColor.a * parentAlpha)

        if (element.hasBackground) {
            batch.draw(renderer.image, element.x, element.y, 98f, 98f)
        }
        // 渲染背景
        renderer.renderBackground(batch, parentAlpha)

        // 渲染图像
        val sprite = element.sprite
        if (sprite != null) {
            // The region is chosen by the sprite's fixed type code.
            val frame = UiHelper.findRegion("element/dynamic" + sprite.fixedType.code)
            batch.draw(frame, sprite.cell.x,
                    sprite.cell.y, sprite.cell.originX, sprite.cell.originY,
                    98f, 98f, sprite.cell.scaleX, sprite.cell.scaleY, sprite.cell.rotation)
        }

        val counter = element.counter
        if (counter != null) {
            val img = counter.region
            if (img != null) {
                batch.draw(img, counter.element.x,
                        counter.element.y, counter.element.originX, counter.element.originY,
                        98f, 98f, counter.element.scaleX, counter.element.scaleY, counter.element.rotation)
            }

            if (counter.freeTurns > 0) {
                var lb = counter.countLabel
                // The label is created once and cached on the counter.
                if (lb == null) {
                    lb = UiHelper.createLabel("size40_mb", "0", Color.WHITE)
                    counter.countLabel = lb
                }

                lb.setText("" + counter.freeTurns)
                // Wider numbers start further left: above 99 uses +30, 10 to 99 uses +40 and 0 to
                // 9 uses +55. The font scale follows the element's scaleX, with a floor of 0.01
                // when that is 0 or less.
                if (counter.freeTurns > 99) {
                    lb.setPosition(counter.element.x + 30, counter.element.y)
                } else if (counter.freeTurns > 9) {
                    lb.setPosition(counter.element.x + 40, counter.element.y)
                } else {
                    lb.setPosition(counter.element.x + 55, counter.element.y)
                }
                if (counter.element != null) {
                    lb.color.a = counter.element.color.a
                    lb.setFontScale(if (counter.element.scaleX > 0) counter.element.scaleX else 0.01f)
                }
                lb.draw(batch, parentAlpha)
            }
        }

        val overlay = element.overlay
        if (overlay != null) {
            // remaining 2 uses lock2Image, and any other count uses lockImage.
            val region = if (overlay.remaining == 2) overlay.lock2Image else overlay.lockImage
            if (region != null) {
                batch.draw(region, overlay.cell.x, overlay.cell.y, overlay.cell.width, overlay.cell.height)
            }
        }

        val mark = element.mark
        if (mark != null) {
            val region = mark.lockImage
            if (region != null) {
                batch.draw(region, mark.cell.x,
                        mark.cell.y, mark.cell.originX, mark.cell.originY,
                        98f, 98f, mark.cell.scaleX, mark.cell.scaleY, mark.cell.rotation)
            }
        }

        val frame = element.frame
        if (frame != null) {
            val frozenLevel = frame.frozenLevel
            // Levels 2, 3 and 4 have their own images, and any other level uses imageFrozen.
            val region = if (frozenLevel == 2)
                frame.imageFrozen2
            else if (frozenLevel == 3)
                frame.imageFrozen3
            else if (frozenLevel == 4)
                frame.imageFrozen4
            else
                frame.imageFrozen
            if (region != null) {
                batch.draw(region, frame.cell.x, frame.cell.y, frame.cell.width, frame.cell.height)
            }
        }

        // An open switch that is busy plays the close animation, a closed one that is busy plays
        // the open animation, and an idle switch shows its static region. elapsed advances only
        // while this is drawn, and alpha is forced to 1.
        val animation = element.animation
        if (animation != null) {
            val sprtieColor = animation.element.color
            batch.setColor(sprtieColor.r, sprtieColor.g, sprtieColor.b, 1f)
            var keyFrame: TextureRegion? = null
            if (animation.open) {
                if (animation.busy) {
                    animation.elapsed = animation.elapsed + Gdx.graphics.deltaTime
                    keyFrame = animation.closeAnimation.getKeyFrame(animation.elapsed, false) as TextureRegion?
                } else {
                    keyFrame = animation.openRegion
                }
            } else if (animation.busy) {
                animation.elapsed = animation.elapsed + Gdx.graphics.deltaTime
                keyFrame = animation.openAnimation.getKeyFrame(animation.elapsed, false) as TextureRegion?

            } else {
                keyFrame = animation.closeRegion
            }

            if (keyFrame != null) {
                batch.draw(keyFrame, animation.element.x,
                        animation.element.y, animation.element.originX, animation.element.originY,
                        98f, 98f, animation.element.scaleX, animation.element.scaleY, 0f)
            }
        }
    }
}
