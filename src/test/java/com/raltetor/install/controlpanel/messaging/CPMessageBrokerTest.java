/*
 * Checks that the broker delivers a message to the listeners registered under that message's
 * class. A listener added under the class's singleton receives a new instance of the same class,
 * gets nothing from other classes, and gets nothing once removed.
 */
package com.raltetor.install.controlpanel.messaging;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class CPMessageBrokerTest {

    static class LanguageListener implements CPSetLanguageMsg.Listener {
        final List<String> received = new ArrayList<>();
        public void setLanguageMsgSent(CPSetLanguageMsg msg) { received.add(msg.getLanuage()); }
        /**
         * Removal uses the same singleton key as registration.
         */
        public void removeAllMsgListeners() { CPMessageBroker.removeMsgListener(CPSetLanguageMsg.getInstance(), this); }
    }

    @Test
    void messageReachesListenersOfItsClassUntilRemoved() {
        LanguageListener listener = new LanguageListener();
        CPMessageBroker.addMsgListener(CPSetLanguageMsg.getInstance(), listener);
        // registered with the singleton, reached by a new message of the same class
        CPMessageBroker.sendMessage(new CPSetLanguageMsg("de"));
        // a message of another class does not reach it
        CPMessageBroker.sendMessage(LIWUpdateLicenseSoftwareMsg.getInstance());
        assertEquals(List.of("de"), listener.received);

        listener.removeAllMsgListeners();
        CPMessageBroker.sendMessage(new CPSetLanguageMsg("fr"));
        assertEquals(List.of("de"), listener.received);
    }
}
