/*
 * Declares an empty Screen subclass in package xaero; it adds no members.
 */
package xaero;

public class MapScreen extends net.minecraft.client.gui.screens.Screen {}
