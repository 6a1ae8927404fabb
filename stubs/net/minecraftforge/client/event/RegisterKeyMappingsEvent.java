// Stand-in for Forge 47's net.minecraftforge.client.event.RegisterKeyMappingsEvent, posted on the mod bus at load.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keyMappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) { this.keyMappings = keyMappings; }

    /** Adds the mapping to the game's key list. */
    public void register(KeyMapping key) { keyMappings.add(key); }
}
