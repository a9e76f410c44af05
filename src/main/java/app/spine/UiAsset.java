package app.spine;

/**
 * Marker asset for a UI/action XML file loaded by assets.UiLoader (the parsed content lives in
 * ActionFactory).
 */
public class UiAsset {
}
