/*
 * Loads guide sequences from guides.xml once, when getInstance first creates the singleton, and
 * runs them step by step on a group supplied by the caller. startGuide finds a sequence through
 * findGuide and findAvailableGuide, which gate it by its seq value against stored preferences. It
 * then records the id in currentGuideId and calls runNextStep. runNextStep schedules each step as
 * a delayed GuideStepTask on guideLayer, handing it a Runnable that calls runNextStep again, so
 * steps run one after another. Past the last step it saves progress, runs any onFinish and clears
 * currentGuideId.
 */
package app.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.frame.GameHolder;
import com.lorrolix.frame.VScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.lorrolix.match3.core.utils.GameDataStore;
import app.util.PrefsHelper;

public final class GuideManager {
    public static GuideManager instance;
    public final File guideFile;
    public Group highlightActor;
    public Group guideLayer;
    public String currentGuideId;
    public final Vector2 tempPoint = new Vector2();
    public HashMap guideSequences = new HashMap();// Map<String, GuideSequence>


    public GuideManager() {
        guideFile = Gdx.files.internal("guides.xml").file();

        System.currentTimeMillis();
        System.currentTimeMillis();
    }

    public static synchronized GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
            // The XML is read and parsed only on the first call; each child of the root becomes a
            // sequence and each of its children a step.
            String xmlContent = Gdx.files.internal("guides.xml").readString();

            instance.guideFile.lastModified();
            System.currentTimeMillis();

            XmlReader.Element root = new XmlReader().parse(xmlContent);
            HashMap sequences = new HashMap();

            for (int i = 0; i < root.getChildCount(); i++) {
                XmlReader.Element sequenceElement = root.getChild(i);
                // The type attribute is both the map key and, through seqId, the id that seq -1
                // guides use as their preference key.
                String tipId = sequenceElement.getAttribute("type");
                GuideSequence sequence = new GuideSequence();
                ArrayList steps = new ArrayList();

                for (int j = 0; j < sequenceElement.getChildCount(); j++) {
                    XmlReader.Element stepElement = sequenceElement.getChild(j);
                    GuideStep step = new GuideStep();
                    String padding = stepElement.getAttribute("padding", null);
                    String fingerOffset = stepElement.getAttribute("fingerOffset", null);
                    boolean showFinger = stepElement.getBooleanAttribute("showFinger", true);
                    boolean canSkip = stepElement.getBooleanAttribute("canSkip", true);
                    String delegateActor = stepElement.getAttribute("delegateActor", null);
                    String eventType = stepElement.getAttribute("eventType", null);
                    String keyAttr = stepElement.getAttribute("key", null);
                    stepElement.getFloatAttribute("textX", 0.0F);
                    float textY = stepElement.getFloatAttribute("textY", 0.0F);
                    float delay = stepElement.getFloatAttribute("delay", 0.0F);
                    String id = stepElement.getAttribute("id", null);

                    if (padding != null) {
                        // padding needs four comma-separated numbers in left, right, top, bottom
                        // order, e.g. "10,10,5,5"; fewer values throw
                        // ArrayIndexOutOfBoundsException and a non-number throws
                        // NumberFormatException.
                        String[] paddingValues = padding.split(",");
                        step.paddingLeft = Float.parseFloat(paddingValues[0]);
                        step.paddingRight = Float.parseFloat(paddingValues[1]);
                        step.paddingTop = Float.parseFloat(paddingValues[2]);
                        step.paddingBottom = Float.parseFloat(paddingValues[3]);
                    }

                    if (fingerOffset != null) {
                        // fingerOffset is "x,y", e.g. "0,-20" gives fingerOffsetX 0 and
                        // fingerOffsetY -20.
                        String[] fingerValues = fingerOffset.split(",");
                        step.fingerOffsetX = Float.parseFloat(fingerValues[0]);
                        step.fingerOffsetY = Float.parseFloat(fingerValues[1]);
                    }

                    step.targetKey = keyAttr;
                    step.textY = textY;
                    step.delay = delay;
                    step.delegateActor = delegateActor;
                    step.eventType = eventType;
                    step.showFinger = showFinger;
                    step.canSkip = canSkip;
                    step.id = id;
                    steps.add(step);
                }

                int seq = sequenceElement.getIntAttribute("seq", 0);
                String seqId = sequenceElement.getAttribute("type", "");
                sequence.steps = steps;
                sequence.seq = seq;
                sequence.id = seqId;
                // A repeated type replaces the earlier sequence in the map.
                sequences.put(tipId, sequence);
            }

