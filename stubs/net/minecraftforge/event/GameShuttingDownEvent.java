// Stand-in for Forge 47's net.minecraftforge.event.GameShuttingDownEvent, posted as the game stops.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class GameShuttingDownEvent extends Event {}
