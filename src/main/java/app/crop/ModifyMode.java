package app.crop;

/**
 * What a drag on the crop highlight does: nothing, move the crop rectangle, or resize it.
 */
public enum ModifyMode {
    None,
    Move,
    Grow
}