            instance.guideSequences = sequences;
        }

        return instance;
    }

    /**
     * Records completion by seq: -1 stores true under the sequence id, a positive seq is written
     * as guideSeq, and 0 rewinds stepIndex so the guide can run again; any other negative seq
     * saves nothing.
     */
    public static void saveGuideProgress(GuideSequence sequence) {
        int seq = sequence.seq;
        if (seq == -1) {
            PrefsHelper.putBoolean(GameDataStore.getInstance().settingsPrefs, sequence.id, true, true);
        } else if (seq > 0) {
            PrefsHelper.putInt(GameDataStore.getInstance().settingsPrefs, "guideSeq", sequence.seq, true);
        } else if (seq == 0) {
            sequence.stepIndex = 0;
        }
    }

    public final GuideSequence findGuide(String guideId) {
        // The id of the running guide is refused, whether passed as the same String object or as
        // an equal one.
        if (guideId == currentGuideId || (guideId != null && guideId.equals(currentGuideId))) {
            return null;
        }

        // The plain id is tried first, then the id plus "_" plus the saved guideSeq, e.g. "shop"
        // with guideSeq 2 looks up "shop_2".
        GuideSequence guide = findAvailableGuide(guideId);
        if (guide == null) {
            guide = findAvailableGuide(guideId + "_" + PrefsHelper.getInt(GameDataStore.getInstance().settingsPrefs, "guideSeq"));
        }

        return guide;
    }

    /**
     * Returns the sequence only if it may run now: seq 0 or below -1 always, a positive seq while
     * it exceeds the saved guideSeq (with guideSeq 3, seq 4 passes and seq 3 does not), and -1
     * while the flag under its id reads false, defaulting to false. Unknown ids give null.
     */
    public final GuideSequence findAvailableGuide(String guideId) {
        GuideSequence guide = (GuideSequence) guideSequences.get(guideId);

        if (guide != null) {
            int seq = guide.seq;
            if (seq == 0) {
                return guide;
            }

            if (seq > 0) {
                int guideSeq = PrefsHelper.getInt(GameDataStore.getInstance().settingsPrefs, "guideSeq");
                if (guide.seq > guideSeq) {
                    return guide;
                }
            } else if (seq == -1) {
                GameDataStore store = GameDataStore.getInstance();
                if (!PrefsHelper.getBoolean(store.settingsPrefs, guide.id, false)) {
                    return guide;
                }
            } else {
                return guide;
            }
        }

        return null;
    }

    public final boolean runNextStep(final GuideSequence sequence) {
        if (sequence == null || sequence.steps == null) {
            return false;
        }

        if (sequence.stepIndex < sequence.steps.size()) {
            final GuideStep step = (GuideStep) sequence.steps.get(sequence.stepIndex);
            // Advancing before scheduling lets nextRunner resume at the following step instead of
            // repeating this one.
            sequence.stepIndex++;

            Runnable nextRunner = new Runnable() {
                public void run() {
                    GuideManager.this.runNextStep(sequence);
                }
            };

            GuideStepTask guideStep = new GuideStepTask(this, sequence, step, nextRunner);
            // Touch is turned off on the current screen, when there is one, before the step
            // starts; this method never turns it back on.
            VScreen screen = GameHolder.get().getCurrScreen();
            if (screen != null) {
                screen.setCanTouch(false);
            }

            // The task runs after step.delay seconds through an action on guideLayer, so
            // guideLayer must be set, as startGuide does, and the group must be acted on its stage
            // for the chain to advance.
            guideLayer.addAction(Actions.delay(step.delay, Actions.run(guideStep)));
            return true;
        }

        // Reached once stepIndex is past the last step, or straight away for an empty step list.
        saveGuideProgress(sequence);

        if (sequence.onFinish != null) {
            sequence.onFinish.run();
        }

        currentGuideId = null;
        return false;
    }

    /**
     * Returns the first listed actor whose touchable-respecting hit test contains (x, y), given in
     * targetActor's local space, or null; tempPoint is reset from x and y on each pass because
     * both conversions overwrite it.
     */
    public static Actor findHitActor(GuideManager guideManager, Actor targetActor, List actors, float x, float y) {
        Iterator iterator = actors.iterator();

        Actor actor;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            actor = (Actor) iterator.next();
            guideManager.tempPoint.set(x, y);
            targetActor.localToStageCoordinates(guideManager.tempPoint);
            actor.stageToLocalCoordinates(guideManager.tempPoint);
        } while (actor.hit(guideManager.tempPoint.x, guideManager.tempPoint.y, true) == null);

        return actor;
    }

    public final boolean startGuide(String guideId, Group parentGroup) {
        if (parentGroup == null) {
            return false;
        }

        // guideLayer is replaced even when no guide is found.
        guideLayer = parentGroup;
        GuideSequence guide = findGuide(guideId);

        if (guide != null) {
            // Clearing onFinish and callbacks keeps those of an earlier run from firing for this
            // one.
            guide.onFinish = null;
            guide.callbacks = null;
            // Set before the first step so a repeated findGuide with the same id returns
            // null.
            currentGuideId = guideId;
            return runNextStep(guide);
        } else {
            return false;
        }
    }

    // 引导步骤
    public static final class GuideStep {
        public float paddingLeft;
        public float paddingRight;
        public float paddingTop;
        public float paddingBottom;
        public float fingerOffsetX;
        public float fingerOffsetY;
        public String targetKey;
        public float textY;
        public float delay;
        public String delegateActor;
        public String eventType;
        public boolean showFinger;
        public boolean canSkip;
        public String id;

        public GuideStep() {
        }
    }

    // 引导序列
    public static final class GuideSequence {
        public ArrayList steps;
        public int seq;
        public String id;
        public Runnable onFinish;
        /**
         * Index of the next step to run; it is set back to 0 only by saveGuideProgress, for seq 0
         * sequences.
         */
        public int stepIndex = 0;
        public Map<String, Runnable> callbacks;

        public GuideSequence() {
        }
    }
}
