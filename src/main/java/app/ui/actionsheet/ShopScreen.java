package app.ui.actionsheet;

/** Marks a shop screen: the menu's shop entry does not open the shop again from it. */
public interface ShopScreen extends NoContentInfoScreen {
}
