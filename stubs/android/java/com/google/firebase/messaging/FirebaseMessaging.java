/*
 * A small stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), written for this
 * project; only the members the app calls. There is no messaging service here: subscribing only
 * records the topic.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static FirebaseMessaging sInstance;

    /** Topics subscribed to so far, in the order they were first asked for. */
    private final Set<String> mTopics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    /**
     * Records the topic. The splash screen ignores the result, so nothing is returned; asking
     * twice for the same topic keeps one entry.
     */
    public synchronized void subscribeToTopic(String topic) {
        mTopics.add(topic);
    }
}
