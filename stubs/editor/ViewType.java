// Stand-in for the photo editor library's ViewType: what an overlay on the photo is.
package editor;

public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
