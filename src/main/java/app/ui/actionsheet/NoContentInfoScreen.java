package app.ui.actionsheet;

/**
 * Marks a screen that shows no content of its own (an action sheet, a shop page): opening it keeps
 * the content info of the screen before it for analytics instead of resetting it.
 */
public interface NoContentInfoScreen {
}
