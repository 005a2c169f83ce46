package app.deeplink;

/**
 * The name most screens call the deep-link router by; the routing is Navigator's.
 */
public class Navigator2 extends Navigator {
}
