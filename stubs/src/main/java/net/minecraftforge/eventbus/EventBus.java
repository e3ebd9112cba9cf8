// Stand-in for Forge's event bus: registers @SubscribeEvent methods and posts events to them.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final Map<Object, List<Method>> listeners = new LinkedHashMap<>();

    /**
     * Registers the static listener methods of a class, or the instance ones of any other object,
     * whatever their access. A target that is already registered is left as it is.
     */
    public synchronized void register(Object target) {
        boolean isClass = target instanceof Class;
        List<Method> methods = new ArrayList<>();
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                method.setAccessible(true);
                methods.add(method);
            }
        }
        listeners.putIfAbsent(target, methods);
    }

    /** Calls every listener whose parameter type accepts the event. */
    public synchronized void post(Event event) {
        listeners.forEach((target, methods) -> {
            for (Method method : methods) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(target, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Listener " + method + " failed", e);
                    }
                }
            }
        });
    }
}
