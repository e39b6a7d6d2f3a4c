// Stand-in for Minecraft's Screen: nothing is rendered here.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
