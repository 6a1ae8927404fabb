// Stand-in for Forge 47's net.minecraftforge.eventbus.EventBus: static @SubscribeEvent listeners in priority order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private record Listener(EventPriority priority, Class<?> eventType, Method method) {}

    private final List<Listener> listeners = new ArrayList<>();

    /** Each static method annotated @SubscribeEvent listens for its parameter's event type. */
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
            method.setAccessible(true);
            listeners.add(new Listener(subscribe.priority(), method.getParameterTypes()[0], method));
        }
        // A stable sort: listeners of one priority keep the order they were registered in.
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** Runs the listeners in priority order; a cancelled event reaches no later one. Returns whether it was cancelled. */
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (event.isCanceled()) break;
            if (!listener.eventType().isInstance(event)) continue;
            try {
                listener.method().invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
