/*
 * Holds one static registry from message class to listeners, shared by every caller, so
 * registering with any instance of a message class, usually its INSTANCE, subscribes to all
 * instances of that exact class. sendMessage copies the list under the class lock and calls the
 * listeners outside it, so a handler may add or remove listeners mid-delivery without disturbing
 * the current round. An exception from one handler stops delivery to the listeners after it.
 */
package com.raltetor.install.controlpanel.messaging;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The control panel's message bus. Listeners register for a message class; a message that
 * is sent reaches, at once and on the sender's thread, every listener registered for its
 * class, through the one method of that message's nested Listener interface.
 */
public class CPMessageBroker {

    /**
     * Keyed by runtime class: an instance of a subclass does not reach its superclass's listeners.
     */
    private static final HashMap<Class<?>, List<CPMessage.CPMessageListener>> listeners = new HashMap<>();
    private static boolean created = false;
    private static String errorID = null;

    /**
     * Only records that a broker was built; all state is static.
     */
    public CPMessageBroker() {
        created = true;
    }

    public static boolean exists() {
        return created;
    }

    public static synchronized void addMsgListener(CPMessage msg, CPMessage.CPMessageListener listener) {
        List<CPMessage.CPMessageListener> list = listeners.computeIfAbsent(msg.getClass(), k -> new ArrayList<>());
        // Uses equals to skip duplicates, so a listener added twice is still called once per send.
        if (!list.contains(listener)) list.add(listener);
    }

    public static synchronized void removeMsgListener(CPMessage msg, CPMessage.CPMessageListener listener) {
        List<CPMessage.CPMessageListener> list = listeners.get(msg.getClass());
        if (list != null) list.remove(listener);
    }

    public static void sendMessage(CPMessage msg) {
        List<CPMessage.CPMessageListener> targets;
        synchronized (CPMessageBroker.class) {
            List<CPMessage.CPMessageListener> list = listeners.get(msg.getClass());
            if (list == null || list.isEmpty()) return;
            targets = new ArrayList<>(list);
        }
        Method handler = handlerOf(msg.getClass());
        if (handler == null) return;
        for (CPMessage.CPMessageListener listener : targets) {
            // Skips listeners that do not implement the message's Listener interface instead of
            // letting invoke fail.
            if (!handler.getDeclaringClass().isInstance(listener)) continue;
            try {
                // Zero-parameter handlers, such as exitMsgSent, get no message.
                if (handler.getParameterCount() == 0) handler.invoke(listener);
                else handler.invoke(listener, msg);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Rethrows the handler's own unchecked exception or error; a checked one is
                // wrapped in RuntimeException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // the single method of the message's nested Listener interface
    private static Method handlerOf(Class<?> msgClass) {
        for (Class<?> nested : msgClass.getDeclaredClasses()) {
            if (nested.isInterface() && nested.getSimpleName().equals("Listener")) {
                Method[] methods = nested.getDeclaredMethods();
                // Each Listener shown declares one method, so index 0 is the handler; an interface
                // with none gives null, and sendMessage then delivers nothing.
                return methods.length > 0 ? methods[0] : null;
            }
        }
        return null;
    }

    public static void setErrorID(String id) {
        errorID = id;
    }

    public static String getErrorID() {
        return errorID;
    }
}
