package app.guide.lib.core.callback;

/**
 * Callback of a guide overlay; it has nothing to override.
 */
public interface GuideCallback {
}
